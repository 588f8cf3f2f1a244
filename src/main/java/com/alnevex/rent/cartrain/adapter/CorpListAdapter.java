/*
 * Shows driving schools in a ListView and turns taps into navigation or sign-up requests. Each row
 * shows a school's details, and its button depends on whether a user is logged in, the row's
 * isSelectCorp value and the global training phase. A row tap opens the detail screen. A button
 * tap leads to login, to a training screen, or to a three-step chain: fetch the school's vehicle
 * types, pick one and confirm, then submit the chosen school and refresh the person info. Login
 * and person data live in the GroupVarManager singleton, and the Context must be a BaseActivity
 * because every request and dialog casts it.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.OnVehicleTypeListener;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;
import com.alnevex.rent.cartrain.http.model.user.SendIntentionCorpModel;
import com.alnevex.rent.cartrain.http.model.user.SendPersonInfo;
import com.alnevex.rent.cartrain.ui.CorpDetailActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.TrainingSecActivity;
import com.alnevex.rent.cartrain.ui.model.DriveSchoolModel;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Rows are DriveSchoolModel items, and the Integer type argument is the key that setListItemWhere
 * matches against a row's dsId.
 */
public class CorpListAdapter extends BaseGciAdapter<DriveSchoolModel, Integer> {

    private Context context;
    private int flag;
    private LayoutInflater inflater;
    /**
     * Holds the last prompt text chosen on a button tap; getCorpVehicleTypes gets the same text
     * through its own parameter, which shadows this field.
     */
    private String txtStr;
    /**
     * Labels for the confirm and back buttons of the vehicle-type confirmation dialog.
     */
    String[] btnText = new String[]{"确定", "返回"};
    /**
     * Reused for every vehicle-type request: it is cleared and refilled each time, so it only ever
     * holds the latest school's types behind one placeholder entry.
     */
    private List<ResponseQueryVehicleTypes> vehicleTypeList = new ArrayList<ResponseQueryVehicleTypes>();
    /**
     * Last person info fetched after a successful submission; the same object is also stored in
     * GroupVarManager.
     */
    private ResponsePersonInfo personInfo = new ResponsePersonInfo();

    public CorpListAdapter(ListView listview, Context con, int flag) {
        super(listview, con);
        context = con;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean setListItemWhere(DriveSchoolModel obj, Integer p) {
        // Lets the base adapter find a row by key: a row matches when its dsId equals the given
        // Integer.
        return obj.dsId == p;
    }

    @Override
    public View getListView(int position, View convertView, ViewGroup parent, Context context, final DriveSchoolModel bindObj) {

        // Standard view-holder reuse: a new row view is inflated and tagged with its Holder, and a
        // recycled view gets its Holder back from the tag, so findViewById runs once per view.
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_corp_list, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_croplogo, bindObj.CorpLogo);
        holder.tv_name.setText(bindObj.Corp_Name);
        holder.tv_address.setText("地址：" + bindObj.Manage_Addr);
        // A null mobile number or credit level is shown as a fixed fallback text rather than the
        // word null.
        holder.tv_mobile.setText("电话：" + (bindObj.Contact_Mobile == null ? "未知" : bindObj.Contact_Mobile));
        holder.rating_bar_score.setRating((float) bindObj.AvgScore);
        holder.tv_creditLevel.setText("信誉等级：" + (bindObj.Corp_CreditLevel == null ? "未知" : bindObj.Corp_CreditLevel));
        holder.tv_score.setText(bindObj.AvgScore + "分");
        holder.tv_Enroll_Quota.setText("可招收学员数：" + bindObj.Enroll_Quota);

        // Button label rules: isSelectCorp 0 always shows the booking text; isSelectCorp 1 shows
        // the choose-school text when logged out, or when logged in with TrainPhrase 0 or 1; any
        // other TrainPhrase hides the button.
        if (GroupVarManager.getIntance().loginuser == null) {
            if (bindObj.isSelectCorp == 0) {
                holder.btn_bespeak.setText("我要预约");
            } else if (bindObj.isSelectCorp == 1) {
                holder.btn_bespeak.setText("选择驾校");
            }
        } else {
            if (bindObj.isSelectCorp == 0) {
                holder.btn_bespeak.setText("我要预约");
            } else if (bindObj.isSelectCorp == 1) {
                // Reads the global personInfo, so this branch needs it loaded whenever loginuser
                // is set.
                if ((GroupVarManager.getIntance().personInfo.TrainPhrase == 0) || (GroupVarManager.getIntance().personInfo.TrainPhrase == 1)) {
                    holder.btn_bespeak.setText("选择驾校");
                } else {
                    holder.btn_bespeak.setVisibility(View.GONE);
                }
            }
        }


        holder.btn_bespeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // A logged-out user is always sent to login first, whatever the row's mode.
                if (GroupVarManager.getIntance().loginuser == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Choosing a school is only allowed in training phases 0 and 1, the same rule
                    // that decides the button label above.
                    if (bindObj.isSelectCorp == 1 && ((GroupVarManager.getIntance().personInfo.TrainPhrase == 0) || (GroupVarManager.getIntance().personInfo.TrainPhrase == 1))) {
                        // A null Corp_Name means no school has been chosen yet, so the prompt
                        // reads as a first application; otherwise it reads as a change of school.
                        if (GroupVarManager.getIntance().personInfo.Corp_Name == null) {
                            txtStr = "提交意向驾校报名申请";
                            getCorpVehicleTypes(bindObj.Corp_Id, txtStr);
                        } else {
                            txtStr = "更换意向驾校报名申请";
                            getCorpVehicleTypes(bindObj.Corp_Id, txtStr);
                        }
                    } else {
                        // Booking mode opens the training screen only when the row has a nonzero
                        // SubjectType; with SubjectType 0 the tap does nothing.
                        if (bindObj.isSelectCorp == 0) {
                            if (bindObj.SubjectType != 0) {
                                Intent intent = new Intent(context, TrainingSecActivity.class);
                                intent.putExtra("CorpId", bindObj.Corp_Id);
                                intent.putExtra("SubjectType", bindObj.SubjectType);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    protected void selectPostion(DriveSchoolModel bindObj, int postion, View view) {
        // Tapping the row itself opens the detail screen and passes every shown field as an extra,
        // including isSelectCorp and SubjectType so that screen can make the same choices.
        Intent intent = new Intent((BaseActivity) context, CorpDetailActivity.class);
        intent.putExtra("CorpLogo", bindObj.CorpLogo);
        intent.putExtra("Corp_Address", bindObj.Manage_Addr);
        intent.putExtra("CorpName", bindObj.Corp_Name);
        intent.putExtra("Corp_Id", bindObj.Corp_Id);
        intent.putExtra("Corp_Mobile", bindObj.Contact_Mobile);
        intent.putExtra("Corp_AvgScore", bindObj.AvgScore);
        intent.putExtra("CorpPic", bindObj.CorpPic);
        intent.putExtra("Description", bindObj.Description);
        intent.putExtra("Corp_CreditLevel", bindObj.Corp_CreditLevel);
        intent.putExtra("SubjectType", bindObj.SubjectType);
        intent.putExtra("isSelectCorp", bindObj.isSelectCorp);
        context.startActivity(intent);
    }

    /**
     * Caches the child views of one row layout so rebinding a recycled row skips the view lookups.
     */
    private class Holder {
        private ImageLoadingView iv_croplogo;
        private TextView tv_address, tv_name, tv_mobile, tv_creditLevel, tv_score, tv_Enroll_Quota;
        private RatingBar rating_bar_score;
        private Button btn_bespeak;

        public Holder(View convertView) {
            iv_croplogo = (ImageLoadingView) convertView.findViewById(R.id.iv_driving_school_depPhoto);
            tv_address = (TextView) convertView.findViewById(R.id.tv_driving_school_depAddress);
            tv_name = (TextView) convertView.findViewById(R.id.tv_driving_school_depName);
            tv_mobile = (TextView) convertView.findViewById(R.id.tv_driving_school_depPhone);
            rating_bar_score = (RatingBar) convertView.findViewById(R.id.rating_driving_school_level);
            btn_bespeak = (Button) convertView.findViewById(R.id.btn_driving_school_bespeak);
            tv_creditLevel = (TextView) convertView.findViewById(R.id.tv_driving_school_creditLevel);
            tv_score = (TextView) convertView.findViewById(R.id.tv_driving_school_score);
            tv_Enroll_Quota = (TextView) convertView.findViewById(R.id.tv_driving_school_Enroll_Quota);
        }
    }

    //提交意向驾校
    private void getIntentionCorp(String CorpId, String vehicleType) {
        // Last step of the sign-up chain, called only from the confirm dialog's OK button: it
        // sends the user's CardId with the chosen school and vehicle type.
        SendIntentionCorpModel data = new SendIntentionCorpModel();
        data.Source = 0;
        data.certNum = GroupVarManager.getIntance().loginuser.CardId;
        data.corpId = CorpId;
        data.vehicleType = vehicleType;

        L.e(CommonTool.gson.toJson(data));
        // On success a message box is shown, and only its OK button triggers getPersonInfo, so the
        // global person info is refreshed after the user closes the message.
        UserController.getInstance().doHttpTask("IntentionCorp", data, (BaseActivity) context, new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {
                GciDialogManager.getInstance().showMessageBox("提交成功", "请等待意向驾校联系或自行前往意向驾校凭学驾注册码登录学籍", false, new OnMessageBoxClickListener() {
                    @Override
                    public void onClickOK() {
                        getPersonInfo();
                    }
                }, (BaseActivity) context, null);
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // Error code 401 means the session has expired, so the user is pointed to login;
                // any other error shows the server's message.
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }, (BaseActivity) context, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
                }
            }
        }, null, "");
    }


    /**
     * Fetches the current user's profile with the stored UserId and SessionKey so the rest of the
     * app sees the newly chosen school.
     */
    private void getPersonInfo() {
        SendPersonInfo data = new SendPersonInfo();
        data.Source = 0;
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;

        UserController.getInstance().doHttpTask("Personalinfo", data, (BaseActivity) context, new OnHttpResponse<Object>() {
            @Override
            public void res(Object response, Object send) {
                L.e(CommonTool.gson.toJson(response));
                // The response arrives as a generic object, so it goes through Gson to JSON and
                // back to become a typed ResponsePersonInfo.
                personInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponsePersonInfo.class);
                // Replacing the global copy changes later button labels and the first-or-change
                // prompt choice in this adapter.
                GroupVarManager.getIntance().personInfo = personInfo;
                // Posts an event tagged updatePersonInfo on the simple EventBus so subscribers
                // registered for that tag can refresh.
                EventBus.getDefault().post("params", "updatePersonInfo");
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                if (errcode == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }, (BaseActivity) context, null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
                }
            }
        }, null, null);
    }

    //请求车型
    private void getCorpVehicleTypes(final String CorpId, final String txtStr) {
        // The TypeToken passes the full generic list type to the HTTP layer so the response is
        // parsed into a List of ResponseQueryVehicleTypes instead of raw maps.
        Type listype = new TypeToken<ArrayList<ResponseQueryVehicleTypes>>() {
        }.getType();
        SendCorpInfo data = new SendCorpInfo();
        data.Source = 0;
        data.CorpId = CorpId;

        CorpController.getInstance().doHttpTask("CorpVehicleTypes", data, (BaseActivity) context, new OnHttpResponse<List<ResponseQueryVehicleTypes>>() {
            @Override
            public void res(List<ResponseQueryVehicleTypes> response, Object send) {
                if (!vehicleTypeList.isEmpty()) {
                    vehicleTypeList.clear();
                }
                // A placeholder entry is put first. If the server returns 2 types, the list holds
                // 3 items, with the placeholder at index 0.
                ResponseQueryVehicleTypes queryVehicleTypes = new ResponseQueryVehicleTypes();
                queryVehicleTypes.VehicleType = "车型";
                queryVehicleTypes.VehicleTypeDesc = "车型";
                vehicleTypeList.add(queryVehicleTypes);

                for (int i = 0; i < response.size(); i++) {
                    vehicleTypeList.add(response.get(i));
                }

                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            DialogUnit.getInstance((BaseActivity) context).showVehicleType(vehicleTypeList, "车型选择", new OnVehicleTypeListener() {
                                @Override
                                public void onVehicleTypeSel(final ResponseQueryVehicleTypes queryVehicleTypes) {
                                    // Picking the placeholder is ignored; any real type opens a
                                    // confirmation that shows its description and the
                                    // first-or-change prompt.
                                    if (!queryVehicleTypes.VehicleType.equals("车型")) {
                                        GciDialogManager.getInstance().showComfire("提示", "申请车型：" + queryVehicleTypes.VehicleTypeDesc + "\n\n" + txtStr, btnText, false, new OnComfireListener() {
                                            @Override
                                            public void onClickOK() {
                                                // CorpId and the selected type are captured as
                                                // finals from the enclosing calls, so the submission
                                                // uses the school whose button was tapped.
                                                getIntentionCorp(CorpId, queryVehicleTypes.VehicleType);
                                            }

                                            @Override
                                            public void onClickCanl() {
                                            }
                                        }, (BaseActivity) context);
                                    }
                                }
                            });
                    }
                });

            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                // Unlike the other two requests, a 401 gets no special handling here: every
                // failure just shows the server's message.
                GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) context, null);
            }
        }, listype, null);
    }
}
