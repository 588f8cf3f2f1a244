/*
 * Shows the logged-in user's order comments page by page in a pull-to-refresh list.
 * onActivityCreated loads page 1, then registers a pull-down handler that restarts from page 1 and
 * a pull-up handler that asks for the next page. All three go through getOrderScoreCommentInfo,
 * which sends the user's id, session key and paging. It turns the reply into row models and, on
 * the main thread, feeds them to the adapter and closes any open pull header. PageIndex is shared
 * between the handlers and the error path: the pulls move it, and a failed next-page request can
 * move it back.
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
import com.alnevex.rent.cartrain.adapter.BespeakEvaAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.CommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.SendCommentInfoModel;
import com.alnevex.rent.cartrain.ui.model.EvaluationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EvaluateBespeakFragment   
 * @Description: 订单评价   
 */
public class EvaluateBespeakFragment extends Fragment {
	
	private PullToRefreshListView lv_bespeak_comment;
	private TextView tv_desc;
	private View footView;
	
	private BespeakEvaAdapter bespeakEvaAdapter;
	/**
	 * Page number of the newest request; pages start at 1 and each holds up to PageSize (10) rows.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	private int isPullUp = 0;
	/**
	 * Holds only the rows of the most recent reply, because every reply clears it first.
	 */
	List<EvaluationModel> evaluationList = new ArrayList<EvaluationModel>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_evaluate_bespeak, container, false);
		initController(view);
		return view;
	}
	
	private void initController(View view) {
		lv_bespeak_comment = (PullToRefreshListView) view.findViewById(R.id.lv_evaluation_bespeak_comment);
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_foot_view, null);
		tv_desc = (TextView) footView.findViewById(R.id.tv_foot_view_desc);
	}
	
	/**
	 * The list and header of the pull in progress, kept so the reply or error handler can close
	 * the header; both stay null until the first pull.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load passes the activity to the controller; loads started by a pull pass null.
		getOrderScoreCommentInfo(PageIndex, (BaseActivity) getActivity());
		
		lv_bespeak_comment.setOnPullDownUpdateTask(new OnUpdateTask() {
			
			@Override
			public void updateUI(RefreshableListView listview, ListHeaderView listheaderview) {
			}
			
			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView listheaderview) {
			}
			
			@Override
			public void onUpdateStart(RefreshableListView listview, ListHeaderView listheaderview) {
				refreshableListView = listview;
				listHeaderView = listheaderview;
				// Pulling down restarts from page 1 and drops the rows held so far.
				PageIndex = 1;
				if (evaluationList !=null && !evaluationList.isEmpty()) {
					evaluationList.clear();
				}
				getOrderScoreCommentInfo(PageIndex, null);
			}
		});
		
		lv_bespeak_comment.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {
			
			@Override
			public void updateUI(RefreshableListView listview, ListHeaderView listheaderview) {
			}
			
			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView listheaderview) {
			}
			
			@Override
			public void onUpdateStart(RefreshableListView listview, ListHeaderView listheaderview) {
				refreshableListView = listview;
				listHeaderView = listheaderview;
				// The page number rises before the request and is rolled back if the request
				// fails.
				PageIndex++;
				isPullUp = 1;
				
				getOrderScoreCommentInfo(PageIndex, null);
			}
		});
	}
	
	private void getOrderScoreCommentInfo(final int pageIndex,BaseActivity acts){
		SendCommentInfoModel data = new SendCommentInfoModel();
		data.Source = 0;
		// Requires a logged-in user in GroupVarManager, whose id and session key go with every
		// page request.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.PageIndex = pageIndex;
		data.PageSize = PageSize;
		CommentController.getInstance().doHttpTask("OrderScoreCommentInfo", data, acts, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// The reply comes in as a plain Object because no type is given to the controller,
				// so it is written back to JSON and parsed as ResponseCommentInfo.
				ResponseCommentInfo responseCommentInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCommentInfo.class);
				if (evaluationList!=null && !evaluationList.isEmpty()) {
					evaluationList.clear();
				}
				List<CommentInfo> item = responseCommentInfo.Items;
				for (int i = 0; i < item.size(); i++) {
					EvaluationModel evaluationModel = new EvaluationModel();
					// evaId counts within this page only, so each page's rows start again at 0.
					evaluationModel.evaId = i;
					evaluationModel.CommentTime = item.get(i).CommentTime;
					evaluationModel.CommentText = item.get(i).CommentText;
					evaluationModel.OrderNO = item.get(i).OrderNO;
					evaluationList.add(evaluationModel);
				}

				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A first page, or a missing adapter, gets a new adapter and decides the
						// empty-state footer. Later pages reuse the adapter and hand it only their
						// own rows.
						if(pageIndex ==1 || bespeakEvaAdapter == null){
							bespeakEvaAdapter = new BespeakEvaAdapter(lv_bespeak_comment, getActivity());
							if (evaluationList.isEmpty()) {
								lv_bespeak_comment.removeFooterView(footView);
								lv_bespeak_comment.addFooterView(footView);
								tv_desc.setText("暂无我的评价");
							} else {
								lv_bespeak_comment.removeFooterView(footView);
							}
						}
						bespeakEvaAdapter.addDataList(evaluationList);
						bespeakEvaAdapter.refash();
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
						}
					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Rolls back only if no newer request has moved the counter. For example, a
				// pull-up that moves from 1 to 2 and fails leaves PageIndex at 1, so the next
				// pull-up asks for page 2 again. If a pull-down has reset the counter to 1 in the
				// meantime, PageIndex no longer equals 2 and is left alone.
				if (pageIndex > 1 && PageIndex == pageIndex) {
					PageIndex--;
				}
				// Posting to the list view closes the pull header on the main thread.
				lv_bespeak_comment.post(new Runnable() {
					@Override
					public void run() {
						if (refreshableListView != null && listHeaderView != null) {
							refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
						}
					}
				});
				// Only 401 offers the move to LoginActivity; other codes just show errmessage.
				if (errcode == 401) {
					// 登录信息已超时，跳转到登录页面重新登录
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent = new Intent((BaseActivity) getActivity(), LoginActivity.class);
							startActivity(intent);
						}
					}, (BaseActivity) getActivity(), null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) getActivity(), null);
				}
			}
		}, null, "");
	}
}
