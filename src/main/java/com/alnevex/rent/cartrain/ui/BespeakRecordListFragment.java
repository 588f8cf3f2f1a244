/*
 * Shows one category of the user's booking orders as a paged list that grows on pull-up and
 * restarts on pull-down. The fragment arguments supply the request command, subject type and
 * training stage. onActivityCreated loads page 1, and each load builds a SendOrderListModel from
 * the logged-in user and sends it through OrderController. The response callback copies that
 * page's items into orderList, then on the UI thread either builds a new adapter (page 1) or
 * appends to the existing one, and closes the pull header. An EventBus event tagged
 * updateBespeakRecordList restarts from page 1, as a pull-down does.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.pulluprefash.ListHeaderView;
import com.alnevex.nutil.control.pulluprefash.OnPullUpUpdateTask;
import com.alnevex.nutil.control.pulluprefash.OnUpdateTask;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.control.pulluprefash.RefreshableListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.BespeakRecordListAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.OrderInfo;
import com.alnevex.rent.cartrain.http.model.order.ResponseOrderList;
import com.alnevex.rent.cartrain.http.model.order.SendOrderListModel;
import com.alnevex.rent.cartrain.ui.model.BespeakRecordListMedel;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BespeakRecordListFragment extends Fragment implements OnUpdateTask {

	/**
	 * 1-based page of the latest request: pull-down sets it to 1, pull-up adds one, and a failed
	 * later page rolls it back.
	 */
	private int PageIndex = 1;
	/**
	 * Rows asked for per request, sent as the page size.
	 */
	private int PageSize = 5;
	private BespeakRecordListAdapter bespeakRecordListAdapter;
	/**
	 * Holds only the rows of the most recent response, because it is cleared before each response
	 * is copied in; the adapter, not this list, accumulates pages.
	 */
	private List<BespeakRecordListMedel> orderList = new ArrayList<BespeakRecordListMedel>();
	/**
	 * Set from the pull callbacks and null until the first pull gesture, so the initial load skips
	 * closing the pull header.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;
	private int SubjectType;
	private PullToRefreshListView lv_bespeak_record_list;
	private View footView;
	private TextView tv_desc;
	private int TrainingStage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bespeak_record, container, false);
		lv_bespeak_record_list = (PullToRefreshListView) view.findViewById(R.id.lv_bespeak_record_list);
		// The footer is inflated once and reused; it is attached only when page 1 comes back
		// empty.
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot_view, null);
		tv_desc = (TextView) footView.findViewById(R.id.tv_foot_view_desc);
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read here, so they must be set before the fragment is attached;
		// TrainingStage defaults to -1 when missing.
		SubjectType = getArguments().getInt("SubjectType", 0);
		order_cmd = getArguments().getString("order_cmd");
		//训练阶段参数
		TrainingStage = getArguments().getInt("TrainingStage",-1);
		// Only this first load passes the hosting activity to the request; pull-down and pull-up
		// loads pass null.
		getOrderList(order_cmd, SubjectType, PageIndex, (BaseActivity) getActivity());
		lv_bespeak_record_list.setFocusable(true);
		// Pull-down is handled by this fragment's own onUpdateStart below, while pull-up uses the
		// anonymous handler that follows.
		lv_bespeak_record_list.setOnPullDownUpdateTask(this);
		lv_bespeak_record_list.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {

			@Override
			public void updateUI(RefreshableListView listview, ListHeaderView listHeadview) {

			}

			@Override
			public void updateBackground(RefreshableListView listview, ListHeaderView listHeadview) {

			}

			@Override
			public void onUpdateStart(RefreshableListView listview, ListHeaderView listHeadview) {
				refreshableListView = listview;
				listHeaderView = listHeadview;

				// The page advances before the request is sent and goes back if the request fails.
				PageIndex += 1;
				isPullUp = 1;
				getOrderList(order_cmd, SubjectType, PageIndex, null);
			}
		});
	}

	private int isPullUp = 0;
	private String order_cmd;

	/**
	 * Builds the request and handles its answer. pageIndex is the page this particular request
	 * asked for; it is captured so the error path can tell whether PageIndex has moved on since.
	 * The command sent is read from the order_cmd field.
	 */
	private void getOrderList(String orderType, int subjectType, final int pageIndex, BaseActivity acts) {
		SendOrderListModel data = new SendOrderListModel();
		data.Source = 0;
		// Identity and session come from the logged-in user held by GroupVarManager, so a user
		// must be logged in before any load.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.SubjectType = subjectType;
		data.PageIndex = pageIndex;
		data.PageSize = PageSize;
		OrderController.getInstance().doHttpTask(order_cmd, data, acts, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// Round-trips the untyped response through Gson to map it onto ResponseOrderList.
				String resultJson = CommonTool.gson.toJson(response);
				ResponseOrderList responseOrderList = CommonTool.gson.fromJson(resultJson, ResponseOrderList.class);
				if (orderList != null && !orderList.isEmpty()) {
					orderList.clear();
				}
				List<OrderInfo> orderInfo = responseOrderList.Items;
				for (int i = 0; i < orderInfo.size(); i++) {
					BespeakRecordListMedel recordListMedel = new BespeakRecordListMedel();
					// id is the index within this page, so ids restart at 0 on every page: with
					// PageSize 5, page 2's rows also get ids 0 to 4.
					recordListMedel.id = i;
					recordListMedel.OrderNO = orderInfo.get(i).OrderNO;
					recordListMedel.OrderTime = orderInfo.get(i).OrderTime;
					recordListMedel.OrderStatus = orderInfo.get(i).OrderStatus;
					recordListMedel.TrainDate = orderInfo.get(i).TrainDate;
					recordListMedel.TrainPeriod = orderInfo.get(i).TrainPeriod;
					recordListMedel.InfactTrainPeriod = orderInfo.get(i).InfactTrainPeriod;
					recordListMedel.TrainBeginTime = orderInfo.get(i).TrainBeginTime;
					recordListMedel.TrainEndTime = orderInfo.get(i).TrainEndTime;
					recordListMedel.SubjectType = orderInfo.get(i).SubjectType;
					recordListMedel.PayStatus = orderInfo.get(i).PayStatus;
					recordListMedel.IsComment = orderInfo.get(i).IsComment;
					recordListMedel.RefundStatus = orderInfo.get(i).RefundStatus;
					recordListMedel.CoachName = orderInfo.get(i).CoachName;
					recordListMedel.InfactPay = orderInfo.get(i).InfactPay;
					recordListMedel.IsForzen = orderInfo.get(i).IsForzen;
					recordListMedel.TotalPay = orderInfo.get(i).TotalPay;
					recordListMedel.EfenceAddress = orderInfo.get(i).EfenceAddress;
					recordListMedel.RefundMoney = orderInfo.get(i).RefundMoney;
					recordListMedel.CorpId = orderInfo.get(i).CorpId;
					recordListMedel.CoachId = orderInfo.get(i).CoachId;
					recordListMedel.EfenceId = orderInfo.get(i).EfenceId;
					recordListMedel.CorpApealStatus = orderInfo.get(i).CorpApealStatus;
					recordListMedel.TraineeApealStatus = orderInfo.get(i).TraineeApealStatus;
					recordListMedel.ApealRefundMoney = orderInfo.get(i).ApealRefundMoney;
					// Every row gets the fragment's TrainingStage argument rather than a value
					// from the order.
					recordListMedel.TrainingStage = TrainingStage;
					recordListMedel.IsUpdateTrainPeriod = orderInfo.get(i).IsUpdateTrainPeriod;
					recordListMedel.StatusDescription = orderInfo.get(i).StatusDescription;
					recordListMedel.IsModify = orderInfo.get(i).IsModify;
					recordListMedel.Less24HoursDeductionRate = orderInfo.get(i).Less24HoursDeductionRate;
					recordListMedel.MemoDescription = orderInfo.get(i).MemoDescription;
					recordListMedel.ModifyId = orderInfo.get(i).ModifyId;
					recordListMedel.ModifyStatus = orderInfo.get(i).ModifyStatus;
					recordListMedel.LastModifyTime = orderInfo.get(i).LastModifyTime;
					recordListMedel.Cost = orderInfo.get(i).Cost;
					recordListMedel.FreeCost = orderInfo.get(i).FreeCost;
					orderList.add(recordListMedel);
				}

				// getActivity() returns null once the fragment is detached, so a response that
				// arrives after leaving the screen is dropped here.
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Page 1 replaces the adapter, which drops all old rows. Later pages
						// append to it once one exists.
						if (PageIndex == 1 || bespeakRecordListAdapter == null) {
							bespeakRecordListAdapter = new BespeakRecordListAdapter(lv_bespeak_record_list,
									getActivity());
							// An empty first page shows the footer with a no-records message;
							// removing it first keeps it from being added twice on repeated
							// refreshes.
							if (orderList.isEmpty()) {
								lv_bespeak_record_list.removeFooterView(footView);
								lv_bespeak_record_list.addFooterView(footView);
								tv_desc.setText("暂无该预约记录");
							} else {
								lv_bespeak_record_list.removeFooterView(footView);
							}
						}
						// Passes only this response's rows: on page 1 they fill the new adapter,
						// on later pages they are appended after the earlier ones.
						bespeakRecordListAdapter.addDataList(orderList);
						bespeakRecordListAdapter.refash();
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
						}
					}
				});

			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Rolls the page back only for a failed later page whose number is still current.
				// Example: pull-up moves PageIndex from 2 to 3 and that request fails, so
				// PageIndex returns to 2; if a pull-down has already reset it to 1, then 1 differs
				// from 3 and nothing changes.
				if (pageIndex > 1 && PageIndex == pageIndex) {
					PageIndex = pageIndex - 1;
				}
				// Posting to the list view runs the header reset on its UI thread.
				lv_bespeak_record_list.post(new Runnable() {
					@Override
					public void run() {
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
						}
					}
				});
				// Code 401 means the session has expired: the box asks the user to log in again
				// and OK opens LoginActivity. Any other error shows the server's message.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false,
							new OnMessageBoxClickListener() {

								@Override
								public void onClickOK() {
									Intent intent = new Intent((BaseActivity) getActivity(), LoginActivity.class);
									startActivity(intent);
								}
							}, (BaseActivity) getActivity(), null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null,
							(BaseActivity) getActivity(), null);
				}
			}
		}, null, "");
	}

	@Override
	public void updateUI(RefreshableListView listview, ListHeaderView listHeadview) {
		
	}

	@Override
	public void updateBackground(RefreshableListView listview, ListHeaderView listHeadview) {
		
	}

	@Override
	public void onUpdateStart(RefreshableListView listview, ListHeaderView listHeadview) {
		refreshableListView = listview;
		listHeaderView = listHeadview;
		// Restarting at page 1 makes the response build a fresh adapter instead of appending.
		PageIndex = 1;
		if (orderList != null && !orderList.isEmpty()) {
			orderList.clear();
		}
		getOrderList(order_cmd, SubjectType, PageIndex, null);
	}

	@Subscriber(tag = "updateBespeakRecordList")
	public void updateBespeakRecordList(String str) {
		// Reuses the stored pull views, which are still null if the user has never pulled; the
		// refresh then runs without closing a header.
		onUpdateStart(refreshableListView, listHeaderView);
	}
}
