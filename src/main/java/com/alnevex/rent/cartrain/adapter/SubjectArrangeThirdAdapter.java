/*
 * Lists training arrangements in which the user picks a number of hours with plus and minus
 * controls and books them. The chosen count lives only in the tv_period_select text, which both
 * controls and the booking button parse, and it is capped at the item's TrainPeriod / 60. Booking
 * splits ArrangeId into a list and sends it through OrderController; on success the reply fills a
 * BespeakDetailActivity intent and the host activity finishes, while errors show a message box,
 * with code 401 leading to LoginActivity.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.ResponseBookSubject;
import com.alnevex.rent.cartrain.http.model.order.SendBookSubject3Model;
import com.alnevex.rent.cartrain.ui.BespeakDetailActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.model.Arrange3Model;

import java.util.ArrayList;
import java.util.List;

public class SubjectArrangeThirdAdapter extends
		BaseGciAdapter<Arrange3Model, Integer> {

	private LayoutInflater inflater;
	private Context context;

	public SubjectArrangeThirdAdapter(ListView listview, Context con) {
		super(listview, con);
		this.context = con;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(Arrange3Model obj, Integer p) {
		// Matches an item to the key by id; a null key throws when unboxed.
		return obj.id == p.intValue();
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			final Context context, final Arrange3Model bindObj) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subject_arrange_third,
					parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both times must contain 'T'; the row shows the part after it for each, joined by ~ after
		// a leading space.
		String[] beginTime = bindObj.TrainBeginTime.split("T");
		String[] endTime = bindObj.TrainEndTime.split("T");
		holder.tv_begin_time.setText(" " + beginTime[1] + "~" + endTime[1]);
		// Every bind resets the count to 0 and greys the minus control, so a recycled row does not
		// carry another item's count.
		holder.tv_period_select.setText("0");
		holder.tv_period_minus.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.shape_black_to_gray));
		// TrainPeriod / 60 is the cap the plus handler checks; for example TrainPeriod 120 lets
		// the count reach 2.
		holder.tv_remain_period.setText(bindObj.TrainPeriod / 60 + "");
		holder.tv_price.setText(bindObj.Price + "");
		// The description view is hidden with GONE when the text is null or empty, so it takes no
		// space.
		if (bindObj.ServiceDescription != null
				&& !bindObj.ServiceDescription.equals("")) {
			holder.tv_ServiceDescription.setVisibility(View.VISIBLE);
			holder.tv_ServiceDescription.setText("("
					+ bindObj.ServiceDescription + ")");
		} else {
			holder.tv_ServiceDescription.setVisibility(View.GONE);
		}
		holder.tv_period_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The count is read back from the text on each click; in the shown code that text
				// is only ever set to whole numbers by this adapter.
				int TrainPeriod = Integer.valueOf(holder.tv_period_select
						.getText().toString());
				// Below the cap the count rises by one: with cap 2 and count 1 it becomes 2, which
				// greys plus, and minus turns red because the count is now above 0.
				if (TrainPeriod < bindObj.TrainPeriod / 60) {
					TrainPeriod++;
					holder.tv_period_select.setText(TrainPeriod + "");
					if (TrainPeriod == bindObj.TrainPeriod / 60) {
						holder.tv_period_plus.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.shape_black_to_gray));
					}
					holder.tv_period_minus.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.shape_black_to_red));
				} else if (TrainPeriod >= bindObj.TrainPeriod / 60) {
					// At or above the cap only a toast shows, naming the current count as the
					// maximum (最多只能选…学时, at most … hours).
					GciDialogManager.getInstance().showTextToast(
							"最多只能选" + TrainPeriod + "学时",
							(BaseActivity) context);
				}
			}
		});
		holder.tv_period_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int TrainPeriod = Integer.valueOf(holder.tv_period_select
						.getText().toString());
				// Only a count from 1 up to the cap is lowered, and after any decrement plus turns
				// red again because the count is then below the cap; at 0 nothing happens.
				if (TrainPeriod <= bindObj.TrainPeriod / 60
						&& TrainPeriod > 0) {
					TrainPeriod--;
					holder.tv_period_select.setText(TrainPeriod + "");
					if (TrainPeriod == 0) {
						holder.tv_period_minus.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.shape_black_to_gray));
					}
					else if(TrainPeriod<0){
						GciDialogManager.getInstance().showTextToast("学时不能小于0",
								(BaseActivity) context);
					}
					holder.tv_period_plus
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.shape_black_to_red));
				}
			}
		});
		holder.btn_bespeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Booking needs a non-zero count; a zero count shows 预约学时不能为0 (booked hours cannot
				// be 0) instead.
				if (Integer.valueOf(holder.tv_period_select.getText()
						.toString()) != 0) {
					int periodNum = Integer.valueOf(holder.tv_period_select.getText()
							.toString());
					String[] ArrangeIdArr = null;
					// ArrangeId is a comma-separated list: "3,5" becomes ["3", "5"] and is sent
					// together with the count as BookTrainHour.
					ArrangeIdArr = bindObj.ArrangeId.split(",");
					List<String> ArrangeIds = new ArrayList<String>();
					for (int i = 0; i < ArrangeIdArr.length; i++) {
						ArrangeIds.add(ArrangeIdArr[i]);
					}
					getBookSubject(ArrangeIds, periodNum);
				} else {
					GciDialogManager.getInstance().showTextToast("预约学时不能为0",
							(BaseActivity) context);
				}
			}
		});

		return convertView;
	}

	private class Holder {
		private TextView tv_begin_time;
		private TextView tv_period_minus;
		private TextView tv_period_plus;
		private TextView tv_remain_period;
		private TextView tv_period_select;
		private Button btn_bespeak;
		private TextView tv_price;
		private TextView tv_ServiceDescription;

		public Holder(View convertView) {
			this.tv_begin_time = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_begin_time);
			this.tv_period_minus = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_period_minus);
			this.tv_period_plus = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_period_plus);
			this.tv_remain_period = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_remain_period);
			this.tv_period_select = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_period_select);
			this.btn_bespeak = (Button) convertView
					.findViewById(R.id.btn_subject_arrange3_bespeak);
			this.tv_price = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_price);
			this.tv_ServiceDescription = (TextView) convertView
					.findViewById(R.id.tv_subject_arrange3_ServiceDescription);
		}
	}

	@Override
	protected void selectPostion(Arrange3Model bingobj, int postion, View view) {

	}

	/**
	 * Builds the booking request from the logged-in user held by GroupVarManager, which must be
	 * set before booking, and sends it as the BookSubject2 task; the context must be a
	 * BaseActivity for the casts.
	 */
	private void getBookSubject(List<String> ArrangeIds, int BookTrainHour) {
		SendBookSubject3Model data = new SendBookSubject3Model();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.ArrangeIds = ArrangeIds;
		data.BookTrainHour = BookTrainHour;
		OrderController.getInstance().doHttpTask("BookSubject2", data,
				(BaseActivity) context, new OnHttpResponse<Object>() {

					@Override
					public void res(Object response, Object send) {
						// The untyped response is serialized to JSON and parsed back into
						// ResponseBookSubject, so its fields are mapped by name.
						ResponseBookSubject responseBookSubject = CommonTool.gson
								.fromJson(CommonTool.gson.toJson(response),
										ResponseBookSubject.class);
						// Each reply field is passed to BespeakDetailActivity as an extra of the
						// same name, after which the host activity is finished.
						Intent intent = new Intent(context,
								BespeakDetailActivity.class);
						intent.putExtra("OrderNO", responseBookSubject.OrderNO);
						intent.putExtra("SubjectType",
								responseBookSubject.SubjectType);
						intent.putExtra("CoachName",
								responseBookSubject.CoachName);
						intent.putExtra("EfenceAddress",
								responseBookSubject.EfenceAddress);
						intent.putExtra("TrainBeginTime",
								responseBookSubject.TrainBeginTime);
						intent.putExtra("TrainEndTime",
								responseBookSubject.TrainEndTime);
						intent.putExtra("TrainPeriod",
								responseBookSubject.TrainPeriod);
						intent.putExtra("TotalPay",
								responseBookSubject.TotalPay);
						intent.putExtra("Plateno_Color",
								responseBookSubject.Plateno_Color);
						intent.putExtra("Less24HoursDeductionRate",
								responseBookSubject.Less24HoursDeductionRate);
						intent.putExtra("Cost", responseBookSubject.Cost);
						intent.putExtra("FreeCost", responseBookSubject.FreeCost);
						context.startActivity(intent);
						((BaseActivity) context).finish();
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// For code 401 the box says the login has timed out (您的登录信息已超时，请重新登录) and
						// OK opens LoginActivity; any other code shows the server's message with
						// no follow-up action.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {

										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													(BaseActivity) context,
													LoginActivity.class);
											context.startActivity(intent);
										}
									}, (BaseActivity) context, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"提示", errmessage, false, null,
									(BaseActivity) context, null);
						}
					}
				}, null, "正在提交订单…");

	}
}
