/*
 * Shows a user's evaluation records in a pull-to-refresh list and, on a tap, fetches the order
 * behind the evaluation before opening its detail screen. getListView fills a recycled row through
 * a cached Holder. selectPostion hands off to getOrderDetail on the UI thread, which sends an
 * "OrderDetail" request built from the logged-in user held in GroupVarManager. The context given
 * to the constructor must be a BaseActivity, because the request, the dialogs and the screen
 * launches all cast it to one.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.OrderInfo;
import com.alnevex.rent.cartrain.http.model.order.SendOrderQRUrlModel;
import com.alnevex.rent.cartrain.ui.EvaluationDetailActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.model.EvaluationModel;

public class BespeakEvaAdapter extends BaseGciAdapter<EvaluationModel,Integer> {

	/**
	 * Kept from the constructor rather than taken from getListView's context argument, because the
	 * click and HTTP callbacks run later and need it to start activities and show dialogs.
	 */
	private Context context;
	private LayoutInflater inflater;

	public BespeakEvaAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Match rule for an Integer key: an item matches when its evaId equals p.
	 */
	@Override
	public boolean setListItemWhere(EvaluationModel obj, Integer p) {
		return obj.evaId == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, final EvaluationModel bindObj) {
		Holder holder = null;
		// A Holder is inflated and built only for a new row; a recycled convertView already
		// carries its Holder as the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_bespeak_evaluate, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_orderNo.setText("预约号："+bindObj.OrderNO);
		// CommentTime is expected as a date and a time joined by "T", and the two halves are
		// rejoined with a space, so "<date>T<time>" shows as "<date> <time>"; with no "T" the
		// index [1] is out of range.
		holder.tv_comment_time.setText(bindObj.CommentTime.split("T")[0]+" "+bindObj.CommentTime.split("T")[1]);
		holder.tv_commentText.setText(bindObj.CommentText);
		
		return convertView;
	}

	/**
	 * A tap does not open the detail screen directly: the order has to be fetched first, so the
	 * request starts on the UI thread and the screen opens in its callback.
	 */
	@Override
	protected void selectPostion(final EvaluationModel bindObj, int postion, View view) {
		
		((BaseActivity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getOrderDetail(bindObj.OrderNO,bindObj.CommentTime);
			}
		});
	}
	/**
	 * Fetches order orderNo for the current session and opens EvaluationDetailActivity with it;
	 * evaTime is the tapped row's comment time, passed through to the screen unchanged rather than
	 * taken from the response.
	 */
	private void getOrderDetail(String orderNo,final String evaTime){
		SendOrderQRUrlModel data=new SendOrderQRUrlModel();
		data.Source=0;
		// Credentials come from the logged-in user, so this needs GroupVarManager's loginuser to
		// be set by a prior login.
		data.UserId=GroupVarManager.getIntance().loginuser.UserId;
		data.CardId=GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey=GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO=orderNo;
		OrderController.getInstance().doHttpTask(
				"OrderDetail", data,
				(BaseActivity) context, new OnHttpResponse<Object>() {
					
					@Override
					public void res(Object response, Object send) {
						// The response arrives as an untyped Object; serializing it back to JSON
						// and parsing that as OrderInfo turns it into a typed model.
						OrderInfo orderInfo = CommonTool.gson.fromJson(
								CommonTool.gson.toJson(response),
								OrderInfo.class);
						 Intent intent = new Intent(context, EvaluationDetailActivity.class);
                         intent.putExtra("OrderNO",orderInfo.OrderNO);
                         intent.putExtra("SubjectType",orderInfo.SubjectType);
                         intent.putExtra("OrderTime",orderInfo.OrderTime);
                         intent.putExtra("CoachName",orderInfo.CoachName);
                         intent.putExtra("TrainPeriod",orderInfo.TrainPeriod);
                         intent.putExtra("CoachId",orderInfo.CoachId);
                         intent.putExtra("evaTime",evaTime);
                         intent.putExtra("EfenceAddress", orderInfo.EfenceAddress);
                         intent.putExtra("isShowComment", 1);
                         intent.putExtra("isShowOrderDetail", 1);
                         context.startActivity(intent);
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// A 401 means the session has expired: the box asks the user to log in
						// again, and OK opens LoginActivity. Any other code shows the server's
						// errmessage as it is.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent=new Intent((BaseActivity) context,LoginActivity.class);
											context.startActivity(intent);
										}
									}, (BaseActivity) context, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									errmessage, false, null,
									(BaseActivity) context, null);
						}
					}
				}, null, null);
	}

	/**
	 * Caches the three text views of one row so that rebinding skips the lookups.
	 */
	public class Holder {

		private TextView tv_orderNo;
		private TextView tv_comment_time;
		private TextView tv_commentText;

		public Holder(View convertView) {
			tv_orderNo = (TextView) convertView.findViewById(R.id.tv_bespeak_evaluate_orderNo);
			tv_comment_time = (TextView) convertView.findViewById(R.id.tv_bespeak_evaluate_time);
			tv_commentText = (TextView) convertView.findViewById(R.id.tv_bespeak_evaluate_commentText);
		}
	}
}
