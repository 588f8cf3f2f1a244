/*
 * Singleton controller whose command constants are sent under the "Order" function, for example
 * Order/OrderDetail. Many constants are named differently from the string they send, so check the
 * value before use: CMD_BOOK_SUBJECT sends BookSubject2, CMD_BESPEAK_CONFIRM sends
 * CompleteSubjectOrderBook, CMD_ORDER_PAY sends CompleteSubjectOrderPay and CMD_ORDER_TOTAL_INFO
 * sends GetUserOrderTotalInfo.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 订单API控制器
 * 
 */
public class OrderController extends BaseController {

	private static OrderController _c;

	public static OrderController getInstance() {
		if (_c == null)
			_c = new OrderController();
		return _c;
	}

	/**
	 * The function name fixed here applies to all of these commands, so CMD_BOOK_SUBJECT and
	 * CMD_BOOK_SUBJECT3 differ only in their last segment, Order/BookSubject2 versus
	 * Order/BookSubject3; CMD_AGREE_UPDATE_ORDER and CMD_DISAGREE_UPDATE_ORDER likewise send two
	 * separate commands.
	 */
	private OrderController() {
		// 控制层初始化
		super("Order");
	}
	
	/**
	 * 预约班
	 */
	public final static String CMD_BOOK_SUBJECT = "BookSubject2";
	
	/**
	 * 预约班V3
	 */
	public final static String CMD_BOOK_SUBJECT3 = "BookSubject3";
	
	/**
	 * 预约确认
	 */
	public final static String CMD_BESPEAK_CONFIRM = "CompleteSubjectOrderBook";
	/**
	 * 获得预约订单支付信息
	 */
	public final static String CMD_ORDER_PAY = "CompleteSubjectOrderPay";
	
	/**
	 * 获得预约支付的签名
	 */
	public final static String CMD_PAYSIGN_FOR_MOBILE = "GetPaySignForMobile";
	/***
	 * 取消订单
	 */
	public final static String CMD_CANCEL_ORDER = "CancelSubjectOrder";
	
	/***
	 * 获得订单总数
	 */
	public final static String CMD_ORDER_TOTAL_INFO = "GetUserOrderTotalInfo";
	
	/***
	 * 全部订单列表
	 */
	public final static String CMD_ALL_ORDER_LIST = "AllOrderList";
	
	/***
	 * 订单详细信息
	 */
	public final static String CMD_ORDER_DETAIL = "OrderDetail";
	
	/***
	 * 订单评价
	 */
	public final static String CMD_FEEDBACK_ORDERS = "FeedbackOrders";
	/***
	 * 订单申诉
	 */
	public final static String CMD_APPEAL_SUBJECT_ORDER = "AppealSubjectOrder";
	
	
	/***
	 * 测试的支付订单接口
	 */
	public final static String CMD_TEST_PAY_ORDER = "TestPayOrder";
	/***
	 * 测试的支付订单签名
	 */
	public final static String CMD_TEST_SIGN_FOR_MOBILE = "TestSignForMobile";
	
	/***
	 * 学员审核，同意修改预约时间的接口
	 */
	public final static String CMD_AGREE_UPDATE_ORDER = "AgreeUpdateOrderArrangeInfo";
	
    /***
     * 学员审核，不同意修改预约时间的接口
     */
	public final static String CMD_DISAGREE_UPDATE_ORDER = "DisagreeUpdateOrderArrangeInfo";
	
	/***
	 * 申请修改时间的订单
	 */
	public final static String CMD_GET_ORDER_MODIFY_INFO = "GetOrderModifyInfo";
	
    /***
     * 学员审核，同意申诉的接口
     */
	public final static String CMD_AGREE_APEAL_REFUND = "AgreeApealRefund";
	
	/***
	 * 获取订单二维码接口
	 */
	public final static String CMD_ORDER_QR_URL = "OrderQRUrl";

}
