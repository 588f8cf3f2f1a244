/*
 * Shows one booked training order and drives its prepayment. onCreate reads the booking from
 * intent extras and fills the labels. The prepay button calls CompleteSubjectOrderBook only when
 * personInfo.TrainPhrase is neither 0 nor 1, and its response stores orderNum and token and hands
 * the sign data to VFPayManager.getVFPay with mHandler. SDK results come back through mHandler as
 * message id 1 (place order) or 2 (payment). An OK place-order result requests
 * GetPaySignForMobile, whose data goes to VFPayManager.paymentVF, and a payment result closes the
 * screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.comm.VFPayManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.ResponseCompleteSubjectOrderBook;
import com.alnevex.rent.cartrain.http.model.order.ResponsePaySignForMobile;
import com.alnevex.rent.cartrain.http.model.order.SendCompleteSubjectOrderBookModel;
import com.alnevex.rent.cartrain.http.model.order.SendGetPaySignForMobileModel;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.context.PlaceOrderContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.enumtype.VFOrderTypeEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

import java.math.BigDecimal;

@SuppressLint("HandlerLeak")
public class BespeakDetailActivity extends BaseActivity {
	/**
	 * handleMessage branches on these two values, so they must stay distinct; they are set as
	 * callback ids on the SDK contexts so each result comes back tagged with its step.
	 */
	private final static int placeOrdercallbackMessageID  = 1;// 下单回调
	private final static int paycallbackMessageID  = 2;// 支付  
	
	/**
	 * Taken from the CompleteSubjectOrderBook response and reused later as the token of the
	 * payment call in getPaySignForMobile.
	 */
	private String token;
	private String orderAmount;
	/**
	 * Order number from the same response; handlePlaceOrderCallback passes it to
	 * getPaySignForMobile, so that response must arrive before the place-order result.
	 */
	private String orderNum;
	
	
	private String OrderNO;// 预约订单号

	/**
	 * Falls back to 0 when the extra is absent; TypeContent.subjectValueOf turns it into the label
	 * text.
	 */
	private int SubjectType;// 项目类型

	private String CoachName;// 教练姓名

	private String EfenceAddress;// 训练地点地址

	private String TrainBeginTime;// 预約開始訓練時間

	private String TrainEndTime;// 預約結束訓練時間

	private int TrainPeriod;// 訓練時長（分钟）

	/**
	 * Falls back to 0 when absent; shown as-is and also used in getVFPay to build orderAmount.
	 */
	private double TotalPay;// 总费用
	
	public String Plateno_Color;
	/**
	 * A fraction shown times 100, e.g. 0.2 is displayed as 20.0%.
	 */
	public double Less24HoursDeductionRate;
	public double Cost;
	/**
	 * Defaults to -1 when absent; only the value 0 makes the fee notice appear.
	 */
	public int FreeCost;

	private RelativeLayout btn_back;// 左侧按钮
	private TextView txt_title;// 标题
	private RelativeLayout btn_home;// 右侧按钮
	private TextView tv_orderNo;// 预约订单号
	private TextView tv_subject;// 项目
	private TextView tv_coach;// 教练
	private TextView tv_Plateno_Color;// 车牌号码
	private TextView tv_address;// 训练地点地址
	private TextView tv_begin_time;// 預約開始訓練時間
	private TextView tv_end_time;// 預約結束訓練時間
	private TextView tv_period_time;// 訓練時長
	private TextView tv_prepay_amount;// 预付金额
	private TextView tv_DeductionRate;//扣费比例
	private TextView tv_FreeCost;//手续费
	private Button btn_prepay;// 預付按鈕

	private TextView tv_time;
	
	/**
	 * Built with no Looper argument, so it binds to the thread that creates the activity, the main
	 * thread, where the Toasts and finish in the callbacks may run.
	 */
	private Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to VFSDKResultModel for both ids; any other id is ignored.
			if(msg.what==placeOrdercallbackMessageID )
			{
				handlePlaceOrderCallback((VFSDKResultModel) msg.obj);
			}
			else if(msg.what==paycallbackMessageID )
			{
				handlePayCallback((VFSDKResultModel) msg.obj);
			}
		}
	};

	private void handlePayCallback(VFSDKResultModel result) {
		// The result code is compared case-insensitively with the OK code, so it must not be null.
		if(result.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode()))
		{
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// The screen closes after a payment result whether it succeeded or not; only the toast
		// length differs.
		finish();
	}

	private void handlePlaceOrderCallback(VFSDKResultModel result) {
		// Closes the loading view before either branch, so it never stays up after the place-order
		// step answers.
		canelLoading();
		if(result.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode()))
		{
			getPaySignForMobile(orderNum);
		}else
		{
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView for the custom title set just after it to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bespeak_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		initCotroler();// 获取控件句柄

		initListener(); // 声明一个控件监听、响应、触发对象，用于监控控件触发的事件
	}

	private void initCotroler() {
		OrderNO = getIntent().getStringExtra("OrderNO");
		SubjectType = getIntent().getIntExtra("SubjectType", 0);
		CoachName = getIntent().getStringExtra("CoachName");
		EfenceAddress = getIntent().getStringExtra("EfenceAddress");
		TrainBeginTime = getIntent().getStringExtra("TrainBeginTime");
		TrainEndTime = getIntent().getStringExtra("TrainEndTime");
		TrainPeriod = getIntent().getIntExtra("TrainPeriod", 0);
		TotalPay = getIntent().getDoubleExtra("TotalPay", 0);
		
		Plateno_Color=getIntent().getStringExtra("Plateno_Color");
		Less24HoursDeductionRate=getIntent().getDoubleExtra("Less24HoursDeductionRate", 0);
		// Cost defaults to -1 and FreeCost to -1 when absent, which keeps the fee notice hidden.
		Cost = getIntent().getDoubleExtra("Cost", -1);
		FreeCost = getIntent().getIntExtra("FreeCost", -1);
		
		// Each time value must be non-null and contain a "T"; a value shaped like
		// yyyy-MM-ddTHH:mm:ss splits into a date part and a time part, and both parts are read
		// below.
		String[] begin=TrainBeginTime.split("T");
		
		
		String[] end=TrainEndTime.split("T");

		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_orderNo = (TextView) GetControl(R.id.tv_bespeak_detail_order_num);
		tv_subject = (TextView) GetControl(R.id.tv_bespeak_detail_subject);
		tv_coach =(TextView) GetControl(R.id.tv_bespeak_detail_coach);
		tv_address = (TextView) GetControl(R.id.tv_bespeak_detail_training_address);
		tv_begin_time = (TextView) GetControl(R.id.tv_bespeak_detail_training_begin_time);
		tv_end_time = (TextView) GetControl(R.id.tv_bespeak_detail_training_end_time);
		tv_DeductionRate=(TextView)GetControl(R.id.tv_bespeak_detail_DeductionRate);
		tv_FreeCost=(TextView)GetControl(R.id.tv_bespeak_detail_FreeCost);
		tv_period_time=(TextView) GetControl(R.id.tv_bespeak_detail_bespeak_duration);
		tv_prepay_amount = (TextView) GetControl(R.id.tv_bespeak_detail_prepay);
		btn_prepay = (Button) GetControl(R.id.btn_bespeak_detail_prepay);
		tv_time = (TextView) GetControl(R.id.tv_bespeak_detail_training_time);
		tv_Plateno_Color=(TextView) GetControl(R.id.tv_bespeak_detail_Plateno_Color);
		txt_title.setText("预约详情");
		tv_orderNo.setText("预约号：" + OrderNO);
		tv_subject.setText("项目：   " + TypeContent.subjectValueOf(SubjectType)
				+ "培训");
		tv_coach.setText("教练：   " + CoachName);
		tv_Plateno_Color.setText("车牌号码："+Plateno_Color);
		tv_address.setText("地址：   " + EfenceAddress);
		tv_time.setText("预约时间：");
		// Date and time are joined by a space, and the start line ends with the word for "to" so
		// the two lines read as a range.
		tv_begin_time.setText("" +begin[0]+ " "+ begin[1] +"   至");
		tv_end_time.setText("" + end[0] +" "+ end[1]);
		tv_period_time.setText("预约时长：   " + TrainPeriod + "   分钟");
		tv_prepay_amount.setText("预付金额：   " + TotalPay + "   元");
		
		// Zero or a negative rate hides the line entirely.
		if(Less24HoursDeductionRate>0)
		{
			tv_DeductionRate.setVisibility(View.VISIBLE);
			tv_DeductionRate.setText("学员训练前24小时内取消订单所需要承担的扣费比例："+(Less24HoursDeductionRate*100)+"%");
		}
		else
		{
			tv_DeductionRate.setVisibility(View.GONE);
		}
		
		// Only exactly 0 shows the fee notice; any other value leaves the view as the layout
		// defines it.
		if(FreeCost==0)
		{
			tv_FreeCost.setVisibility(View.VISIBLE);
			tv_FreeCost.setText("注意：学员取消订单需要承担手续费"+Cost+"元");
		}
		
		
	}

	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BespeakDetailActivity.this,
						MainActivity.class);
				BespeakDetailActivity.this.startActivity(intent);

			}
		});

		btn_prepay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Enrollment state gates payment: 0 and 1 each show a notice and stop, and any
				// other value goes on to the order request.
				if (GroupVarManager.getIntance().personInfo.TrainPhrase == 0) {
					GciDialogManager.getInstance().showMessageBox("提示",
					"您还未完成学籍登录，请凭学驾注册码到驾校登录学籍", false, new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {

								}

							},  BespeakDetailActivity.this, null);

					return;

				} else if (GroupVarManager.getIntance().personInfo.TrainPhrase == 1) {
					GciDialogManager.getInstance().showMessageBox("提示",
							"请等待驾校的学籍确认", false, new OnMessageBoxClickListener() {

								@Override
								public void onClickOK() {

								}
							},  BespeakDetailActivity.this, null);
					return;
				} else {
					getCompleteSubjectOrderBook();
				}
			}
		});

	}

	
	 private void getCompleteSubjectOrderBook() {
		 SendCompleteSubjectOrderBookModel data=new SendCompleteSubjectOrderBookModel();
		 // Source and PayType are sent as fixed values; the user id, card id and session key come
		 // from the shared login state.
		 data.Source=0;
		 data.UserId=GroupVarManager.getIntance().loginuser.UserId;
		 data.CardId=GroupVarManager.getIntance().loginuser.CardId;
		 data.SessionKey=GroupVarManager.getIntance().loginuser.SessionKey;
		 data.OrderNO=OrderNO;
		 data.PayType=1;
		 OrderController.getInstance().doHttpTask("CompleteSubjectOrderBook", data,
					this, new OnHttpResponse<Object>() {
						@Override
						public void res(Object response, Object objcontrol) {

							// The response object is written back to JSON and parsed again,
							// turning whatever generic object the controller returns into the
							// typed model.
							ResponseCompleteSubjectOrderBook temp = CommonTool.gson
									.fromJson(CommonTool.gson.toJson(response),
											ResponseCompleteSubjectOrderBook.class);

							// Payment starts only when the response carries a token; otherwise
							// nothing further happens and no message is shown.
							if (temp.Token != null && temp.Token != null) {
				  				orderNum=temp.OrderNO;		 
				  				token=temp.Token;
				  				// The request number is Math.random() times 10000000, rounded,
				  				// e.g. 0.1234567 gives "1234567".
				  				VFPayManager.getIntance(BespeakDetailActivity.this).getVFPay(token,temp.PaySite,temp.Sign,temp.SignType,1,mHandler,String.valueOf(Math.round(Math.random() * 10000000)));
		 		 		}
					}

						@Override
						public void onBillError(int errcode, String errmessage,
								Object sendobject) {

							// A 401 shows a session-timeout notice whose OK button opens
							// LoginActivity; any other code shows the server's message with no
							// follow-up action.
							if (errcode == 401) {
								GciDialogManager.getInstance().showMessageBox(
										"提示", "您的登录信息已超时，请重新登录", false,
										new OnMessageBoxClickListener() {

											@Override
											public void onClickOK() {

												Intent intent = new Intent(
														BespeakDetailActivity.this,
														LoginActivity.class);
												BespeakDetailActivity.this
														.startActivity(intent);
											}

										},  BespeakDetailActivity.this, null);
							} else {

								GciDialogManager.getInstance().showMessageBox(
										"提示", errmessage, false, null,  BespeakDetailActivity.this,
										null);
							}
						}

					}, null, "");
		}
	
	private void getVFPay(String token,String tradeList,String Sign,String SignType){
	// Builds the place-order request from the token and sign data; the SDK answers through
	// mHandler with placeOrdercallbackMessageID.
	PlaceOrderContext poc = new PlaceOrderContext();

	poc.setToken(token);
	poc.setCallBackMessageId(placeOrdercallbackMessageID);
	poc.setRequestNo(String.valueOf(Math.round(Math.random() * 10000000)));
	new BigDecimal("0.00");
	// TotalPay goes through String.valueOf into BigDecimal so the decimal text is kept exactly;
	// times 1 and rounded half-up to two places, 12.5 becomes "12.50" and 12.345 becomes "12.35".
	BigDecimal bdPrice = new BigDecimal(String.valueOf(TotalPay));
	BigDecimal bdQuantity = new BigDecimal("1");
	orderAmount     = bdPrice.multiply(bdQuantity).setScale(2, BigDecimal.ROUND_HALF_UP).toString();//保留两位小数
	poc.setTradeType(VFOrderTypeEnum.TRADE_ENSURE);
	poc.setTradeList(tradeList);
	
	poc.setSign(Sign);
	poc.setSignType(SignType);
	// Shown before the SDK call and closed in handlePlaceOrderCallback when the result arrives.
	getLoadView();
	SDKManager.getInstance().VFPlaceOrder(this, poc,mHandler);
}
	
	/**
 	 * SDK在手机上收银台中支付
 	 */
 	private void paymentVF(String token,String orderNums,String orderInfo,String orderAmount,String Sign,String SignType) {

 		// Builds the payment request; its result returns through mHandler with
 		// paycallbackMessageID and ends in handlePayCallback.
 		PaymentContext pc = new PaymentContext();
 		pc.setToken(token);
 		pc.setCallBackMessageId(paycallbackMessageID);
 		pc.setRequestNo(String.valueOf(Math.round(Math.random() * 10000000)));
 		pc.setOrderNums(orderNums);

 		pc.setOrderInfo(orderInfo);
 		pc.setOrderAmount(orderAmount);

 		pc.setSign(Sign);
 		pc.setSignType(SignType);
 		  
 		SDKManager.getInstance().VFPayment(this, pc,mHandler);
 	}
 	
 	
 	
 	/**
 	 * Second step of the payment: asks the server to sign a payment for the order that the
 	 * place-order step accepted.
 	 */
 	private void getPaySignForMobile(String orderNum) {
		SendGetPaySignForMobileModel data=new SendGetPaySignForMobileModel();
		data.Source=0;
		data.UserId=GroupVarManager.getIntance().loginuser.UserId;
		 data.SessionKey=GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNum;
		OrderController.getInstance().doHttpTask("GetPaySignForMobile", data,
				this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object response, Object objcontrol) {

						ResponsePaySignForMobile temp = CommonTool.gson
								.fromJson(CommonTool.gson.toJson(response),
										ResponsePaySignForMobile.class);

						// Uses the token stored from the CompleteSubjectOrderBook response,
						// because this response carries none, and tags the result with
						// paycallbackMessageID so handlePayCallback receives it.
						VFPayManager.getIntance(BespeakDetailActivity.this).paymentVF(BespeakDetailActivity.this.token, temp.OrderNums, temp.OrderInfo, temp.OrderAmount, temp.Sign, temp.SignType,paycallbackMessageID, mHandler);	 
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object sendobject) {

						// Same error handling as the order request: 401 leads to LoginActivity,
						// and any other code shows the server's message.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {

										@Override
										public void onClickOK() {

											Intent intent = new Intent(
													BespeakDetailActivity.this,
													LoginActivity.class);
											BespeakDetailActivity.this
													.startActivity(intent);
										}

									},  BespeakDetailActivity.this, null);
						} else {

							GciDialogManager.getInstance().showMessageBox(
									"提示", errmessage, false, null,  BespeakDetailActivity.this,
									null);
						}
					}

				}, null, null);
	}
 	
 	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}


}
