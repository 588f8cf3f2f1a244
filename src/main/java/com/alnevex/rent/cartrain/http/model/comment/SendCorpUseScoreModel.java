package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendCorpUseScoreModel {
    /**
     * Lookup of a user's scores for a school; Source is 1=Web, 2=APP.
     */
    public String UserId;/*String	用户标识CardId	String	身份证号CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*String	用户标识CardId	String	身份证号CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public String CorpId;/*String	用户标识CardId	String	身份证号CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*String	用户标识CardId	String	身份证号CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
}
