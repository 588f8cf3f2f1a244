/*
 * Changes the signed-in user's password. The entered phone number, old password and new password
 * (typed twice) are checked in order, then sent as "PwdModify" with the session key from
 * GroupVarManager.loginuser, so a login must exist before submitting. On success it clears the
 * saved login in preferences and memory, opens LoginActivity and closes itself. A 401 error is
 * shown as an expired login, with a button that opens LoginActivity; any other error shows the
 * server's message.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.InputCheckCommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.SendRevisePwdModel;

public class RevisePwdActivity extends BaseActivity {
    private RelativeLayout btn_back;
    private TextView txt_title;
    private RelativeLayout btn_home;
    private EditText et_user_id;
    private EditText et_new_pwd;
    private EditText et_pwd_confirm;
    private Button btn_revise;
    private EditText et_old_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_revise_pwd);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        // Views are bound first because initListener uses the fields that initCotroler assigns.
        initCotroler();
        initListener();
    }

    private void initCotroler() {
        btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
        txt_title = (TextView) GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
        et_user_id = (EditText) GetControl(R.id.et_revise_phone_num);
        et_old_pwd = (EditText) GetControl(R.id.et_revise_old_password);
        et_new_pwd = (EditText) GetControl(R.id.et_revise_new_password);
        et_pwd_confirm = (EditText) GetControl(R.id.et_revise_password_confirm);
        btn_revise = (Button) GetControl(R.id.btn_revise);

        txt_title.setText("修改密码");
    }

    private void initListener() {
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RevisePwdActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        btn_revise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The first failing check shows its toast and stops; what counts as a valid phone
                // or password is decided by InputCheckCommonTool.
                if(!com.alnevex.nutil.comm.InputCheckCommonTool.checkPhone(et_user_id.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入您的登记手机号码",RevisePwdActivity.this);
                }else if(!InputCheckCommonTool.checkPwd(et_old_pwd.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入旧密码",RevisePwdActivity.this);
                }else if(!InputCheckCommonTool.checkPwd(et_new_pwd.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入新密码",RevisePwdActivity.this);
                }else if(!et_pwd_confirm.getText().toString().equals(et_new_pwd.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("前后输入密码不一致",RevisePwdActivity.this);
                }else{
                    SendRevisePwdModel data = new SendRevisePwdModel();
                    data.Source = 0;
                    data.UserId = et_user_id.getText().toString();
                    // Reads the session from the global login user, so this fails if no one is
                    // logged in.
                    data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
                    data.NewPwd = et_new_pwd.getText().toString();
                    data.OldPwd = et_old_pwd.getText().toString();

                    UserController.getInstance().doHttpTask("PwdModify", data, RevisePwdActivity.this,
                    new OnHttpResponse<Object>() {

                        @Override
                        public void res(Object response, Object sender) {
                            // Resets the flag to 0, removes the saved login data and clears the
                            // in-memory user, so the next sign-in on LoginActivity uses the new
                            // password.
                            JPSharePreference.getInstance(RevisePwdActivity.this).SetFlag(0);
                            JPSharePreference.getInstance(RevisePwdActivity.this).SetResponseLogin(null);
                            GroupVarManager.getIntance().loginuser = null;
                            Intent intent = new Intent(RevisePwdActivity.this,LoginActivity.class);
                            startActivity(intent);
                            // Finishing keeps this form off the back stack once the password has
                            // changed.
                            RevisePwdActivity.this.finish();
                        }

                        @Override
                        public void onBillError(int errorcode, String errordesc,
                                                Object sender) {
                            // 401 is treated as an expired session. LoginActivity opens only when
                            // the user confirms the dialog, and this screen stays open.
                            if(errorcode == 401){
                                GciDialogManager.getInstance().showMessageBox("提示","您的登录信息已超时，请重新登录",false,new OnMessageBoxClickListener() {
                                    @Override
                                    public void onClickOK() {
                                        Intent intent = new Intent(RevisePwdActivity.this,LoginActivity.class);
                                        startActivity(intent);
                                    }
                                },RevisePwdActivity.this,null);
                            }
                            else{
                                GciDialogManager.getInstance().showMessageBox("提示",errordesc,false,null,RevisePwdActivity.this,null);
                            }
                        }

                    }, null, "");
                }
            }
        });
    }

}
