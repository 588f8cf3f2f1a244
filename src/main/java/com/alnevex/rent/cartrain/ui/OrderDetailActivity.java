/*
 * Shows one training order, looked up by the order number passed in the launching Intent, and lets
 * the trainee act on it. onCreate builds the window, then initCotroler binds the views and starts
 * getOrderDetail, and only then does initListener attach the click handlers. Each detail response
 * replaces orderInfo, fills the views and calls initBtnStatus, which picks the visible buttons
 * from the order's status codes. Each button either opens a child screen or sends an
 * OrderController HTTP task. A successful action, a payment result from mHandler or an OK result
 * from a child screen fetches the details again, so the screen keeps following the server's state.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.ArrangeInfoActivity;
import com.alnevex.rent.cartrain.adapter.TrainingTimeAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.comm.VFPayManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.OrderInfo;
import com.alnevex.rent.cartrain.http.model.order.ResponseCompleteSubjectOrderBook;
import com.alnevex.rent.cartrain.http.model.order.ResponsePaySignForMobile;
import com.alnevex.rent.cartrain.http.model.order.SendCompleteSubjectOrderBookModel;
import com.alnevex.rent.cartrain.http.model.order.SendGetPaySignForMobileModel;
import com.alnevex.rent.cartrain.http.model.order.SendOrderQRUrlModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.alnevex.rent.cartrain.utils.TextViewJustify;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity{

	private RelativeLayout btn_back;//返回按钮
	private TextView txt_title;//标题
	private RelativeLayout  btn_home; //回到首页按钮
	private ImageLoadingView iv_wx_order;//二维码
	private TextView tv_orderNo;  //订单号
	private TextView tv_subject;  //科目
	private TextView tv_coach;  //教练
	private TextView tv_training_address; //训练地址
	private TextView tv_corp; //机构
	private TextView tv_DeductionRate;    //训练前24小时内取消订单所需要承担的扣费比例
	private TextView tv_amount; // 实付金额
	private ListViewForScrollView lv_training_time; //训练时段列表
	private TextView tv_training_period;  // 培训学时
	private TextView tv_should_pay;  // 应付金额
	private TextView tv_prepay;     // 预付金额
	private TextView tv_refund_amount; //申诉金额
	private TextView tv_order_status; //订单状态
	private TextView tv_order_time;   // 下单时间
	private TextView tv_IsModify;        //该订单已被修改
	private TextView tv_check_detail;    //查看详情
	private RelativeLayout layout_MemoDescription;       //注意事项
	private TextViewJustify tv_MemoDescription;      //注意事项
	private TextView tv_subject_train;   //科目库训练
	private RelativeLayout layout_IsModify;      //该订单已被修改
	private RelativeLayout layout_refund_amount;      //申诉金额
	private RelativeLayout layout_infactTrainPeriod;      //实际学时
	private TextView tv_infactTrainPeriod;      //实际学时
	public int SubjectType;                      //科目类型
	/**
	 * Copied from orderInfo on each detail response and passed to the evaluation screens. Both
	 * stay null until the first response arrives.
	 */
	private String CoachId,CorpId;                         //教练id、机构ID
	

	private TrainingTimeAdapter trainingTimeAdapter;
	private Button btn_confirm_pay;         //确认支付
	private Button btn_cancel_order;        //取消订单
	private Button btn_prepay;              //预付定金
	private Button btn_agree_refund;        //同意已承担费用
	private Button btn_complain;            //申诉退款
	private Button btn_complain_again;      //重新申诉退款
	private Button btn_evaluate;            //评价
	private Button btn_evaluate_more;       //评价有礼
	
	/**
	 * Read from the "OrderNO" extra. Every request built in this class except cancel uses it, and
	 * it is passed to each child screen.
	 */
	private String OrderNO;   //订单号
	
	/**
	 * Replaced on each successful detail fetch and null before the first one. The cancel handler
	 * reads it when clicked, so the dialog text follows the latest response.
	 */
	private OrderInfo orderInfo;
	
	//弹框按钮
	private String[] btnText = {"确定", "取消"};

	/**
	 * Request code for the complain, evaluate and evaluate-more screens. onActivityResult
	 * refreshes the order when any of them returns RESULT_OK.
	 */
	private static final int REQUEST_CODE = 3014;//跳转带校验code

	/**唯维金 handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == placeOrdercallbackMessageID) {
				handlePlaceOrderCallback((VFSDKResultModel) msg.obj);
			} else if(msg.what == paycallbackMessageID){
				handlePayCallback((VFSDKResultModel) msg.obj);
			}
		}

	};
	/**
	 * Message ids that tell the two SDK callbacks apart. The pay id is passed to paymentVF in
	 * getPaySignForMobile so the result comes back here as msg.what.
	 */
	private static final int placeOrdercallbackMessageID = 1;
	private static final int paycallbackMessageID=2;
	/**唯维金支付回调信息；*/
	private void handlePayCallback(VFSDKResultModel result) {
		if (result.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			// Posts under the tag "updateBespeakRecordList" so that subscribers registered for
			// that tag can reload their order lists. The same post follows each successful action
			// below.
			EventBus.getDefault().post("params", "updateBespeakRecordList");
			getOrderDetail();
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	/**唯维金回调信息；*/
	private void handlePlaceOrderCallback(VFSDKResultModel result) {
		// Dismisses the loading indicator before checking the result, so it closes on success and
		// on failure alike. Only a failure produces visible feedback.
		canelLoading();
		if (result.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
		} else {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it. This
		// order installs custom_title_bar, which supplies the back, title and home views that
		// initCotroler looks up.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		// initListener dereferences the view fields that initCotroler assigns, so these two calls
		// cannot be swapped.
		initCotroler();
		initListener();
		// Paired with the unregister in onDestroy, so the registration lasts exactly as long as
		// the activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	//初始控件
	private void initCotroler() {
		OrderNO =this.getIntent().getStringExtra("OrderNO");
		SubjectType=this.getIntent().getIntExtra("SubjectType", -1);
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home=(RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_orderNo =(TextView) GetControl(R.id.tv_order_detail_orderNo);
		tv_subject=(TextView) GetControl(R.id.tv_order_detail_subject);
		tv_coach=(TextView) GetControl(R.id.tv_order_detail_coach);
		tv_training_address=(TextView) GetControl(R.id.tv_order_detail_training_address);
		tv_corp=(TextView) GetControl(R.id.tv_order_detail_corp);
		tv_DeductionRate=(TextView) GetControl(R.id.tv_order_detail_DeductionRate);
		tv_IsModify=(TextView) GetControl(R.id.tv_order_detail_IsModify);
		tv_amount=(TextView) GetControl(R.id.tv_order_detail_amount);
		lv_training_time=(ListViewForScrollView) GetControl(R.id.lv_order_detail_training_time);
		tv_training_period=(TextView) GetControl(R.id.tv_order_detail_training_period);
		tv_should_pay=(TextView) GetControl(R.id.tv_order_detail_should_pay);
		tv_prepay=(TextView) GetControl(R.id.tv_order_detail_prepay);
		tv_refund_amount=(TextView) GetControl(R.id.tv_order_detail_refund_amount);
		tv_order_status=(TextView) GetControl(R.id.tv_order_detail_order_status);
		iv_wx_order=(ImageLoadingView) GetControl(R.id.iv_order_detail_wx_order);		
		layout_IsModify=(RelativeLayout) GetControl(R.id.layout_order_detail_IsModify);
		layout_refund_amount=(RelativeLayout) GetControl(R.id.layout_order_detail_refund_amount);
		layout_infactTrainPeriod=(RelativeLayout) GetControl(R.id.layout_order_detail_infactTrainPeriod);
		tv_order_time=(TextView) GetControl(R.id.tv_order_detail_order_time);
		tv_subject_train=(TextView) GetControl(R.id.tv_order_detail_subject_train);
		layout_MemoDescription=(RelativeLayout)GetControl(R.id.layout_order_detail_MemoDescription);
		tv_MemoDescription=(TextViewJustify) GetControl(R.id.tv_order_detail_MemoDescription);
		tv_check_detail=(TextView)GetControl(R.id.tv_order_detail_check_detail);
		btn_evaluate=(Button)GetControl(R.id.btn_order_detail_evaluate);
		btn_complain=(Button) findViewById(R.id.btn_order_detail_complain);
		btn_confirm_pay=(Button) findViewById(R.id.btn_order_detail_confirm_pay);
		btn_cancel_order=(Button) findViewById(R.id.btn_order_detail_cancel_order);
		btn_evaluate=(Button) findViewById(R.id.btn_order_detail_evaluate);
		btn_evaluate_more=(Button) findViewById(R.id.btn_order_detail_evaluate_more);
		btn_prepay=(Button)GetControl(R.id.btn_order_detail_prepay);
		btn_agree_refund=(Button)GetControl(R.id.btn_order_detail_agree_refund);
		btn_complain_again=(Button)GetControl(R.id.btn_order_detail_complain_again);
		tv_infactTrainPeriod=(TextView)GetControl(R.id.tv_order_detail_infactTrainPeriod);
		txt_title.setText("订单详情");
		// Returns before the response arrives. Views are filled, and orderInfo is set, only inside
		// its callback.
		getOrderDetail();
	}
	//初始化按钮状态
	private void initBtnStatus(OrderInfo orderInfo){
			// Hides the actual-hours text and each action button at this point in the sequence.
			if(orderInfo.IsForzen==1){//账户异常  所有按钮不可操作
				tv_infactTrainPeriod.setVisibility(View.GONE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			// Applies to a pending or confirmed order that is unpaid and whose start minute is
			// still ahead of the current minute. It offers prepayment and cancellation.
			if((orderInfo.OrderStatus==0||orderInfo.OrderStatus==1)&&orderInfo.PayStatus==0&&isTrainBeginTimeBigger(orderInfo.TrainBeginTime)){
				//待预付款0 、已确认1
				btn_prepay.setVisibility(View.VISIBLE);
				btn_cancel_order.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}

			// Applies once the deposit is paid (PayStatus 1) and training has not started. Only
			// cancellation stays available.
			if((orderInfo.OrderStatus==0||orderInfo.OrderStatus==1)&&orderInfo.PayStatus==1&&isTrainBeginTimeBigger(orderInfo.TrainBeginTime)){
				//付款1  待支付尾款；0 已确认1
				btn_cancel_order.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
				
			if(orderInfo.OrderStatus==1&&orderInfo.PayStatus==1&&isTrainBeginTimeBigger(orderInfo.TrainBeginTime)){
				//1 已确认
				btn_evaluate.setVisibility(View.GONE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.VISIBLE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			// Waiting for training: shows the actual-hours row with no actions.
			if(orderInfo.OrderStatus==2){
				//2 待训练
				layout_infactTrainPeriod.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);

			}
			// IsUpdateTrainPeriod tells the two training states apart. At 0 nothing can be done
			// yet.
			if(orderInfo.OrderStatus==3&&orderInfo.IsUpdateTrainPeriod==0){
				//3 训练中 0训练开始1训练结束
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				layout_infactTrainPeriod.setVisibility(View.VISIBLE);
				btn_cancel_order.setVisibility(View.GONE);

				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);

			}

			// At 1 the trainee can either confirm the final payment or file a complaint.
			if(orderInfo.OrderStatus==3&&orderInfo.IsUpdateTrainPeriod==1){
				// 3 训练中 0训练开始1训练结束
				btn_complain.setVisibility(View.VISIBLE);
				btn_confirm_pay.setVisibility(View.VISIBLE);
				layout_infactTrainPeriod.setVisibility(View.VISIBLE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			// Applies to a finished order, or a voided one with RefundStatus 1, that has no
			// comment yet. It offers evaluation, though later -2 blocks can hide it again.
			if(((orderInfo.OrderStatus==4)||(orderInfo.OrderStatus==-2&&orderInfo.RefundStatus==1))&&orderInfo.IsComment==0){
				//4 已完成，未评论 、 -2 套餐作废，退款完成 退款状态无 未评论
				btn_evaluate.setVisibility(View.VISIBLE);
				layout_infactTrainPeriod.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			// Finished or refunded and already commented: only the actual-hours row is shown.
			if(((orderInfo.OrderStatus==4)||(orderInfo.OrderStatus==-2&&orderInfo.RefundStatus==2))&&orderInfo.IsComment==1){
				// 4 已完成，已评论    -2 套餐作废 退款完成 已经评论
				layout_infactTrainPeriod.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			
			if(orderInfo.OrderStatus==-1){
				//-1  已取消
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			if(orderInfo.OrderStatus==-2){//-2已作废
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			if(orderInfo.OrderStatus==-3){// -3 已删除订单（后台删除） 
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			
			if(orderInfo.OrderStatus==-5){ //虚拟订单
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			
			// The institution rejected the appeal (CorpApealStatus 2) and the trainee has not
			// accepted it. The trainee can appeal again or agree, and the refund amount row is
			// shown.
			if(orderInfo.OrderStatus==-2&&orderInfo.CorpApealStatus==2&&orderInfo.TraineeApealStatus!=1){
				//-2退款中 corpApealStatus 2申诉驳回 traineeApealStatus不 不同意
				//学员可重新申诉和同意退款
				btn_complain_again.setVisibility(View.VISIBLE);
				btn_agree_refund.setVisibility(View.VISIBLE);
				layout_refund_amount.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
			}
			// Voided with the appeal either not applicable or still pending: no actions.
			if(orderInfo.OrderStatus==-2 &&(orderInfo.CorpApealStatus==0||orderInfo.CorpApealStatus==1)){
				// corpApealStatus 0不可申诉退款或已退款 1待申诉退款
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			if(orderInfo.OrderStatus==-2 &&orderInfo.CorpApealStatus==3&&orderInfo.RefundStatus!=2){
				//corpApealStatus 申诉同意 3 退款状态不是已退款2
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
				
			}

			// The trainee already accepted the rejection: no further actions.
			if(orderInfo.OrderStatus==-2&&orderInfo.CorpApealStatus==2 && orderInfo.TraineeApealStatus==1){
				//-2退款中 corpApealStatus 2申诉驳回 traineeApealStatus1同意  重新申诉
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			
			
			// Runs last among the -2 blocks, so a refunded, uncommented order always ends with
			// evaluate visible whatever the appeal status.
			if(orderInfo.OrderStatus==-2&&orderInfo.RefundStatus==2&&orderInfo.IsComment==0){ 
				//退款中-2 退款状态为已退款，IsComment 未评论
				btn_evaluate.setVisibility(View.VISIBLE);
				btn_complain.setVisibility(View.GONE);
				btn_confirm_pay.setVisibility(View.GONE);
				btn_cancel_order.setVisibility(View.GONE);
				btn_evaluate_more.setVisibility(View.GONE);
				btn_prepay.setVisibility(View.GONE);
				btn_agree_refund.setVisibility(View.GONE);
				btn_complain_again.setVisibility(View.GONE);
			}
			
			// Statuses -1 and -5 are excluded. When ModifyStatus is 1 and hours are not yet
			// updated, the notice gets an underlined link to ArrangeInfoActivity. Otherwise, if
			// IsModify is 1, a fixed red notice is shown without the link.
			if((orderInfo.OrderStatus!=-1&&orderInfo.OrderStatus!=-5)&&orderInfo.ModifyStatus==1&&orderInfo.IsUpdateTrainPeriod==0){
				tv_IsModify.setVisibility(View.VISIBLE);
				tv_check_detail.setVisibility(View.VISIBLE);
				tv_check_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
			else if(orderInfo.IsModify==1){
				tv_IsModify.setVisibility(View.VISIBLE);
				tv_check_detail.setVisibility(View.GONE);
				tv_IsModify.setText("该订单已被修改");
				tv_IsModify.setTextColor(getResources().getColor(R.color.deep_red));
			}
			// The rate is multiplied by 100 before the percent sign, so a stored 0.5 reads as 50.
			// A rate of zero or below hides the line.
			if(orderInfo.Less24HoursDeductionRate>0){
				tv_DeductionRate.setVisibility(View.VISIBLE);
				tv_DeductionRate.setText("学员训练前24小时内取消订单所需要承担的扣费比例："+orderInfo.Less24HoursDeductionRate*100+"%");
			}else{
				tv_DeductionRate.setVisibility(View.GONE);
			}
	}
		
	/**
	 * Every handler here assumes initCotroler has already assigned its view. Each server action
	 * goes through a method below that refreshes the order on success.
	 */
	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Starts MainActivity without finishing this screen, so it remains on the back stack.
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//回到首页
				Intent intent=new Intent(OrderDetailActivity.this,MainActivity.class);
				startActivity(intent);
				
			}
		});
		
		// Asks for confirmation, then sends CompleteSubjectOrderPay for the intent's order number.
		btn_confirm_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//确认支付
				GciDialogManager.getInstance().showComfire("确定支付", "确定支付订单吗？", btnText, false, new OnComfireListener() {
					@Override
					public void onClickOK() {
						getCompleteSubjectOrderPay(OrderNO);
					}
					@Override
					public void onClickCanl() {

					}
				}, OrderDetailActivity.this);
						
			}
		});
		// Goes straight to CompleteSubjectOrderBook with no dialog. That request chains into the
		// payment SDK.
		btn_prepay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//预付订金
				getCompleteSubjectOrderBook(OrderNO);
			}
		});
		
		// Chooses the dialog text from FreeCost, the time left, PayStatus, the rate and Cost. For
		// example, with FreeCost 0, paid, a start 10 hours ahead, rate 0.3 and Cost 5, the text
		// names the 30 percent share and the 5-unit fee. At 30 hours ahead only the fee is named,
		// and with Cost 0 a plain confirmation appears. FreeCost 1 never mentions Cost. Any other
		// FreeCost value shows no dialog. This handler cancels orderInfo.OrderNO, not the OrderNO
		// field.
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//取消训练
				//判断是否需要提示
				
				//弹出取消训练D弹框
				if(orderInfo.FreeCost==0){
					if(isNeedRefund(orderInfo.TrainBeginTime)&&orderInfo.PayStatus==1&&orderInfo.Less24HoursDeductionRate!=0){
						GciDialogManager.getInstance().showComfire("提示", orderInfo.Cost>0?"取消订单将要承担订单"
								+orderInfo.Less24HoursDeductionRate*100+"%的费用以及手续费"+orderInfo.Cost+"元":"取消订单将要承担订单"
										+orderInfo.Less24HoursDeductionRate*100+"%的费用", btnText, false, new OnComfireListener() {
											@Override
											public void onClickOK() {
												//确定
												getCancelSubjectOrder(orderInfo.OrderNO);
											}
											@Override
											public void onClickCanl() {

											}
										}, OrderDetailActivity.this);
					}else{
						//手续费或者提示
						GciDialogManager.getInstance().showComfire("提示", orderInfo.Cost>0?"取消订单需要承担手续费"
								+orderInfo.Cost+"元":"确定取消订单吗？", btnText, false, new OnComfireListener() {
									@Override
									public void onClickOK() {
										//确定
										getCancelSubjectOrder(orderInfo.OrderNO);
									}
									@Override
									public void onClickCanl() {
										//取消

									}
								}, OrderDetailActivity.this);
								
					}
				}else if(orderInfo.FreeCost==1){
					if(isNeedRefund(orderInfo.TrainBeginTime)&&orderInfo.PayStatus==1&&orderInfo.Less24HoursDeductionRate!=0){
						GciDialogManager.getInstance().showComfire("提示", "取消订单将要承担"
								+orderInfo.Less24HoursDeductionRate*100+"%的费用", btnText, false, new OnComfireListener() {
											@Override
											public void onClickOK() {
												//确定
												getCancelSubjectOrder(orderInfo.OrderNO);
											}
											@Override
											public void onClickCanl() {

											}
										}, OrderDetailActivity.this);
					}else{
						//手续费或者提示
						GciDialogManager.getInstance().showComfire("提示", "确定取消订单吗？", btnText, false, new OnComfireListener() {
									@Override
									public void onClickOK() {
										//确定
										getCancelSubjectOrder(orderInfo.OrderNO);
									}
									@Override
									public void onClickCanl() {
										//取消
									}
								}, OrderDetailActivity.this);
								
					}
				}
			}
		});
		
		// Uses REQUEST_CODE so that an OK result from the complaint screen reloads the order.
		btn_complain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//投诉退款
				Intent intent = new Intent(OrderDetailActivity.this,
						ComplainRefundActivity.class);
				intent.putExtra("OrderNO", OrderNO);
				startActivityForResult(intent, REQUEST_CODE);
				
			}
		});
		
		
	
		
		// Sends the coach and institution ids captured from the last detail response, with
		// ScoreType 0.
		btn_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//评论
				Intent intent = new Intent(OrderDetailActivity.this,
						EvaluationCommentActivity.class);
				intent.putExtra("OrderNO", OrderNO);
				intent.putExtra("CoachId", CoachId);
				intent.putExtra("CorpId", CorpId);
				intent.putExtra("ScoreType", 0);
				startActivityForResult(intent, REQUEST_CODE);
				
			}
		});
		
		// Passes only the order number and coach id. The result is handled through REQUEST_CODE
		// like the plain evaluation.
		btn_evaluate_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//评论有礼
				Intent intent = new Intent(OrderDetailActivity.this,
						EvaluationMoreActivity.class);
				intent.putExtra("OrderNO", OrderNO);
				intent.putExtra("CoachId", CoachId);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		// Opens the same complaint screen as the first complaint, with the same request code.
		btn_complain_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//重新申诉退款
				Intent intent = new Intent(OrderDetailActivity.this,
						ComplainRefundActivity.class);
				intent.putExtra("OrderNO", OrderNO);
				startActivityForResult(intent, REQUEST_CODE);
				
			}
		});
		
		// Confirms, then sends AgreeApealRefund for the order.
		btn_agree_refund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//同意已承担
				GciDialogManager.getInstance().showComfire("退款", "确定同意退款吗？", btnText, false, new OnComfireListener() {
					@Override
					public void onClickOK() {
						getAgreeApealRefund(OrderNO);
					}
					@Override
					public void onClickCanl() {

					}
				}, OrderDetailActivity.this);
	
			}
		});
		// Uses request code 3018, which onActivityResult also accepts as a reason to refresh.
		tv_check_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//安排详情
				Intent intent = new Intent(OrderDetailActivity.this,
						ArrangeInfoActivity.class);
				intent.putExtra("OrderNO", OrderNO);
				startActivityForResult(intent, 3018);
			}
		});
	}

	/**
	 * Formats the current time and parses it back to cut it down to whole minutes, matching the
	 * precision of the start time. The start time's "T" is replaced by a space before parsing. Any
	 * seconds after HH:mm are ignored, because DateFormat.parse(String) stops once the pattern is
	 * matched. A gap over one hour is floored to whole hours, a negative gap gives -1, and a gap
	 * strictly between 0 and one hour gives 1. For example, 23h59m ahead gives 23, so the result
	 * is true, while 24h30m gives 24, so false. A parse or split failure leaves hour at 0, giving
	 * true.
	 */
	@SuppressLint("SimpleDateFormat") private boolean isNeedRefund(String TrainBeginTime) {
		SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long between=0;  
		long hour=0;
        try { 
        	String CurrentTime =date.format(new Date());
            Date begin=date.parse(CurrentTime); 
            Date end = date.parse(TrainBeginTime.split("T")[0]+" "+TrainBeginTime.split("T")[1]); 
             between=(end.getTime()-begin.getTime());  
             if(between>1000*60*60){
            	 hour=between/(1000*60*60);
             }else if(between<0){
            	 hour=-1;
             }else if(between<1000*60*60&&between>0){
            	 hour=1;
             }
        } catch(Exception ex){ 
            ex.printStackTrace(); 
        } 
		return hour<24||hour<0?true:false;
	}
	/**
	 * True only when the start minute is strictly after the current minute. An equal minute, a
	 * past start or any parse or split failure leaves between at or below zero and gives false.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isTrainBeginTimeBigger(String TrainBeginTime){//如果训练开始时间大于当前时间
		boolean isTrue=true;
		SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long between=0;  
        try { 
        	String CurrentTime =date.format(new Date());
            Date begin=date.parse(CurrentTime); 
            Date end = date.parse(TrainBeginTime.split("T")[0]+" "+TrainBeginTime.split("T")[1]); 
             between=(end.getTime()-begin.getTime());  
        } catch(Exception ex){ 
            ex.printStackTrace(); 
        } 
		return between>0?isTrue:(!isTrue);
	}
	/**
	 * Reuses the booking request model to carry the session credentials and order number for
	 * AgreeApealRefund. On success it toasts, broadcasts the list refresh and reloads the order.
	 * On error it only toasts the server message.
	 */
	private void getAgreeApealRefund(String orderNo) {
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNo;
		OrderController.getInstance().doHttpTask("AgreeApealRefund", data, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						GciDialogManager.getInstance().showTextToast("同意申诉退款", OrderDetailActivity.this);
						EventBus.getDefault().post("params", "updateBespeakRecordList");
						getOrderDetail();
						
					}
					@Override
					public void onBillError(int errcode, String errmsg,Object sendmodel) {
						GciDialogManager.getInstance().showTextToast(errmsg, OrderDetailActivity.this);
					}
				}, null, null);
	}

	/**
	 * Follows the same request, success and error pattern as the refund agreement, using the
	 * CancelSubjectOrder task.
	 */
	private void getCancelSubjectOrder(String orderNo) {
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNo;
		OrderController.getInstance().doHttpTask("CancelSubjectOrder", data, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						GciDialogManager.getInstance().showTextToast("取消订单成功", OrderDetailActivity.this);		
						EventBus.getDefault().post("params", "updateBespeakRecordList");
						getOrderDetail();
					}
					@Override
					public void onBillError(int errcode, String errmsg,Object sendmodel) {
						GciDialogManager.getInstance().showTextToast(errmsg, OrderDetailActivity.this);
					}
				}, null, "");
	}


	/**
	 * PayType is fixed at 1. The untyped response is serialised with Gson and parsed back into
	 * ResponseCompleteSubjectOrderBook to get a typed object. The payment step runs only when
	 * PaySite is non-null, passing on the returned Token. Error 401 prompts the user to log in
	 * again, and other errors show the server message.
	 */
	private void getCompleteSubjectOrderBook(String orderNo) {
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNo;
		data.PayType=1;
		OrderController.getInstance().doHttpTask("CompleteSubjectOrderBook", data, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						ResponseCompleteSubjectOrderBook completeSubjectOrderBook=CommonTool.gson.fromJson(CommonTool.gson.toJson(t),
								ResponseCompleteSubjectOrderBook.class);
						if (completeSubjectOrderBook.PaySite!=null ) {
							getPaySignForMobile(completeSubjectOrderBook.Token,orderNo);
						}
					}
					@Override
					public void onBillError(int errcode, String errmsg,Object sendmodel) {
						if (errcode == 401) {// 重新登录
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
									startActivity(intent);
								}
							}, OrderDetailActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示", errmsg, false, null,OrderDetailActivity.this, null);
						}
					}
				}, null, null);
	}

	 /**
	  * 获取唯维金支付参数
	  */
	 private void getPaySignForMobile(String tokenId,String orderNum) {
		// Requests the signing parameters for this order, without CardId unlike the other
		// requests. On success it hands them, with the booking token, to VFPayManager.paymentVF
		// along with paycallbackMessageID and mHandler, so the SDK's result reaches
		// handlePayCallback.
		SendGetPaySignForMobileModel data = new SendGetPaySignForMobileModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNum;
		L.e("获取维金手机SDK支付参数:"+data.OrderNO);
		OrderController.getInstance().doHttpTask("GetPaySignForMobile", data, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						// Uses the same Gson round trip as the booking response to turn the
						// untyped result into ResponsePaySignForMobile.
						ResponsePaySignForMobile paySignForMobile=CommonTool.gson.fromJson(CommonTool.gson.toJson(t),ResponsePaySignForMobile.class);
						VFPayManager.getIntance(OrderDetailActivity.this).paymentVF(tokenId,paySignForMobile.OrderNums,
								 paySignForMobile.OrderInfo, paySignForMobile.OrderAmount,
								 paySignForMobile.Sign, paySignForMobile.SignType,paycallbackMessageID, mHandler);
					}

					@Override
					public void onBillError(int errcode, String errmsg,Object sendmodel) {
						if (errcode == 401) {// 重新登录
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
									startActivity(intent);
								}
							}, OrderDetailActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示", errmsg, false, null,OrderDetailActivity.this, null);
						}
					}
				}, null, null);
	 }
	
	
 	/**
 	 * Settles the final payment with CompleteSubjectOrderPay. Its success path matches the cancel
 	 * and refund-agreement requests.
 	 */
 	private void getCompleteSubjectOrderPay(String orderNo) {
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNo;
		OrderController.getInstance().doHttpTask("CompleteSubjectOrderPay", data, this,
				new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						GciDialogManager.getInstance().showTextToast("确认支付成功", OrderDetailActivity.this);
						EventBus.getDefault().post("params", "updateBespeakRecordList");
						getOrderDetail();
					}

					@Override
					public void onBillError(int errcode, String errmsg,
							Object sendmodel) {
						GciDialogManager.getInstance().showTextToast(errmsg, OrderDetailActivity.this);
					}
				}, null, null);

	}
	
	 /**
	  * 获取订单详情
	  */
	 private void getOrderDetail() {
		// Called at start-up, after each successful action, after a successful payment and after
		// OK results from child screens. Each call replaces orderInfo and redraws the whole
		// screen.
		SendOrderQRUrlModel data = new SendOrderQRUrlModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=OrderNO;
		OrderController.getInstance().doHttpTask("OrderDetail", data, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object t, Object sendmodel) {
						if(t!=null){
							// orderInfo and the two ids are assigned before the UI work is queued,
							// so they are set as soon as the response is handled.
							orderInfo=CommonTool.gson.fromJson(CommonTool.gson.toJson(t),OrderInfo.class);
							CoachId=orderInfo.CoachId;
							CorpId=orderInfo.CorpId;
							// The view updates are wrapped in runOnUiThread so they run on the
							// main thread whichever thread delivers res.
							runOnUiThread(new Runnable( ) {		
								@Override
								public void run() {
									tv_subject_train.setText(TypeContent.subjectValueOf(orderInfo.SubjectType)+"培训");
									tv_orderNo.setText(orderInfo.OrderNO);
									tv_corp.setText(orderInfo.CorpName+"");
									tv_subject.setText(TypeContent.subjectValueOf(orderInfo.SubjectType)+"课程培训");
									tv_coach.setText(orderInfo.CoachName+"教练");
									tv_training_address.setText(orderInfo.EfenceAddress);
									// Both period values are divided by 60 for display. Only the
									// actual-hours row adds an hours label.
									tv_training_period.setText(orderInfo.TrainPeriod/60+"");
									tv_should_pay.setText(getResources().getString(R.string.rmb)+orderInfo.TotalPay);
									tv_prepay.setText(getResources().getString(R.string.rmb)+orderInfo.InfactPay);
									tv_refund_amount.setText(getResources().getString(R.string.rmb)+orderInfo.RefundMoney);
									tv_infactTrainPeriod.setText(orderInfo.InfactTrainPeriod/60+" 小时");
									tv_order_status.setText(orderInfo.StatusDescription);
									tv_amount.setText(getResources().getString(R.string.rmb)+orderInfo.TotalPay);
									
									// The notes row is shown only when the server sends non-empty
									// memo text.
									if (!orderInfo.MemoDescription.equals("")) {
										tv_MemoDescription.setText("注意：" + orderInfo.MemoDescription);
										layout_MemoDescription.setVisibility(View.VISIBLE);
									} else {
										layout_MemoDescription.setVisibility(View.GONE);
									}
									
									// Called after the fields are filled, so each refresh
									// recomputes visibility from the new status codes.
									initBtnStatus(orderInfo);
									
									BitmapUtilsHelper.getBitmapUtils(OrderDetailActivity.this).display(iv_wx_order, orderInfo.QRCodeUrl);
									// Builds a new adapter on every refresh, so the list always
									// shows the latest training slots.
									trainingTimeAdapter=new TrainingTimeAdapter(OrderDetailActivity.this, orderInfo.TrainDateAreas);
									lv_training_time.setAdapter(trainingTimeAdapter);
									
									// Splits OrderTime at "T" and joins the date and time parts
									// with a space.
									tv_order_time.setText(orderInfo.OrderTime.split("T")[0]+" "+orderInfo.OrderTime.split("T")[1]);
								}
							});
							
						}
						else{
							// A null body leaves the previous orderInfo and views untouched and
							// only shows a message.
							GciDialogManager.getInstance().showMessageBox("提示", "数据为空",false, null, OrderDetailActivity.this, null);
						}
						
					}
					@Override
					public void onBillError(int errcode, String errmsg,Object sendmodel) {
						// Same 401 handling as the payment requests: the login screen opens after
						// the user confirms.
						if (errcode == 401) {// 重新登录
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
									startActivity(intent);
								}
							}, OrderDetailActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示", errmsg, false, null,OrderDetailActivity.this, null);
						}
					}
				}, null, "");
	 }
	 
	 @Override
	 protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		 super.onActivityResult(requestcode, resultcode, data);
		 // Refreshes only for this screen's two request codes, and only on RESULT_OK. A cancelled
		 // child screen changes nothing.
		 if((requestcode==REQUEST_CODE||requestcode==3018)&&resultcode==RESULT_OK){
		 	getOrderDetail();
		 }
		
	 }
}
