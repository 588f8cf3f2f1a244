/*
 * Binds each theory-class booking to a list row and lets the user open or cancel it. getListView
 * fills a recycled row from the booking and wires a cancel button that asks for confirmation
 * before calling getTheoryCancel. Tapping the row goes through selectPostion to the detail screen,
 * with the booking's fields as extras. getTheoryCancel sends the request with the logged-in user's
 * credentials and, on success, posts an event so the list reloads instead of editing rows here.
 * The context is cast to BaseActivity for dialogs and requests, so it must be one.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.TheoryController;
import com.alnevex.rent.cartrain.http.model.theory.SendTheoryCancel;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.TheoryRecordDetailActivity;
import com.alnevex.rent.cartrain.ui.model.TheoryRecordsModel;

import org.simple.eventbus.EventBus;

public class TheoryRecordAdapter extends BaseGciAdapter<TheoryRecordsModel, Integer> {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The context given here is later cast to BaseActivity, so passing any other Context makes the
	 * cancel flow throw ClassCastException.
	 */
	public TheoryRecordAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(TheoryRecordsModel obj, Integer p) {
		// Key predicate for the base adapter: a row matches when its id equals the Integer key.
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent, Context context, final TheoryRecordsModel bindObj) {
		Holder holder = null;
		// Rows are inflated once and then reused; the Holder in the tag saves repeating the
		// findViewById lookups on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_theory_records, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the date half of BookTime is shown, the part before the first "T".
		holder.tv_detail.setText(TypeContent.subjectValueOf(bindObj.SubjectType) + "培训" + " " + bindObj.BookTime.split("T")[0]);
		// TheDate must contain a "T": index 0 becomes the date, index 1 the time, and without it
		// index 1 does not exist and the split throws.
		holder.tv_beginTime.setText("上课时间：" + bindObj.TheDate.split("T")[0] + " " + bindObj.TheDate.split("T")[1]);
		holder.tv_place.setText(bindObj.Place + " " + bindObj.SeatNum + "座");
		holder.tv_address.setText(bindObj.Address);
		holder.tv_order_status.setText(bindObj.BookState);
		// Both branches are needed because a recycled row keeps the visibility set for its
		// previous booking.
		if(bindObj.IsValid == 1){//是否可取消
			holder.btn_cancel_order.setVisibility(View.VISIBLE); 
		}else{
			holder.btn_cancel_order.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so it captures this row's booking; a reused view
		// would otherwise cancel the booking it showed before.
		holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the OK button leads to the cancel request; the cancel button just closes
				// the dialog.
				GciDialogManager.getInstance().showComfire("提示", "确定取消订单吗？", null, false, new OnComfireListener() {
					@Override
					public void onClickOK() {
						getTheoryCancel(bindObj.BookNO);
					}
					
					@Override
					public void onClickCanl() {
						
					}
				}, (BaseActivity)context);
			}
		});
		return convertView;
	}
	
	@Override
	protected void selectPostion(final TheoryRecordsModel bindObj, int postion, View view) {
		// Each extra is stored under its field name, so the detail screen must read the same keys.
		Intent intent = new Intent(context, TheoryRecordDetailActivity.class);
		intent.putExtra("BookNO", bindObj.BookNO);
		intent.putExtra("BookTime", bindObj.BookTime);
		intent.putExtra("TheDate", bindObj.TheDate);
		intent.putExtra("Place", bindObj.Place);
		intent.putExtra("Address", bindObj.Address);
		intent.putExtra("BookState", bindObj.BookState);
		intent.putExtra("SeatNum", bindObj.SeatNum);
		intent.putExtra("IsValid", bindObj.IsValid);
		context.startActivity(intent);
	}
	
	/**
	 * Reads the credentials from GroupVarManager's loginuser without a null check, so a user must
	 * be logged in before this runs.
	 */
	private void getTheoryCancel(String BookNO){
		SendTheoryCancel data = new SendTheoryCancel();
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.BookNO = BookNO;
		TheoryController.getInstance().doHttpTask("TheoryCancel", data, (BaseActivity)context, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// The row is not removed here; whoever subscribes to this tag reloads the list.
				EventBus.getDefault().post("updateTheoryRecordList", "updateTheoryRecordList");
				GciDialogManager.getInstance().showTextToast("订单取消成功", (BaseActivity)context);
			}
			
			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// A 401 means the session has expired and offers a jump to the login screen; any
				// other code shows the server's message as is.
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
	 * Caches the six child views of one row layout.
	 */
	private class Holder {
		private TextView tv_detail;
		private TextView tv_beginTime;
		private TextView tv_place;
		private TextView tv_address;
		private TextView tv_order_status;
		private Button btn_cancel_order;

		public Holder(View view) {
			tv_detail = (TextView) view.findViewById(R.id.tv_theory_records_detail);
			tv_beginTime =  (TextView) view.findViewById(R.id.tv_theory_records_beginTime);
			tv_place = (TextView) view.findViewById(R.id.tv_theory_records_place);
			tv_address = (TextView) view.findViewById(R.id.tv_theory_records_address);
			tv_order_status = (TextView) view.findViewById(R.id.tv_theory_records_order_status);
			btn_cancel_order = (Button) view.findViewById(R.id.btn_theory_records_cancel_order);
		}
	}
}
