package com.alnevex.rent.cartrain.http.model.user;

/**
 * Registration request; certType uses the 1 to 4 codes listed below, and Source uses 0 for Android
 * and 1 for iOS.
 */
public class SendRegisterModel {

	/**
	 * 发起日期查询的端0：Android  1：IOS
	 */
	public int Source;
	
	/**
	 * 行驶证号
	 */
	public String certNum;
	
	/**
	 * 1:C1手动 2:C1自动 3:C2手动 4:C2自动
	 */
	public int certType;
	
	/**
	 * 姓名
	 */
	public String studentName;
	
	/**
	 * 手机号
	 */
	public String mobilePhone;
	
	/**
	 * 车辆类型
	 */
	public String vehicleType;
	
	/**
	 * 驾校编号
	 */
	public String corpId;
}
