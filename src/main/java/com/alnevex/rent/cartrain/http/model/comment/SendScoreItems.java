package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendScoreItems {
    public String SessionKey;
    /**
     * Asks for the scoring items of one stage.
     */
    public String UserId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号ItemStage	Int	评论阶段（1=正常在车；2=练车未完结）Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号ItemStage	Int	评论阶段（1=正常在车；2=练车未完结）Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * ItemStage: 1 is a normal session in the car, 2 is practice not yet finished.
     */
    public int ItemStage;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号ItemStage	Int	评论阶段（1=正常在车；2=练车未完结）Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号ItemStage	Int	评论阶段（1=正常在车；2=练车未完结）Source	Int32	请求来源(1=Web；2=APP)*/

}
