/*
 * Shows the page at the URL passed in the "RegUrl" intent extra, in a WebView under a custom title
 * bar. onCreate sets the layout and title bar, then initController reads the URL, binds the views
 * and loads the page through initWebView, and initListener wires up the back and home buttons.
 * webview, webclient and webchromeclient are inherited from BaseWebViewActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseWebViewActivity;
import com.alnevex.rent.cartrain.R;

public class PreRegisterActivity extends BaseWebViewActivity{
	
	private String RegUrl;
	
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		initController();
		initListener();
	}

	private void initController(){
		// The URL must be read before initWebView loads it; a missing extra leaves it null.
		RegUrl = getIntent().getStringExtra("RegUrl");
		
		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		webview = (WebView)GetControl(R.id.wv_pre_register);
		
		txt_title.setText("前置注册码");
		initWebView();
	}

	private void initListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// -1 is Activity.RESULT_OK, so the caller sees a success result when the user
				// backs out.
				setResult(-1);
				finish();
			}
		});
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PreRegisterActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
        // Both clients are installed before loadUrl, so they handle the very first page load as
        // well as later ones.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(webclient);
        webview.setWebChromeClient(webchromeclient);
        webview.loadUrl(RegUrl);
        
	}
}
