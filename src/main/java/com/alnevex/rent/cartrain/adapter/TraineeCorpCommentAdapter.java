/*
 * Binds trainee comments to list rows, with a collapsible comment text and a tap-to-upvote
 * "useful" counter. getListView fills a recycled row and reads the expanded set to choose
 * collapsed or full text; the detail link flips that set and the row's views together, so the
 * state survives view reuse. The upvote link sends a CommentInteract request when someone is
 * logged in (otherwise it opens the login screen) and writes the returned count back into the
 * model and the label. Tapping a row opens the trainee evaluation screen through selectPostion.
 * The context is cast to BaseActivity for dialogs and requests, so it must be one.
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

import com.alnevex.nutil.L;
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
import com.alnevex.rent.cartrain.http.model.comment.ResponseCommentInteract;
import com.alnevex.rent.cartrain.http.model.comment.SendCommentInteractModel;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.TraineeCropEvaluationActivity;
import com.alnevex.rent.cartrain.ui.model.TraineeCorpCommentModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

public class TraineeCorpCommentAdapter extends BaseGciAdapter<TraineeCorpCommentModel, Integer> {
	private Context context;
	private LayoutInflater inflater;
	// Comments whose full text is currently shown; every other row is collapsed.
	private Set<TraineeCorpCommentModel> expanded = new HashSet<TraineeCorpCommentModel>();
	public TraineeCorpCommentAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(TraineeCorpCommentModel obj, Integer p) {
		// Key predicate for the base adapter: a row matches when its id equals the Integer key.
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent, final Context context, final TraineeCorpCommentModel bindObj) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_trainee_evaluation, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The trainee picture is loaded from bindObj.TraineePic into the round image view.
		BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_traineePic, bindObj.TraineePic);
		holder.tv_name.setText(bindObj.Name);
		holder.tv_gender.setText(bindObj.Gender);
		holder.tv_commentText.setText("评论：" + bindObj.CommentText);
		// Open state is read fresh on every bind, because a reused view may carry the other state
		// from its previous comment.
		boolean open = expanded.contains(bindObj);
		holder.tv_commentText.setEllipsize(open ? null : TextUtils.TruncateAt.END);
		// Open rows lift the line limit through setSingleLine(false); collapsed rows stop at four
		// lines with an ellipsis at the end.
		if (open) {
			holder.tv_commentText.setSingleLine(false);
		} else {
			holder.tv_commentText.setMaxLines(4);
		}
		// The label offers the opposite action: collapse when open, view details when collapsed.
		holder.tv_search_detail.setText(open ? "收起" : "查看详情");
		holder.ratingBar_score.setRating((float) bindObj.Score);
		// Underlines the detail label so it reads as a link.
		holder.tv_search_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		holder.tv_agree.setText("有用(" + bindObj.GoodNum + ")");
		// Final copy so the click listeners below can reach this bind's views.
		final Holder viewHolder = holder;
		holder.tv_search_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// flag is true when the comment is currently collapsed. It is reset to false
				// before setSingleLine, so expanding passes false and lifts the line limit.
				boolean flag = !expanded.contains(bindObj);
				if(flag){
					flag = false;
					expanded.add(bindObj);
					viewHolder.tv_commentText.setEllipsize(null); // 展开  
					viewHolder.tv_commentText.setSingleLine(flag);   
					viewHolder.tv_search_detail.setText("收起");
				}else{
					// Collapsing undoes both the set entry and the views, keeping them in step for
					// the next bind.
					expanded.remove(bindObj);
					viewHolder.tv_commentText.setEllipsize(TextUtils.TruncateAt.END);   
					viewHolder.tv_commentText.setMaxLines(4);   
					viewHolder.tv_search_detail.setText("查看详情");
				}
			}
		});
		holder.tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no logged-in user the tap only opens the login screen and no request is
				// sent.
				if(GroupVarManager.getIntance().loginuser == null){
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}else{
					SendCommentInteractModel data = new SendCommentInteractModel();
					data.UserId = GroupVarManager.getIntance().loginuser.UserId;
					data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
					data.CommentId = bindObj.CommentId;
					// The request carries the user's id and session key plus this row's CommentId.
					CommentController.getInstance().doHttpTask("CommentInteract", data, (BaseActivity)context, new OnHttpResponse<Object>() {
						
						@Override
						public void res(Object response, Object send) {
							L.e(CommonTool.gson.toJson(response));
							// The untyped response is turned into JSON and parsed back as
							// ResponseCommentInteract to get a typed GoodNum.
							final ResponseCommentInteract commentInteract = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCommentInteract.class);
							// Writing the count into the model keeps it after the row is rebound,
							// for example after scrolling away and back.
							bindObj.GoodNum = commentInteract.GoodNum;
							((BaseActivity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									viewHolder.tv_agree.setText("有用(" + commentInteract.GoodNum + ")");
								}
							});
						}
						
						@Override
						public void onBillError(int errcode, String errmessage, Object send) {
							// A 401 means the session has expired and offers a jump to the login
							// screen; any other code shows the server's message as is.
							if (errcode == 401) {
								GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
									@Override
									public void onClickOK() {
										Intent intent = new Intent((BaseActivity)context, LoginActivity.class);
										context.startActivity(intent);
									}
								}, (BaseActivity)context, null);
								
							} else {
								GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity)context, null);
							}
						}
					}, null, null);
				}
			}
		});
		return convertView;
	}
	
	private void getCommentInteract(String CommentId){
		SendCommentInteractModel data = new SendCommentInteractModel();
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.CommentId = CommentId;
		CommentController.getInstance().doHttpTask("CommentInteract", data, (BaseActivity)context, new OnHttpResponse<Object>() {
			
			@Override
			public void res(Object response, Object send) {
				ResponseCommentInteract interact = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCommentInteract.class);
			}
			
			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						
						@Override
						public void onClickOK() {
							// 跳转到登录页面
							Intent intent = new Intent((BaseActivity)context, LoginActivity.class);
							context.startActivity(intent);
						}
					}, (BaseActivity)context, null);
					
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity)context, null);
				}
			}
		}, null, null);
	}
	
	/**
	 * isShowComment is always 0 from this list; the other extras carry the trainee's own fields
	 * under their field names.
	 */
	@Override
	protected void selectPostion(TraineeCorpCommentModel bindObj, int postion, View view) {
		Intent intent = new Intent(context,TraineeCropEvaluationActivity.class);
		intent.putExtra("ScoredObjId", bindObj.ScoredObjId);
		intent.putExtra("TraineePic", bindObj.TraineePic);
		intent.putExtra("Name", bindObj.Name);
		intent.putExtra("Gender", bindObj.Gender);
		intent.putExtra("CorpName", bindObj.CorpName);
		intent.putExtra("VehicleType", bindObj.VehicleType);
		intent.putExtra("UserId", bindObj.UserId);
		intent.putExtra("CardId", bindObj.CardId);
		intent.putExtra("isShowComment", 0);
		context.startActivity(intent);
	}
	
	/**
	 * Caches the seven child views of one comment row.
	 */
	private class Holder {
		private TextView tv_name;
		private TextView tv_gender;
		private TextView tv_commentText;
		private RatingBar ratingBar_score;
		private CircleImageView iv_traineePic;
		private TextView tv_search_detail;
		private TextView tv_agree;

		public Holder(View convertView) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_trainee_evaluation_Name);
			tv_gender = (TextView) convertView.findViewById(R.id.tv_trainee_evaluation_Gender);
			tv_commentText = (TextView) convertView.findViewById(R.id.tv_trainee_evaluation_CommentText);
			ratingBar_score = (RatingBar) convertView.findViewById(R.id.rating_trainee_evaluation_Score);
			iv_traineePic = (CircleImageView) convertView.findViewById(R.id.iv_trainee_evaluation_TraineePic);
			tv_search_detail = (TextView) convertView.findViewById(R.id.tv_trainee_evaluation_search_detail);
			tv_agree = (TextView) convertView.findViewById(R.id.tv_trainee_evaluation_agree);
		}
	}
}
