/*
 * Shows the user's messages in a paged list with pull-down refresh and pull-up paging. PageIndex
 * tracks the last page requested: a pull-down resets it to 1, a pull-up increments it before
 * fetching, and a failed page load rolls it back. getMyMsgs fetches one page and converts it into
 * msgList, then hands it to the adapter on the UI thread, creating a new adapter for page 1. While
 * the fragment is resumed it is registered on EventBus, so a "getUnReadMsg" event triggers the
 * same reload as a pull-down.
 */
package com.alnevex.rent.cartrain.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alnevex.rent.cartrain.adapter.MessageAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.MsgController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.msg.MsgModel;
import com.alnevex.rent.cartrain.http.model.msg.ResponseGetMsgs;
import com.alnevex.rent.cartrain.http.model.msg.SendGetMsgsModel;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.model.MyMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MsgFragment extends Fragment implements OnUpdateTask {



    private RelativeLayout btn_back,btn_home;
    private TextView txt_title;
    private RelativeLayout layout_title_bar;
    private View view_title_bar;

    private PullToRefreshListView lv_my_message;
    private MessageAdapter messageAdapter;
    private View footView;
    private TextView tv_desc;


    /**
     * MsgKind is sent unchanged with every request; PageIndex starts at 1 and each request asks
     * for PageSize, that is 5, messages.
     */
    private int MsgKind=0;
    private int PageIndex = 1;
    private int PageSize = 5;

    /**
     * Rebuilt on every successful response, so it only ever holds the most recent page's items.
     */
    private List<MyMessageModel> msgList = new ArrayList<>();
    /**
     * The list and header from the most recent pull, kept so a response can close the pull
     * animation; both stay null until the user first pulls.
     */
    private ListHeaderView listHeaderView = null;
    private RefreshableListView refreshableListView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msg, container, false);

        initController(rootView);

        return rootView;
    }

    @Override
    public void onPause() {

        // Paired with the registration in onResume, so events reach this fragment only while it is
        // resumed and it is not left registered afterwards.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        EventBus.getDefault().register(this);
        super.onResume();
    }



    /**
     * Runs the pull-down refresh path with whatever list and header were last stored; if no pull
     * has happened they are null, and the close-animation step is simply skipped.
     */
    @Subscriber(tag="getUnReadMsg")
    public void getUnReadMsg(String params){

        onUpdateStart(refreshableListView,listHeaderView);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The first load passes the activity to doHttpTask, while loads started by a pull pass
        // null.
        getMyMsgs(PageIndex, (BaseActivity) getActivity());


        lv_my_message.setOnPullDownUpdateTask(this);
        lv_my_message.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {
            @Override
            public void updateUI(RefreshableListView listview, ListHeaderView headerview) {
            }
            @Override
            public void updateBackground(RefreshableListView listview, ListHeaderView headerview) {
            }
            @Override
            public void onUpdateStart(RefreshableListView listview, ListHeaderView headerview) {
                refreshableListView = listview;
                listHeaderView = headerview;
                // The page number is advanced before the request; if the request fails,
                // onBillError steps it back so the same page is asked for again next time.
                PageIndex = PageIndex + 1;
                getMyMsgs(PageIndex,null);
            }
        });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onUpdateStart(RefreshableListView listview, ListHeaderView headerView) {
        refreshableListView = listview;
        listHeaderView = headerView;
        // A pull-down always restarts from page 1, which in turn makes the response replace the
        // adapter instead of reusing it.
        PageIndex = 1;
        if(msgList != null && !msgList.isEmpty()){
            msgList.clear();
        }
        getMyMsgs(PageIndex, null);
    }


    @Override
    public void updateBackground(RefreshableListView listview, ListHeaderView headerView) {

    }

    @Override
    public void updateUI(RefreshableListView listview, ListHeaderView headerView) {

    }

    @SuppressLint("InflateParams")
    private void initController(View view){
        layout_title_bar = (RelativeLayout) view.findViewById(R.id.layout_title_bar);
        view_title_bar = view.findViewById(R.id.view_title_bar);
        btn_back = (RelativeLayout) view.findViewById(R.id.custom_btn_left);
        txt_title = (TextView) view.findViewById(R.id.custom_txt_title);
        btn_home = (RelativeLayout) view.findViewById(R.id.custom_btn_right);

        lv_my_message = (PullToRefreshListView) view.findViewById(R.id.lv_fragment_msg);

        // Inflated without a parent, which is why the lint warning is suppressed; the footer is
        // attached to the list only when the first page comes back empty.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot_view, null);
        tv_desc = (TextView) footView.findViewById(R.id.tv_foot_view_desc);

        layout_title_bar.setBackgroundColor(getResources().getColor(R.color.theme_green));
        view_title_bar.setVisibility(View.GONE);
        txt_title.setTextColor(getResources().getColor(R.color.white));
        txt_title.setText("我的消息");
        btn_home.setVisibility(View.GONE);
        btn_back.setVisibility(View.GONE);

    }

    /**
     * pageIndex is the page to request, passed separately from the PageIndex field. Success and
     * error handling both compare the two, so responses can be matched to the page they were
     * requested for.
     */
    private void getMyMsgs(final int pageIndex, final BaseActivity acts){
        SendGetMsgsModel sendGetMsgsModel = new SendGetMsgsModel();
        sendGetMsgsModel.Source=0;
        sendGetMsgsModel.UserId=GroupVarManager.getIntance().loginuser.UserId;
        sendGetMsgsModel.CardId=GroupVarManager.getIntance().loginuser.CardId;
        sendGetMsgsModel.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        sendGetMsgsModel.MsgKind = MsgKind;
        sendGetMsgsModel.PageIndex = pageIndex;
        sendGetMsgsModel.PageSize = PageSize;

        MsgController.getInstance().doHttpTask("MyMsgs", sendGetMsgsModel, acts, new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {

                ResponseGetMsgs responseGetMsgs = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseGetMsgs.class);
                List<MsgModel> msgResponse = responseGetMsgs.Items;

                // Clearing first makes msgList equal to exactly this page's items before it is
                // passed to the adapter.
                if(msgList != null && !msgList.isEmpty()){
                    msgList.clear();
                }
                for(int i=0; i< responseGetMsgs.Items.size(); i++){
                    MyMessageModel msgModel = new MyMessageModel();
                    // id is the index within this page, so numbering restarts at 0 for each page:
                    // the second page of 5 messages gets ids 0 to 4 again.
                    msgModel.id = i;
                    msgModel.MsgContent = msgResponse.get(i).MsgContent;
                    msgModel.MsgType = msgResponse.get(i).MsgType;
                    msgModel.MsgTime = msgResponse.get(i).PushTime;
                    msgModel.MsgStatus = msgResponse.get(i).Status;
                    msgModel.MsgId = msgResponse.get(i).MsgId;
                    msgList.add(msgModel);
                }
                // The list is built off the UI thread before this check, but nothing is shown if
                // the fragment has been detached.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Reads the field, not the requested page, so a fresh adapter is created
                        // whenever the current page is 1, or when no adapter exists yet.
                        if(PageIndex == 1 || messageAdapter == null) {
                            messageAdapter  = new MessageAdapter(lv_my_message, (BaseActivity) activity);
                            if (msgList.isEmpty()) {
                                // The footer is removed before it is added so it never appears
                                // twice. On a non-empty first page it is only removed.
                                lv_my_message.removeFooterView(footView);
                                lv_my_message.addFooterView(footView);
                                tv_desc.setText("暂无我的消息");
                            }else{
                                lv_my_message.removeFooterView(footView);
                            }
                        }
                        messageAdapter.addDataList(msgList);
                        messageAdapter.refash();

                        // Only closes the pull header when a pull started this load, since both
                        // references stay null for the first automatic load.
                        if(refreshableListView != null && listHeaderView != null){
                            refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
                        }
                    }
                });
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // Rolls back only a failed load-more that is still the latest one. If page 3 fails
                // while PageIndex is still 3, it drops to 2 and the next pull-up asks for page 3
                // again; a failed page 1 is left as is.
                if (pageIndex > 1 && PageIndex == pageIndex) {
                    PageIndex = pageIndex - 1;
                }
                // The header is closed through the list view's post, so the view change runs on
                // the UI thread.
                lv_my_message.post(new Runnable() {
                    @Override
                    public void run() {
                        if(refreshableListView != null && listHeaderView != null){
                            refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
                        }
                    }
                });
                // As on the home screen, 401 shows a session-timeout message linked to login,
                // while other codes show the server's text.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }, (BaseActivity)getActivity(),null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示" ,errmessage, false,null,(BaseActivity)getActivity(),null);
                }
            }
        },null,"");
    }


}
