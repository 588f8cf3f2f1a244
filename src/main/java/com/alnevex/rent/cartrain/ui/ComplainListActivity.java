/*
 * Shows the signed-in user's feedback orders as a paged, pull-to-refresh list. onCreate builds the
 * custom title bar, wires the buttons and both pull gestures, then requests page 1. Pulling down
 * resets pageIndex to 1 and pulling up increments it. Each gesture stores its list and header
 * views so the shared response handlers can close the refresh animation. getFeedbackOrders sends
 * the page request, turns each returned item into a ComplainListModel in complainList, and posts
 * the adapter and footer update to the main thread. On failure it rolls back a page advance and
 * shows an error dialog, sending the user to login on a 401.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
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
import com.alnevex.rent.cartrain.adapter.ComplainListAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.FeedbackOrderInfo;
import com.alnevex.rent.cartrain.http.model.order.ResponseFeedbackOrders;
import com.alnevex.rent.cartrain.http.model.order.SendFeedbackOrdersModel;
import com.alnevex.rent.cartrain.ui.model.ComplainListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：投诉列表
 *
 * 功能：投诉列表
 *
*/
public class ComplainListActivity extends BaseActivity {

    private RelativeLayout btn_back;                        //返回按钮
    private TextView txt_title;                             //标题头
    private RelativeLayout btn_home;                        //主页头

    private PullToRefreshListView lv_complain_list;         //投诉列表
    private View footView;
    private ComplainListAdapter complainListAdapter;

    /**
     * 1-based page number last requested; the pull gestures change it and a failed page load rolls
     * it back.
     */
    private int pageIndex = 1;                              //分页的页码
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;                              //每一页的记录条数

    /**
     * Rows built from the latest response. The response handler clears it before converting, so it
     * holds one page at a time.
     */
    private List<ComplainListModel> complainList = new ArrayList<>();
    /**
     * Set by whichever pull gesture started the current request. Both stay null for the initial
     * load from onCreate, so the handlers then skip closing the refresh animation.
     */
    private ListHeaderView listHeaderView = null;                       //下拉刷新头部控件
    private RefreshableListView refreshableListView = null;             //下拉刷新控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView. setFeatureInt
        // afterwards installs the shared title-bar layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_complain_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        initCotroler();
        initListener();
        // First load with pageIndex still 1, so the response handler creates the adapter.
        getFeedbackOrders(pageIndex);
    }
    private void initCotroler() {
        btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
        txt_title = (TextView)GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);

        lv_complain_list = (PullToRefreshListView)GetControl(R.id.lv_complain_list);
        // Inflated once, then attached or removed by the response handler depending on whether a
        // fresh adapter gets an empty list.
        footView = LayoutInflater.from(this).inflate(R.layout.list_foot_view,null);

        txt_title.setText("投诉");


    }

    private void initListener(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //返回主页
                Intent intent = new Intent(ComplainListActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        lv_complain_list.setOnPullDownUpdateTask(new OnUpdateTask() {
            @Override
            public void onUpdateStart(RefreshableListView listView, ListHeaderView headerView) {
                refreshableListView = listView;
                listHeaderView = headerView;
                // Pull-down restarts paging; pageIndex of 1 makes the response handler build a new
                // adapter.
                pageIndex = 1;
                if(complainList!=null&&!complainList.isEmpty()){
                    complainList.clear();
                }
                getFeedbackOrders(pageIndex);
            }
            @Override
            public void updateUI(RefreshableListView listView, ListHeaderView headerView) {

            }
            @Override
            public void updateBackground(RefreshableListView listView, ListHeaderView headerView) {

            }
        });

        lv_complain_list.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {
            @Override
            public void onUpdateStart(RefreshableListView listView, ListHeaderView headerView) {
                refreshableListView = listView;
                listHeaderView = headerView;
                // Advanced before requesting; if the request fails, onBillError steps it back so
                // the same page is asked for again. Example: on page 2 a pull-up requests page 3,
                // and a failure resets pageIndex to 2.
                pageIndex++;
                getFeedbackOrders(pageIndex);
            }
            @Override
            public void updateUI(RefreshableListView listView, ListHeaderView headerView) {

            }
            @Override
            public void updateBackground(RefreshableListView listView, ListHeaderView headerView) {

            }
        });

    }
     /**
      * Sends one page request using the session in GroupVarManager, which must already hold
      * loginuser. CurrentPage is captured apart from pageIndex so the error handler can tell
      * whether a later gesture changed the field meanwhile.
      */
     private void getFeedbackOrders(final int CurrentPage){
         SendFeedbackOrdersModel data = new SendFeedbackOrdersModel();
         data.Source = 0;
         data.UserId = GroupVarManager.getIntance().loginuser.UserId;
         data.CardId = GroupVarManager.getIntance().loginuser.CardId;
         data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
         data.PageIndex = CurrentPage;
         data.PageSize = pageSize;


         OrderController.getInstance().doHttpTask("FeedbackOrders", data, this, new OnHttpResponse<Object>() {
             @Override
             public void res(Object response, Object send) {
                 // Re-serialises the untyped response with Gson and parses it into the typed
                 // ResponseFeedbackOrders model.
                 ResponseFeedbackOrders feedbackOrders = CommonTool.gson.fromJson(CommonTool.gson.toJson(response),ResponseFeedbackOrders.class);
                 List<FeedbackOrderInfo> feedbackOrderInfo = feedbackOrders.Items;
                 if(complainList!=null&&!complainList.isEmpty()){
                     complainList.clear();
                 }
                 for(int i=0;i<feedbackOrderInfo.size();i++){
                     ComplainListModel complainListModel = new ComplainListModel();
                     // id is the index within this page, so it restarts at 0 for every page.
                     complainListModel.id = i;
                     complainListModel.OrderNO = feedbackOrderInfo.get(i).OrderNO;
                     complainListModel.TrainDate = feedbackOrderInfo.get(i).TrainDate;
                     complainListModel.TrainBeginTime = feedbackOrderInfo.get(i).TrainBeginTime;
                     complainListModel.TrainPeriod = feedbackOrderInfo.get(i).TrainPeriod;
                     complainListModel.TrainAddress = feedbackOrderInfo.get(i).TrainAddress;
                     complainListModel.Price = feedbackOrderInfo.get(i).Price;
                     complainListModel.SubjectType = feedbackOrderInfo.get(i).SubjectType;
                     complainListModel.StatusDescription = feedbackOrderInfo.get(i).StatusDescription;
                     complainList.add(complainListModel);
                 }
                 // Adapter and footer changes are posted with runOnUiThread, which runs them at
                 // once when already on the main thread.
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // Only the first page, or a page that arrives before any adapter exists,
                         // creates a fresh adapter; later pages reuse it.
                         if(pageIndex==1 || complainListAdapter==null){
                             complainListAdapter = new ComplainListAdapter(lv_complain_list,ComplainListActivity.this);
                             if(complainList.isEmpty()){
                                 // Removing first keeps the footer from being attached twice.
                                 lv_complain_list.removeFooterView(footView);
                                 lv_complain_list.addFooterView(footView);
                             }else{
                                 lv_complain_list.removeFooterView(footView);
                             }
                         }
                         // Hands this page's rows to the adapter, then refash redraws the list.
                         complainListAdapter.addDataList(complainList);
                         complainListAdapter.refash();
                         // Only a gesture-started request has these views; the initial load leaves
                         // them null.
                         if (refreshableListView != null && listHeaderView != null) {
                             refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
                         }
                     }
                 });

             }

             @Override
             public void onBillError(int errcode, String errmessage, Object send) {
                 // Undo a failed pull-up only if no later gesture has changed pageIndex; page 1 is
                 // never rolled back.
                 if (CurrentPage > 1 && pageIndex == CurrentPage) {
                     pageIndex = CurrentPage - 1;
                 }
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (refreshableListView != null && listHeaderView != null) {
                             refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
                         }
                     }
                 });
                 // A 401 means the session has expired, and the dialog's OK opens LoginActivity;
                 // other codes show the server's message.
                 if (errcode == 401) {
                     GciDialogManager.getInstance().showMessageBox("提示","您的登录信息已超时，请重新登录",false, new OnMessageBoxClickListener() {
                         @Override
                         public void onClickOK() {
                             //转入登录界面
                             Intent intent = new Intent(ComplainListActivity.this, LoginActivity.class);
                             startActivity(intent);
                         }
                     }, ComplainListActivity.this,null);
                 } else{
                     GciDialogManager.getInstance().showMessageBox("提示",errmessage, false,null, ComplainListActivity.this,null);
                 }
             }
         },null,"");

     }


}
