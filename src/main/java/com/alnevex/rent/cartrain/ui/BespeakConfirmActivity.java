/*
 * Shows a payment page inside a web view whose address comes from the "PaySite" intent extra.
 * onCreate sets the layout and custom title bar, then initController reads the extra, finds the
 * title-bar controls and the web view, and initWebView loads the page. The web view and its two
 * clients are not declared here but come from BaseWebViewActivity. The left button reports
 * RESULT_OK to the caller and closes the screen, and the right button opens MainActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseWebViewActivity;
import com.alnevex.rent.cartrain.R;

public class BespeakConfirmActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bespeak_confirm);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		initController();
		initListener();
	}
	
	private String PaySite;
	private RelativeLayout btn_back;// 左侧按钮
	private TextView txt_title;// 标题
	private RelativeLayout btn_home;// 右侧按钮
	

	private void initController() {
 
		// Read before initWebView runs, since that method loads this address; it is null when the
		// extra is missing.
		PaySite=this.getIntent().getStringExtra("PaySite");
		
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		// The inherited webview field must be assigned before initWebView configures it and loads
		// the page.
		webview=(WebView) GetControl(R.id.wv_pay_order); 
		txt_title.setText("支付订单");
		initWebView();
		
	}


	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// RESULT_OK is reported whenever the user leaves through this button, whatever
				// state the page is in.
				BespeakConfirmActivity.this.setResult(Activity.RESULT_OK);
				finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BespeakConfirmActivity.this, MainActivity.class);
				BespeakConfirmActivity.this.startActivity(intent);

			}
		});

	}

 
	

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		// JavaScript and both clients are set before loadUrl so that they already apply to the
		// first load of the pay page.
		webview.getSettings().setJavaScriptEnabled(true); 
 
		webview.setWebViewClient(webclient);
		
		webview.setWebChromeClient(webchromeclient);
		webview.loadUrl(PaySite);
	}
}
