/*
 * Registers a new trainee and, if the user opts in, signs them in straight away. The user enters a
 * name and certificate number, picks a certificate type from a dialog, and enters a phone number;
 * a driving school can also be chosen on a separate screen. The input is checked in order and then
 * sent as a "FrontReg" request through UserController. On success a dialog shows the issued
 * application number and initial password, and can start autoLogin. autoLogin sends "Login" and
 * fills GroupVarManager.loginuser, then getPersonInfo uses that user's id and session key for
 * "Personalinfo" before opening CorpListActivity and closing this screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.comm.InputCheckCommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.rent.cartrain.comm.OnItemsSelectInterface;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseFrontReg;
import com.alnevex.rent.cartrain.http.model.user.ResponseLogin;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;
import com.alnevex.rent.cartrain.http.model.user.SendLoginModel;
import com.alnevex.rent.cartrain.http.model.user.SendPersonInfo;
import com.alnevex.rent.cartrain.http.model.user.SendRegisterModel;
import com.alnevex.rent.cartrain.utils.DialogUnit;

public class RegisterActivity extends BaseActivity {
    private RelativeLayout btn_back;
    private TextView txt_title;
    private RelativeLayout btn_home;
    private EditText et_user_name;
    private TextView tv_certificate_style;
    private EditText et_certificate_num;
    private EditText et_phone_num;
    private TextView tv_select_corp;
    private Button btn_register;
    private TextView tv_fee_introduce;
    private TextView tv_car_style;
    /**
     * The only choice in the certificate-type dialog; the index the dialog returns is used
     * directly into this array.
     */
    private String[] arrays_certificate_style = {"居民身份证"};
    /**
     * Filled only from the CorpSelectActivity result in onActivityResult.
     */
    private String Corp_Id;
    /**
     * Button labels passed to the confirm dialog shown after a successful registration.
     */
    private String[] btnText = {"自动登录","关闭"};
    /**
     * Replaced by the parsed "Personalinfo" response in getPersonInfo, which also publishes it to
     * GroupVarManager.
     */
    private ResponsePersonInfo personInfo = new ResponsePersonInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and its layout set
        // after it, or the title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        
        // Views must be looked up before the listeners are attached, because initlistener
        // dereferences the fields assigned here.
        initCotroler();
        initlistener();
    }

    /**
     * 初始化控件
     */
    private void initCotroler() {
            btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
            txt_title = (TextView) GetControl(R.id.custom_txt_title);
            btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
            et_user_name = (EditText) GetControl(R.id.et_register_identify_num);
            tv_certificate_style = (TextView) GetControl(R.id.et_register_phone_num);
            et_certificate_num = (EditText) GetControl(R.id.et_register_identify_code);
            et_phone_num = (EditText) GetControl(R.id.et_register_password);
            tv_select_corp = (TextView) GetControl(R.id.et_register_password_confirm);
            btn_register = (Button) GetControl(R.id.btn_register);
            tv_fee_introduce = (TextView) GetControl(R.id.tv_register_code);
            tv_car_style = (TextView) GetControl(R.id.et_register_car_style);

            // Underlines the fee-introduction label so it reads as a tappable link to
            // FeeOnTimeIntroduceActivity.
            tv_fee_introduce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txt_title.setText("学驾注册");

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_certificate_style.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tv_select_corp.getWindowToken(), 0);

        // With no input type these two fields never take typed text or raise the keyboard; their
        // values come only from the item dialog and the school-selection screen.
        tv_certificate_style.setInputType(InputType.TYPE_NULL);
        tv_select_corp.setInputType(InputType.TYPE_NULL);
    }

    /**
     * 控件点击事件
     */
    private void initlistener() {
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens MainActivity on top and leaves this screen in the back stack.
                Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        tv_certificate_style.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DialogUnit.getInstance(RegisterActivity.this).showItemsSelect(arrays_certificate_style, new OnItemsSelectInterface() {
                    @Override
                    public void OnClick(int which) {
                        // which is the tapped row, so it must stay inside
                        // arrays_certificate_style; with one entry it can only be 0.
                        tv_certificate_style.setText(arrays_certificate_style[which]);
                    }
                });
            }
        });

        tv_select_corp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RegisterActivity.this,CorpSelectActivity.class);
                // The chosen school comes back through onActivityResult under CORP_SELECT_CODE.
                startActivityForResult(intent, CORP_SELECT_CODE);
            }
        });

        tv_fee_introduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RegisterActivity.this,FeeOnTimeIntroduceActivity.class);
                startActivity(intent);
            }
        });

        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run top to bottom and stop at the first failure, which shows one toast
                // and sends nothing. Only name, certificate type, certificate number and phone are
                // checked before the request is built.
                if(InputCheckCommonTool.checkIsEmpty(et_user_name.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入用户名",RegisterActivity.this);
                }
                else if(tv_certificate_style.getText().toString().isEmpty()){
                    GciDialogManager.getInstance().showTextToast("请选择证件类型",RegisterActivity.this);
                }else if(InputCheckCommonTool.checkIsEmpty(et_certificate_num.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入正确的证件号码",RegisterActivity.this);
                }else if(!InputCheckCommonTool.checkPhone(et_phone_num.getText().toString())){
                    GciDialogManager.getInstance().showTextToast("请输入正确的电话号码",RegisterActivity.this);
                }else{
                    SendRegisterModel data=new SendRegisterModel();
                    data.Source=0;
                    data.mobilePhone=et_phone_num.getText().toString();
                    data.studentName=et_user_name.getText().toString();
                    data.certType =0;   //证件类型，0为身份证
                    data.certNum = et_certificate_num.getText().toString();

                    // The reply goes to onRegisterReponse; its handler later reads the phone
                    // number back from the sender argument.
                    UserController.getInstance().doHttpTask("FrontReg", data,RegisterActivity.this,onRegisterReponse,null,"正在注册...");

                }
            }
        });


    }

    /**
     * Handles the "FrontReg" reply; success leads into the autoLogin → getPersonInfo chain, and
     * failure only shows the server's message.
     */
    private OnHttpResponse<Object> onRegisterReponse = new OnHttpResponse<Object>() {
        @Override
        public void res(Object response, Object sender) {

            // Each untyped object is serialized with Gson and parsed again to get typed fields;
            // sender is parsed back into the SendRegisterModel that was sent.
            final ResponseFrontReg responseFrontReg = CommonTool.gson.fromJson(CommonTool.gson.toJson(response),
                    ResponseFrontReg.class);
            final SendRegisterModel sendData = CommonTool.gson.fromJson(CommonTool.gson.toJson(sender), SendRegisterModel.class);
            GciDialogManager.getInstance().showComfire("提示","亲爱的学员：\n您的学驾注册码为："+responseFrontReg.applyNo+"\n初始登录密码为："+responseFrontReg.password, btnText, true, new OnComfireListener() {
                @Override
                public void onClickOK() {
                    // The registered phone number is the login user id, paired with the initial
                    // password the server returned.
                    autoLogin(sendData.mobilePhone, responseFrontReg.password);
                }

                @Override
                public void onClickCanl() {

                }
            },RegisterActivity.this);
        }

        @Override
        public void onBillError(int errorcode, String errordesc, Object sender) {
            GciDialogManager.getInstance().showMessageBox("提示",errordesc,false,null,RegisterActivity.this,null);
        }
    };

    /**
     * Builds a login request from the given user id and password plus device and app details, then
     * sends "Login". Success hands off to getPersonInfo.
     */
    private void autoLogin(String UserId,String password) {
        final SendLoginModel data = new SendLoginModel();
        data.Source = 0;
        data.UserId = UserId;
        data.Pwd = password;
        data.OperType = 0; //操作系统,0为安卓
        // For example, "12" on an Android 12 device; this is the release string, not the API
        // level.
        data.OperVer = Build.VERSION.RELEASE;
        data.OperInfo="";
        data.ApplicationVer = CommonTool.getCurrVer(RegisterActivity.this);
        data.ApplicationInfo = "驾培学车"+ CommonTool.getCurrVer(RegisterActivity.this);
        // The app id comes from shared preferences rather than from the registration reply.
        data.AppId = JPSharePreference.getInstance(RegisterActivity.this).getAppId();

        UserController.getInstance().doHttpTask("Login", data, RegisterActivity.this, new OnHttpResponse<Object>() {

                    @Override
                    public void res(Object response, Object sender) {
                        // The stored value is the sent login model, including user id and
                        // password, not the server reply.
                        JPSharePreference.getInstance(RegisterActivity.this).SetResponseLogin(
                                CommonTool.gson.toJson(data));
                        JPSharePreference.getInstance(RegisterActivity.this).SetIsFirst(false);
                        // The flag is set to 1 here, and RevisePwdActivity sets it back to 0 when
                        // it clears the stored login.
                        JPSharePreference.getInstance(RegisterActivity.this).SetFlag(1);

                        ResponseLogin responseLogin = CommonTool.gson.fromJson(CommonTool.gson
                                .toJson(response), ResponseLogin.class);
                        // Must be set before getPersonInfo is called, since that method reads
                        // UserId and SessionKey from this object.
                        GroupVarManager.getIntance().loginuser = responseLogin;
                        // The previous trainee's graduation flags do not carry over.
                        GroupVarManager.getIntance().isFinished = 0;
                        GroupVarManager.getIntance().isFinishCourse = 0;
                        getPersonInfo();
                    }

                    @Override
                    public void onBillError(int errorcode, String errordesc,
                                            Object sender) {
                        GciDialogManager.getInstance().showMessageBox("提示",errordesc,false,null,RegisterActivity.this,null);
                    }

                }, null,"登录中...");
    }

    /**
     * Fetches the profile of the user just logged in. It is reached only from the login success
     * callback, so loginuser is already set.
     */
    private void getPersonInfo() {
        SendPersonInfo data1 = new SendPersonInfo();
        data1.Source = 0;
        data1.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data1.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;

        UserController.getInstance().doHttpTask("Personalinfo", data1,
                RegisterActivity.this, new OnHttpResponse<Object>() {

                    @Override
                    public void res(Object response, Object sender) {
                        personInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponsePersonInfo.class);
                        GroupVarManager.getIntance().personInfo = personInfo;

                        Intent intent = new Intent(RegisterActivity.this, CorpListActivity.class);
                        // Marks the school list as opened to pick a school.
                        intent.putExtra("isSelectCorp", 1);
                        startActivity(intent);
                        // Closing registration keeps Back from returning to a form that has
                        // already been submitted.
                        RegisterActivity.this.finish();
                    }

                    @Override
                    public void onBillError(int errorcode, String errordesc,
                                            Object sender) {
                        GciDialogManager.getInstance().showTextToast(errordesc, RegisterActivity.this);
                    }

                }, null,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the school label and Corp_Id unchanged.
        if(requestCode == CORP_SELECT_CODE && resultCode == RESULT_OK){
            tv_select_corp.setText(data.getStringExtra("Corp_Name"));
            Corp_Id = data.getStringExtra("Corp_Id");
        }
    }
    /**
     * Request code that links the CorpSelectActivity result back to this screen.
     */
    private static final int CORP_SELECT_CODE = 3012;   //驾校选择
}
