/*
 * Builds the home screen: a banner carousel filled from an ads request, plus a grid of tiles that
 * open other screens. onCreateView inflates the layout and binds the views. onActivityCreated then
 * starts the ads request and wires the tile listeners. Most tiles branch on the shared
 * GroupVarManager state, mainly loginuser and personInfo: with no user they send the user to login
 * or registration, otherwise to the feature. The register tile doubles as logout, which clears
 * that shared state and the stored preferences.
 */
package com.alnevex.rent.cartrain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.HomeAdPageAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.rent.cartrain.controller.AdsController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.TheoryController;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.theory.ResponseTheoryOrderUrl;
import com.alnevex.rent.cartrain.http.model.theory.SendTheoryOrderUrlModel;
import com.alnevex.rent.cartrain.http.model.user.ResponseAds;
import com.alnevex.rent.cartrain.http.model.user.SendLogoutModel;
import com.alnevex.rent.cartrain.ui.BespeakRecordActivity;
import com.alnevex.rent.cartrain.ui.CorpListActivity;
import com.alnevex.rent.cartrain.ui.FeeOnTimeIntroduceActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.RegisterActivity;
import com.alnevex.rent.cartrain.ui.RightsProtectActivity;
import com.alnevex.rent.cartrain.ui.TheoryWebviewActivity;
import com.alnevex.rent.cartrain.ui.view.MyViewPagerIndicator;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {



    /**
     * Stays null until the ads request succeeds; a new adapter is built on every successful
     * response.
     */
    private HomeAdPageAdapter advPageAdapter;


    private RelativeLayout btn_home;
    private ImageView btn_menu_image;
    private TextView tv_title;
    private RelativeLayout layout_title_bar;
    private View view_title_bar;


    private ViewPager vp_adv;
    private MyViewPagerIndicator indicator_adv;
    private TextView layout_adv;


    private LinearLayout layout_register;
    private LinearLayout layout_corp_select;
    private LinearLayout layout_bespeak_train;
    private LinearLayout layout_train_record;
    private LinearLayout layout_rights_protect;
    private LinearLayout layout_fee_introduce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initController(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because both steps cast getActivity() to
        // BaseActivity and pass it on, so the host activity must already exist.
        initAdv();
        initListener();
    }

    private void initController(View view){
        layout_title_bar = (RelativeLayout) view.findViewById(R.id.layout_title_bar);
        view_title_bar = view.findViewById(R.id.view_title_bar);
        tv_title = (TextView) view.findViewById(R.id.custom_txt_title);
        btn_menu_image = (ImageView) view.findViewById(R.id.btn_left);
        btn_home = (RelativeLayout) view.findViewById(R.id.custom_btn_right);


        vp_adv = (ViewPager) view.findViewById(R.id.vp_home_banners);
        indicator_adv = (MyViewPagerIndicator) view.findViewById(R.id.vp_home_viewpagerindicator);
        layout_adv = (TextView) view.findViewById(R.id.layout_home_adv);

        //工具栏
        layout_register = (LinearLayout) view.findViewById(R.id.layout_home_register);
        layout_corp_select = (LinearLayout) view.findViewById(R.id.layout_home_corp_select);
        layout_bespeak_train = (LinearLayout) view.findViewById(R.id.layout_home_bespeak_train);
        layout_train_record = (LinearLayout) view.findViewById(R.id.layout_home_train_record);
        layout_rights_protect = (LinearLayout) view.findViewById(R.id.layout_home_rights_protect);
        layout_fee_introduce = (LinearLayout) view.findViewById(R.id.layout_home_fee_introduce);


        // Restyles the shared title bar for this screen: green background, white title, and the
        // separator line, left image and right button hidden.
        layout_title_bar.setBackgroundColor(getResources().getColor(R.color.theme_green));
        view_title_bar.setVisibility(View.GONE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText("如约学车");
        btn_menu_image.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);

        layout_adv.getBackground().setAlpha(280);
    }

    /**
     * Sends the Logout request with the current user's id and session key, and clears local login
     * state only when the server reports success. It needs loginuser to be non-null, which the
     * register tile checks before calling it.
     */
    private void logout(){
        SendLogoutModel sendLogoutModel = new SendLogoutModel();
        sendLogoutModel.Source=0;
        sendLogoutModel.UserId = GroupVarManager.getIntance().loginuser.UserId;
        sendLogoutModel.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;

        UserController.getInstance().doHttpTask("Logout", sendLogoutModel, (BaseActivity) getActivity(), new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {

                // Clears the stored flag, the saved login response and the app id, then the
                // in-memory user and profile, so every later loginuser == null check treats the
                // user as logged out.
                JPSharePreference.getInstance((BaseActivity) getActivity()).SetFlag(0);
                JPSharePreference.getInstance((BaseActivity)getActivity()).SetResponseLogin(null);
                JPSharePreference.getInstance((BaseActivity)getActivity()).setAppId("");

                GroupVarManager.getIntance().loginuser=null;
                GroupVarManager.getIntance().personInfo=null;
                //登录用户注销成功

                Intent intent = new Intent((BaseActivity)getActivity(),RegisterActivity.class);
                startActivity(intent);

            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // On failure nothing is cleared, so the user stays logged in and only sees a
                // toast.
                GciDialogManager.getInstance().showTextToast(errmessage, (BaseActivity) getActivity());
            }
        },null,"");
    }

    private void initListener() {
        // One tile, two roles: it opens registration when nobody is logged in, and otherwise
        // offers to log out after a confirmation dialog.
        layout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GroupVarManager.getIntance().loginuser==null){
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    startActivity(intent);
                }else{
                    GciDialogManager.getInstance().showComfire("提示", "确定退出当前用户账号吗?", null, false, new OnComfireListener() {
                        @Override
                        public void onClickOK() {
                            logout();
                        }

                        @Override
                        public void onClickCanl() {

                        }
                    }, (BaseActivity) getActivity());
                }
            }
        });
        layout_corp_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CorpListActivity.class);
                // isSelectCorp 1 is sent when opening the school list from these pick-a-school
                // paths; the phase-based paths below send 0 along with a SubjectType.
                intent.putExtra("isSelectCorp", 1);
                startActivity(intent);
            }
        });
        layout_bespeak_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: logged in, then a school chosen, then the training
                // phase. Each later check reads personInfo, so it relies on personInfo being set
                // whenever loginuser is.
                if(GroupVarManager.getIntance().loginuser==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else if(GroupVarManager.getIntance().personInfo.Corp_Name==null){
                    GciDialogManager.getInstance().showComfire("提示","请先选择意向驾校", null, false, new OnComfireListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent(getActivity(), CorpListActivity.class);
                            intent.putExtra("isSelectCorp", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void onClickCanl() {

                        }
                    }, (BaseActivity) getActivity());
                }else if (GroupVarManager.getIntance().personInfo.TrainPhrase==2) {
                    getTheoryOrderUrl();
                }else if (GroupVarManager.getIntance().personInfo.TrainPhrase==3) {
                    // Phase 3 opens the school list with SubjectType 2, and phase 4 opens it with
                    // SubjectType 3, both with isSelectCorp 0.
                    Intent intent=new Intent(getActivity(), CorpListActivity.class);
                    intent.putExtra("SubjectType", 2);
                    intent.putExtra("isSelectCorp", 0);
                    startActivity(intent);
                }else if (GroupVarManager.getIntance().personInfo.TrainPhrase==4) {
                    Intent intent=new Intent(getActivity(), CorpListActivity.class);
                    intent.putExtra("SubjectType", 3);
                    intent.putExtra("isSelectCorp", 0);
                    startActivity(intent);

                }else {
                    getTheoryOrderUrl();
                }

            }
        });
        layout_train_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The training-record and rights-protection tiles both fall back to login when no
                // user is stored; the fee tile below opens without any check.
                if(GroupVarManager.getIntance().loginuser==null){
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),BespeakRecordActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_rights_protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GroupVarManager.getIntance().loginuser==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), RightsProtectActivity.class);
                    startActivity(intent);
                }


            }
        });

        layout_fee_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeeOnTimeIntroduceActivity.class);

                startActivity(intent);
            }
        });
    }



    /**
     * Requests a theory-order URL for the logged-in user and opens it in TheoryWebviewActivity. It
     * reads loginuser and personInfo without checks, and its only caller, the bespeak tile,
     * reaches it only after confirming a user and a school.
     */
    private void getTheoryOrderUrl(){
        SendTheoryOrderUrlModel sendTheoryOrderUrlModel = new SendTheoryOrderUrlModel();
        sendTheoryOrderUrlModel.Source=0;
        sendTheoryOrderUrlModel.UserId=GroupVarManager.getIntance().loginuser.UserId;
        sendTheoryOrderUrlModel.CardId=GroupVarManager.getIntance().loginuser.CardId;
        sendTheoryOrderUrlModel.SessionKey=GroupVarManager.getIntance().loginuser.SessionKey;
        sendTheoryOrderUrlModel.Name=GroupVarManager.getIntance().personInfo.Name;

        TheoryController.getInstance().doHttpTask("TheoryOrderUrl", sendTheoryOrderUrlModel, (BaseActivity)getActivity(), new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {

                // The response arrives as an untyped Object. Serialising it back to JSON and
                // parsing it again turns it into a ResponseTheoryOrderUrl, so the Url field can be
                // read.
                ResponseTheoryOrderUrl responseTheoryOrderUrl=CommonTool.gson.fromJson(CommonTool.gson.toJson(response),ResponseTheoryOrderUrl.class);

                Intent intent=new Intent(getActivity(), TheoryWebviewActivity.class);
                intent.putExtra("Url", responseTheoryOrderUrl.Url);
                // The web view is always opened with flag 1 from this path.
                intent.putExtra("flag", 1);
                startActivity(intent);
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {

                // Errors here use a message box with no click handler rather than the toast used
                // by logout.
                GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity)getActivity(), null);
            }
        }, null, null);
    }


    /**
     * Loads the ad list and binds it to the banner pager. A 401 error offers a route to login, and
     * any other error shows the server's message.
     */
    private void initAdv(){
        // TypeToken keeps the generic element type that erasure would otherwise drop, so the
        // controller can parse the reply straight into List<ResponseAds>.
        Type listype = new TypeToken<ArrayList<ResponseAds>>(){}.getType();

        AdsController.getInstance().doHttpTask("AdsList", new Object(), (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseAds>>(){

            @Override
            public void res(final List<ResponseAds> response, Object send) {
                // The fragment may be detached by the time the reply arrives; without this check
                // the casts and runOnUiThread below would act on a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Adapter and pager changes touch views, so they are posted to the activity's UI
                // thread.
                HomeFragment.this.getActivity().runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        advPageAdapter = new HomeAdPageAdapter(response,(BaseActivity) getActivity());
                        vp_adv.setAdapter(advPageAdapter);
                        // Auto-scroll is switched off while the indicator is attached to the pager
                        // and switched back on afterwards.
                        indicator_adv.autoScrollEnable(false);
                        indicator_adv.setViewPager(vp_adv);
                        indicator_adv.autoScrollEnable(true);
                    }
                });
            }

            @Override
            public void onBillError(int errcode, String errmessage,	Object send) {
                // 401 is the only code handled specially: it shows a session-timeout message whose
                // OK button opens the login screen.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

                        @Override
                        public void onClickOK() {

                            Intent intent = new Intent((BaseActivity) getActivity(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }, (BaseActivity)getActivity(), null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity)getActivity(), null);
                }
            }

        },listype,"");
    }




}
