package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendFeedbackModel {
    public String SessionKey;
    /**
     * A feedback request; OrderNO may be empty.
     */
    public String UserId;/*15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)FeedbackType	Int	反馈内容类型(1=订单补录(只接支持C1、C2的驾校)；2=订单补牌照；3=订单反馈；4=意见建议(反馈界面选择类型))OrderNO	String	订单号，可空。UserId	String	用户标识。Feedback	String	反馈内容，如：订单补录时，该字段为实际约练的时间 */
    public int Source;/*15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)FeedbackType	Int	反馈内容类型(1=订单补录(只接支持C1、C2的驾校)；2=订单补牌照；3=订单反馈；4=意见建议(反馈界面选择类型))OrderNO	String	订单号，可空。UserId	String	用户标识。Feedback	String	反馈内容，如：订单补录时，该字段为实际约练的时间 */
    /**
     * FeedbackType: 1 add a missing order (only C1 and C2 schools), 2 add a plate to an order, 3
     * order feedback, 4 suggestion.
     */
    public int FeedbackType;/*15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)FeedbackType	Int	反馈内容类型(1=订单补录(只接支持C1、C2的驾校)；2=订单补牌照；3=订单反馈；4=意见建议(反馈界面选择类型))OrderNO	String	订单号，可空。UserId	String	用户标识。Feedback	String	反馈内容，如：订单补录时，该字段为实际约练的时间 */
    public String OrderNO;/*15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)FeedbackType	Int	反馈内容类型(1=订单补录(只接支持C1、C2的驾校)；2=订单补牌照；3=订单反馈；4=意见建议(反馈界面选择类型))OrderNO	String	订单号，可空。UserId	String	用户标识。Feedback	String	反馈内容，如：订单补录时，该字段为实际约练的时间 */
    /**
     * For type 1, Feedback carries the actual practice time.
     */
    public String Feedback;/*15=系统建议学员端；3=系统建议教练端Source	Int32	请求来源(1=Web；2=APP)FeedbackType	Int	反馈内容类型(1=订单补录(只接支持C1、C2的驾校)；2=订单补牌照；3=订单反馈；4=意见建议(反馈界面选择类型))OrderNO	String	订单号，可空。UserId	String	用户标识。Feedback	String	反馈内容，如：订单补录时，该字段为实际约练的时间 */
}
