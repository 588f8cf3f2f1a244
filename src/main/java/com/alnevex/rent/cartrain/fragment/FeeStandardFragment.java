/*
 * Shows a driving school's fee standard page in a WebView. The company id is taken from the
 * fragment arguments, a "CorpChargePage" request is sent for it, and the returned URL is loaded on
 * the UI thread. A request error is shown in a message box. While the page loads, a loading dialog
 * shows the progress percentage and is closed when the page finishes. The host activity must be a
 * BaseActivity, because every dialog call casts to it.
 */
package com.alnevex.rent.cartrain.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpChargePage;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;

/**
 * 收费标准，驾校页面
 * 
 */
public class FeeStandardFragment extends Fragment {

	private String CorpId;
	private WebView wv_fee;
	private boolean isLoading = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fee_standard, container,
				false);
		wv_fee = (WebView) view.findViewById(R.id.wv_fee_standard);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment requires arguments carrying "CorpId", and the request is sent once each
		// time the activity is created.
		CorpId = this.getArguments().getString("CorpId");
		getCorpChargePage();
	}

	/**
	 * 公司收费标准URL(WebView形式)
	 */
	private void getCorpChargePage() {
		SendCorpInfo data = new SendCorpInfo();
		// The request always uses Source 0 for this page.
		data.Source = 0;
		data.CorpId = CorpId;
		CorpController.getInstance().doHttpTask("CorpChargePage", data,
				(BaseActivity) getActivity(), new OnHttpResponse<Object>() {

					@Override
					public void res(Object response, Object send) {
						// The response arrives as a generic object, so it is serialized back to
						// JSON and parsed into the typed model to read its Url field.
						final ResponseCorpChargePage responseCorpChargePage = CommonTool.gson
								.fromJson(CommonTool.gson.toJson(response),
										ResponseCorpChargePage.class);
						// Loading the URL has to happen on the UI thread because it touches the
						// WebView. A reply that arrives after the fragment is detached is dropped.
						final Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								initWebView(responseCorpChargePage.Url);
							}
						});
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// Errors from the request are shown as a message box with the server's
						// message, and no page is loaded.
						GciDialogManager.getInstance().showMessageBox("提示",
								errmessage, false, null,
								(BaseActivity) getActivity(), null);
					}
				}, null, null);
	}

	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String Url) {
		// JavaScript is turned on and both clients are set before loadUrl, so the loading dialog
		// already follows the first page start.
		wv_fee.getSettings().setJavaScriptEnabled(true);
		wv_fee.setWebViewClient(webclient);
		wv_fee.setWebChromeClient(webchromeclient);
		wv_fee.loadUrl(Url);
	}

	private WebViewClient webclient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			isLoading = true;
			// Each page start, including redirects, reopens the dialog at 0 percent. The chrome
			// client then rewrites its text.
			GciDialogManager.getInstance().showLoading("已完成(0%)",
					(BaseActivity) getActivity());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			isLoading = false;
			((BaseActivity) getActivity()).canelLoading();
		}
	};

	private WebChromeClient webchromeclient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Rewrites the dialog text with the current progress. For example, a progress of 45
			// gives "已完成(45%)".
			GciDialogManager.getInstance().setLoadText(
					(BaseActivity) getActivity(), "已完成(" + newProgress + "%)");
		}
	};
}
