/*
 * Binds trainee comment rows in a pull-to-refresh list, each showing avatar, name, gender, comment
 * text, star score and a helpful count. The expanded set is shared by binding and the detail
 * link's click handler, so a recycled row view shows the expanded or collapsed state of the
 * comment it now holds. Tapping the helpful label sends a CommentInteract request for a logged-in
 * user, or opens the login screen when there is none, and writes the returned count back. Tapping
 * a row requests the order detail and opens the evaluation detail screen with its fields. On error
 * code 401 either request shows a re-login prompt; any other error shows the server message.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCommentInteract;
import com.alnevex.rent.cartrain.http.model.comment.SendCommentInteractModel;
import com.alnevex.rent.cartrain.http.model.order.OrderInfo;
import com.alnevex.rent.cartrain.http.model.order.SendOrderQRUrlModel;
import com.alnevex.rent.cartrain.ui.EvaluationDetailActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.model.TraineeEvaluationModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

public class TraineeEvaluationAdapter extends BaseGciAdapter<TraineeEvaluationModel,Integer>{
	/**
	 * Used to start activities and is cast to BaseActivity in every request callback, so it must
	 * be a BaseActivity or those casts throw ClassCastException.
	 */
	private Context context;
	private LayoutInflater inflater;
	// Comments whose full text is currently shown; every other row is collapsed.
	private Set<TraineeEvaluationModel> expanded = new HashSet<TraineeEvaluationModel>();
	
	/**
	 * The inflater is built once from the given context and reused for every new row view.
	 */
	public TraineeEvaluationAdapter(PullToRefreshListView listview,Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(TraineeEvaluationModel obj, Integer p) {
		// A row matches a key when its id equals it; for example, p = 7 matches only the row whose
		// id is 7.
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,final Context context,final TraineeEvaluationModel bindObj) {
		Holder holder = null;
		// Inflates only when the list offers no recycled view; otherwise the Holder stored in the
		// tag is reused, so findViewById runs once per inflated view.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_trainee_evaluation, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// Final copy so the anonymous click listeners below can reach this row's views.
		final Holder finalHolder = holder;
		BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_traineePic, bindObj.TraineePic);
		holder.tv_name.setText(bindObj.Name);
		holder.tv_gender.setText(bindObj.Gender);
		holder.tv_commentText.setText("评论："+bindObj.CommentText);
		// A recycled view keeps the text settings of the row it showed before, so every bind
		// resets them from the expanded set. A view that last showed an expanded comment and now
		// shows a collapsed one gets END ellipsis and the four-line cap again.
		boolean open = expanded.contains(bindObj);
		holder.tv_commentText.setEllipsize(open ? null : TextUtils.TruncateAt.END);
		if (open) {
			holder.tv_commentText.setSingleLine(false);
		} else {
			holder.tv_commentText.setMaxLines(4);
		}
		// The link text follows the same state: the collapse label when open, the details label
		// when closed.
		holder.tv_search_detail.setText(open ? "收起" : "查看详情");
		// RatingBar takes a float, so the score is cast.
		holder.ratingBar_score.setRating((float)bindObj.Score);
		// setFlags replaces the paint's whole flag set with just the underline flag.
		holder.tv_search_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The helpful label shows the current GoodNum in parentheses.
		holder.tv_agree.setText("有用("+bindObj.GoodNum+")");
		holder.tv_search_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The set is updated before the views change, so a later rebind of this row shows
				// the state the user chose. Here flag is true while the comment is collapsed.
				boolean flag = !expanded.contains(bindObj);
				if(flag){
					flag = false;
					expanded.add(bindObj);
					finalHolder.tv_commentText.setEllipsize(null);
					// flag was reset to false just above, so this calls setSingleLine(false) and
					// lifts the line limit.
					finalHolder.tv_commentText.setSingleLine(flag);
					finalHolder.tv_search_detail.setText("收起");
				}else{
					expanded.remove(bindObj);
					finalHolder.tv_commentText.setEllipsize(TextUtils.TruncateAt.END);
					// Collapsing restores the same END ellipsis and four-line cap that binding
					// applies.
					finalHolder.tv_commentText.setMaxLines(4);
					finalHolder.tv_search_detail.setText("查看详情");
				}
			}
		});
		holder.tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no logged-in user, the login screen opens and no request is sent.
				if(GroupVarManager.getIntance().loginuser==null){
					Intent intent  = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}else{
					// The request carries the logged-in user's id and session key plus this row's
					// comment id.
					SendCommentInteractModel data = new SendCommentInteractModel();
					data.UserId = GroupVarManager.getIntance().loginuser.UserId;
					data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
					data.CommentId =  bindObj.CommentId;
					CommentController.getInstance().doHttpTask("CommentInteract", data, (BaseActivity) context, new OnHttpResponse<Object>() {
						@Override
						public void res(Object response, Object send) {
							// The controller hands back a generic object, so it is serialized to
							// JSON and parsed again into the typed response model.
							ResponseCommentInteract commentInteract = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCommentInteract.class);
							// The count is stored in the model so a later rebind of this row shows
							// the new value.
							bindObj.GoodNum = commentInteract.GoodNum;
							((BaseActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Posted through runOnUiThread so the label changes on the UI
									// thread, whatever thread delivered the response.
									finalHolder.tv_agree.setText("有用("+commentInteract.GoodNum+")");
								}
							});
						}
						
						@Override
						public void onBillError(int errcode, String errmessage, Object send) {
							// Code 401 is treated as an expired session; pressing OK in the
							// message box opens the login screen.
							if (errcode == 401) {
								GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
									@Override
									public void onClickOK() {
										Intent intent  = new Intent((BaseActivity)context,LoginActivity.class);
										context.startActivity(intent);
									}
								}, (BaseActivity) context, null);
							}else{
								// Any other error shows the server's message with no follow-up
								// action.
								GciDialogManager.getInstance().showMessageBox("提示", errmessage,false, null, (BaseActivity) context, null);
							}
						}
					}, null, null);
				}
			}
		});
		return convertView;
	}
	

	/**
	 * Caches a row's child views, looked up once when the row view is inflated.
	 */
	private class Holder{
	    private TextView tv_name;
	    private TextView tv_gender;
	    private TextView tv_commentText;
	    private RatingBar ratingBar_score;
	    private CircleImageView iv_traineePic;
		private TextView tv_search_detail;
		private TextView tv_agree;
		
		public Holder(View convertView) {
			tv_name = (TextView)convertView.findViewById(R.id.tv_trainee_evaluation_Name);
			tv_gender = (TextView)convertView.findViewById(R.id.tv_trainee_evaluation_Gender);
			tv_commentText = (TextView)convertView.findViewById(R.id.tv_trainee_evaluation_CommentText);
			ratingBar_score = (RatingBar)convertView.findViewById(R.id.rating_trainee_evaluation_Score);
			iv_traineePic = (CircleImageView)convertView.findViewById(R.id.iv_trainee_evaluation_TraineePic);
			tv_search_detail = (TextView)convertView.findViewById(R.id.tv_trainee_evaluation_search_detail);
			tv_agree = (TextView)convertView.findViewById(R.id.tv_trainee_evaluation_agree);
		}
		
	}

	/**
	 * A row tap fetches the order behind the comment and passes the comment time along for the
	 * detail screen.
	 */
	@Override
	protected void selectPostion(final TraineeEvaluationModel bindObj,int postion,View view) {
		((BaseActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getOrderDetail(bindObj.OrderNO,bindObj.CommentTime);
			}
		});
	}

	/**
	 * Sends an OrderDetail request with Source 0 and the order number. On success it copies the
	 * OrderInfo fields plus evaTime into an intent for EvaluationDetailActivity; evaTime is final
	 * so the callback can read it.
	 */
	private void getOrderDetail(String orderNo, final String evaTime){
		SendOrderQRUrlModel data = new SendOrderQRUrlModel();
		data.Source=0;
		data.OrderNO = orderNo;
		OrderController.getInstance().doHttpTask("OrderDetail", data, (BaseActivity)context, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
	    		// Same JSON round trip as above, turning the generic response into OrderInfo.
	    		OrderInfo orderInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), OrderInfo.class);
	    		Intent intent = new Intent(context,EvaluationDetailActivity.class);
				intent.putExtra("OrderNO", orderInfo.OrderNO);
				intent.putExtra("SubjectType", orderInfo.SubjectType);
				intent.putExtra("OrderTime", orderInfo.OrderTime);
				intent.putExtra("CoachName", orderInfo.CoachName);
				intent.putExtra("TrainPeriod", orderInfo.TrainPeriod);
				intent.putExtra("CoachId", orderInfo.CoachId);
				intent.putExtra("evaTime", evaTime);
				intent.putExtra("EfenceAddress", orderInfo.EfenceAddress);
				intent.putExtra("isShowComment", 0);
				context.startActivity(intent);
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Errors are handled exactly as for the helpful request: re-login prompt on 401,
				// otherwise the server message.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent  = new Intent((BaseActivity)context,LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity) context, null);
				}else{
					GciDialogManager.getInstance().showMessageBox("提示", errmessage,false, null, (BaseActivity) context, null);
				}
			}
		}, null, null);
	}
}
