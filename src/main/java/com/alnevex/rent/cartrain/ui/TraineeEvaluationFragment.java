/*
 * Shows a paged list of evaluations for one driving school, whose CorpId comes from the fragment
 * arguments. The first page loads when the activity is created. Pulling down resets to page 1 and
 * reloads, and pulling up asks for the next page. Every request goes through
 * getCorpScoreCommentInfo. Its success handler rebuilds corpCommentList from the returned page and
 * hands it to the adapter on the main thread, and its error handler closes the pull indicator and
 * reports the error. PageIndex is shared state: the pull handlers move it, and a failed later-page
 * request moves it back.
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
import com.alnevex.rent.cartrain.adapter.TraineeCorpCommentAdapter;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.CorpScoreCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpScoreCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.SendCorpScoreCommentInfo;
import com.alnevex.rent.cartrain.ui.model.TraineeCorpCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * TraineeEvaluationFragment
 * 
 * @Description: 驾校评价列表
 */

public class TraineeEvaluationFragment extends Fragment{
	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.fragment_trainee_evaluation, container, false);
	        lv_trainee_evaluation = (PullToRefreshListView)rootView.findViewById(R.id.lv_trainee_evaluation_list);	
	        // The footer is inflated once here and attached only when the first page comes back
	        // empty, with an empty-list message shown in tv_desc.
	        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot_view, null);
	    	tv_desc = (TextView)footView.findViewById(R.id.tv_foot_view_desc);
	        return rootView;
	}
	
	private PullToRefreshListView lv_trainee_evaluation;
	private View footView;
	private TextView tv_desc;
	private TraineeCorpCommentAdapter traineeEvaluationAdapter;
	/**
	 * Pages count from 1 with 10 items each. Page 1 is where the adapter gets recreated.
	 */
	private int PageIndex =1;
	private int PageSize =10;
	private String CorpId;
	private List<TraineeCorpCommentModel> corpCommentList = new ArrayList<TraineeCorpCommentModel>();
	/**
	 * Both stay null until the first pull gesture stores them.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be created with arguments holding CorpId, which is sent with every
		// page request.
		CorpId = getArguments().getString("CorpId");
		getCorpScoreCommentInfo(PageIndex,null);
		//下拉刷新
		lv_trainee_evaluation.setOnPullDownUpdateTask(new OnUpdateTask() {
			@Override
			public void updateUI(RefreshableListView listView, ListHeaderView listHeaderView) {
			}				
			@Override
			public void updateBackground(RefreshableListView listView, ListHeaderView listHeaderView) {
						
			}
			@Override
			public void onUpdateStart(RefreshableListView listView, ListHeaderView listHeaderView) {
				refreshableListView = listView;
				TraineeEvaluationFragment.this.listHeaderView = listHeaderView;
				// Going back to page 1 makes the response branch recreate the adapter instead of
				// reusing the old one.
				PageIndex =1;
				if(corpCommentList !=null && !corpCommentList.isEmpty())
					corpCommentList.clear();
				getCorpScoreCommentInfo(PageIndex,null);
			}
		});
		//上拉加载
		lv_trainee_evaluation.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {			
			@Override
			public void updateUI(RefreshableListView listView, ListHeaderView listHeaderView) {
			}			
			@Override
			public void updateBackground(RefreshableListView listView, ListHeaderView listHeaderView) {
			}	
			@Override
			public void onUpdateStart(RefreshableListView listView, ListHeaderView listHeaderView) {
				refreshableListView = listView;
				TraineeEvaluationFragment.this.listHeaderView = listHeaderView;
				// The page increases here; a failed request rolls PageIndex back.
				PageIndex += 1;
				isPullUp = 1;
				getCorpScoreCommentInfo(PageIndex,null);
			}
		});
	}
	private int isPullUp = 0; 
	//获取驾校评价
	private void getCorpScoreCommentInfo(final int pageIndex,BaseActivity acts){
		SendCorpScoreCommentInfo data = new SendCorpScoreCommentInfo();
		data.Source = 0;
		data.PageIndex = pageIndex;
		data.PageSize = PageSize;
		data.CorpId = CorpId;
		CommentController.getInstance().doHttpTask("CorpScoreCommentInfo", data, acts,
				new OnHttpResponse<Object>() {					
					@Override
  					public void res(Object response, Object send) {
						// corpCommentList holds only the page just received, because it is cleared
						// before the new items are added. For example, a response for page 2
						// replaces page 1's ten entries.
						if(!corpCommentList.isEmpty())
	                        corpCommentList.clear();
						// The task is typed Object, so the response is written back to JSON and
						// read again with Gson to get a typed ResponseCorpScoreCommentInfo.
						ResponseCorpScoreCommentInfo responseCorpScoreCommentInfo=CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseCorpScoreCommentInfo.class);
						List<CorpScoreCommentInfo> cache = responseCorpScoreCommentInfo.Items;
						for (int i = 0; i < cache.size(); i++) {
							TraineeCorpCommentModel evaluationModel = new TraineeCorpCommentModel();
							// id is the position within this page and restarts at 0 on every page.
							evaluationModel.id=i;
							evaluationModel.TraineePic=cache.get(i).TraineePic;
							evaluationModel.ScoredObjId=cache.get(i).ScoredObjId;
							evaluationModel.CardId=cache.get(i).CardId;
							evaluationModel.Student_Id=cache.get(i).Student_Id;
							evaluationModel.Name=cache.get(i).Name;
							evaluationModel.Gender=cache.get(i).Gender;
							evaluationModel.UserId=cache.get(i).UserId;
							evaluationModel.Student_Id=cache.get(i).Student_Id;
							evaluationModel.Score=cache.get(i).Score;
							evaluationModel.CommentText=cache.get(i).CommentText;
							evaluationModel.CommentTime=cache.get(i).CommentTime;
							evaluationModel.VehicleType=cache.get(i).VehicleType;
							evaluationModel.CorpName=cache.get(i).CorpName;
							evaluationModel.GoodNum=cache.get(i).GoodNum;
							evaluationModel.BadNum=cache.get(i).BadNum;
							evaluationModel.CommentId=cache.get(i).CommentId;														
							corpCommentList.add(evaluationModel);
			            }
						// A detached fragment has no activity to post to, so the rebuilt list is
						// left without touching the views.
						if (getActivity() == null)
							return;
						getActivity().runOnUiThread(new Runnable() {								
									@Override
									public void run() {
										// Page 1, or having no adapter yet, gets a fresh adapter,
										// and later pages reuse the existing one. The check reads
										// the shared PageIndex as it stands when this runnable
										// runs.
										if (PageIndex==1 || traineeEvaluationAdapter==null) {
											traineeEvaluationAdapter = new TraineeCorpCommentAdapter(lv_trainee_evaluation, getActivity());
										    if (corpCommentList.isEmpty()) {													
												// Removing before adding keeps repeated empty
												// reloads from attaching the same footer more than
												// once.
												lv_trainee_evaluation.removeFooterView(footView);													
												lv_trainee_evaluation.addFooterView(footView);
												tv_desc.setText("暂无驾校评价");	
											}else {
												lv_trainee_evaluation.removeFooterView(footView);
											}
									   }	
										traineeEvaluationAdapter.addDataList(corpCommentList);
										traineeEvaluationAdapter.refash();
										// Runs only once a pull gesture has stored the list and
										// header views. The very first load has neither.
										if (refreshableListView!=null&&listHeaderView!=null) 
										    refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
									}
						});
					}
					@Override
					public void onBillError(int errcode, String errmessage,Object send) {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Rolls back only if no other pull has moved PageIndex since
									// this request. For example, a failed pull-up to page 3 leaves
									// PageIndex at 2, so the next pull-up asks for page 3 again. A
									// failed page 1 stays at 1.
									if (pageIndex > 1 && PageIndex == pageIndex)
										PageIndex = pageIndex - 1;
									if (refreshableListView!=null&&listHeaderView!=null)
										refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
								}
							});
						}
						//登录超时的话，弹出提示框
						if(errcode == 401){    		    			
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录",false,
	    	    		        	     new OnMessageBoxClickListener() {
											@Override
											public void onClickOK() {
												// The host activity must be a BaseActivity for these
												// casts to succeed.
												Intent intent=new Intent((BaseActivity)getActivity(),LoginActivity.class);
								                startActivity(intent);
											}
										}, (BaseActivity)getActivity(), null); 
			            }else{
			            	GciDialogManager.getInstance().showMessageBox("提示", errmessage,false, null, (BaseActivity)getActivity(), null); 
			            }
					}
				}, null, "");	
	}
}
