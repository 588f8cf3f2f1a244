/*
 * Collects a complaint or suggestion and sends it as a Feedback request, and offers a button that
 * dials the driving school's contact phone. On start it reads FeedbackType and OrderNO from the
 * intent, turns the title bar's right-hand text into the submit control, and fetches the school's
 * details by the person's Corp_Id to fill phone. The call button uses phone only after that
 * response has set it; otherwise it shows a toast. A successful submit shows a toast, hides the
 * keyboard and closes. Errors show a dialog, and a 401 leads to the login screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.SendFeedbackModel;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpInfo;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;

/**
 * 名称：投诉反馈
 *
 * 功能：投诉反馈
 *
*/
public class ComplainSuggestActivity extends BaseActivity {

    private RelativeLayout btn_back;                        //返回按钮
    private TextView txt_title;                             //标题头
    private RelativeLayout btn_home;                        //主页头
    private TextView txt_right;

    private LinearLayout btn_call;
    private EditText et_feekback;     //反馈信息
    /**
     * -1 when the intent has no "FeedbackType" extra.
     */
    public int FeedbackType;         //反馈类型
    /**
     * Null when the intent has no "OrderNO" extra.
     */
    public String OrderNO;           // 订单ID

    /**
     * Null until the CorpInfo response arrives, and still null if that request fails.
     */
    private String phone;            //驾校联系电话
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_complain_suggest);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        initCotroler();
        initListener();
    }
    private void initCotroler() {
        FeedbackType = getIntent().getIntExtra("FeedbackType",-1);
        OrderNO = getIntent().getStringExtra("OrderNO");

        btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
        txt_title = (TextView)GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
        txt_right = (TextView)GetControl(R.id.custom_txt_right);

        btn_call = (LinearLayout)GetControl(R.id.btn_complain_suggest_call);
        et_feekback = (EditText)GetControl(R.id.et_complain_suggest_comment);

        // The home button is hidden; the right-hand text takes its place as the submit control
        // wired in initListener.
        btn_home.setVisibility(View.GONE);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("提交");
        txt_right.setTextColor(getResources().getColor(R.color.black));

        txt_title.setText("我要反馈");
        // Started during setup so the phone number is usually ready before the call button is
        // tapped. The request is asynchronous, so an early tap can still find phone null.
        getCorpInfo();
    }

    private void getCorpInfo(){
        SendCorpInfo data=new SendCorpInfo();
        data.Source=0;
        // Uses personInfo rather than loginuser, so GroupVarManager must already hold the person's
        // details.
        data.CorpId=GroupVarManager.getIntance().personInfo.Corp_Id;
        CorpController.getInstance().doHttpTask("CorpInfo",data,this,new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {
                // Re-serialises the untyped response with Gson and parses it into the typed
                // ResponseCorpInfo model.
                ResponseCorpInfo corpInfo= CommonTool.gson.fromJson(CommonTool.gson.toJson(response),ResponseCorpInfo.class);

                // A null Contact_Phone leaves phone null, which the call button treats as not
                // loaded.
                phone = corpInfo.Contact_Phone;
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // A 401 means the session has expired, and the dialog's OK opens LoginActivity;
                // other codes show the server's message.
                if (errcode==401){
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            //跳转到登陆界面
                            Intent intent=new Intent(ComplainSuggestActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    }, ComplainSuggestActivity.this,null);
                }else{
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, ComplainSuggestActivity.this,null);
                }
            }
        },null,null);

    }
    private void initListener(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击提交
                getFeedback();
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(phone!=null){
                    // ACTION_CALL places the call directly rather than opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }else {
                    GciDialogManager.getInstance().showTextToast("无法获取驾校热线电话号码", ComplainSuggestActivity.this);
                }
            }
        });
    }
    private void getFeedback(){
        SendFeedbackModel data = new SendFeedbackModel();
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        data.Feedback = et_feekback.getText().toString();
        // The type and order number are sent as passed in through the intent.
        data.FeedbackType = FeedbackType;
        data.OrderNO = OrderNO;
        CommentController.getInstance().doHttpTask("Feedback", data, this, new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {
                GciDialogManager.getInstance().showTextToast("投诉反馈成功", ComplainSuggestActivity.this);
                // Hides the keyboard of the focused view's window before the screen finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏软键盘
                finish();
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // Same handling as the CorpInfo error: a 401 opens login from the dialog, anything
                // else shows the server's message.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            //转入登录界面
                            Intent intent = new Intent(ComplainSuggestActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, ComplainSuggestActivity.this, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, ComplainSuggestActivity.this, null);
                }
            }
        },null,"");
     }
}
