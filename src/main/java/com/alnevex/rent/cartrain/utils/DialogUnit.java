/*
 * Shows the app's pop-up dialogs: list pickers for fences, training dates, areas, vehicle types
 * and plain items, plus a rebooking choice, a message view and a result box. One shared instance
 * keeps the current BaseActivity, so getInstance(act) or SetActivity must run before any show
 * method except showMessageDialog, which takes its activity as an argument. Each picker builds a
 * holo-light AlertDialog, shows it, sizes its window as a fraction of the default display,
 * installs a layout and adapter, and on an item click hands the choice to the caller's listener
 * and then cancels the dialog.
 */
package com.alnevex.rent.cartrain.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BindHandlerCallBack;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.AlertDialogComm;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.DialogAreaAdapter;
import com.alnevex.rent.cartrain.adapter.DialogListAdapter;
import com.alnevex.rent.cartrain.adapter.DialogScoreAdapter;
import com.alnevex.rent.cartrain.adapter.ItemsSelectAdapter;
import com.alnevex.rent.cartrain.adapter.TrainDatesListAdapter;
import com.alnevex.rent.cartrain.comm.OnAreaListener;
import com.alnevex.rent.cartrain.comm.OnConfirmSelListener;
import com.alnevex.rent.cartrain.comm.OnItemsSelectInterface;
import com.alnevex.rent.cartrain.comm.OnTrainDatesListener;
import com.alnevex.rent.cartrain.comm.OnVehicleTypeListener;
import com.alnevex.rent.cartrain.http.model.crop.AreaInfo;
import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;
import com.alnevex.rent.cartrain.ui.TrainingSecActivity;
import com.alnevex.rent.cartrain.ui.model.EfencesEntity;

import java.util.List;

/**
 * Show Common Dialog
 */

public class DialogUnit {
	/**
	 * Created lazily and never cleared, so every caller shares one instance and its stored
	 * activity.
	 */
	private static DialogUnit dialogUnit = null;
	/**
	 * Owner of every dialog built by the show methods except showMessageDialog; the last activity
	 * passed to getInstance(act) or SetActivity replaces the earlier one.
	 */
	private BaseActivity acts = null;
	/**
	 * Refreshed by getDisplayInfo() before each sizing step, so these two fields hold the display
	 * of whatever activity was current at the last show call.
	 */
	private WindowManager windowManager = null;
	private Display display = null;

	/**
	 * singleton of DialogUnit
	 * 
	 * @param act
	 *            activity
	 * @return DialogUnit
	 */
	public static DialogUnit getInstance(BaseActivity act) {
		if (dialogUnit == null) {
			dialogUnit = new DialogUnit();
		}
		// Runs on every call, not only the first, so the activity passed most recently is the one
		// later dialogs attach to.
		dialogUnit.SetActivity(act);
		return dialogUnit;
	}

	/**
	 * singleton of DialogUnit
	 * @return DialogUnit
	 */
	public static DialogUnit getInstance() {
		// Leaves the stored activity as it is; on a fresh instance it is still null, and any show
		// method called before an activity is set will fail at its first use of acts.
		if (dialogUnit == null) {
			dialogUnit = new DialogUnit();
		}
		return dialogUnit;
	}

	/**
	 * Set activity properties
	 * 
	 * @param act
	 */
	public void SetActivity(BaseActivity act) {
		this.acts = act;
	}

	/**
	 * get Display infomation
	 */
	private void getDisplayInfo() {
		// Must be called after acts is set; it reloads the shared fields so sizes follow the
		// current activity's display.
		windowManager = acts.getWindowManager();
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Show efences list
	 * 
	 * @param item
	 * @param title
	 * @param onConfirmSelListener
	 */
	public void showEfencesSelect(final List<EfencesEntity> item, String title,
			final OnConfirmSelListener onConfirmSelListener) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// show() comes before getWindow() and setContentView so the layout set below replaces the
		// content the dialog installs when it is shown.
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		// The cast truncates: on a 1080x1920 display this gives a height of 960 and a width of
		// 972.
		lp.height = (int) (display.getHeight() * 0.5); // 高度为屏幕的50%
		lp.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕的90%
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_list_selector);
		ListView lv_list_selector = (ListView) window
				.findViewById(R.id.lv_list_selector);
		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_list_selector_title);
		tv_title.setText(title);

		DialogListAdapter dialogListAdapter = new DialogListAdapter(acts, item);
		lv_list_selector.setAdapter(dialogListAdapter);
		lv_list_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list given to the adapter, so the listener
				// receives the exact EfencesEntity that was tapped; the dialog closes only after
				// the listener returns.
				onConfirmSelListener.onSelectConfirm(item.get(position));
				dialog.cancel();
			}
		});
	}

	/**
	 * Show Train Dates.
	 * 
	 * @param item
	 * @param title
	 * @param onTrainDatesListener
	 */
	public void showTrainDatesSelect(final List<String> item, String title,
			final OnTrainDatesListener onTrainDatesListener) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		lp.height = (int) (display.getHeight() * 0.5); // 高度为屏幕的50%
		lp.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕的90%
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_list_selector);
		ListView lv_list_selector = (ListView) window
				.findViewById(R.id.lv_list_selector);
		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_list_selector_title);
		tv_title.setText(title);

		TrainDatesListAdapter trainDatesListAdapter = new TrainDatesListAdapter(
				acts, item);
		lv_list_selector.setAdapter(trainDatesListAdapter);
		lv_list_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped date string itself, not its position, then closes the picker.
				onTrainDatesListener.onTrainDatesValue(item.get(position));
				dialog.cancel();
			}
		});
	}

	/**
	 * Bespeak Again
	 */
	public void showBespeakAgain(final int SubjectType, final String CoachId, final long EfenceId,
			final String EfenceAddress,final String CorpId) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		// Height is the full display height rather than a fraction, unlike the list pickers.
		lp.height = display.getHeight();
		lp.width = (int) (display.getWidth() * 0.85);
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_bespeak_again);

		final CheckBox cb_coach = (CheckBox) window
				.findViewById(R.id.cb_bespeak_again_coach);
		final CheckBox cb_efence = (CheckBox) window
				.findViewById(R.id.cb_bespeak_again_efence);
		final Button btn_confirm = (Button) window
				.findViewById(R.id.btn_bespeak_again_confirm);
		final Button btn_cancel = (Button) window
				.findViewById(R.id.btn_bespeak_again_cancel);
		// Starts with the coach box ticked, so the dialog opens in the coach-only case.
		cb_coach.setChecked(true);
		// at least one of the two boxes always stays checked
		cb_coach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				if (!isCheck) {
					// Re-ticking the other box restores the rule above; if that box is already
					// ticked, nothing changes.
					cb_efence.setChecked(true);
				}
			}
		});
		cb_efence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				if (!isCheck) {
					cb_coach.setChecked(true);
				}
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays 0 only when neither box is ticked, which the two listeners above prevent
				// through the UI.
				int bespeakAgainType = 0;
				Intent intent = new Intent(acts,TrainingSecActivity.class);
				// Example: coach ticked and fence unticked gives type 2, and only CoachId is added
				// from the coach and fence values; ticking both gives type 1 with CoachId,
				// EfenceId and EfenceAddress.
				if(cb_coach.isChecked() && cb_efence.isChecked()){
					bespeakAgainType = 1;
					intent.putExtra("CoachId", CoachId);
					intent.putExtra("EfenceId", EfenceId);
					intent.putExtra("EfenceAddress", EfenceAddress);
				}else if(cb_coach.isChecked() && !cb_efence.isChecked()){
					bespeakAgainType = 2;
					intent.putExtra("CoachId", CoachId);
				}else if(!cb_coach.isChecked() && cb_efence.isChecked()){
					bespeakAgainType = 3;
					intent.putExtra("EfenceId", EfenceId);
					intent.putExtra("EfenceAddress", EfenceAddress);
				}
				// These three extras are added in every case, so TrainingSecActivity always
				// receives the type, the subject type and CorpId.
				intent.putExtra("bespeakAgainType", bespeakAgainType);
				intent.putExtra("bespeakAgain_SubjectType", SubjectType);
				intent.putExtra("CorpId", CorpId);
				acts.startActivity(intent);
				// The dialog is cancelled only after the activity start has been requested.
				dialog.cancel();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Shows msgContent as text in a nearly full-screen window with no buttons; it closes only
	 * through cancel, back or a tap outside.
	 */
	public void showMsgContent(String msgContent) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		lp.height = display.getHeight();
		lp.width = (int) (display.getWidth() * 0.9);
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_msg_content);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg_content);
		tv_msg.setText(msgContent);
	}

	/**
	 * Show Area
	 * 
	 * @param item
	 * @param title
	 * @param onAreaListener
	 */
	public void showAreaInfo(final List<AreaInfo> item, String title,
			final OnAreaListener onAreaListener) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		lp.height = (int) (display.getHeight() * 0.5); // 高度为屏幕的50%
		lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕的80%
		// An alpha of 0.9 makes the whole dialog window slightly see-through.
		lp.alpha = 0.9f; // 透明度
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_list_selector);
		ListView lv_list_selector = (ListView) window
				.findViewById(R.id.lv_list_selector);
		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_list_selector_title);
		View line_dialog_list = window
				.findViewById(R.id.line_dialog_list);
		tv_title.setText(title);
		// The title text is still set but hidden together with the divider line, so only the list
		// shows.
		tv_title.setVisibility(View.GONE);
		line_dialog_list.setVisibility(View.GONE);

		DialogAreaAdapter dialogListAdapter = new DialogAreaAdapter(acts, item);
		lv_list_selector.setAdapter(dialogListAdapter);
		lv_list_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onAreaListener.OnAreaSelect(item.get(position));
				dialog.cancel();
			}
		});
	}

	public void showVehicleType(final List<ResponseQueryVehicleTypes> item,
			String title, final OnVehicleTypeListener vehicleTypeListener) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		// At 20% of the display height the window fits few rows; on a 1920-pixel display that is
		// 384 pixels.
		lp.height = (int) (display.getHeight() * 0.2); // 高度为屏幕的20%
		lp.width = (int) (display.getWidth() * 0.7); // 宽度为屏幕的70%
		lp.alpha = 0.9f;
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_list_selector);
		ListView lv_list_selector = (ListView) window
				.findViewById(R.id.lv_list_selector);
		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_list_selector_title);
		View line_dialog_list = window
				.findViewById(R.id.line_dialog_list);
		tv_title.setText(title);
		tv_title.setVisibility(View.GONE);
		line_dialog_list.setVisibility(View.GONE);

		DialogScoreAdapter dialogListAdapter = new DialogScoreAdapter(acts,
				item);
		lv_list_selector.setAdapter(dialogListAdapter);
		lv_list_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				vehicleTypeListener.onVehicleTypeSel(item.get(position));
				dialog.cancel();
			}
		});
	}

	/**
	 * Unlike the other pickers, this one reports the tapped index rather than an element, so
	 * callers map the position back to items themselves.
	 */
	public void showItemsSelect(CharSequence[] items,
			final OnItemsSelectInterface onItemsSelectInterface) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				acts, AlertDialog.THEME_HOLO_LIGHT).create();
		// Here show() runs before the cancel flags are set; all three calls still finish before
		// any user input can reach the dialog.
		dialog.show();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// 设置窗口大小
		WindowManager.LayoutParams lp = window.getAttributes();
		getDisplayInfo();
		lp.height = (int) (display.getHeight() * 0.25); // 高度为屏幕的25%
		lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕的80%
		window.setAttributes(lp);
		// 加载界面
		window.setContentView(R.layout.dialog_items_select);
		ListView lv_items_select = (ListView) window
				.findViewById(R.id.lv_items_select);
		ItemsSelectAdapter itemsSelectAdapter = new ItemsSelectAdapter(acts,
				items);
		lv_items_select.setAdapter(itemsSelectAdapter);
		lv_items_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onItemsSelectInterface.OnClick(position);
				dialog.cancel();
			}
		});
	}

	/**
	 * Reads the display of the given activity without touching the shared fields, which lets
	 * showMessageDialog size itself for its own activity instead of acts.
	 */
	private Display getDisplayInfo(Activity act) {

		WindowManager windowManager = act.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		return display;
	}

	/**
	 * show Box Message
	 * 
	 * @param title
	 * @param message
	 * @param isSucc
	 * @param listener
	 * @param con
	 * @param btntext
	 */
	public void showMessageDialog(final String title, final String message,
			final boolean isSucc, final OnMessageBoxClickListener listener,
			final BaseActivity con, final String btntext) {

		// Returns without showing anything when there is no activity or it is already finishing.
		if (con == null || con.isFinishing()) {
			return;
		}

		// The dialog is built inside the activity's bind-message callback rather than directly in
		// this call.
		con.sendBindMessageCallBack(new BindHandlerCallBack() {

			@Override
			public void callBack(BaseActivity ower) {
				final android.app.AlertDialog dialog = AlertDialogComm.getInstance()
						.getDialog(con);
				dialog.show();
				Window window = dialog.getWindow();
				// 设置窗口大小
				WindowManager.LayoutParams lp = window.getAttributes();
				Display display = getDisplayInfo(con);
				// Like the rebooking dialog, this uses the full display height and 85% of its
				// width, with 0.9 alpha.
				lp.height = display.getHeight();
				lp.width = (int) (display.getWidth() * 0.85);
				lp.alpha = 0.9f;
				window.setAttributes(lp);
				// 加载界面
				window.setContentView(R.layout.dialog_message);

				TextView tv_title = (TextView) window
						.findViewById(R.id.message_title);
				tv_title.setText(title);
				// The title turns red only when isSucc is false; otherwise it keeps the layout's
				// colour.
				if (!isSucc) {
					tv_title.setTextColor(Color.RED);
				}
				TextView tv_msg = (TextView) window
						.findViewById(R.id.meassge_conten);
				tv_msg.setText(message);

				tv_msg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onTextClick();
						}
					}
				});

				Button btn_conf = (Button) window
						.findViewById(R.id.message_btn_comf);
				// A null btntext keeps the label defined in the layout.
				if (btntext != null) {
					btn_conf.setText(btntext);
				}

				btn_conf.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancelling also dismisses the dialog, so a confirm click leads to both
						// onClickOK and, through the dismiss listener below, onBoxDimss.
						dialog.cancel();
						if (listener != null)
							listener.onClickOK();
					}
				});
				// Fires for every way the dialog closes (confirm, back, outside tap), so
				// onBoxDimss is the one callback that always follows closing.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						if (listener != null)
							listener.onBoxDimss();
					}
				});
				ower.getMessageDialog().add(dialog);
			}
		});
	}
}
