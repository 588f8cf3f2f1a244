package com.alnevex.rent.cartrain.http.model.user;

/**
* 获取Q&A 
*/
public class ResponseAppQAs {
	
	/**
	 * QA编号
	 */
	public String QAId;
	
	/**
	 * Q&A问题
	 */
	public String Question;
	
	/**
	 * Q&A回答
	 */
	public String Answer;
	
	/**
	 * Q&A类型
	//1-如何约标，2-项目地址，3-使用说明，4-客服电话
	 */
	public int QAType;
	
	/**
	 * 发布时间
	 */
	public String CreateTime;
	
	/**
	 * 排序
	 */
	public int QAOrder;
	
}
