/*
 * Builds and shows pop-up UI for a BaseActivity: message, confirm, image, date-picker, selection
 * and download dialogs, plus toasts and in-layout loading and message overlays. Each public show
 * method first returns early when the activity is null or finishing. It then wraps its UI work in
 * a BindHandlerCallBack handed to the activity, so views are built inside callBack with the
 * activity passed there. Dialogs are shown before their window is sized and filled, and most are
 * added to the activity's message-dialog collection. The shared instance keeps state between
 * calls: one reused Toast, and the current download dialog with its progress bar and percent
 * label, which setDownloadDialog and canelDownloadDialo act on.
 */
package com.alnevex.nutil.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alnevex.nutil.Animation.AnimationManager;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BindHandlerCallBack;
import com.alnevex.nutil.base.callbackinterface.OnComfireEditListener;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.AlertDialogComm;
import com.alnevex.nutil.control.DialogSelectAdapter;
import com.alnevex.until.R;

import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: GciDialogManager2
 * @Description: Dialog管理
 */
public class GciDialogManager2 {
	
	/**
	 * Single instance created lazily by getInstance; the toast and download-dialog fields below
	 * live on it and so are shared by every caller of getInstance.
	 */
	private static GciDialogManager2 _m;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static GciDialogManager2 getInstance(){
		if(_m == null)
			_m = new GciDialogManager2();
		return _m;
	}
	
	/**
	 * 信息提示框
	 * 只有一个确定按钮
	 * @param title 标题
	 * @param message 内容
	 * @param isSucc 是否成功提示，成功提示标题颜色为默认，否则为红色
	 * @param listener
	 * @param con 上下文
	 */
	public void showMessageBox(final String title, final String message, final boolean isSucc, final OnMessageBoxClickListener listener, final BaseActivity con, final String btntext) {

    	// For a null or finishing activity nothing is shown and no callback is handed over.
    	if(con == null || con.isFinishing())
			return;
    	
    	// The dialog is built inside the callback using the activity it receives (ower), while con
    	// is still the one passed to AlertDialogComm.
    	con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				final AlertDialog dialog = AlertDialogComm.getInstance().getDialog(con);
				// Showing first lets the custom layout set below replace the content the
				// AlertDialog installs when first shown.
				dialog.show();
				
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				Display display =  getDisplayInfo(ower);  
				// The window is 70% of the display each way, truncated by the cast, e.g. a
				// 1080x1920 display gives 756 wide and 1344 high.
				lp.height = (int) (display.getHeight()*0.7);
				lp.width = (int)(display.getWidth()*0.7);
				// Alpha 0.9 makes the whole dialog window slightly translucent.
				lp.alpha = 0.9f;
				window.setAttributes(lp);
                
                window.setContentView(R.layout.custom_message);
                
                TextView tv_title = (TextView)window.findViewById(R.id.message_title);
                tv_title.setText(title);
                // Only a failure box gets a red title; a success box keeps the layout's colour.
                if(!isSucc)
                	tv_title.setTextColor(Color.RED);
                
                TextView tv_msg = (TextView)window.findViewById(R.id.meassge_conten);
                tv_msg.setText(message);
                // Tapping the message text reports onTextClick and leaves the dialog open.
                tv_msg.setOnClickListener(new View.OnClickListener() {
          			 @Override
          			 public void onClick(View v) 
          			 {
          				 if(listener != null)
          					 listener.onTextClick();
          			 }
          		 });
                
                Button btn_conf = (Button)window.findViewById(R.id.message_btn_comf);
                // A null btntext keeps the label defined in the layout.
                if(btntext != null)
                	btn_conf.setText(btntext);
               
                btn_conf.setOnClickListener(new View.OnClickListener() {
           			 @Override
           			 public void onClick(View arg0) 
           			 {
           				// Cancel also dismisses the dialog, so one tap gives the listener both
           				// onClickOK and, through the dismiss listener below, onBoxDimss.
           				dialog.cancel();
           				 if(listener != null)
               				listener.onClickOK();
           			 }
           		 });
               
               // Runs on every way the dialog closes, including the back key and the confirm
               // button.
               dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                	@Override
                	public void onDismiss(DialogInterface arg0) {
    					if(listener != null)
    					listener.onBoxDimss();
    	    			
                    	}
                });
			// Adds the dialog to the message-dialog collection of the activity passed to the
			// callback.
			ower.getMessageDialog().add(dialog);
			}
		});
	}
	
	/**
	 * 自定义确认提示框
	 * @param title 标题
	 * @param message 内容
	 * @param btns 按钮文字
	 * @param gravityleft 内容是否左对齐
	 * @param listener
	 * @param con 上下文
	 */
	public void showComfire(final String title, final String message, final String[] btns, final boolean gravityleft, final OnComfireListener listener, final BaseActivity con ) {
    	if(con == null || con.isFinishing())
			return;
    	
    	con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack(final BaseActivity ower) {
				// Built with a plain Builder, unlike showMessageBox, which gets its dialog from
				// AlertDialogComm.
				final AlertDialog dialog = new  AlertDialog.Builder(con).create();
				dialog.show();
				// The back key closes it, but touches outside the window do not.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				Display display =  getDisplayInfo(con);  
				lp.height = (int) (display.getHeight()*0.7);
				lp.width = (int)(display.getWidth()*0.7);
				// The final size is 90% of the display width and 60% of its height, replacing the
				// 70% values just set, e.g. 1080x1920 gives 972 wide and 1152 high.
				lp.height = (int) (display.getHeight()*0.6);
				lp.width = (int)(display.getWidth()*0.9);
				lp.alpha = 0.9f;
				window.setAttributes(lp);
                
                window.setContentView(R.layout.custom_dialog);
                TextView tv_title = (TextView)window.findViewById(R.id.dialog_title);
                tv_title.setText(title);
    			TextView tv_msg = (TextView)window.findViewById(R.id.dialog_message);
    			// When gravityleft is false the message keeps the alignment set in the layout.
    			if(gravityleft)
    				tv_msg.setGravity(Gravity.LEFT);
    			tv_msg.setText(message);
    			Button btn_left = (Button)window.findViewById(R.id.dialog_btn_left);
    			// A non-null btns is read at index 0 and index 1, so it needs at least two
    			// entries; the left button is the confirm button.
    			if(btns != null && btns[0] != "")
    				btn_left.setText(btns[0]);
    			btn_left.setOnClickListener(new View.OnClickListener() 
    			{
    				@Override
    				public void onClick(View arg0) 
    				{
    					// The left button closes the dialog first and then reports onClickOK.
    					dialog.cancel();
    					if(listener != null)
    						listener.onClickOK();
    				}
    			});
    			
    			Button btn_right = (Button)window.findViewById(R.id.dialog_btn_right);
    			if(btns != null && btns[1] != "")
    				btn_right.setText(btns[1]);
    			btn_right.setOnClickListener(new View.OnClickListener() 
    			{
    				@Override
    				public void onClick(View arg0) 
    				{
    					// The right button reports onClickCanl before closing, the opposite order
    					// from the left button.
    					if(listener != null)
    						listener.onClickCanl();
    					dialog.cancel();
    				}
    			});
    			
    			// This area only closes the dialog; no dismiss listener is set here, so neither it
    			// nor the back key calls the listener.
    			RelativeLayout layout_cancel = (RelativeLayout)window.findViewById(R.id.dialog_cancel_layout);
            	layout_cancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View arg0) 
                     {
                    	 dialog.cancel();
                     }
                 });
    			
    			ower.getMessageDialog().add(dialog);
			}
		});
	}
	
	
	/**
	 * toast
	 * @param msg 标题
	 * @param con 上下文
	 */
	public void showTextToast(final String msg ,final BaseActivity con) {

    	if(con == null || con.isFinishing())
			return;
    	
    	con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				// One Toast is reused across calls and activities: the first call creates it with
				// that call's activity, and later calls only change its text, so a new message
				// replaces the one on screen instead of queueing another toast.
				if(_toast == null) {
					_toast = Toast.makeText(ower, msg, Toast.LENGTH_SHORT);
				} else {
					_toast.setText(msg);
				}

				_toast.show();
			}
		});
	}
	
	
	/**
	 * Adds a full-size loading overlay with an animated image and a message to a container, or to
	 * the activity's content, and records it on the activity.
	 */
	public void showLoading(final String msg, final BaseActivity con, final ViewGroup view) {
	     if(con == null || con.isFinishing())
				return;
	     con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				// Any overlay the activity already tracks is hidden before the new one is added;
				// the old view stays in the hierarchy with visibility GONE.
				if(ower.getLoadView() != null && ower.getLoadView().getVisibility() != View.GONE){
					ower.getLoadView().setVisibility(View.GONE);
				}
				LayoutInflater inflater = LayoutInflater.from(ower);  
				// Inflated with a null parent, so its size comes from the RelativeLayout params
				// built below.
				View layoutview = inflater.inflate(R.layout.loading_layout,null); 
				TextView tv_message = (TextView)layoutview.findViewById(R.id.txt_loading);
				tv_message.setText(msg);
				ImageView iv_loading = (ImageView)layoutview.findViewById(R.id.iv_loading);
				// The image background must be an AnimationDrawable or this cast throws; start()
				// plays its frames.
				AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
				animationDrawable.start();
				RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
				// The overlay fills the given container, or it is laid over the whole activity
				// content when view is null.
				if(view != null)
					view.addView(layoutview,relLayoutParams);
				else
					ower.addContentView(layoutview,relLayoutParams);
				
				// Recorded so that the next overlay call can find it and hide it.
				ower.setLoadDialog(layoutview);
			}
		});
	}
	
	/**
	 * Shows a full-size title and text overlay in place of any current overlay, with an optional
	 * tap listener and a fade-in.
	 */
	public void showMessageView(final String title, final String msg, final BaseActivity con, final  OnMessageBoxClickListener lis, final ViewGroup view){
		  if(con == null || con.isFinishing())
				return;
		  con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				if(ower.getLoadView() != null && ower.getLoadView().getVisibility() != View.GONE){
					ower.getLoadView().setVisibility(View.GONE);
				}
				LayoutInflater inflater = LayoutInflater.from(ower);  
				View layoutview = inflater.inflate(R.layout.message_layout,null); 
				TextView tv_title = (TextView)layoutview.findViewById(R.id.txt_message_title);
				TextView tv_content = (TextView)layoutview.findViewById(R.id.txt_message_content);
				tv_title.setText(title);
				tv_content .setText(msg);
				RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				if(view != null)
					view.addView(layoutview,relLayoutParams);
				else
					ower.addContentView(layoutview,relLayoutParams);
				// Stored through setLoadViewDialog, not the setLoadDialog that showLoading uses.
				ower.setLoadViewDialog(layoutview);	
				// Without a listener, taps on the overlay do nothing; with one, any tap on it
				// reports onClickOK and the overlay stays in place.
				if(lis != null){
					layoutview.setOnClickListener(new View.OnClickListener() {
		       			 @Override
		       			 public void onClick(View v) 
		       			 {
		       				lis.onClickOK();
			       			 }
			       		 });
				}
				// Fades the overlay in from alpha 0.1 to 1.0 through AnimationManager.
				AnimationManager.getInstance().startAlphaAnimation(layoutview, 0.1f, 1.0f, 200, false, null);
			}
		});
	}
	
	
    /**
	 * 带图片的信息提示框
	 * @param title 标题
	 * @param resid 图片id 为0时不显示图片
	 * @param message 内容
	 * @param button_msg 按钮 登录 为null 时不显示
	 * @param isSucc 是否成功提示，成功提示标题颜色为默认，否则为红色
	 * @param listener
	 * @param con 上下文
	 */
	public void showImageBox(final String title,  final int resid, final String message, final String button_msg, final boolean isSucc, final OnMessageBoxClickListener listener, final BaseActivity con, final String btntext) {

    	if(con == null || con.isFinishing())
			return;
    	
    	con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				final AlertDialog dialog = AlertDialogComm.getInstance().getDialog(con);
				dialog.show();
				
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				Display display =  getDisplayInfo(ower);  
				lp.height = (int) (display.getHeight()*0.7);
				lp.width = (int)(display.getWidth()*0.7);
				lp.alpha = 0.9f;
				window.setAttributes(lp);
               
               window.setContentView(R.layout.custom_message2);
               
               TextView tv_title = (TextView)window.findViewById(R.id.message_title2);
               tv_title.setText(title);
               if(!isSucc)
               	tv_title.setTextColor(Color.RED);
              
               ImageView iv_title = (ImageView)window.findViewById(R.id.imge_conten2);
               // A zero resid leaves the image visibility as the layout sets it, and
               // setBackgroundResource(0) clears any background.
               if(resid != 0)
            	  iv_title.setVisibility(View.VISIBLE); 
               iv_title.setBackgroundResource(resid);
              
               TextView tv_msg = (TextView)window.findViewById(R.id.meassge_conten2);
               tv_msg.setText(message);
               
               // The extra text button appears only for a non-null button_msg, and a tap reports
               // onTextClick without closing the dialog.
               if(button_msg != null){
            	   TextView tv_button = (TextView)window.findViewById(R.id.meassge_button2);
            	   tv_button.setText(button_msg);
            	   tv_button.setVisibility(View.VISIBLE);
            	   tv_button.setOnClickListener(new View.OnClickListener() {
                			 @Override
                			 public void onClick(View v) 
                			 {
                				 if(listener != null)
                					 listener.onTextClick();
                			 }
                		 });
               }
               
               
               Button btn_conf = (Button)window.findViewById(R.id.message_btn_comf2);
               if(btntext != null)
               	btn_conf.setText(btntext);
              
               btn_conf.setOnClickListener(new View.OnClickListener() {
          			 @Override
          			 public void onClick(View arg0) 
          			 {
          				// The dialog is cancelled before onClickOK, and the cancel also triggers
          				// onBoxDimss through the dismiss listener.
          				dialog.cancel();
          				 if(listener != null)
              				listener.onClickOK();
          			 }
          		 });
              
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               	@Override
               	public void onDismiss(DialogInterface arg0) {
   					if(listener != null)
   					listener.onBoxDimss();
   	    			
                   	}
               });
				ower.getMessageDialog().add(dialog);
			}
		});
	}
	
	/**
	 * 日期选择dialog
	 * 
	 * @param con
	 * @param listener
	 */
	public void showDatePicker(final BaseActivity con, final OnComfireEditListener listener) {
		if (con == null || con.isFinishing())
			return;
		con.sendBindMessageCallBack(new BindHandlerCallBack() {
			// These fields of the callback object hold the current selection; the picker listeners
			// write them and the confirm button reads them.
			private int year;
			private int month;
			private int day;
			private int hour;
			private int minute;
			@Override
			public void callBack(final BaseActivity ower) {
				final AlertDialog dialog = new AlertDialog.Builder(ower)
						.create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.date_picker);
				DatePicker datePicker = (DatePicker) window
						.findViewById(R.id.date_picker);
				TimePicker timePicker = (TimePicker) window
						.findViewById(R.id.time_picker);
				timePicker.setIs24HourView(true);
				// Both pickers start from the current date and time of a default Calendar.
				Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);
				// Calendar months and DatePicker months are both 0-based, so month stays 0-based
				// until it is formatted.
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
				hour = c.get(Calendar.HOUR_OF_DAY);
				minute = c.get(Calendar.MINUTE);
				timePicker.setCurrentHour(hour);
				datePicker.init(year, month, day,
						new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view,
							int years, int monthOfYear,
							int dayOfMonth) {
						year = years;
						month = monthOfYear;
						day = dayOfMonth;
					}
				});
				timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
					@Override
					public void onTimeChanged(TimePicker view,
							int hourOfDay, int minutes) {
						hour = hourOfDay;
						minute = minutes;
					}
				});
				Button btn_left = (Button) window
						.findViewById(R.id.dialog_btn_left);
				btn_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
						if (listener != null) {
							// Formatting, e.g. month 0, day 5, hour 9, minute 4 gives year
							// followed by "-1-5  09:04": month is shifted to 1-based, hour and
							// minute are padded to two digits, month and day are not, and two
							// spaces separate date and time.
							int ture_month = month + 1;
							String true_hour = (hour < 10) ? ("0" + hour) : ("" + hour);
							String true_minute = (minute < 10) ? ("0" + minute) : ("" + minute);
							String customer_time = year + "-" + ture_month + "-"
									+ day + "  " + true_hour + ":"
									+ true_minute;
							listener.onClickOK(customer_time);
						}
					}
				});

				Button btn_right = (Button) window
						.findViewById(R.id.dialog_btn_right);
				btn_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Cancel reports onCanel and then closes; closing with the back key calls
						// neither listener method.
						if (listener != null)
							listener.onCanel();
						dialog.cancel();
					}
				});
			}
		});
	}
	
	
	/**
	 * Finds txt_loading in the window of the activity's load dialog and changes its text only
	 * while that dialog is showing; any exception, such as a missing view, is swallowed.
	 */
	public void setLoadText(BaseActivity con, String msg){
		try {
			if(con == null || con.isFinishing())
				return;
			if(con.getLoadDialog() !=null && con.getLoadDialog().isShowing()) {
				Window window = con.getLoadDialog().getWindow();
				TextView tv_title = (TextView)window.findViewById(R.id.txt_loading);
				tv_title.setText(msg);
			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * The default display of the activity's window manager, whose width and height are used to
	 * size the dialogs.
	 */
	private Display getDisplayInfo(Activity act) {
		WindowManager windowManager = act.getWindowManager();  
		Display display = windowManager.getDefaultDisplay();  
		
		return display;
	}
	
	
	/**
	 * 进度取消不可
	 * @param title
	 * @param con
	 */
	public void showDownloadDialog(final BaseActivity con, final String title ,final String text, final OnMessageBoxClickListener lister) {

    	if(con == null || con.isFinishing())
			return;
    	// A download dialog that is already showing is dismissed at once, which fires its own
    	// dismiss listener, before the new one is created in the callback; only the newest dialog
    	// is kept in downloadDialog.
    	if(downloadDialog != null && downloadDialog.isShowing())
    		downloadDialog.dismiss();
    	con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack( final BaseActivity ower) {
				downloadDialog= new  AlertDialog.Builder(ower).create();
				downloadDialog.show();
				// Neither the back key nor an outside touch closes it, so it closes only through
				// dismiss, such as canelDownloadDialo or a later showDownloadDialog.
				downloadDialog.setCancelable(false);
				downloadDialog.setCanceledOnTouchOutside(false);
				Window window = downloadDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				Display display =  getDisplayInfo(ower);  
				// 80% of display height and 90% of width, e.g. 1080x1920 gives 972 wide and 1536
				// high.
				lp.height = (int) (display.getHeight()*0.8);
				lp.width = (int)(display.getWidth()*0.9);
				lp.alpha = 0.9f;
				window.setAttributes(lp);
                window.setContentView(R.layout.custom_download);
                TextView tv_title = (TextView)window.findViewById(R.id.download_title);
                tv_title.setText(title);
                // Bar and label are kept in fields so setDownloadDialog can update them later; the
                // bar runs from 0 to 100 and the label starts at "0%".
                pb_down = (ProgressBar) window.findViewById(R.id.pb_download);
                pb_down.setMax(100);
                tv_down = (TextView) window.findViewById(R.id.tv_download);
                tv_down.setText("0%");
    			Button btn_cancel = (Button)window.findViewById(R.id.download_btn_cancel);
    			// The cancel button only reports onClickOK and leaves the dialog open; closing it
    			// is up to the listener, for example through canelDownloadDialo.
    			btn_cancel.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View arg0) {
    					if(lister != null)
    						lister.onClickOK();
    				}
    			});
    			
            	downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                	@Override
                	public void onDismiss(DialogInterface arg0) {	    			
                    	if(lister != null) lister.onBoxDimss();
                	}
                });
			}
		});
	}
	
	private TextView tv_down;
	private ProgressBar pb_down;
	private Dialog downloadDialog;
	
	
	/**
	 * Progress is used as given: the bar clamps to its 0 to 100 range but the label shows the raw
	 * number, so 150 shows a full bar and "150%".
	 */
	public void setDownloadDialog(BaseActivity con, int progress){
			if(downloadDialog !=null && downloadDialog.isShowing()) {
				if(pb_down != null && tv_down != null) {
					pb_down.setProgress(progress);
					tv_down.setText(progress + "%");
				}
			}
	}
	
	/**
	 * For a null or finishing activity the dialog is left as it is; otherwise a showing dialog is
	 * dismissed, which fires onBoxDimss.
	 */
	public void canelDownloadDialo(BaseActivity con){
		if(con == null || con.isFinishing())
			return;
		 
		 if(downloadDialog !=null && downloadDialog.isShowing())
			 downloadDialog.dismiss();
	}
	

	/**
	 * Toast reused by showTextToast; it keeps the activity of whichever call created it.
	 */
	private Toast _toast = null;

	/**
	 * 通用ListView选择框
	 * @param con 上下文
	 * @param title 标题
	 * @param list 数据源
	 * @param lstListener 选择监听
	 */
	public void showSelectDialog(final BaseActivity con, final String title,
			final List<String> list, final DialogSelectAdapter.OnListViewSelectListener<String> lstListener) {
		if(con == null || con.isFinishing())
			return;
		con.sendBindMessageCallBack(new BindHandlerCallBack() {
			@Override
			public void callBack(final BaseActivity ower) {
				// Unlike the other dialogs, its window size is left at the default.
				final AlertDialog dialog = new AlertDialog.Builder(ower).create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.custom_select_dialog);

				ListView listView = (ListView) window
						.findViewById(R.id.lv_dialog_select);
				TextView titleView = (TextView) window
						.findViewById(R.id.dialog_title);
				titleView.setText(title);

				// The adapter receives the list view, the activity and the dialog, so it handles
				// the selection and any closing of the dialog; refash runs after the data and
				// listener are set.
				DialogSelectAdapter dialogSelectAdapter = new DialogSelectAdapter(
						listView, ower, dialog);
				dialogSelectAdapter.addDataList(list);
				dialogSelectAdapter.setOnListViewSelectListener(lstListener);
				dialogSelectAdapter.refash();
			}
		});
	}

}
