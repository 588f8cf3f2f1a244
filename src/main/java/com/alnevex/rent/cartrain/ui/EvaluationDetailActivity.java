/*
 * Shows the evaluation of one order. It reads the order fields from the launching Intent, fills
 * the title bar and order summary, then loads two lists from the server one after the other.
 * getCorpUseScoreInfo requests "OrderScoreInfo" star scores, and only when that succeeds does it
 * call getCorpUserCommentInfo, which requests "OrderCommentInfo" comment texts and settles whether
 * the follow-up button is visible. The follow-up button opens EvaluationMoreActivity with request
 * code 3012. When that screen returns RESULT_OK, the chain reruns from the score request, so both
 * lists are rebuilt. Both requests handle errors the same way: 401 asks the user to log in again,
 * and any other code shows the server message.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CommentItemAdapter;
import com.alnevex.rent.cartrain.adapter.CommentTextAdapter;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUseScoreInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUserCommentInfo;
import com.alnevex.rent.cartrain.http.model.order.SendOrderQRUrlModel;
import com.alnevex.rent.cartrain.ui.model.CommentItemModel;
import com.alnevex.rent.cartrain.ui.model.CommentTextModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//评论详情
public class EvaluationDetailActivity extends BaseActivity {

    //顶部栏
    private RelativeLayout btn_back; //返回
    private RelativeLayout btn_home; //进入主页
    private TextView txt_title; //标题栏
    /**
     * The right-hand title bar text doubles as the follow-up button. It is hidden at once when
     * isShowComment is 0, and its final visibility and text are set only after the comment list
     * arrives.
     */
    private TextView txt_register; //追评按钮

    private TextView tv_orderNo; //预约单号
    private TextView tv_Comment_time; //评论时间
    private TextView tv_order_detail;
    private TextView tv_subject; //训练科目
    private TextView tv_efenceAddress; //训练地点

    //评价项列表
    private ListViewForScrollView lv_comment_item;
    private CommentItemAdapter commentItemAdapter;
    /**
     * Shared between the score callback and its UI runnable. It is cleared and refilled on every
     * score response, then handed to a freshly created adapter.
     */
    private List<CommentItemModel> commentitemList = new ArrayList<CommentItemModel>();
    //评论内容列表
    private ListViewForScrollView lv_comment_text;
    private CommentTextAdapter commentTextAdapter;
    /**
     * Filled the same way as commentitemList, but from the comment response; its size at that
     * point also drives the follow-up button.
     */
    private List<CommentTextModel> commentTextList = new ArrayList<CommentTextModel>();

    private String CoachName;
    private String CoachId;
    private String OrderTime;
    private String evaTime;
    private String OrderNO;
    private String EfenceAddress;
    /**
     * Shown with integer division by 60 and labelled as hours, so 150 displays as 2 and the
     * remainder is dropped.
     */
    private int TrainPeriod;
    /**
     * Defaults to -1 when the extra is missing and is passed as is to TypeContent.subjectValueOf.
     */
    private int SubjectType;
    /*
     * "是否显示添加评论按钮" 
     * 1：显示 
     * 0：不显示
     */
    private int isShowComment;
    /*
     * "是否显示预约详情" 
     * 1：显示 
     * 0：不显示
     */
    private int isShowOrderDetail;
    /**
     * Shown only when isShowOrderDetail is exactly 1; a missing extra (default -1) or 0 hides it
     * with GONE, so it takes no space.
     */
    private LinearLayout layout_order_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // can only be set through setFeatureInt after the content is in place; swapping these
        // calls breaks the custom title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_evaluation_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_bar);
        // initCotroler must run first: initListener attaches to the views it looks up, and the
        // score request sends the OrderNO it reads.
        initCotroler();
        initListener();
        getCorpUseScoreInfo();
    }

    private void initCotroler(){
        // A missing string extra leaves its field null, which later shows up literally as "null"
        // in the text views.
        OrderNO = getIntent().getStringExtra("OrderNO");
        SubjectType = getIntent().getIntExtra("SubjectType", -1);
        CoachName = getIntent().getStringExtra("CoachName");
        EfenceAddress = getIntent().getStringExtra("EfenceAddress");
        OrderTime = getIntent().getStringExtra("OrderTime");
        TrainPeriod = getIntent().getIntExtra("TrainPeriod", 0);
        evaTime = getIntent().getStringExtra("evaTime");
        CoachId = getIntent().getStringExtra("CoachId");
        // With the default -1, neither hiding branch matches, so the button stays visible with
        // whatever text the layout gives it.
        isShowComment = getIntent().getIntExtra("isShowComment", -1);
        isShowOrderDetail = getIntent().getIntExtra("isShowOrderDetail", -1);

        btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
        txt_title  = (TextView) GetControl(R.id.custom_txt_title);
        txt_register = (TextView) GetControl(R.id.custom_txt_right);
        tv_orderNo = (TextView) GetControl(R.id.tv_evaluation_detail_bespeak_num);
        tv_order_detail = (TextView) GetControl(R.id.tv_evaluation_detail_text);
        tv_Comment_time = (TextView) GetControl(R.id.tv_evaluation_detail_time);
        lv_comment_item = (ListViewForScrollView) GetControl(R.id.lv_evaluation_detail_comment_item);
        lv_comment_text = (ListViewForScrollView) GetControl(R.id.lv_evaluation_detail_comment_text);
        btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
        layout_order_detail = (LinearLayout) GetControl(R.id.layout_evaluation_order_detail);
        tv_subject = (TextView) GetControl(R.id.tv_evaluation_detail_subject);
        tv_efenceAddress = (TextView) GetControl(R.id.tv_evaluation_detail_efenceAddress);

        //顶部栏
        btn_home.setVisibility(View.GONE);
        txt_title.setText("评论详情");
        //预约信息
        tv_orderNo.setText("预约号：" + OrderNO);
        tv_subject.setText(TypeContent.subjectValueOf(SubjectType)+"培训");
        // Example: CoachName "Li" with TrainPeriod 90 gives "Li教练    1小时  ".
        tv_order_detail.setText(CoachName + "教练" + "    " + TrainPeriod/60+"小时  ");

        // Splits evaTime at "T" and joins the first two pieces with a space. evaTime must be
        // non-null and contain a "T", or indexing [1] throws; anything after a second "T" is
        // dropped.
        tv_Comment_time.setText(evaTime.split("T")[0] + " " + evaTime.split("T")[1]);
        tv_efenceAddress.setText(EfenceAddress);
        //点击追评
        txt_register.setTextColor(getResources().getColor(R.color.orange));
        // Only an explicit 0 hides the button here; the comment callback repeats this check after
        // loading.
        if(isShowComment == 0){//不显示追评按钮
            txt_register.setVisibility(View.INVISIBLE);
        }
        // Any value other than 1 hides the order detail block.
        if(isShowOrderDetail == 1){
            layout_order_detail.setVisibility(View.VISIBLE);
        }else{
            layout_order_detail.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        //返回
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //追评
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OrderNO and CoachId are passed, so EvaluationMoreActivity's Corp_Id stays
                // unset and the non-null OrderNO makes CoachId the comment target.
                Intent intent = new Intent(EvaluationDetailActivity.this, EvaluationMoreActivity.class);
                intent.putExtra("OrderNO",OrderNO);
                intent.putExtra("CoachId",CoachId);
                // 3012 is the code onActivityResult matches to trigger the reload.
                startActivityForResult(intent, 3012);
            }
        });
    }

    //获取评价项 - 星级评价
    private void getCorpUseScoreInfo() {
        // A Gson TypeToken keeps the generic ArrayList element type at runtime; it is handed to
        // doHttpTask together with the request.
        Type listype = new TypeToken<ArrayList<ResponseCorpUseScoreInfo>>() {  }.getType();
        SendOrderQRUrlModel data = new SendOrderQRUrlModel();
        // Both requests send the same payload shape: Source 0 and this order's number.
        data.Source = 0;
        data.OrderNO = OrderNO;
        CommentController.getInstance().doHttpTask("OrderScoreInfo", data, EvaluationDetailActivity.this,new OnHttpResponse<List<ResponseCorpUseScoreInfo>>() {
            @Override
            public void res(List<ResponseCorpUseScoreInfo> response, Object send) {
                // Clearing before refilling keeps a reload after a follow-up from duplicating
                // rows; the field is initialised at declaration, so the null test always passes.
                if (commentitemList != null && !commentitemList.isEmpty()) {
                    commentitemList.clear();
                }
                // Assumes a non-null response; commentId is just the row's position, so a two-item
                // response yields ids 0 and 1.
                for(int i=0; i<response.size(); i++){
                    CommentItemModel commentItemModel = new CommentItemModel();
                    commentItemModel.commentId = i;
                    commentItemModel.ItemId = response.get(i).ItemId;
                    commentItemModel.ItemTitle = response.get(i).ItemTitle;
                    commentItemModel.Score = response.get(i).Score;
                    commentitemList.add(commentItemModel);
                }
                // The adapter and the next request run through runOnUiThread, so view work happens
                // on the UI thread whichever thread calls res.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on each load. The comment request is started only
                        // after this, so a failed score request leaves the comment list unloaded.
                        commentItemAdapter = new CommentItemAdapter(lv_comment_item, EvaluationDetailActivity.this);
                        commentItemAdapter.addDataList(commentitemList);
                        commentItemAdapter.refash();
                        //加载评论内容列表
                        getCorpUserCommentInfo();
                    }
                });
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // On 401, pressing OK opens LoginActivity without finishing this screen; nothing
                // else retries the request.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent(EvaluationDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, EvaluationDetailActivity.this, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, EvaluationDetailActivity.this, null);
                }

            }
        }, listype, null);
    }

    //获取评论内容
    private void getCorpUserCommentInfo(){
        Type listype = new TypeToken<ArrayList<ResponseCorpUserCommentInfo>>() {  }.getType();
        SendOrderQRUrlModel data = new SendOrderQRUrlModel();
        data.Source = 0;
        data.OrderNO = OrderNO;
        CommentController.getInstance().doHttpTask("OrderCommentInfo", data, EvaluationDetailActivity.this,new OnHttpResponse<List<ResponseCorpUserCommentInfo>>() {
            @Override
            public void res(List<ResponseCorpUserCommentInfo> response, Object send) {
                // Same clear-and-refill as the score list, so repeated loads replace the rows
                // instead of appending to them.
                if (commentTextList != null && !commentTextList.isEmpty()) {
                    commentTextList.clear();
                }
                for(int i=0; i<response.size(); i++){
                    CommentTextModel commentTextModel = new CommentTextModel();
                    commentTextModel.commentTxtId = i;
                    commentTextModel.CommentText = response.get(i).CommentText;
                    commentTextModel.CommentTime = response.get(i).CommentTime;
                    commentTextModel.CommentType = response.get(i).CommentType;
                    commentTextList.add(commentTextModel);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decision table: 0 keeps the button hidden. 1 with one or two comments
                        // shows it as "追评". 1 with three or more hides it, so an order allows at
                        // most two follow-ups after the first comment. 1 with zero comments leaves
                        // the button as it was.
                        if(isShowComment == 0){//不显示追评按钮
                            txt_register.setVisibility(View.INVISIBLE);
                        }else if(isShowComment == 1){//显示追评按钮
                            // 评价最大限制数
                            if(response.size() == 1 || response.size() == 2){
                                txt_register.setVisibility(View.VISIBLE);
                                txt_register.setText("追评");
                            }else if(response.size() > 2){//追评隐藏
                                txt_register.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The comment adapter binds to lv_comment_text and receives the shared
                        // list just rebuilt.
                        commentTextAdapter = new CommentTextAdapter(lv_comment_text, EvaluationDetailActivity.this);
                        commentTextAdapter.addDataList(commentTextList);
                        commentTextAdapter.refash();
                    }
                });
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent(EvaluationDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, EvaluationDetailActivity.this, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, EvaluationDetailActivity.this, null);
                }

            }
        }, listype, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match; backing out of the follow-up screen returns a
        // cancel result and triggers no reload.
        if(resultCode == RESULT_OK && requestCode == 3012){
            getCorpUseScoreInfo();
        }
    }
}
