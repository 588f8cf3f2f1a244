/*
 * Wraps the payment SDK as a process-wide singleton that remembers the current activity and turns
 * caller parameters into SDK request contexts. getIntance must be called first: it creates the
 * instance and initializes the SDK once, then on every call rebinds the activity that getVFPay and
 * paymentVF hand to the SDK. Results come back on the caller's Handler under the given callback
 * id.
 */
package com.alnevex.rent.cartrain.comm;

import android.os.Handler;

import com.alnevex.nutil.base.BaseActivity;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.context.PlaceOrderContext;
import com.renletro.vfsdk.enumtype.VFOrderTypeEnum;

public class VFPayManager {
	
	/**
	 * volatile so the double-checked creation in getIntance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile VFPayManager instance = null;
	private BaseActivity _baseActivity;
	
	//单例模式
	public static VFPayManager getIntance(final BaseActivity base){
		if(instance == null){
			synchronized (VFPayManager.class) {
				if(instance == null){
					instance = new VFPayManager();
					// The SDK is initialized only with the activity of the very first call, and
					// later calls skip this.
					SDKManager.getInstance().init(base);
				}		
			}
		}
		// Runs on every call, so the most recent caller's activity is the one used for the next
		// order or payment.
		instance.setBaseActivity(base);
		return instance;
	}
	
	
	public void setBaseActivity(BaseActivity base)
	{
		this._baseActivity = base;
	}
	public BaseActivity getBaseActivity()
	{
		return this._baseActivity;		
	}
	
	/**
	 * 唤起金额确认
	 * token 口令
	 * tradelist 金额以及说明
	 * Sign 签名
	 * SignType 签名类型
	 * callbackId 回调msgid
	 * mHandler 回调句柄
	 * requestNo 请求唯一号
	 */
	public void getVFPay(String token,String tradeList,String Sign,String SignType,int callbackId,Handler mHandler,String requestNo)
	{
		PlaceOrderContext placeOrderContext = new PlaceOrderContext();
		placeOrderContext.setToken(token);
		placeOrderContext.setCallBackMessageId(callbackId);
		placeOrderContext.setRequestNo(requestNo);
		// Always placed as a TRADE_ENSURE order, with the caller supplying the request number,
		// trade list and signature.
		placeOrderContext.setTradeType(VFOrderTypeEnum.TRADE_ENSURE);
		placeOrderContext.setTradeList(tradeList);
		placeOrderContext.setSign(Sign);
		placeOrderContext.setSignType(SignType);		
		_baseActivity.getLoadView();
		SDKManager.getInstance().VFPlaceOrder(_baseActivity, placeOrderContext, mHandler);
	}
	
	
	/**
	 * paymentVF 支付
	 * token 口令
	 * orderNums 订单号
	 * orderInfo 订单描述
	 * orderAmount 订单金额
	 * Sign 签名
	 * SignType 签名类型
	 * callbackId 回调msgid
	 * mHandler 回调句柄
	 */
	public void paymentVF(String token,String orderNums,String orderInfo,String orderAmount,String sign,String signType,int callbackId,Handler mHandler)
	{
		PaymentContext paymentContext = new PaymentContext();
		paymentContext.setToken(token);
		paymentContext.setCallBackMessageId(callbackId);
		// The request number is a random integer from 0 to 10000000, e.g. Math.random() of 0.4213
		// gives 4213000; unlike getVFPay, the caller cannot supply it.
		paymentContext.setRequestNo(String.valueOf(Math.round(Math.random()*10000000)));
		paymentContext.setOrderNums(orderNums);
		paymentContext.setOrderInfo(orderInfo);
		paymentContext.setOrderAmount(orderAmount);
		paymentContext.setSign(sign);
		paymentContext.setSignType(signType);
		SDKManager.getInstance().VFPayment(_baseActivity, paymentContext, mHandler);
	}
	
	
}
