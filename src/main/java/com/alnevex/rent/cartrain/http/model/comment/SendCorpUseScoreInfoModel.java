package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendCorpUseScoreInfoModel {
    public String SessionKey;
    /**
     * UserId takes priority over CardId; if both are empty the server does not respond.
     */
    public String UserId;/*String	用户标识UserId优先于CardId，都为空则接口无响应CardId	String	身份证号（Json实体内）CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*String	用户标识UserId优先于CardId，都为空则接口无响应CardId	String	身份证号（Json实体内）CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public String CorpId;/*String	用户标识UserId优先于CardId，都为空则接口无响应CardId	String	身份证号（Json实体内）CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*String	用户标识UserId优先于CardId，都为空则接口无响应CardId	String	身份证号（Json实体内）CorpId	String	驾校标识Source	Int32	请求来源(1=Web；2=APP)*/
}
