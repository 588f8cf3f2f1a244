/*
 * Lets the user appeal an order for a refund. It reads the order number passed in the "OrderNO"
 * extra. The commit button sends that number, the typed reason and the login session as an
 * AppealSubjectOrder request. On success it posts an updateBespeakRecordList event, returns
 * RESULT_OK to the caller and closes; on failure it shows an error dialog, leading to the login
 * screen on a 401.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.SendAppealModel;

import org.simple.eventbus.EventBus;

/**
 * 名称：投诉申退款
 *
 * 功能：投诉申退款
 *
*/
public class ComplainRefundActivity extends BaseActivity {

    private RelativeLayout btn_back;                        //返回按钮
    private TextView txt_title;                             //标题头
    private RelativeLayout btn_home;                        //主页头

    private EditText et_comment;
    private Button btn_commit;
    /**
     * Null if the starting intent carried no "OrderNO" extra; it is sent unchanged.
     */
    private String OrderNO;  //传入的订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the custom title layout can be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_complain_refund);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        initCotroler();
        initListener();

    }
    private void initCotroler() {
        OrderNO = getIntent().getStringExtra("OrderNO");

        btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
        txt_title = (TextView)GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);

        et_comment = (EditText)GetControl(R.id.et_complain_refund_comment);
        btn_commit = (Button)GetControl(R.id.btn_complain_refund_commit);

        txt_title.setText("申诉退款");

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
                Intent intent = new Intent(ComplainRefundActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the appeal with whatever text is in the comment box.
                getAppealSubjectOrder();
            }
        });
    }
    private void getAppealSubjectOrder(){
        SendAppealModel data = new SendAppealModel();
        data.Source = 0;
        // Reads the session from GroupVarManager, which must already hold loginuser.
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        data.OrderNO = OrderNO;
        // An empty box is sent as an empty reason; no check is made here.
        data.AppealReason = et_comment.getText().toString();

        OrderController.getInstance().doHttpTask("AppealSubjectOrder", data, this, new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {
                // Uses simple EventBus's tag form, so subscribers registered for the
                // updateBespeakRecordList tag receive the "params" event before this screen
                // closes.
                EventBus.getDefault().post("params","updateBespeakRecordList"); //通知更新预约记录列表
                // Lets a caller that started this screen for a result know the appeal succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // A 401 means the session has expired, and the dialog's OK opens LoginActivity;
                // other codes show the server's message.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            //转入登录界面
                            Intent intent = new Intent(ComplainRefundActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, ComplainRefundActivity.this, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, ComplainRefundActivity.this, null);
                }
            }
        },null,"");

    }
}
