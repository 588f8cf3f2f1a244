package com.alnevex.rent.cartrain.http.model.comment;

/**
 * 提交建议请求信息
 **/
@SuppressWarnings("ALL")
public class SendAdviseModel {
    public String SessionKey;
    /**
     * A suggestion request; per the field notes, CardId, AdviseTitle and AdviseContent may be
     * empty.
     */
    public String UserId;/*Int	15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)AdviseType	Int	建议类型，可空(1=使用问题；2=服务态度；3=登录；4=注册；5=找回密码；6=获取验证码；7=启动页；8=UI界面问题9=新功能创意...)UserId	String	用户标识CardId	String	身份证号；可空。AdviseTitle	String	建议标题，可空。AdviseContent	String	建议内容，可空。 */
    public int Source;/*Int	15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)AdviseType	Int	建议类型，可空(1=使用问题；2=服务态度；3=登录；4=注册；5=找回密码；6=获取验证码；7=启动页；8=UI界面问题9=新功能创意...)UserId	String	用户标识CardId	String	身份证号；可空。AdviseTitle	String	建议标题，可空。AdviseContent	String	建议内容，可空。 */
    /**
     * AdviseType may be empty. Codes: 1 usage, 2 service, 3 login, 4 register, 5 password reset, 6
     * verification code, 7 launch page, 8 UI, 9 new ideas.
     */
    public int AdviseType;/*Int	15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)AdviseType	Int	建议类型，可空(1=使用问题；2=服务态度；3=登录；4=注册；5=找回密码；6=获取验证码；7=启动页；8=UI界面问题9=新功能创意...)UserId	String	用户标识CardId	String	身份证号；可空。AdviseTitle	String	建议标题，可空。AdviseContent	String	建议内容，可空。 */
    public String AdviseContent;/*Int	15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)AdviseType	Int	建议类型，可空(1=使用问题；2=服务态度；3=登录；4=注册；5=找回密码；6=获取验证码；7=启动页；8=UI界面问题9=新功能创意...)UserId	String	用户标识CardId	String	身份证号；可空。AdviseTitle	String	建议标题，可空。AdviseContent	String	建议内容，可空。 */
}
