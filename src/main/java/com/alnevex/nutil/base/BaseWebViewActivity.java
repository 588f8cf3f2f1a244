/*
 * Activity base that shows a loading dialog while a page loads, updates its percent text as
 * progress arrives, and lets Back stop an unfinished load instead of leaving. The two client
 * fields take effect only once a subclass sets them on webview.
 */
package com.alnevex.nutil.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnevex.nutil.dialog.GciDialogManager;

public abstract class BaseWebViewActivity extends BaseActivity {

	protected WebView webview;
	/**
	 * Starts true, so Back before any page callback also stops loading.
	 */
	private boolean isLoading = true;
	protected WebViewClient webclient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			isLoading = true;
			GciDialogManager.getInstance().showLoading("已完成(0%)",
					BaseWebViewActivity.this);
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			isLoading = false;
			BaseWebViewActivity.this.canelLoading();
		}

	};

	protected WebChromeClient webchromeclient=new WebChromeClient(){
		 
		public void onProgressChanged(WebView view, int newProgress) {
			
			GciDialogManager.getInstance().setLoadText(
			BaseWebViewActivity.this, "已完成(" + newProgress + "%)");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature follows this call, so subclasses must set their content view only
		// after super.onCreate, as Android rejects features requested after content is added.
		super.onCreate(savedInstanceState);
		// 使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean temp = false;
		// Consumes Back while loading, returning true without calling super, so the activity stays
		// open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isLoading) {
			this.canelLoading();
			isLoading = false;
			webview.stopLoading();
			temp = true;
		}
		if (!temp) {
			temp = super.onKeyDown(keyCode, event);
		}
		return temp;

	}
}
