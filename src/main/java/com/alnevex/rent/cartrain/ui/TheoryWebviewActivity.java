/*
 * Hosts a web page whose address comes from the "Url" extra, with a title chosen by the "flag"
 * extra: theory booking, booking query/cancel, or training-site introduction. The webview and its
 * clients come from BaseWebViewActivity. initController looks up the views and then calls
 * initWebView, which enables JavaScript and starts loading. Back navigation, from the title bar or
 * the hardware key, steps back through page history before leaving. The right title button opens a
 * bottom menu that can close itself or switch to the company list for subject two or three.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseWebViewActivity;
import com.alnevex.rent.cartrain.R;

/**
 * 理论预约webview
 */
public class TheoryWebviewActivity extends BaseWebViewActivity {

	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private ImageView btn_right;

	private String Url;
	private PopupWindow popupWindow;
	/**
	 * Values 1, 2 and 3 pick the title; the default 0 and any other value leave the title as the
	 * layout sets it.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		initController();
		initListener();
	}

	private void initController() {
		Url = this.getIntent().getStringExtra("Url");
		flag = this.getIntent().getIntExtra("flag", 0);
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		// Assigns the webview field inherited from BaseWebViewActivity, which initWebView and both
		// back handlers use.
		webview = (WebView) GetControl(R.id.wv_pre_register);

		btn_right = (ImageView) GetControl(R.id.btn_right);
		btn_right.setBackground(getResources().getDrawable(R.drawable.setting));

		if (flag == 1) {
			txt_title.setText("理论预约");
		} else if (flag == 2) {
			txt_title.setText("理论预约查询/取消");
		} else if (flag == 3) {
			txt_title.setText("培训点简介");
		}

		initWebView();

	}

	private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Goes back one page while history exists; only when no history is left does the
				// button close the activity.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}
			}
		});

		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showPopupMenu(btn_home);
			}
		});
	}

	/**
	 * 显示popwindow 菜单
	 */
	private void showPopupMenu(View view) {
		// 一个自定义的布局，作为显示的内容
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.item_popwindow_menu, null, false);

		// A new popup is built on every tap. The true argument makes it focusable, and it spans
		// the full width at the bottom of the screen.
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 设置好参数之后再show
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		TextView tv_first = (TextView) popupWindow_view
				.findViewById(R.id.tv_pop_menu_first);
		TextView tv_second = (TextView) popupWindow_view
				.findViewById(R.id.tv_pop_menu_second);
		TextView tv_third = (TextView) popupWindow_view
				.findViewById(R.id.tv_pop_menu_third);

		// 取消
		tv_first.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					// Cleared after dismissing so later checks see no popup as open.
					popupWindow = null;
				}
			}
		});
		// 科目二
		tv_second.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TheoryWebviewActivity.this,
						CorpListActivity.class);
				// Opens the company list for subject 2 with isSelectCorp 0, then finishes this
				// screen so back does not return to the web page.
				intent.putExtra("SubjectType", 2);
				intent.putExtra("isSelectCorp", 0);
				startActivity(intent);
				finish();

			}
		});
		// 科目三
		tv_third.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TheoryWebviewActivity.this,
						CorpListActivity.class);
				intent.putExtra("SubjectType", 3);
				intent.putExtra("isSelectCorp", 0);
				startActivity(intent);
				finish();
			}
		});

		// 触屏关闭PopupWindow
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false leaves the touch unconsumed after the popup is dismissed.
				return false;
			}
		});
	}

	/**
	 * 重写onKeyDown返回键方法
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// 改写物理按键--返回的逻辑
		if (keyCoder == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			// The back key is consumed only while the page has history; otherwise the default
			// handling runs and closes the activity.
			webview.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(webclient);
		webview.setWebChromeClient(webchromeclient);

		webview.loadUrl(Url);

	}

}
