/*
 * Translates integer codes for evaluation type, exam subject, message type, message read state and
 * order status into fixed Chinese display labels. Each static method switches on its code and
 * returns an empty string for any code it does not list.
 */
package com.alnevex.rent.cartrain.comm;

public class TypeContent {
	
	/**
	 * 根据评价类型转换相应描述
	 */
	public static String evaluateValueOf(Integer evaluate_type){
		String content = "";
		// The parameters are Integer, so a null argument throws NullPointerException when the
		// switch unboxes it.
		switch (evaluate_type) {
			case 0:  content = "初次评价";
					 break;
			case 1:  content = "追评内容";
			         break;
			}
		
		return content;
	}
	
	/**
	 * 根据科目类型转换相应描述
	 */
	public static String subjectValueOf(Integer subject_type){
		String content = "";
		switch (subject_type) {
			case 1:  content = "科目一";
					 break;
			case 2:  content = "科目二";
					 break;
			case 3:  content = "科目三";
			         break;
			}
		
		return content;
	}
	
	/**
	 * 根据消息类型转换相应描述
	 */
	public static String msgTypeValueOf(Integer msgType) {
		String content = "";
		// Codes 1 and 2 give the same label.
		switch (msgType) {
			case 0:  content = "系统消息";
					 break;
			case 1:  content = "驾校消息";
					 break;
			case 2:  content = "驾校消息";
					 break;
			}
		
		return content;
	}
	
	/**
	 * 消息读取状态转换相应描述 
	 */
	public static String msgStatusValueOf(Integer status) {
		String content = "";
		switch (status) {
			case 0:  content = "未读";
					 break;
			case 1:  content = "已读";
					 break;
			}
		return content;
	}
	
	/**
	 * 订单状态值转换相应描述 
	 */
	public static String orderStatusValueOf(Integer status) {
		String content = "";
		// Negative codes are the cancel, no-show and appeal outcomes, and 0 to 4 are the forward
		// order states; for example -4 yields the no-show label and 7 yields "".
		switch(status){
		    case -5: 	content = "用户没有预付而取消";break;
		    case -4: 	content = "用户没到";break;
		    case -3: 	content = "驾校取消 ";break;
			case -2: 	content = "用户申诉";break;
			case -1: 	content = "用户取消";break;
			case 0:  	content = "初始状态";break;
			case 1:  	content = "就绪状态";break;
			case 2:  	content = "训练进行中";break;
			case 3:  	content = "训练结束";break;
			case 4:  	content = "完成订单（用户确认支付）";break;
		}
		return content;
	}
}
