package com.alnevex.rent.cartrain.http.model.user;

/**
 * 最新一条要改公司记录 服务端响应数据结构
 */
public class ResponseLatestChangeCorp {

	/**
	 * 用户ID
	 */
	public String UserId;
	
	/**
	 * 学员卡号
	 */
	public String CardId;
	
	/**
	 * 姓名 ；合志模式没有用到，其他不可为空
	 */
	public String Name;
	
	/**
	 * 性别
	 */
	public String Gender;
	
	/**
	 * 驾校Id
	 */
	public String CorpId;
	
	/**
	 * 学号
	 */
	public String StudentId;
	
	/**
	 * 改公司申请原因
	 */
	public String Reason;
	
	/**
	 * 改公司记录流水号
	 */
	public String ChangeId;
	
	/**
	 * 改公司处理结果
	 */
	public String CorpReason;
	
	/**
	 *  0:以前的数据|用户还没开始改,1：:改驾校申请中|网点审核中,2:审核不通过,3：审核通过
	 */
	public int CorpHandle;
	
	/**
	 * 当前时间
	 */
	public String CreateTime;
	
	/**
	 * 处理时间
	 */
	public String CorpHandleTime;
	
	/**
	 * 学员报名码
	 */
	public String RegCode;
}
