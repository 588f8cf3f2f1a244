/*
 * Lazily created singleton that starts the union payment activity and passes payment outcomes to
 * one registered listener. UnionPay hands the transaction number and payment context to
 * NativePayAcitvity as intent extras, and each Pay* method forwards to the listener only when one
 * is set.
 */
package com.alnevex.unifiedpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renletro.vfsdk.activity.core.NativePayAcitvity;
import com.renletro.vfsdk.context.PaymentContext;

public class GCIPay {
	private static GCIPay instance = null;
	public static final int PAY_UNION = 1;
	
	/**
	 * Holds one listener; a later SetGciPayListener replaces it, and null silences all outcomes.
	 */
	private GciPayListener _listener = null;
	private int curPayModel = -1;
	private Context appContext = null;
	
	private boolean isInit = false;
	
	private String appid = "";
	
	private boolean isDeBug = false;
	public static GCIPay getInstance()
	{
		if(instance == null)
		{
			instance = new GCIPay();
		}
		return instance;
	}
	
	// 支付方式
	public void SetPayModel(int model)
	{
		curPayModel = model;
	}
	public void SetGciPayListener(GciPayListener callback)
	{
		_listener = callback;
	}
	public void PayScuccess()
	{
		if(_listener != null)
		{
			_listener.Success();
		}
	}
	/**
	 * Parameters arrive as message then code but reach Fail as code then message.
	 */
	public void PayFial(String msg,int errcode)
	{
		if(_listener != null)
		{
			_listener.Fail(errcode,msg);
		}
	}
	public void PayCancel()
	{
		if(_listener != null)
		{
			_listener.Cancel();
		}
	}
	
	public void PayConfirmIng()
	{
		if(_listener != null)
		{
			_listener.ConfirmIng();
		}
	}
	
	/**
	 * Returns once the activity is started and reads no result itself.
	 */
	public void UnionPay(Activity act,String lTn,PaymentContext paymentContext)
	{
		Intent it = new Intent(act, NativePayAcitvity.class); 
		it.putExtra("Type", 0); // 类型 0银联
		it.putExtra("TN", lTn); //交易流水号
		it.putExtra("paymentContext", paymentContext);
        act.startActivity(it);  
	}
	public void setDebug(boolean blg){isDeBug = blg;}
	public boolean isDebug(){return isDeBug;}
}
