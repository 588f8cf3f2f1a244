/*
 * Shows an administrator login dialog with name and password fields and passes what was typed to a
 * listener. The dialog is built directly from any Activity at call time, with no finishing check,
 * and is sized from that activity's default display. The lazily created shared instance holds no
 * other state.
 */
package com.alnevex.nutil.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevex.nutil.base.callbackinterface.OnComfireWitePramListener;
import com.alnevex.until.R;

public class GciSysDialogManager {

	private static GciSysDialogManager _sdm;

	public static GciSysDialogManager getInstance() {
		if (_sdm == null) {
			_sdm = new GciSysDialogManager();
		}
		return _sdm;
	}

	/**
	 * 获取DISPLAY的信息（高宽）
	 */
	private Display getDisplayInfo(Activity act) {
		WindowManager windowManager = act.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		return display;
	}

	/**
	 * 带管理员身份识别的确认 dialog
	 * 
	 * @param title
	 *            标题
	 * @param listener
	 *            事件回调
	 * @param con
	 *            上下文
	 */
	public void showAdminLoginDialog(String title,
			final OnComfireWitePramListener listener, Activity con,
			final String[] btns) {
		final AlertDialog dialog = new AlertDialog.Builder(con).create();

		// Shown first so the window exists and the custom layout set later replaces the
		// AlertDialog's own content.
		dialog.show();

		// allow the input fields to receive focus and the soft keyboard
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Asks for the soft keyboard to appear once the dialog window has focus.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// The back key cancels it; touches outside the window do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display display = getDisplayInfo(con);
		// 80% of the display in each direction, e.g. 1080x1920 gives 864 wide and 1536 high.
		lp.height = (int) (display.getHeight() * 0.8);
		lp.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lp);

		window.setContentView(R.layout.custom_admin_dialog);

		TextView tv_title = (TextView) window
				.findViewById(R.id.custom_admin_dialog_title);
		tv_title.setText(title);
		final EditText edt_adminname = (EditText) window.findViewById(R.id.edt_adminname);
		final EditText edt_adminpwd = (EditText) window.findViewById(R.id.edt_adminpwd);
		Button btn_left = (Button) window
				.findViewById(R.id.custom_admin_dialog_btnleft);
		// A non-null btns is read at index 0 and index 1, so it needs at least two entries.
		if (btns != null && btns[0] != "")
			btn_left.setText(btns[0]);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// OK passes both field texts, which may be empty, and leaves the dialog open;
				// closing it is up to the listener.
				if (listener != null)
					listener.onClickOK(edt_adminname.getText().toString(), edt_adminpwd.getText().toString());
			}
		});

		Button btn_right = (Button) window
				.findViewById(R.id.custom_admin_dialog_btnright);
		if (btns != null && btns[1] != "")
			btn_right.setText(btns[1]);
		// Cancel reports onClickCanl and then closes the dialog.
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null)
					listener.onClickCanl();
				dialog.cancel();
			}
		});
	}

}
