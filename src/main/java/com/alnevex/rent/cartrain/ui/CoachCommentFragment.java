/*
 * Shows the comments students left for one coach in a pull-to-refresh list, loaded one page at a
 * time. onActivityCreated reads the coach id from the fragment arguments, requests page 1 and
 * installs two handlers: pull-down resets the page counter to 1 and pull-up advances it, and both
 * call getCoachScoreCommentInfo. That method sends the request through CommentController, turns
 * each returned item into a TraineeEvaluationModel and, on the UI thread, hands the batch to the
 * adapter and closes the pull header. The PageIndex field, the coachCommentList buffer and the
 * captured list and header views are shared between the pull handlers and the response callbacks.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.alnevex.rent.cartrain.adapter.TraineeEvaluationAdapter;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.CoachScoreCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCoachScoreCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.SendCoachScoreCommentInfo;
import com.alnevex.rent.cartrain.ui.model.TraineeEvaluationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练评论
 */
public class CoachCommentFragment extends Fragment{
	/**
	 * Bound in onCreateView; onActivityCreated and the callbacks depend on it, so the view must
	 * exist before any request is made.
	 */
	private PullToRefreshListView lv_coach_detail;
	/**
	 * 1-based page number of the latest request; it starts at 1 and is stepped back by onBillError
	 * when a later page fails.
	 */
	private int PageIndex = 1;
	/**
	 * Sent as the page size with every request.
	 */
	private int PageSize = 10;
	private String CoachId;
	/**
	 * Holds only the models built from the most recent response; pages accumulate in the adapter
	 * through addDataList, not here.
	 */
	private List<TraineeEvaluationModel> coachCommentList = new ArrayList<TraineeEvaluationModel>();
	private TraineeEvaluationAdapter traineeEvaluationAdapter;
	/**
	 * Both are set only by the pull handlers, so they stay null during the initial load and the
	 * header-closing steps are skipped then.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coach_comment, container, false);
		lv_coach_detail = (PullToRefreshListView)view.findViewById(R.id.lv_coach_detail);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires a CoachId argument, which CoachDetailActivity puts in the bundle before adding
		// this fragment.
		CoachId = getArguments().getString("CoachId");
		// The initial load passes the activity to the controller, while the pull handlers below
		// pass null.
		getCoachScoreCommentInfo(PageIndex, (BaseActivity)getActivity());
		lv_coach_detail.setOnPullDownUpdateTask(new OnUpdateTask() {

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
				// Kept so the response or error callback can close this pull indicator once the
				// request finishes.
				refreshableListView = listview;
				listHeaderView = listheaderview;
				// Restarting at page 1 makes the response build a new adapter, which drops the
				// pages shown before.
				PageIndex = 1;
				if (coachCommentList != null && ! coachCommentList.isEmpty()) {
					coachCommentList.clear();
				}
				getCoachScoreCommentInfo(PageIndex, null);		
			}
		});

		lv_coach_detail.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {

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
				// Advances before the request; for example, after pages 1 and 2 this asks for page
				// 3, and onBillError moves the counter back to 2 if that call fails.
				PageIndex++;
				getCoachScoreCommentInfo(PageIndex, null);	
			}
		});
	}

	/**
	 * pageIndex is captured for both callbacks, so the error path knows which page failed even if
	 * the field has moved on.
	 */
	private void getCoachScoreCommentInfo(final int pageIndex, final BaseActivity acts){
		SendCoachScoreCommentInfo data = new SendCoachScoreCommentInfo();
		data.Source = 0;
		data.PageIndex = pageIndex;
		data.PageSize = PageSize;
		data.CoachId = CoachId;

		// View updates in the callbacks are posted through runOnUiThread, and they are skipped
		// when the fragment has no activity.
		CommentController.getInstance().doHttpTask("CoachScoreCommentInfo", data, acts, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// Round-trips the untyped response through Gson to map it onto the typed response
				// class.
				ResponseCoachScoreCommentInfo coachScoreCommentInfo = 
						CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCoachScoreCommentInfo.class);
				// Emptied first so the buffer holds only this page when it is handed to the
				// adapter.
				if (coachCommentList != null && ! coachCommentList.isEmpty()) {
					coachCommentList.clear();
				}
				List<CoachScoreCommentInfo> cache = coachScoreCommentInfo.Items;
				for (int i = 0; i < cache.size(); i++) {
					TraineeEvaluationModel m = new TraineeEvaluationModel();
					// The id is the index within this page, so it restarts at 0 for every page.
					m.id = i;
					m.TraineePic = cache.get(i).TraineePic;
					m.Name = cache.get(i).Name;
					m.Gender = cache.get(i).Gender;
					m.UserId = cache.get(i).UserId;
					m.Score = cache.get(i).Score;
					m.CommentText = cache.get(i).CommentText;
					m.OrderNO = cache.get(i).OrderNO;
					m.CommentTime = cache.get(i).CommentTime;
					m.GoodNum = cache.get(i).GoodNum;
					m.BadNum = cache.get(i).BadNum;
					m.CommentId = cache.get(i).CommentId;
					coachCommentList.add(m);
				}

				// Returns without touching the views when the fragment has been detached, since
				// there is no activity to post to.
				final BaseActivity activity = (BaseActivity)getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This reads the field, not the pageIndex argument: a new adapter is
						// created when the latest request was page 1 or none exists yet, so a
						// refresh drops earlier pages and later pages append to the existing adapter.
						if (PageIndex == 1 || traineeEvaluationAdapter == null) {
							traineeEvaluationAdapter = new TraineeEvaluationAdapter(lv_coach_detail, activity);
						}

						traineeEvaluationAdapter.addDataList(coachCommentList);
						traineeEvaluationAdapter.refash();

						// Only requests started by a pull have a header to close.
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView,
									listHeaderView);
						}

					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Rolls back only a failed page beyond 1 that is still the latest request; for
				// example, a failed page 3 with PageIndex 3 sets it to 2, so the next pull-up asks
				// for 3 again.
				if (pageIndex > 1 && PageIndex == pageIndex) {
					PageIndex = pageIndex - 1;
				}
				final BaseActivity activity = (BaseActivity)getActivity();
				// The header is closed only for pull-triggered requests, and only while an
				// activity is still attached.
				if (activity != null && refreshableListView != null && listHeaderView != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshableListView.closePullToNormal(refreshableListView,
									listHeaderView);
						}
					});
				}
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
									CoachCommentFragment.this.startActivity(intent);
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
