/*
 * Singleton controller whose commands go under the "User" function, for example User/Login and
 * User/Logout. Several constants differ from their sent strings: CMD_REGISTER sends FrontReg,
 * CMD_PERSONALINFO sends Personalinfo with a lower-case i, and CMD_INTENTION_CORP and
 * CMD_LATEST_CHANGE_CORP are separate commands from CMD_CHANGE_CORP.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 用户API控制器
 * 
 */
public class UserController extends BaseController {

	private static UserController _c;

	public static UserController getInstance() {
		if (_c == null)
			_c = new UserController();
		return _c;
	}

	/**
	 * CMD_APP_UPGRADE here gives User/AppUpgrade, a different path from AppUpgradeController,
	 * whose AppUpgrade function takes GetUpgradeInfo as AppUpgrade/GetUpgradeInfo.
	 */
	private UserController() {
		// 控制层初始化
		super("User");
	}

	/**
	 * 用户信息
	 */
	public final static String CMD_PERSONALINFO = "Personalinfo";
	/**
	 * 登入
	 */
	public final static String CMD_LOGIN = "Login";
	/**
	 * 退出
	 */
	public final static String CMD_LOGOUT = "Logout";
	
	/**
	 * 注册
	 */
	public final static String CMD_REGISTER = "FrontReg";
	/**
	 * 验证码(图片)
	 */
	public final static String CMD_SMSCODE_IMG = "SMSCodeImg";
	
	/**
	 * 验证码(短信)
	 */
	public final static String CMD_SMSCode = "SMSCode";
	
	/**
	 * 图片设置
	 */
	public final static String CMD_IMGSET = "ImgSet";
	
	/**
	 * 修改密码
	 */
	public final static String CMD_PWDMODIFY = "PwdModify";
	
	/**
	 * 重置密码
	 */
	public final static String CMD_PWDRESET = "PwdReset";
	
	/**
	 * 定位变更驾校
	 */
	public final static String CMD_CHANGE_CORP = "ChangeCorp";
	
	/**
	 * 版本安装上报
	 */
	public final static String CMD_APP_INSTALL = "AppInstall";
	
	/**
	 * APP升级KV
	 */
	public final static String CMD_APP_UPGRADE = "AppUpgrade";
	
	/**
	 * 版本QA
	 */
	public final static String CMD_APP_QAS = "AppQAs";
	
	
	/**
	 * 驾校注册链接URL
	 */
	public final static String CMD_GET_REGURL = "GetRegUrl";
	
	/**
	 * 最近一次变更的驾校
	 */
	public final static String CMD_LATEST_CHANGE_CORP = "LatestChangeCorp";
	
	/**
	 * 意向驾校
	 */
	public final static String CMD_INTENTION_CORP = "IntentionCorp";

    /**
     * 学员培训状况
     */
    public  final static String CMD_USER_TRAINING_STAGE = "UserTrainingStage";
}
