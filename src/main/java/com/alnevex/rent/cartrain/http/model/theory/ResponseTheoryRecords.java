package com.alnevex.rent.cartrain.http.model.theory;

/**
* 科目一预约记录 
*/
public class ResponseTheoryRecords {

	/**
	 * 预约编号
	 */
	public String BookNO;
	
	/**
	 * 考试时间
	 */
	public String BookTime;
	
	/**
	 * 预约状态
	 */
	public String BookState;
	
	/**
	 * 考试日期
	 */
	public String TheDate;
	
	/**
	 * 考试地点
	 */
	public String Place;
	
	/**
	 * 考场地址
	 */
	public String Address;
	
	/**
	 * 可预约人数
	 */
	public int SeatNum;
	
	/**
	 * 是否可以取消预约 0:已过预约时间 1：可以取消预约
	 */
	public int IsValid;
}
