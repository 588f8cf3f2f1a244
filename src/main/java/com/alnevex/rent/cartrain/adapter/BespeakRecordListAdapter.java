/*
 * Binds each booking record to a reusable row, shows or hides nine action buttons from the
 * record's order, payment, refund, appeal and comment flags, and wires each button to a dialog, a
 * new screen or a server request. Every request goes through OrderController.doHttpTask with the
 * logged-in user's id and session key from GroupVarManager. An error code 401 offers to open the
 * login screen, and any other error is shown in a message box. Successful cancel, confirm-pay,
 * refund and payment results post the "updateBespeakRecordList" tag on EventBus so a subscriber
 * can reload the list. Booking runs getCompleteSubjectOrderBook, then getPaySignForMobile, then
 * VFPayManager, whose result comes back through mHandler.
 */
package com.alnevex.rent.cartrain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.comm.VFPayManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.ResponseCompleteSubjectOrderBook;
import com.alnevex.rent.cartrain.http.model.order.ResponsePaySignForMobile;
import com.alnevex.rent.cartrain.http.model.order.SendCancelOrderModel;
import com.alnevex.rent.cartrain.http.model.order.SendCompleteSubjectOrderBookModel;
import com.alnevex.rent.cartrain.http.model.order.SendGetPaySignForMobileModel;
import com.alnevex.rent.cartrain.ui.ComplainRefundActivity;
import com.alnevex.rent.cartrain.ui.EvaluationCommentActivity;
import com.alnevex.rent.cartrain.ui.EvaluationMoreActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.OrderDetailActivity;
import com.alnevex.rent.cartrain.ui.model.BespeakRecordListMedel;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

/**
 * <b>类描述：</b>预约记录列表Adapter <br>
 */
public class BespeakRecordListAdapter extends BaseGciAdapter<BespeakRecordListMedel, Integer> {

	/**
	 * Kept so click handlers and request callbacks can reach the screen; it is cast to
	 * BaseActivity throughout, so the adapter must be built with a BaseActivity or those casts
	 * throw ClassCastException.
	 */
	private Context context;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/**
	 * Labels for the two buttons of every confirm dialog in this adapter: confirm first, cancel
	 * second.
	 */
	private String[] btnText = new String[] { "确定", "取消" };
	/**
	 * Set only by a successful getCompleteSubjectOrderBook together with orderNum, and read by
	 * handlePlaceOrderCallback; shared by all rows, so the most recent booking overwrites an
	 * earlier one.
	 */
	private String token;
	private String orderNum;
	/**
	 * Message what value that mHandler routes to handlePlaceOrderCallback.
	 */
	private static final int placeOrdercallbackMessageID = 1;
	/**
	 * Passed to VFPayManager.paymentVF with mHandler; a message carrying this what value is routed
	 * to handlePayCallback.
	 */
	private static final int paycallbackMessageID = 2;

	public BespeakRecordListAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 用于判断元素是否重复 <b>描述：</b>
	 * 
	 * @param obj
	 * @param key
	 * @return boolean <br>
	 */
	@Override
	public boolean setListItemWhere(BespeakRecordListMedel obj, Integer key) {
		// A record matches the key when its id equals it.
		return obj.id == key;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * construction must happen on the UI thread for the callbacks to run there; msg.obj must be a
	 * VFSDKResultModel or the cast throws.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == placeOrdercallbackMessageID) {
				handlePlaceOrderCallback((VFSDKResultModel) msg.obj);
			} else if (msg.what == paycallbackMessageID) {
				handlePayCallback((VFSDKResultModel) msg.obj);
			}
		};
	};

	/**
	 * <b>描述：绑定列表项数据并设置按钮点击事件</b>
	 * 
	 * @param position 当前元素位置
	 * @param convertView 可复用视图
	 * @param parent 父视图
	 * @param context 上下文变量
	 * @param bindObj 数据对象
	 * @return View <br>
	 */
	@Override
	public View getListView(int position, View convertView, ViewGroup parent, final Context context, final BespeakRecordListMedel bindObj) {
		// View-holder pattern: a new row is inflated and its views looked up once, and a recycled
		// row reuses the Holder stored in its tag.
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bespeak_record_list, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();

		// Keeps only the part of OrderTime before "T", the date of an ISO-style timestamp.
		holder.tv_order_detail.setText(TypeContent.subjectValueOf(bindObj.SubjectType) + "培训  " + bindObj.OrderTime.split("T")[0]);
		holder.tv_order_amount.setText(context.getResources().getString(R.string.rmb) + bindObj.TotalPay);
		// TrainBeginTime must contain a "T"; without it index 1 throws
		// ArrayIndexOutOfBoundsException and the row cannot be bound.
		holder.tv_begin_time.setText("训练时间：" + bindObj.TrainBeginTime.split("T")[0] + " " + bindObj.TrainBeginTime.split("T")[1]);
		holder.tv_apealRefundMoney.setText("退款金额：" + bindObj.ApealRefundMoney + " 元");
		// Hidden on every bind because rows are recycled; only the reported-appeal branch further
		// down shows it again.
		holder.tv_apealRefundMoney.setVisibility(View.GONE);
		// Integer division drops the remainder, so a TrainPeriod of 90 is shown as 1.
		holder.tv_training_period.setText(bindObj.TrainPeriod / 60 + "");
		holder.tv_coach.setText(bindObj.CoachName + "教练");
		holder.tv_order_status.setText(bindObj.StatusDescription);
		// Both branches set visibility so a recycled row does not keep the memo state of the
		// record it showed before.
		if (!bindObj.MemoDescription.equals("")) {
			holder.tv_MemoDescription.setVisibility(View.VISIBLE);
			holder.tv_MemoDescription.setText("注意：" + bindObj.MemoDescription);
		}else {
			holder.tv_MemoDescription.setVisibility(View.GONE);
		}
		if (bindObj.SubjectType == 2) {
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_second));
		} else if (bindObj.SubjectType == 3) {
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_third));
		}
		// Whole multiples of 60 print as an integer; otherwise the quotient is rounded half-up to
		// two places, so 100 becomes 1.666… and then 1.67.
		if(bindObj.InfactTrainPeriod % 60 == 0 ){
			holder.tv_infactTrainPeriod.setText("认证学时：" + bindObj.InfactTrainPeriod / 60 + " 小时");
		}else{
			double a = bindObj.InfactTrainPeriod;
			double b =  (new BigDecimal(a / 60d).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
			holder.tv_infactTrainPeriod.setText("认证学时：" + b + " 小时");
		}
		
		//用于切换显示按钮
		if (bindObj.IsForzen==1) 
		{
			// A frozen record starts with all eight status buttons hidden, but the status blocks
			// below are separate ifs and can still show some of them again.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// None of these blocks is an else-if, so every matching block runs in order and the last
		// one that touches a button decides its state. Unpaid status 0 or 1 whose training has not
		// yet started offers pay and cancel.
		if ((bindObj.OrderStatus == 0 || bindObj.OrderStatus == 1)&& bindObj.PayStatus == 0&& isTrainBeginTimeBigger(bindObj.TrainBeginTime)) {
			holder.btn_prepay.setVisibility(View.VISIBLE);
			holder.btn_cancel_order.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// Paid status 0 or 1 before training starts offers cancel only.
		if ((bindObj.OrderStatus == 0 || bindObj.OrderStatus == 1)&& bindObj.PayStatus == 1&& isTrainBeginTimeBigger(bindObj.TrainBeginTime)) {
			holder.btn_cancel_order.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		if (bindObj.OrderStatus == 1 && bindObj.PayStatus == 1&& isTrainBeginTimeBigger(bindObj.TrainBeginTime)) {
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.VISIBLE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}

		// Status 2 shows no action buttons.
		if (bindObj.OrderStatus == 2) {
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		
		// Status 3 with no updated training hours shows no action buttons.
		if (bindObj.OrderStatus == 3 && bindObj.IsUpdateTrainPeriod==0) {
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		if (bindObj.OrderStatus == 3 && bindObj.IsUpdateTrainPeriod==1) {
			// Status 3 with updated training hours lets the trainee appeal the hours or confirm
			// payment.
			holder.btn_complain.setVisibility(View.VISIBLE);
			holder.btn_confirm_pay.setVisibility(View.VISIBLE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// && binds tighter than ||, so this reads as status 4, or status -2 with RefundStatus 1,
		// in either case still uncommented; it offers a first review.
		if ((bindObj.OrderStatus == 4 || bindObj.OrderStatus == -2 && bindObj.RefundStatus == 1)
				&& bindObj.IsComment == 0) {
			holder.btn_evaluate.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		if ((bindObj.OrderStatus == 4 || bindObj.OrderStatus == -2 && bindObj.RefundStatus == 2)
				&& bindObj.IsComment == 1) {
			// Same grouping as above with RefundStatus 2 and an existing comment; it offers a
			// follow-up review.
			holder.btn_evaluate_more.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		if (bindObj.OrderStatus == -1) {
			// Status -1 shows no action buttons.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 已被关闭
		if (bindObj.OrderStatus == -2) {
			// Runs after the two review blocks above, so for status -2 their result is cleared and
			// only the -2 blocks below decide which buttons show.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 退款失败
		if (bindObj.OrderStatus==-3) {
			// Status -3 shows no action buttons.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 已退款
		if (bindObj.OrderStatus == -5) {
			// Status -5 shows no action buttons.
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 已被举报
		if (bindObj.OrderStatus == -2 && bindObj.CorpApealStatus == 2 && bindObj.TraineeApealStatus != 1) {
			// The corp side has answered the appeal with CorpApealStatus 2 and the trainee has not
			// accepted yet (TraineeApealStatus not 1), so the refund amount appears with buttons
			// to accept it or appeal again.
			holder.btn_complain_again.setVisibility(View.VISIBLE);
			holder.btn_agree_refund.setVisibility(View.VISIBLE);
			holder.tv_apealRefundMoney.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
		}
		// 举报中待驾校处理
		if (bindObj.OrderStatus == -2 && (bindObj.CorpApealStatus == 0 || bindObj.CorpApealStatus == 1)) {
			// While the corp side's appeal status is 0 or 1, no action buttons are shown.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 驾校拒绝，且未退款
		if (bindObj.OrderStatus == -2 && bindObj.CorpApealStatus == 3 && bindObj.RefundStatus != 2) {
			// CorpApealStatus 3 with RefundStatus other than 2 shows no action buttons; a
			// RefundStatus 2 record falls through to the review block below.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 管理员调解成功，不允许再举报
		if (bindObj.OrderStatus == -2 && bindObj.CorpApealStatus == 2 && bindObj.TraineeApealStatus == 1) {
			// Once the trainee has accepted the corp answer, the appeal buttons stay hidden.
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}
		// 已退款可以评价
		if (bindObj.OrderStatus == -2 && bindObj.RefundStatus == 2 && bindObj.IsComment == 0) {
			// A refunded, uncommented status -2 record offers a first review; as the last -2 block
			// it overrides the ones before it.
			holder.btn_evaluate.setVisibility(View.VISIBLE);
			holder.btn_complain.setVisibility(View.GONE);
			holder.btn_confirm_pay.setVisibility(View.GONE);
			holder.btn_cancel_order.setVisibility(View.GONE);
			holder.btn_evaluate_more.setVisibility(View.GONE);
			holder.btn_prepay.setVisibility(View.GONE);
			holder.btn_agree_refund.setVisibility(View.GONE);
			holder.btn_complain_again.setVisibility(View.GONE);
		}

		// 排课被修改时显示变更提示
		if (bindObj.OrderStatus != -1 && bindObj.OrderStatus != -5 && bindObj.ModifyStatus == 1
				&& bindObj.IsUpdateTrainPeriod==0) {
			// A schedule change pending approval shows the prompt and an underlined link to its
			// details; statuses -1 and -5 and records whose hours were already updated are left
			// out.
			holder.tv_remark.setVisibility(View.VISIBLE);
			holder.tv_check_detail.setVisibility(View.VISIBLE);
			holder.tv_remark.setText("是否同意订单变更：");
			holder.tv_check_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else if (bindObj.IsModify == 1) {
			holder.tv_remark.setVisibility(View.VISIBLE);
			holder.tv_check_detail.setVisibility(View.GONE);
			holder.tv_remark.setText("该订单已被修改");
			holder.tv_remark.setTextColor(context.getResources().getColor(R.color.deep_red));
		}
		// Certified hours are shown only once IsUpdateTrainPeriod is 1.
		if(bindObj.IsUpdateTrainPeriod == 1){
			holder.tv_infactTrainPeriod.setVisibility(View.VISIBLE);
		}else{
			holder.tv_infactTrainPeriod.setVisibility(View.GONE);
		}
		//该科命目是否有下一科目
		if(bindObj.SubjectType==2 && bindObj.TrainingStage !=3){
			// The next-subject button needs TrainingStage 3 for subject 2 and 4 for subject 3, and
			// stage 5 always hides it. Example: subject 2 at stage 3 reaches the final branch and
			// shows it; subject 3 at stage 5 is caught by the stage-5 branch and hides it.
			holder.btn_bespeak.setVisibility(View.GONE);
		}else if(bindObj.SubjectType==3 && bindObj.TrainingStage !=4){
			holder.btn_bespeak.setVisibility(View.GONE);
		}else if(bindObj.TrainingStage == 5){
			holder.btn_bespeak.setVisibility(View.GONE);
		}else{
			holder.btn_bespeak.setVisibility(View.VISIBLE);
		}
		// 点击详情
		holder.tv_check_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners are set again on every bind so a recycled row's buttons act on the
				// record it currently shows.
				Intent intent = new Intent(context, ArrangeInfoActivity.class);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				((BaseActivity) context).startActivity(intent);
			}
		});
		// 确认支付
		holder.btn_confirm_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks the trainee to confirm that training is finished before sending the
				// confirm-payment request.
				GciDialogManager.getInstance().showComfire("提示", "确定支付前请确保训练已完成", btnText, false,
						new OnComfireListener() {

							@Override
							public void onClickOK() {
								// 点击确定,进入支付环节
								getCompleteSubjectOrderPay(bindObj.OrderNO);
							}

							@Override
							public void onClickCanl() {

							}
						}, (BaseActivity) context);
			}
		});
		// 预约
		holder.btn_prepay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starts the booking-and-payment chain for this order.
				getCompleteSubjectOrderBook(bindObj.OrderNO);
			}
		});
		// 取消订单逻辑
		final Holder itemHolder = holder;
		holder.btn_cancel_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only FreeCost 0 and 1 are handled; any other value makes the click do nothing.
				if (bindObj.FreeCost == 0) {
					// 24小时内取消且已支付订单
					if (isNeedRefund(bindObj.TrainBeginTime) && bindObj.PayStatus == 1&&bindObj.Less24HoursDeductionRate!=0 ) {
						String message = bindObj.Cost > 0 ? "取消订单将要承担订单" + bindObj.Less24HoursDeductionRate * 100 + "%的费用以及手续费" + bindObj.Cost + "元"
								: "取消订单将要承担订单" + bindObj.Less24HoursDeductionRate * 100 + "%的费用";
						GciDialogManager.getInstance().showComfire("提示", message, btnText, false, new OnComfireListener() {
							@Override
							public void onClickOK() {
								getCancelSubjectOrder(bindObj.OrderNO, itemHolder);
							}

							@Override
							public void onClickCanl() {
							}
						}, (BaseActivity) context);
					} else {
						String message = bindObj.Cost > 0 ? "取消订单需要承担手续费" + bindObj.Cost + "元" : "确定取消订单吗？";
						GciDialogManager.getInstance().showComfire("提示", message, btnText, false, new OnComfireListener() {
							@Override
							public void onClickOK() {
								getCancelSubjectOrder(bindObj.OrderNO, itemHolder);
							}

							@Override
							public void onClickCanl() {
							}
						}, (BaseActivity) context);
					}
				} else if (bindObj.FreeCost == 1) {
					// Same test as above, but this branch never mentions a handling fee.
					if (isNeedRefund(bindObj.TrainBeginTime) && bindObj.PayStatus == 1&&bindObj.Less24HoursDeductionRate!=0) {
						String message = "取消订单将要承担" + bindObj.Less24HoursDeductionRate * 100 + "%的费用";
						GciDialogManager.getInstance().showComfire("提示", message, btnText, false, new OnComfireListener() {
							@Override
							public void onClickOK() {
								getCancelSubjectOrder(bindObj.OrderNO, itemHolder);
							}

							@Override
							public void onClickCanl() {
							}
						}, (BaseActivity) context);
					} else {
						GciDialogManager.getInstance().showComfire("提示", "确定取消订单吗？", btnText, false, new OnComfireListener() {
							@Override
							public void onClickOK() {
								getCancelSubjectOrder(bindObj.OrderNO, itemHolder);
							}

							@Override
							public void onClickCanl() {
							}
						}, (BaseActivity) context);
					}
				}
			}
		});
		// 申诉
		holder.btn_complain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the appeal screen for this order.
				Intent intent = new Intent(context, ComplainRefundActivity.class);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				((BaseActivity) context).startActivity(intent);
			}
		});
		// 评价按钮
		holder.btn_evaluate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the review screen with ScoreType 0 and the coach and corp ids of this
				// order.
				Intent intent = new Intent(context, EvaluationCommentActivity.class);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				intent.putExtra("ScoreType", 0);
				intent.putExtra("CoachId", bindObj.CoachId);
				intent.putExtra("CorpId", bindObj.CorpId);
				((BaseActivity) context).startActivity(intent);
			}
		});
		// 追加评论按钮
		holder.btn_evaluate_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the follow-up review screen for this order and coach.
				Intent intent = new Intent(context, EvaluationMoreActivity.class);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				intent.putExtra("CoachId", bindObj.CoachId);
				((BaseActivity) context).startActivity(intent);
			}
		});
		// 下一科目 按钮监听
		holder.btn_bespeak.setOnClickListener(new OnClickListener() {

			// Opens the rebooking dialog from DialogUnit, filled with the record's SubjectType,
			// CoachId, EfenceId, EfenceAddress and CorpId.
			@Override
			public void onClick(View arg0) {
				//暂时只有科目二，科目三
				DialogUnit.getInstance((BaseActivity) context).showBespeakAgain(bindObj.SubjectType, bindObj.CoachId, bindObj.EfenceId , bindObj.EfenceAddress, bindObj.CorpId);
			}
		});
		// 同意退款
		holder.btn_agree_refund.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks for confirmation before accepting the refund that the corp side offered.
				GciDialogManager.getInstance().showComfire("退款", "确定同意退款吗？", btnText, false, new OnComfireListener() {
					@Override
					public void onClickOK() {
						getAgreeApealRefund(bindObj.OrderNO);
					}

					@Override
					public void onClickCanl() {
					}
				}, (BaseActivity) context);
			}
		});
		// 再次申诉
		holder.btn_complain_again.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Appealing again reuses the same appeal screen as the first appeal.
				Intent intent = new Intent(context, ComplainRefundActivity.class);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				((BaseActivity) context).startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 调用SDK支付 <b>描述：</b>
	 * 
	 * @param token 支付令牌
	 * @param OrderNO 订单号
	 * @return void <br>
	 */
	private void getPaySignForMobile(final String token, final String OrderNO) {
		// Asks the server for the signed payment parameters of one order and passes them, with the
		// token from the booking step, to VFPayManager; the SDK result comes back to mHandler as
		// message id 2.
		SendGetPaySignForMobileModel data = new SendGetPaySignForMobileModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
		L.e("获取维金手机SDK支付参数:" + data.OrderNO);
		OrderController.getInstance().doHttpTask("GetPaySignForMobile", data, (BaseActivity) context, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// The untyped response is written to JSON and parsed again to turn it into a
				// ResponsePaySignForMobile.
				ResponsePaySignForMobile paySignForMobile = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponsePaySignForMobile.class);
				VFPayManager.getIntance((BaseActivity) context).paymentVF(token, paySignForMobile.OrderNums, paySignForMobile.OrderInfo, paySignForMobile.OrderAmount, paySignForMobile.Sign, paySignForMobile.SignType, paycallbackMessageID, mHandler);
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Code 401 is treated as an expired session, and the dialog's OK opens the login
				// screen.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
				}
			}
		}, null, null);
	}
	/**
	 * Dismisses the loading indicator, then on a result code equal to the SDK's OK code, compared
	 * ignoring case, requests the payment signature with the token and order number saved by the
	 * booking step; any other result shows the SDK message as a short toast.
	 */
	private void handlePlaceOrderCallback(VFSDKResultModel resultModel) {
		((BaseActivity) context).canelLoading();
		if (resultModel.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			getPaySignForMobile(token, orderNum);
		} else {
			Toast.makeText(((BaseActivity) context), resultModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 跳转预约详情 <b>描述：</b>
	 * 
	 * @param bindObj 数据对象
	 * @param postion 当前位置
	 * @param view 点击View
	 * @return void <br>
	 */
	@Override
	protected void selectPostion(BespeakRecordListMedel bindObj, int postion, View view) {
		// A tap on the row itself opens the order detail screen with the order number and subject
		// type.
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("OrderNO", bindObj.OrderNO);
		intent.putExtra("SubjectType", bindObj.SubjectType);
		context.startActivity(intent);
	}

	/**
	 * Caches the views of one row so a recycled row is bound without repeated findViewById
	 * lookups; created once per inflated row and kept in the row's tag.
	 */
	private class Holder {
		private TextView tv_order_detail; // 科目及下单日期
		private TextView tv_coach; // 教练姓名
		private TextView tv_order_amount; // 金额
		private TextView tv_order_status; // 订单状态描述
		private TextView tv_training_period; // 训练时长
		private TextView tv_begin_time; // 训练开始时间
		private TextView tv_remark; // 订单变更提示
		private Button btn_complain; // 申述
		private Button btn_confirm_pay; // 确认支付
		private Button btn_cancel_order; // 取消订单
		private Button btn_evaluate; // 评价
		private Button btn_evaluate_more; // 追加评价
		private ImageView iv_subject;
		private Button btn_prepay; // 预约按钮
		private TextView tv_infactTrainPeriod;// 认证学时
		private TextView tv_apealRefundMoney;// 举报中，退款金额
		private Button btn_agree_refund;// 同意退款
		private Button btn_bespeak;// 下一科目
		private Button btn_complain_again;// 再次申诉
		private TextView tv_MemoDescription;
		private TextView tv_check_detail;

		public Holder(View convertView) {
			btn_bespeak = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_bespeak);
			tv_order_detail = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_detail);
			tv_order_amount = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_amount);
			tv_order_status = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_order_status);
			btn_complain = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_complain);
			btn_confirm_pay = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_confirm_pay);
			btn_cancel_order = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_cancel_order);
			btn_evaluate = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_evaluate);
			btn_evaluate_more = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_evaluate_more);
			btn_prepay = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_prepay);
			tv_infactTrainPeriod = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_infactTrainPeriod);
			btn_agree_refund = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_agree_refund);
			btn_complain_again = (Button) convertView.findViewById(R.id.btn_item_bespeak_record_list_complain_again);
			tv_training_period = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_trainTime);
			tv_begin_time = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_beginTime);
			tv_remark = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_remark);
			tv_coach = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_coach);
			iv_subject = (ImageView) convertView.findViewById(R.id.iv_item_bespeak_record_list_subject);
			tv_apealRefundMoney = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_apealRefundMoney);
			tv_MemoDescription = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_list_MemoDescription);
			tv_check_detail = (TextView) convertView.findViewById(R.id.tv_item_bespeak_record_check_detail);
		}

	}

	/**
	 * 方法描述：完成科目并且去预约
	 * 
	 * @param OrderNO
	 * @return
	 */
	private void getCompleteSubjectOrderBook(final String OrderNO) {
		// Confirms the booking of a finished subject with PayType 1, then moves to payment. A
		// response whose Token is null ends the flow with no message.
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
		data.PayType = 1;
		L.e("完成科目的预约确认:" + data.OrderNO);
		OrderController.getInstance().doHttpTask("CompleteSubjectOrderBook", data, (BaseActivity) context, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				ResponseCompleteSubjectOrderBook completeSubjectOrderBook = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCompleteSubjectOrderBook.class);
				if (completeSubjectOrderBook.Token != null) {
					// Stored in fields so handlePlaceOrderCallback can later reuse the same token
					// and order number.
					token = completeSubjectOrderBook.Token;
					orderNum = OrderNO;
					((BaseActivity) context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// runOnUiThread runs this at once when already on the UI thread,
							// otherwise it queues it there, so the payment step always starts on
							// the UI thread.
							getPaySignForMobile(token, OrderNO);
						}
					});
				}
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
				}
			}
		}, null, "");
	}

	@SuppressLint("SimpleDateFormat")
	private boolean isNeedRefund(String TrainBeginTime) {
		// Returns true when training starts less than 24 whole hours from the current minute, or
		// has already started. Both times are cut to minutes: the current time is formatted and
		// parsed again to drop seconds. Traces: 90 minutes ahead gives hour 1 and true; 24 h 30
		// min ahead gives hour 24 and false; a past start gives -1 and true. A difference of
		// exactly 0 or exactly one hour matches no branch, leaves hour at 0 and returns true.
		long between = 0;
		long hour = 0;
		// Both strings are read in the device's default time zone; parse stops after the minutes,
		// so trailing seconds in TrainBeginTime are ignored.
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			String CurrentTime = date.format(new Date());
			java.util.Date begin = date.parse(CurrentTime);
			java.util.Date end = date.parse(TrainBeginTime.split("T")[0] + " " + TrainBeginTime.split("T")[1]);
			between = (end.getTime() - begin.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (between > 1000 * 60 * 60) {
			hour = between / (1000 * 60 * 60);
		} else if (between < 0) {
			hour = -1;
		} else if (between < (1000 * 60 * 60) && between > 0) {
			hour = 1;
		}
		return hour < 24 || hour < 0;
	}

	/**
	 * TrainBeginTime大于当前时间，true,小于当前时间，false.
	 * 
	 * @param TrainBeginTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isTrainBeginTimeBigger(String TrainBeginTime) {
		// True only when training starts at least one minute after the current minute; the same
		// minute, a past time or a parse failure (between stays 0) all give false.
		boolean result = true;
		long between = 0;
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			String CurrentTime = date.format(new Date());
			java.util.Date begin = date.parse(CurrentTime);
			java.util.Date end = date.parse(TrainBeginTime.split("T")[0] + " " + TrainBeginTime.split("T")[1]);
			between = (end.getTime() - begin.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (between <= 0) {
			result = false;
		}
		return result;
	}

	/**
	 * 取消订单 方法描述：
	 * 
	 * @param orderNo
	 * @return
	 */
	private void getCancelSubjectOrder(String orderNo, final Holder holder) {
		// Cancels the order; on success the list refresh event is posted instead of changing the
		// row in place.
		SendCancelOrderModel data = new SendCancelOrderModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = orderNo;
		OrderController.getInstance().doHttpTask("CancelSubjectOrder", data, (BaseActivity) context, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				// 更新列表，刷新数据
				EventBus.getDefault().post("params", "updateBespeakRecordList");
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
				}
			}
		}, null, "");
	}

	/**
	 * 完成支付 方法描述：
	 * 
	 * @param orderNo
	 * @return
	 */
	private void getCompleteSubjectOrderPay(final String orderNo) {
		// Sends the CompleteSubjectOrderPay action with the same request model as booking; on
		// success it shows a toast and posts the list refresh event.
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = orderNo;
		OrderController.getInstance().doHttpTask("CompleteSubjectOrderPay", data, (BaseActivity) context, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				GciDialogManager.getInstance().showTextToast("确认支付成功", (BaseActivity) context);
				// 更新列表，刷新数据
				EventBus.getDefault().post("params", "updateBespeakRecordList");
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
				}
			}
		}, null, "");
	}

	/***
	 * 同意退款 方法描述：
	 * 
	 * @param orderNo
	 * @return
	 */
	private void getAgreeApealRefund(final String orderNo) {
		// Accepts the appeal refund offered for the order, then shows a toast and posts the list
		// refresh event.
		SendCompleteSubjectOrderBookModel data = new SendCompleteSubjectOrderBookModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = orderNo;
		OrderController.getInstance().doHttpTask("AgreeApealRefund", data, (BaseActivity) context, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				GciDialogManager.getInstance().showTextToast("同意申诉退款", (BaseActivity) context);
				// 更新列表，刷新数据
				EventBus.getDefault().post("params", "updateBespeakRecordList");
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
				}
			}
		}, null, "");
	}

	/**
	 * 支付回调方法 <b>描述：</b>
	 * 
	 * @param resultModel 支付结果
	 */
	private void handlePayCallback(VFSDKResultModel resultModel) {
		// The SDK result code is compared with its OK code ignoring case; success refreshes the
		// list and shows the SDK message for a long time, and any other result only shows the
		// message briefly.
		if (resultModel.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			// 刷新数据
			EventBus.getDefault().post("params", "updateBespeakRecordList");
			Toast.makeText((BaseActivity)context, resultModel.getMessage(), Toast.LENGTH_LONG).show();;
		} else {
			Toast.makeText((BaseActivity)context, resultModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
