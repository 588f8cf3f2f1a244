package com.alnevex.rent.cartrain.http.model.order;

/*
参数：
  Source        来源       int
	SessionKey    Session key   string
	UserId        发送者Id         string
	CardId        发送者身份id      string
	OrderNO       订单编号        string
	PayType       付款类别        int
                             （   1、DCCard=借记卡
                                2、CreditCard=信用卡
                                3、HUOBI=货币
                                4、OTHER=其它
                                5、DCCompany=企业借贷卡（对公卡）
                                6、MOBILE=手机
                                7、PHONECARD=电话卡
                                8、QQCARD=QQ卡
                                9、YBTCARD=一般纳税人充值卡
                                10、BOCEBANK=中国银行信用卡 ）
*/


public class SendCompleteSubjectOrderBookModel {
    public String SessionKey;
    public String UserId;
    public int Source;
    /**
     * PayType codes run from 1 to 10 as listed in the header; 0, the int default, is not among
     * them.
     */
    public int PayType;
    public String CardId;
    public String OrderNO;
}
