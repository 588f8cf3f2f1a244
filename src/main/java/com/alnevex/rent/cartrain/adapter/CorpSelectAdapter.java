/*
 * Binds driving-school rows into a list and routes each row's button to one of two flows chosen by
 * flag. With flag 0 the button opens the school's detail screen, with the school's fields copied
 * into intent extras. With flag 1 it asks the server for the logged-in user's training stage and
 * shows a dialog that, for stages 3 and 4, can open the booking screen for that school.
 * selectPostion returns the school's name and id as the host activity's result and finishes it.
 * Row views are recycled through a Holder stored as the view's tag, and the contexts given to the
 * constructor and to getListView are cast to BaseActivity throughout, so both must be one.
 */
package com.alnevex.rent.cartrain.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseUserTrainingStage;
import com.alnevex.rent.cartrain.http.model.user.SendUserTrainingStageModel;
import com.alnevex.rent.cartrain.ui.CorpDetailActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.TrainingSecActivity;
import com.alnevex.rent.cartrain.ui.model.DriveSchoolModel;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

/*------------------------------------------------------------
 * 模块名：CorpSelectAdapter 
 * 功能 ：驾校选择
 *------------------------------------------------------------*/

public class CorpSelectAdapter extends
        BaseGciAdapter<DriveSchoolModel, Integer> {
    /**
     * Labels for the two buttons of the booking confirm dialog, passed to showComfire in the stage
     * 3 and stage 4 branches.
     */
    String[] btnText = new String[] { "确定", "返回" };
    /**
     * Kept for later casts to BaseActivity for setResult, finish, runOnUiThread and the dialogs,
     * so it must be an activity of that type.
     */
    private Context context;
    /**
     * Fixed for the adapter's life, so every row, new or recycled, gets the same button setup; a
     * value other than 0 or 1 leaves the button with whatever text and listener the inflated or
     * recycled view already had.
     */
    private int flag;
    private LayoutInflater inflater;

    /**
     * 构造函数
     * 
     * @param flag 0：查看详情 1：我要预约 
     */
    public CorpSelectAdapter(ListView listview, Context con, int flag) {
        super(listview, con);
        this.context = con;
        this.flag = flag;
        // Built once from the constructor context and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Matches a row against an Integer key by comparing its dsId.
     */
    @Override
    public boolean setListItemWhere(DriveSchoolModel obj, Integer p) {
        return obj.dsId == p;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class Holder {
        private ImageLoadingView iv_croplogo;
        private TextView tv_address;
        private TextView tv_name;
        private TextView tv_mobile;
        private RatingBar rating_bar_score;
        private Button btn_bespeak;

        private TextView tv_creditLevel;

        public Holder(View convertView) {
            iv_croplogo = (ImageLoadingView) convertView
                    .findViewById(R.id.iv_driving_school_depPhoto);
            tv_address = (TextView) convertView
                    .findViewById(R.id.tv_driving_school_depAddress);
            tv_name = (TextView) convertView
                    .findViewById(R.id.tv_driving_school_depName);

            tv_mobile = (TextView) convertView
                    .findViewById(R.id.tv_driving_school_depPhone);
            rating_bar_score = (RatingBar) convertView
                    .findViewById(R.id.rating_driving_school_level);

            btn_bespeak = (Button) convertView
                    .findViewById(R.id.btn_driving_school_bespeak);

            tv_creditLevel = (TextView) convertView
                    .findViewById(R.id.tv_driving_school_creditLevel);

        }

    }

    /**
     * Reuses convertView when the list hands one back, then overwrites every bound field and the
     * button listener, because a recycled row still carries the previous school's data and click
     * handler.
     */
    @Override
    public View getListView(int position, View convertView, ViewGroup parent,
            Context context, final DriveSchoolModel bindObj) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_corp_list, parent,
                    false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_croplogo, bindObj.CorpLogo);
        holder.tv_name.setText(bindObj.Corp_Name);
        holder.tv_address.setText("地址：" + bindObj.Manage_Addr);
        // A null mobile shows the placeholder text instead of the word null that string
        // concatenation would otherwise produce.
        holder.tv_mobile.setText("电话："
                + (bindObj.Contact_Mobile == null ? "未知"
                        : bindObj.Contact_Mobile));

        // AvgScore is cast to float for the RatingBar; how many stars that fills depends on the
        // bar's own star count and step size.
        holder.rating_bar_score.setRating((float) bindObj.AvgScore);
        holder.tv_creditLevel.setText("信誉等级：" + bindObj.Corp_CreditLevel);
        if (flag == 0) {
            holder.btn_bespeak.setText("查看详情");
            holder.btn_bespeak
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // This context is the getListView parameter, not the field, and the
                            // cast requires it to be a BaseActivity; the school's fields travel to
                            // the detail screen as extras under these exact keys.
                            Intent intent = new Intent((BaseActivity) context,
                                    CorpDetailActivity.class);
                            intent.putExtra("CorpLogo", bindObj.CorpLogo);
                            intent.putExtra("Corp_Address", bindObj.Manage_Addr);
                            intent.putExtra("CorpName", bindObj.Corp_Name);
                            intent.putExtra("Corp_Id", bindObj.Corp_Id);
                            intent.putExtra("Corp_Mobile",
                                    bindObj.Contact_Mobile);
                            intent.putExtra("Corp_AvgScore", bindObj.AvgScore);
                            intent.putExtra("CorpPic", bindObj.CorpPic);
                            intent.putExtra("Description", bindObj.Description);
                            intent.putExtra("Corp_CreditLevel",
                                    bindObj.Corp_CreditLevel);
                            context.startActivity(intent);
                        }
                    });
        } else if (flag == 1) {
            holder.btn_bespeak.setText("我要预约");
            holder.btn_bespeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only the school id is passed; the user's own identifiers are read from the
                    // global login state inside the request builder.
                    getUserTrainingStage(bindObj.Corp_Id);
                }
            });
        }
        return convertView;
    }

    /**
     * Hands the chosen school back to the host activity as Corp_Name and Corp_Id extras with
     * RESULT_OK and then finishes it, so this only has an effect for a host that was started for a
     * result.
     */
    @Override
    protected void selectPostion(DriveSchoolModel bindObj, int postion,
            View view) {
        Intent intent = new Intent();
        intent.putExtra("Corp_Name", bindObj.Corp_Name);
        intent.putExtra("Corp_Id", bindObj.Corp_Id);
        ((BaseActivity) context).setResult(Activity.RESULT_OK, intent);
        ((BaseActivity) context).finish();
    }

    /**
     * 获取用户学习阶段
     */
    private void getUserTrainingStage(final String CorpId) {
        // Builds the request from the global loginuser, so a user must be logged in; a null
        // loginuser throws here before any request is sent.
        SendUserTrainingStageModel data = new SendUserTrainingStageModel();
        data.Source = 0;
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        
        // The reply comes back through the callback: res on success, onBillError on failure.
        UserController.getInstance().doHttpTask("UserTrainingStage", data, (BaseActivity)context,
                new OnHttpResponse<Object>() {
                    // Dispatches on TrainingStage: 3 and 4 offer booking, 0 to 2, 5 and -1 only
                    // show a message, and any other value shows no dialog at all.
                    public void res(Object response,Object send) {
                        // The response arrives as an untyped Object, so it is serialised back to
                        // JSON and parsed into the typed model with the shared Gson instance; it
                        // is final so the dialog callbacks below can read it.
                        final ResponseUserTrainingStage userTrainingStage = CommonTool.gson.fromJson(
                                CommonTool.gson.toJson(response), ResponseUserTrainingStage.class);
                        //科目二
                        if (userTrainingStage.TrainingStage == 3) {
                            ((BaseActivity) context).runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run() {
                                    // Posted through runOnUiThread so the dialog is shown on the
                                    // UI thread; only the OK button opens TrainingSecActivity, and
                                    // cancel does nothing.
                                    GciDialogManager.getInstance().showComfire("预约", "您好，根据您当前的状态，您可以预约科目二", btnText, false,
                                            new OnComfireListener() {

                                                @Override
                                                public void onClickOK() {
                                                    Intent intent = new Intent(context, TrainingSecActivity.class);
                                                    // The stage and the id of the school whose button
                                                    // was tapped are both captured when the request was
                                                    // made and passed on here.
                                                    intent.putExtra("trainingStage", userTrainingStage.TrainingStage);
                                                    intent.putExtra("CorpId", CorpId);
                                                    context.startActivity(intent);
                                                }

                                                @Override
                                                public void onClickCanl() {
                                                }
                                            }, (BaseActivity) context);
                                }
                            });

                        }
                        // 科目三
                        else if (userTrainingStage.TrainingStage == 4) {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Same flow as the stage 3 branch, except that the
                                    // trainingStage extra carries 4.
                                    GciDialogManager.getInstance().showComfire("预约", "您好，根据您当前的状态，您可以预约科目三", btnText, false,
                                            new OnComfireListener() {
                                                @Override
                                                public void onClickOK() {
                                                    Intent intent = new Intent(context, TrainingSecActivity.class);
                                                    intent.putExtra("trainingStage", userTrainingStage.TrainingStage);
                                                    intent.putExtra("CorpId", CorpId);
                                                    context.startActivity(intent);
                                                }

                                                @Override
                                                public void onClickCanl() {
                                                }
                                            }, (BaseActivity) context);
                                }
                            });
                        }
                        // 阶段0、1、2：还不能预约科目二和科目三
                        else if (userTrainingStage.TrainingStage == 0
                                | userTrainingStage.TrainingStage == 1
                                | userTrainingStage.TrainingStage == 2) {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // A single-button message box whose OK handler does nothing,
                                    // so the dialog only informs and opens no screen.
                                    GciDialogManager.getInstance().showMessageBox("预约",
                                            "您好，您当前的状态未能预约科目二和科目三", false, new OnMessageBoxClickListener() {

                                                @Override
                                                public void onClickOK() {
                                                }
                                            }, (BaseActivity) context, "确定");
                                }
                            });
                        }
                        // 科目四（也就是已通过学车，不需要再预约了）
                        else if (userTrainingStage.TrainingStage == 5) {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    GciDialogManager.getInstance().showMessageBox("预约",
                                            "您好，您已通过学车，不需再预约学车了", false, new OnMessageBoxClickListener() {
                                                @Override
                                                public void onClickOK() {
                                                }
                                            }, (BaseActivity) context, "确定");
                                }
                            });

                        }
                        // 非正常阶段
                        else if (userTrainingStage.TrainingStage == -1)
                        {
                            ((BaseActivity) context).runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Stage -1 gets the same inform-only message box as stages 0
                                    // to 2 and 5.
                                    GciDialogManager.getInstance().showMessageBox("预约", "您好，您当前状态处在非正常阶段，不能预约，抱歉", false,
                                            new OnMessageBoxClickListener()
                                            {

                                                @Override
                                                public void onClickOK()
                                                {

                                                }
                                            }, (BaseActivity) context, "确定");
                                }
                            });
                        }
                    };
                    // Error code 401 leads to a dialog whose OK button opens LoginActivity; any
                    // other code just shows the server's message with no button handler.
                    public void onBillError(int errcode, String errmessage,Object send) {
                        if (errcode == 401) {
                            GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false,
                                    new OnMessageBoxClickListener() {

                                        @Override
                                        public void onClickOK() {
                                            Intent intent = new Intent((BaseActivity) context, LoginActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }, (BaseActivity) context, null);
                        } else {
                            GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null,
                                    (BaseActivity) context, null);
                        }

                    };
                }, null, "");

    }
}
