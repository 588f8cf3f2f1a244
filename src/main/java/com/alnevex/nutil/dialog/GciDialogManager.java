/*
 * Builds and shows the library's dialogs on a BaseActivity: message, image, confirm, loading, date
 * and date-time pickers, download progress and list selection, plus one reused toast. Each show
 * method first checks that the activity is non-null and not finishing, then passes a
 * BindHandlerCallBack to sendBindMessageCallBack; the dialog is built inside callBack, which
 * receives the activity as ower. Most dialogs are created and shown first, then sized from the
 * default Display using a stored DialogSize fraction or a fixed default, and then get a custom
 * layout through setContentView. State shared through the singleton includes the three optional
 * size settings, the toast, and the download dialog with its progress views, which
 * setDownloadDialog and canelDownloadDialo use after showDownloadDialog. Message, image and
 * confirm dialogs are added to ower.getMessageDialog(), and the loading dialog is stored with
 * ower.setLoadDialog so later calls can find it.
 */
package com.alnevex.nutil.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BindHandlerCallBack;
import com.alnevex.nutil.base.callbackinterface.OnComfireEditListener;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.AlertDialogComm;
import com.alnevex.nutil.control.DialogSelectAdapter;
import com.alnevex.until.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * dialog工厂类
 */
public class GciDialogManager {
    /**
     * Lazily created shared instance, so the size settings, toast and download fields below are
     * common to every caller of getInstance.
     */
    private static GciDialogManager _m;
    /**
     * Optional width and height fractions for showMessageBox and showImageBox; while null, both
     * use 0.9 of the display width and 0.6 of its height.
     */
    private DialogSize mMessageBoxSize = null;
    /**
     * Optional fractions read only by showLoading; null means the same 0.9 by 0.6 default.
     */
    private DialogSize mLoadingBoxSize = null;
    /**
     * Optional fractions read only by showComfire; null means the same 0.9 by 0.6 default.
     */
    private DialogSize mComFireBoxSize = null;
    /**
     * The single download dialog. showDownloadDialog replaces it, and setDownloadDialog and
     * canelDownloadDialo act on whichever dialog is currently stored.
     */
    private Dialog downloadDialog;
    /**
     * Progress bar found in the current download dialog's layout and kept so progress updates need
     * no view lookup. It is reassigned whenever a new download dialog is built.
     */
    private ProgressBar pb_down;
    /**
     * Percentage label paired with pb_down, updated together with it.
     */
    private TextView tv_down;

    public static GciDialogManager getInstance() {
        // Created on the first call; every later call returns the same object.
        if (_m == null)
            _m = new GciDialogManager();
        return _m;
    }

    /**
     * 设置MessageBox大小
     *
     * @param w    宽度占比 0-1
     * @param h    高度占比 0-1
     * @param dim  是否有蒙层(未使用)
     * @param blur 是否有模糊(未使用)
     */
    public void setMessageBoxSize(float w, float h, boolean dim, boolean blur) {
        // Replaces any earlier message size. The field is read when a show callback runs, so the
        // new size applies to message and image boxes built after that point.
        mMessageBoxSize = new DialogSize(w, h, dim, blur);
    }

    /**
     * 设置LoadingBox大小
     *
     * @param w    宽度占比 0-1
     * @param h    高度占比 0-1
     * @param dim  是否有蒙层(未使用)
     * @param blur 是否有模糊(未使用)
     */
    public void setLoadingBoxSize(float w, float h, boolean dim, boolean blur) {
        // Applies to every later loading box until it is set again.
        mLoadingBoxSize = new DialogSize(w, h, dim, blur);
    }

    /**
     * 设置ComFireBox大小
     *
     * @param w    宽度占比 0-1
     * @param h    高度占比 0-1
     * @param dim  是否有蒙层(未使用)
     * @param blur 是否有模糊(未使用)
     */
    public void setComfireBoxSize(float w, float h, boolean dim, boolean blur) {
        // Applies to every later confirm dialog until it is set again.
        mComFireBoxSize = new DialogSize(w, h, dim, blur);
    }

    /**
     * 弹出自定义对话框
     *
     * @param title                消息标题
     * @param message              消息主体
     * @param isSucc               是否成功(根据自己定义的flag)
     * @param onMessageBoxListener 点击事件
     * @param con                  上下文对象
     * @param btntext              确认按钮文字
     */
    public void showMessageBox(final String title, final String message, final boolean isSucc, final OnMessageBoxClickListener onMessageBoxListener, final BaseActivity con, final String btntext) {
        // If the activity is null or finishing, nothing is queued and no listener is ever called.
        if (con != null && !con.isFinishing()) {
            // All view work is deferred to the callback. ower is the activity handed back by
            // sendBindMessageCallBack, and it is used for the display lookup and for dialog
            // registration.
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(final BaseActivity ower) {
                    // The dialog instance comes from AlertDialogComm for con instead of a new
                    // Builder, so its initial cancel settings are whatever that helper gives.
                    final AlertDialog dialog = AlertDialogComm.getInstance().getDialog(con);
                    final OnMessageBoxClickListener listener = onMessageBoxListener;
                    // show() runs before sizing and setContentView, so the attributes are applied
                    // to a window that already exists and the custom_message layout replaces the
                    // default AlertDialog content.
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    //设置宽高
                    if (mMessageBoxSize == null) {
                        // Default example: on a 1080 x 1920 pixel display, height = (int)(1920 *
                        // 0.6) = 1152 and width = (int)(1080 * 0.9) = 972. The int cast truncates
                        // any fraction.
                        lp.height = (int) (display.getHeight() * 0.6);
                        lp.width = (int) (display.getWidth() * 0.9);
                    } else {
                        // With setMessageBoxSize(0.8f, 0.5f, ...) on the same display, width = 864
                        // and height = 960. Fractions above 1 are not clamped here.
                        lp.height = (int) (display.getHeight() * mMessageBoxSize.getHeight());
                        lp.width = (int) (display.getWidth() * mMessageBoxSize.getWidth());
                    }
                    // An alpha of 0.9 makes the whole dialog window slightly see-through,
                    // including its content.
                    lp.alpha = 0.9f;//透明度

                    window.setAttributes(lp);

                    window.setContentView(R.layout.custom_message);
                    //标题
                    TextView tv_title = (TextView) window.findViewById(R.id.message_title);
                    tv_title.setText(title);
                    // Only a failed result changes the title colour, to red. On success the title
                    // keeps the colour set by the layout.
                    if (!isSucc) {
                        tv_title.setTextColor(Color.RED);
                    }
                    //内容
                    TextView tv_msg = (TextView) window.findViewById(R.id.meassge_conten);
                    tv_msg.setText(message);
                    // Tapping the message text reports onTextClick and leaves the dialog open.
                    tv_msg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onTextClick();

                        }
                    });
                    Button btn_conf = (Button) window.findViewById(R.id.message_btn_comf);
                    // A null btntext keeps the label defined in the layout.
                    if (btntext != null)
                        btn_conf.setText(btntext);
                    btn_conf.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // cancel also dismisses the dialog, so one tap on OK leads to both
                            // onClickOK and, through the dismiss listener below, onBoxDimss.
                            dialog.cancel();
                            if (listener != null)
                                listener.onClickOK();

                        }
                    });
                    // Runs on every dismissal of this dialog, whether it comes from the OK button
                    // or from anything else that closes it.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (listener != null)
                                listener.onBoxDimss();
                        }
                    });
                    // The shown dialog is added to the activity's message-dialog list. Nothing in
                    // this class removes it.
                    ower.getMessageDialog().add(dialog);
                }
            });
        }
    }

    /**
     * 弹出自定义对话框
     *
     * @param title                消息标题
     * @param bitmap               图片
     * @param msg                  消息主体
     * @param button_msg           按钮消息主体
     * @param isSucc               是否成功(根据自己定义的flag)
     * @param onMessageBoxListener 点击事件
     * @param con                  上下文对象
     * @param btntext              确认按钮文字
     */
    public void showImageBox(final String title, final Bitmap bitmap, final String msg, final String button_msg, final boolean isSucc, final OnMessageBoxClickListener onMessageBoxListener, final BaseActivity con, final String btntext) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(final BaseActivity ower) {
                    // Uses the same AlertDialogComm source and the same show, resize,
                    // setContentView order as showMessageBox, but with the custom_message2 layout.
                    final AlertDialog dialog = AlertDialogComm.getInstance().getDialog(con);
                    final OnMessageBoxClickListener listener = onMessageBoxListener;
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    //设置宽高
                    if (mMessageBoxSize == null) {
                        lp.height = (int) (display.getHeight() * 0.6);
                        lp.width = (int) (display.getWidth() * 0.9);
                    } else {
                        lp.height = (int) (display.getHeight() * mMessageBoxSize.getHeight());
                        lp.width = (int) (display.getWidth() * mMessageBoxSize.getWidth());
                    }
                    lp.alpha = 0.9f;//透明度

                    window.setAttributes(lp);

                    window.setContentView(R.layout.custom_message2);
                    //标题
                    TextView tv_title = (TextView) window.findViewById(R.id.message_title2);
                    tv_title.setText(title);
                    if (!isSucc) {
                        tv_title.setTextColor(Color.RED);
                    }
                    //图片
                    ImageView iv_title = (ImageView) window.findViewById(R.id.imge_conten2);
                    // The image view is made visible only when a bitmap is given. Otherwise it
                    // keeps the visibility set by the layout.
                    if (bitmap != null) {
                        iv_title.setVisibility(View.VISIBLE);
                        iv_title.setImageBitmap(bitmap);
                    }
                    //内容
                    TextView tv_msg = (TextView) window.findViewById(R.id.meassge_conten2);
                    tv_msg.setText(msg);
                    //显示按钮消息
                    if (button_msg != null) {
                        TextView tv_button = (TextView) window.findViewById(R.id.meassge_button2);
                        tv_button.setText(button_msg);
                        tv_button.setVisibility(View.VISIBLE);
                        tv_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (listener != null)
                                    listener.onTextClick();

                            }
                        });

                    }
                    Button btn_conf = (Button) window.findViewById(R.id.message_btn_comf2);
                    if (btntext != null)
                        btn_conf.setText(btntext);
                    btn_conf.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // As in showMessageBox, an OK tap produces onClickOK here and
                            // onBoxDimss from the dismiss listener.
                            dialog.cancel();
                            if (listener != null)
                                listener.onClickOK();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (listener != null)
                                listener.onBoxDimss();
                        }
                    });
                    // Registered in the activity's message-dialog list, the same way as message
                    // boxes.
                    ower.getMessageDialog().add(dialog);
                }
            });
        }
    }

    /**
     * 弹出确认对话框
     *
     * @param title       对话框标题
     * @param message     对话框消息体
     * @param btns        按钮名 顺序为左，右
     * @param gravityleft 对话框消息体是否靠左
     * @param listener    对话框开放接口
     * @param con         上下文对象
     */
    public void showComfire(final String title, final String message, final String[] btns, final boolean gravityleft, final OnComfireListener listener, final BaseActivity con) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(final BaseActivity ower) {
                    // Unlike the message boxes, a fresh AlertDialog is built on con, so the cancel
                    // settings below are the only ones that apply.
                    final AlertDialog dialog = new AlertDialog.Builder(con).create();

                    dialog.show();
                    // The back key may cancel the dialog, but touches outside the window do not.
                    // The layout's own blank area below handles taps outside the content.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Uses con instead of ower for the display lookup. Size comes from
                    // mComFireBoxSize or the 0.9 by 0.6 default.
                    Display display = getDisplayInfo(con);
                    if (mComFireBoxSize == null) {
                        lp.height = (int) (display.getHeight() * 0.6);
                        lp.width = (int) (display.getWidth() * 0.9);
                    } else {
                        lp.height = (int) (display.getHeight() * mComFireBoxSize.getHeight());
                        lp.width = (int) (display.getWidth() * mComFireBoxSize.getWidth());
                    }
                    lp.alpha = 0.9f;//透明度	
                    window.setAttributes(lp);
                    window.setContentView(R.layout.custom_dialog);
                    //标题
                    TextView tv_title = (TextView) window.findViewById(R.id.dialog_title);
                    tv_title.setText(title);
                    //内容消息
                    TextView tv_msg = (TextView) window.findViewById(R.id.dialog_message);
                    // Only left alignment is ever set. When gravityleft is false, the message
                    // keeps the gravity from the layout.
                    if (gravityleft)
                        tv_msg.setGravity(Gravity.LEFT);
                    tv_msg.setText(message);
                    Button btn_left = (Button) window.findViewById(R.id.dialog_btn_left);
                    // Whenever btns is non-null, indexes 0 and 1 are both read, so the array needs
                    // at least two entries. An empty string keeps the layout's label for that
                    // button.
                    if (btns != null) {
                        if (!"".equals(btns[0])) {
                            btn_left.setText(btns[0]);
                        }
                    }
                    // The left button confirms: it cancels the dialog first and then calls
                    // onClickOK.
                    btn_left.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            if (listener != null)
                                listener.onClickOK();
                        }
                    });
                    Button btn_right = (Button) window.findViewById(R.id.dialog_btn_right);
                    if (btns != null) {
                        if (!"".equals(btns[1])) {
                            btn_right.setText(btns[1]);
                        }
                    }
                    // The right button calls onClickCanl before cancelling, which is the reverse
                    // of the left button's order.
                    btn_right.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.onClickCanl();
                            dialog.cancel();
                        }
                    });
                    //点击空白处取消
                    RelativeLayout layout_cancel = (RelativeLayout) window.findViewById(R.id.dialog_cancel_layout);
                    layout_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    // Added to the same message-dialog list as the other boxes.
                    ower.getMessageDialog().add(dialog);
                }
            });
        }
    }

    /**
     * A single toast reused across calls, so each new message replaces the text of the existing
     * toast instead of queueing another one.
     */
    private Toast _toast = null;

    public void showTextToast(final String msg, final BaseActivity con) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(BaseActivity ower) {
                    if (_toast == null) {
                        // The toast is created on the first call with that call's activity. Later
                        // calls from other activities reuse it and only change its text.
                        _toast = Toast.makeText(ower, msg, Toast.LENGTH_SHORT);
                    } else {
                        _toast.setText(msg);
                    }
                    _toast.show();
                }
            });
        }
    }

    /**
     * 采用动画,自定义的加载框,点击外部不可取消
     */
    public void showLoading(final String msg, final BaseActivity con) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(BaseActivity ower) {
                    // Only one loading dialog is kept per activity: a showing one is dismissed
                    // before its replacement is built.
                    if (ower.getLoadDialog() != null && ower.getLoadDialog().isShowing()) {
                        ower.getLoadDialog().dismiss();
                    }
                    final Dialog loadingDialog = new AlertDialog.Builder(ower).create();
                    // Only outside touches are blocked. The back key is not disabled here.
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    Window window = loadingDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    // Size comes from mLoadingBoxSize or the 0.9 width by 0.6 height default, the
                    // same arithmetic as the message box.
                    if (mLoadingBoxSize == null) {
                        lp.height = (int) (display.getHeight() * 0.6);
                        lp.width = (int) (display.getWidth() * 0.9);
                    } else {
                        lp.height = (int) (display.getHeight() * mLoadingBoxSize.getHeight());
                        lp.width = (int) (display.getWidth() * mLoadingBoxSize.getWidth());
                    }
                    lp.alpha = 0.9f;//透明度	
                    window.setAttributes(lp);
                    window.setContentView(R.layout.loading);
                    TextView tv_title = (TextView) window.findViewById(R.id.txt_loading);
                    tv_title.setText(msg);
                    ImageView iv_loading = (ImageView) window.findViewById(R.id.iv_loading);
                    // The cast requires the background of iv_loading in the loading layout to be
                    // an AnimationDrawable. start() begins its frame animation.
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
                    animationDrawable.start();
                    // Stored on the activity so that setLoadText and the next showLoading can find
                    // it. This class never closes it except when it is replaced.
                    ower.setLoadDialog(loadingDialog);
                }
            });
        }
    }

    /**
     * 日期选择器
     *
     * @param listener 回调函数
     */
    public void showOnlyDatePicker(final BaseActivity con, final boolean isShowCalendar, final OnComfireEditListener listener, final int year, final int month, final int day) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(BaseActivity ower) {
                    // A local holder for the chosen date. The anonymous listeners can only capture
                    // final locals, so they share the final set_date reference and mutate its
                    // fields.
                    class SetDate {
                        public int year;
                        public int month;
                        public int day;
                    }
                    ;
                    final AlertDialog dialog = new AlertDialog.Builder(ower).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    // Fixed at 0.7 of the display height and 0.8 of its width. No stored
                    // DialogSize applies to the picker dialogs.
                    lp.height = (int) (display.getHeight() * 0.7);
                    lp.width = (int) (display.getWidth() * 0.8);
                    window.setAttributes(lp);
                    window.setContentView(R.layout.date_only_picker);
                    DatePicker datePicker = (DatePicker) window.findViewById(R.id.date_only_picker);
                    // Narrows the NumberPicker spinners inside the DatePicker before it is
                    // initialised.
                    resizePikcer(datePicker);

                    datePicker.setCalendarViewShown(isShowCalendar);
                    final SetDate set_date = new SetDate();
                    // Seeded with the caller's values, so pressing OK without touching the picker
                    // returns exactly those values.
                    set_date.year = year;
                    set_date.month = month;
                    set_date.day = day;
                    // DatePicker months are zero-based, so the caller passes 0 for January. The
                    // change listener keeps set_date in step with each change.
                    datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                            set_date.year = years;
                            set_date.month = monthOfYear;
                            set_date.day = dayOfMonth;
                        }
                    });
                    //确定按纽点击监听
                    Button btn_left = (Button) window.findViewById(R.id.dialog_btn_left);
                    btn_left.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            if (listener != null) {
                                // Converts the month back to one-based. Example: month index 2 and
                                // day 5 give year + "-3-5"; month and day are not zero-padded.
                                int ture_month = set_date.month + 1;
                                String customer_time = set_date.year + "-" + ture_month + "-" + set_date.day;
                                listener.onClickOK(customer_time);
                            }

                        }
                    });
                    Button btn_right = (Button) window.findViewById(R.id.dialog_btn_right);
                    btn_right.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The cancel path calls onCanel before closing the dialog, and no date
                            // is reported.
                            if (listener != null)
                                listener.onCanel();
                            dialog.cancel();
                        }
                    });

                }
            });
        }
    }

    /**
     * 时间日期选择器
     *
     * @param listener 回调函数
     */
    public void showDatePicker(final BaseActivity con, final boolean isShowCalendar, final OnComfireEditListener listener) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                // Fields of the anonymous callback hold the current selection, so the inner
                // listeners can update them without a holder class.
                private int year;
                private int month;
                private int day;
                private int hour;
                private int minute;

                @Override
                public void callBack(BaseActivity ower) {
                    final AlertDialog dialog = new AlertDialog.Builder(ower).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    lp.height = (int) (display.getHeight() * 0.7);
                    lp.width = (int) (display.getWidth() * 0.8);
                    window.setAttributes(lp);
                    window.setContentView(R.layout.date_picker);
                    DatePicker datePicker = (DatePicker) window.findViewById(R.id.date_picker);
                    TimePicker timePicker = (TimePicker) window.findViewById(R.id.time_picker);
                    datePicker.setCalendarViewShown(isShowCalendar);
                    timePicker.setIs24HourView(true);
                    // Both pickers start from the current date and time taken from the calendar.
                    final Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                    // Only the hour is pushed into the TimePicker. The minute field is seeded from
                    // the calendar and changes only when the time listener fires.
                    timePicker.setCurrentHour(hour);
                    datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                            year = years;
                            month = monthOfYear;
                            day = dayOfMonth;
                        }
                    });

                    // Because of the 24-hour view, hourOfDay ranges over 0 to 23.
                    timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

                        @Override
                        public void onTimeChanged(TimePicker view, int hourOfDay, int minutes) {
                            hour = hourOfDay;
                            minute = minutes;

                        }
                    });
                    //确定按纽点击监听
                    Button btn_left = (Button) window.findViewById(R.id.dialog_btn_left);
                    btn_left.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            if (listener != null) {
                                // Example: month index 11, day 9, hour 7 and minute 5 give year +
                                // "-12-9  07:05". Hour and minute are padded to two digits, the
                                // date parts are not, and two spaces separate date from time.
                                int ture_month = month + 1;
                                String true_hour = "";
                                String true_minute = "";
                                if (hour < 10) {
                                    true_hour = "0" + hour;
                                } else {
                                    true_hour = "" + hour;
                                }
                                if (minute < 10) {
                                    true_minute = "0" + minute;
                                } else {
                                    true_minute = "" + minute;
                                }
                                String customer_time = year + "-" + ture_month + "-" + day + "  " + true_hour + ":" + true_minute;
                                listener.onClickOK(customer_time);
                            }

                        }
                    });
                    Button btn_right = (Button) window.findViewById(R.id.dialog_btn_right);
                    btn_right.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Cancel reports onCanel first and then closes the dialog, with no
                            // time string.
                            if (listener != null)
                                listener.onCanel();
                            dialog.cancel();
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置加载动画文字
     *
     * @param con
     * @param msg
     */
    public void setLoadText(BaseActivity con, String msg) {
        // Any exception during the lookup is caught and ignored, so the call then has no visible
        // effect.
        try {
            // Runs directly on the calling thread, not through sendBindMessageCallBack. It changes
            // only a loading dialog that is currently showing.
            if (con != null && !con.isFinishing())
                if (con.getLoadDialog() != null && con.getLoadDialog().isShowing()) {
                    Window window = con.getLoadDialog().getWindow();
                    TextView tv_title = (TextView) window.findViewById(R.id.txt_loading);
                    tv_title.setText(msg);
                }
        } catch (Exception e) {
        }
    }

    /**
     * 显示更新对话框
     *
     * @param con
     * @param title
     * @param text
     * @param l
     */
    public void showDownloadDialog(final BaseActivity con, final String title, final String text, final OnMessageBoxClickListener l) {
        // An existing download dialog is dismissed immediately on the calling thread before the
        // new one is queued. Its own dismiss listener then fires the previous listener's
        // onBoxDimss.
        if (con != null && !con.isFinishing() && downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(BaseActivity ower) {
                    final OnMessageBoxClickListener lister = l;

                    // Overwrites the shared field, so later progress updates go to this new
                    // dialog.
                    downloadDialog = new AlertDialog.Builder(ower).create();

                    downloadDialog.show();
                    // Neither the back key nor outside taps close this dialog. Only its cancel
                    // button, canelDownloadDialo or a new showDownloadDialog call does.
                    downloadDialog.setCancelable(false);
                    downloadDialog.setCanceledOnTouchOutside(false);
                    Window window = downloadDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Display display = getDisplayInfo(ower);
                    // Fixed at 0.9 of the display width and 0.8 of its height, ignoring the stored
                    // sizes.
                    lp.height = (int) (display.getHeight() * 0.8);
                    lp.width = (int) (display.getWidth() * 0.9);
                    lp.alpha = 0.9f;//透明度	
                    window.setAttributes(lp);
                    window.setContentView(R.layout.custom_download);
                    //标题
                    TextView tv_title = (TextView) window.findViewById(R.id.download_title);
                    tv_title.setText(title);
                    //进度条
                    pb_down = (ProgressBar) window.findViewById(R.id.pb_download);
                    // A maximum of 100 lets setDownloadDialog pass percentages directly.
                    pb_down.setMax(100);
                    //进度
                    tv_down = (TextView) window.findViewById(R.id.tv_download);
                    tv_down.setText("0%");
                    Button btn_cancel = (Button) window.findViewById(R.id.download_btn_cancel);
                    btn_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Cancel dismisses the dialog and calls onClickOK. The dismiss
                            // listener then adds onBoxDimss, so a cancel tap reports both.
                            downloadDialog.cancel();
                            if (lister != null)
                                lister.onClickOK();
                        }
                    });
                    // Also fires when canelDownloadDialo or a later showDownloadDialog closes this
                    // dialog.
                    downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (lister != null)
                                lister.onBoxDimss();
                        }
                    });
                }
            });
        }

    }

    /**
     * 设置下载对话框值
     *
     * @param con
     * @param progress
     */
    public void setDownloadDialog(final BaseActivity con, final int progress) {
        // Posts to the UI thread, so it can be called from a download worker thread. con is used
        // without a null check, so it must be non-null.
        con.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped until a download dialog is showing and its views are set. For example,
                // progress 42 gives a bar at 42 of 100 and the label "42%".
                if (downloadDialog != null && downloadDialog.isShowing() && pb_down != null && tv_down != null) {
                    pb_down.setProgress(progress);
                    tv_down.setText(progress + "%");
                }
            }

        });

    }

    /**
     * 取消下载对话框
     *
     * @param con
     */
    public void canelDownloadDialo(BaseActivity con) {
        // Dismisses on the calling thread and keeps the field. After that, isShowing is false, so
        // later setDownloadDialog calls do nothing.
        if (con != null && !con.isFinishing() && downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

    }

    public void showSelectDialog(final BaseActivity con, final String title, final List<String> list, final DialogSelectAdapter.OnListViewSelectListener<String> lstListener) {
        if (con != null && !con.isFinishing()) {
            con.sendBindMessageCallBack(new BindHandlerCallBack() {
                @Override
                public void callBack(BaseActivity ower) {
                    // The dialog is left at its default window size; no DialogSize or fixed
                    // fraction is applied.
                    AlertDialog dialog = new AlertDialog.Builder(ower).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.custom_select_dialog);
                    ListView listView = (ListView) window.findViewById(R.id.lv_dialog_select);
                    //标题
                    TextView titleView = (TextView) window.findViewById(R.id.dialog_title);
                    titleView.setText(title);
                    // The adapter receives the ListView, the activity and the dialog. Data and the
                    // selection listener are both set before refash is called.
                    DialogSelectAdapter dialogSelectAdapter = new DialogSelectAdapter(listView, ower, dialog);
                    dialogSelectAdapter.addDataList(list);
                    dialogSelectAdapter.setOnListViewSelectListener(lstListener);
                    dialogSelectAdapter.refash();
                }
            });
        }
    }

    private Display getDisplayInfo(Activity act) {
        // The callers read getWidth and getHeight of this default display in pixels to derive
        // dialog sizes.
        WindowManager windowManager = act.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        return display;
    }

    /**
     * 调整FrameLayout里numberPicker的大小
     */
    private void resizePikcer(FrameLayout tp) {
        // Gives a fixed layout to every NumberPicker that findNumberPicker returns for the picker.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberPicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Searches children depth-first, descending only into LinearLayout children. The first
        // nested LinearLayout that yields any NumberPicker ends the search with that result;
        // otherwise the direct NumberPicker children found at this level are returned.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        // A null group yields an empty list, so resizePikcer then does nothing.
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /*
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        // Width 150 pixels with wrapped height and zero margins. These LinearLayout params replace
        // the picker's existing layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        np.setLayoutParams(params);
    }

    /**
     * Holds the width and height fractions of the display used to size a dialog. It is a
     * non-static inner class, so each instance belongs to a manager instance.
     */
    public class DialogSize {
        private float w;
        private float h;

        /**
         * Only w and h are stored. The dim and blur arguments are accepted but not kept.
         */
        public DialogSize(float w, float h, boolean dim, boolean blur) {
            super();
            this.w = w;
            this.h = h;
        }

        public float getWidth() {
            return w;
        }

        public float getHeight() {
            return h;
        }
    }
}
