package com.alnevex.unifiedpay;

public interface GciPayListener {
	public void Success();//成功
	/**
	 * errCode comes first here, the reverse of GCIPay.PayFial's arguments.
	 */
	public void Fail(int errCode,String msg);//失败
	public void ConfirmIng();//确认中
	public void Cancel();//取消支付
}
