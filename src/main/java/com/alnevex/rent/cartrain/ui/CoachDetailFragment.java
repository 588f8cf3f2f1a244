/*
 * Lists the coaches of the corp given by the CorpId argument in a pull-to-refresh list, five per
 * request. onCreateView binds the list and inflates a footer used for the empty message, and
 * onActivityCreated reads CorpId, loads page 1 and installs pull-down handling (back to page 1)
 * and pull-up handling (next page). getCorpCoachsInfo sends the request through CoachController,
 * turns each CoachInfo into a CoachListModel and, on the UI thread, updates the adapter, shows or
 * removes the empty footer and closes the pull header. PageIndex, the coachList buffer and the
 * captured list and header views are shared between the handlers and the callbacks.
 */
package com.alnevex.rent.cartrain.ui;

import android.app.Activity;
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
import com.alnevex.rent.cartrain.adapter.CoachListAdapter;
import com.alnevex.rent.cartrain.controller.CoachController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.crop.CoachInfo;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpCoachsInfo;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpCoachsInfo;
import com.alnevex.rent.cartrain.ui.model.CoachListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校详情_教练详情
 */
public class CoachDetailFragment extends Fragment {
	private String CorpId;

	private PullToRefreshListView lv_coach_list;
	/**
	 * Footer that carries the empty-list text; it is attached only when page 1 comes back empty.
	 */
	private View footView;
	private TextView tv_desc;
	
	/**
	 * 1-based page number of the latest request, stepped back by onBillError when a later page
	 * fails.
	 */
	private int PageIndex = 1;
	/**
	 * Sent as the page size with every request.
	 */
	private int PageSize = 5;
	/**
	 * Holds only the models from the most recent response; the adapter accumulates pages through
	 * addDataList.
	 */
	private List<CoachListModel> coachList = new ArrayList<CoachListModel>();
	private CoachListAdapter coachListAdapter;

	/**
	 * Set only by the pull handlers, so they are null during the initial load and the
	 * header-closing steps are skipped then.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;
	private int isPullUp = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coach_detail, container, false);
		
		initController(view);        
		return view;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// CorpId must be read before the first request is built, since getCorpCoachsInfo copies it
		// into the request.
		CorpId = getArguments().getString("CorpId");
		// Only this initial load passes the activity to the controller; the pull handlers pass
		// null.
		getCorpCoachsInfo(PageIndex, (BaseActivity)getActivity());
		lv_coach_list.setOnPullDownUpdateTask(new OnUpdateTask() {

			@Override
			public void updateUI(RefreshableListView listview,
					ListHeaderView listheaderview) {

			}

			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView listheaderview) {

			}

			@Override
			public void onUpdateStart(RefreshableListView listview,
					ListHeaderView listheaderview) {
				refreshableListView = listview;
				listHeaderView = listheaderview;
				// Back to page 1 so the response creates a new adapter and the earlier pages are
				// dropped.
				PageIndex = 1;
				if (coachList != null && ! coachList.isEmpty()) {
					coachList.clear();
				}
				getCorpCoachsInfo(PageIndex, null);	
			}
		});

		lv_coach_list.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {

			@Override
			public void updateUI(RefreshableListView listview,
					ListHeaderView listheaderview) {

			}

			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView listheaderview) {

			}

			@Override
			public void onUpdateStart(RefreshableListView listview,
					ListHeaderView listheaderview) {
				refreshableListView = listview;
				listHeaderView = listheaderview;
				// Advances before sending; if this page fails, onBillError moves the counter back
				// so the next pull-up asks for the same page again.
				PageIndex++;
				isPullUp = 1;
				getCorpCoachsInfo(PageIndex, null);				
			}
		});
	}
	
	private void initController(View view) {
		lv_coach_list = (PullToRefreshListView)view.findViewById(R.id.lv_coach_detail_coach_list);
		
		// Inflated with no parent, so it reaches the list only through addFooterView.
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot_view, null);
		tv_desc = (TextView)footView.findViewById(R.id.tv_foot_view_desc);
	}
	
	/**
	 * pageIndex is captured by both callbacks, so each knows which page its result belongs to even
	 * after the field changes.
	 */
	private void getCorpCoachsInfo(final int pageIndex, final BaseActivity acts){
		SendCorpCoachsInfo data = new SendCorpCoachsInfo();
		data.Source = 0;
		data.CorpId = CorpId;
		data.PageIndex = pageIndex;
		data.PageSize = PageSize;
		
		CoachController.getInstance().doHttpTask("CorpCoachsInfo", data, acts, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// Round-trips the untyped response through Gson to map it onto the typed response
				// class.
				ResponseCorpCoachsInfo corpUseScoreInfo = 
						CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCorpCoachsInfo.class);
				// Emptied first so the buffer holds only this page when it is passed to the
				// adapter.
				if (coachList != null && ! coachList.isEmpty()) {
					coachList.clear();
				}
				List<CoachInfo> cache = corpUseScoreInfo.Items;
				for (int i = 0; i < cache.size(); i++) {
					CoachListModel m = new CoachListModel();
					// The id is the index within this page, so it restarts at 0 for every page.
					m.id = i;
					m.CoachId = cache.get(i).CoachId;
					m.Name = cache.get(i).Name;
					m.Gender = cache.get(i).Gender;
					m.AvgScore = cache.get(i).AvgScore;
					m.CoachPic = cache.get(i).CoachPic;
					m.CorpId = cache.get(i).Corp_Id;
					m.TeachAge = cache.get(i).TeachAge;
					m.Star = cache.get(i).Star;
					m.Description = cache.get(i).Description;
					m.Coach_CreditLevel = cache.get(i).Coach_CreditLevel;
					m.Teach_Age = cache.get(i).Teach_Age;
					coachList.add(m);
				}

				// Returns without touching the views when the fragment has been detached, since
				// there is no activity to post to.
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Page 1 (first load or pull-down refresh) starts a new adapter; later
						// pages are appended to it.
						if (coachListAdapter == null || pageIndex == 1) {
							coachListAdapter = new CoachListAdapter(lv_coach_list, activity);
						}

						coachListAdapter.addDataList(coachList);
						coachListAdapter.refash();
						
						// The empty message appears only for a first page with no coaches; a later
						// page with zero items just removes the footer. Removing before adding
						// keeps a single footer across repeated refreshes.
						if (pageIndex == 1 && coachList.isEmpty()) {
							lv_coach_list.removeFooterView(footView);
			            	lv_coach_list.addFooterView(footView);
			            	tv_desc.setText("暂无教练详情列表");
						}else {
							lv_coach_list.removeFooterView(footView);
						}

						// Only pull-triggered requests have a header to close.
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView,
									listHeaderView);
						}

					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Rolls back only a failed page beyond 1 that is still the latest; for example, a
				// failed page 4 with PageIndex 4 sets it to 3.
				if (pageIndex > 1 && PageIndex == pageIndex) {
					PageIndex = pageIndex - 1;
				}
				// Posted through the list view rather than the activity, so the header can be
				// closed without checking for an activity.
				lv_coach_list.post(new Runnable() {
					@Override
					public void run() {
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
						}
					}
				});
				// Code 401 gets a fixed re-login message whose OK button opens LoginActivity; any
				// other code shows the server's errmessage without a click handler.
				if (errcode == 401) {   //说明登录超时
					GciDialogManager
					.getInstance()
					.showMessageBox(
							"提示",
							"您的登录信息已超时，请重新登录",
							false,new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent((BaseActivity)getActivity(), LoginActivity.class);
									CoachDetailFragment.this.startActivity(intent);
								}
							},(BaseActivity)getActivity(),null);
				}else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage,
							false,  null,  (BaseActivity)getActivity(),null );
				}

			}
		}, null, "");  
	}
}
