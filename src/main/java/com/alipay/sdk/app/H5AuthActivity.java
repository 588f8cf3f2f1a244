/*
 * Shows the URL passed in the launching intent's "url" extra in a full-screen WebView and watches
 * where its pages navigate, turning special quit URLs into a result stored in p.a before closing.
 * All navigation goes through AuthWebViewClient: app-launch links are handed to another app as a
 * VIEW intent after a signature check, quit links parse a result and end the activity, and any
 * other URL is loaded in the same WebView. Each page start shows a loading dialog and schedules a
 * 30-second timeout task, which page finish cancels. The override of finish calls wakeAuthTask,
 * which notifies a thread waiting on the AuthTask.a_4 monitor.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.regex.Pattern;

@SuppressLint({"DefaultLocale"})
public class H5AuthActivity
        extends Activity {

    private WebView webView;
    private Handler uiHandler;

    // Set true by onReceivedError; onBackPressed reads it to decide whether a back press with
    // history closes the activity with a network-error result.
    private boolean loadFailed;
    // set when the next SSL error may be proceeded once
    boolean sslProceed;
    // Created on demand by showLoading and set back to null by hideLoading, or when showing it
    // throws, so a later page start builds a fresh dialog.
    com.alipay.sdk.widget.a loadingDialog;

    // posted when a page starts loading, removed when it finishes
    private Runnable timeoutTask = new d(this);

    // notify needs the monitor of AuthTask.a_4, hence the synchronized block; it wakes one waiting
    // thread, and any exception is swallowed so finishing never fails here.
    private static void wakeAuthTask() {
        synchronized (AuthTask.a_4) {
            try {
                AuthTask.a_4.notify();
            } catch (Exception localException) {
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Bundle localBundle;
        String str;
        try {
            localBundle = getIntent().getExtras();
            str = localBundle == null ? null : localBundle.getString("url");
        } catch (Exception localException1) {
            finish();
            return;
        }
        if (localBundle == null) {
            finish();
            return;
        }
        if (!com.alipay.sdk.util.i.b(str)) {
            finish();
            return;
        }
        // Window features must be requested before setContentView below.
        super.requestWindowFeature(1);

        // Bound to the main looper, so the timeout task posted from onPageStarted runs on the UI
        // thread.
        this.uiHandler = new Handler(getMainLooper());

        LinearLayout localLinearLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                -1, -1);
        localLinearLayout.setOrientation(1);
        setContentView(localLinearLayout, localLayoutParams);

        this.webView = new WebView(getApplicationContext());
        localLayoutParams.weight = 1.0F;
        this.webView.setVisibility(0);
        localLinearLayout.addView(this.webView, localLayoutParams);
        WebSettings localWebSettings = this.webView.getSettings();
        // Keeps the WebView's default user agent as the prefix and appends the suffix from i.c.
        localWebSettings.setUserAgentString(localWebSettings.getUserAgentString()
                + com.alipay.sdk.util.i.c(getApplicationContext()));
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        localWebSettings.setSupportMultipleWindows(true);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setSavePassword(false);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size 8 above the WebView's default.
        localWebSettings.setMinimumFontSize(localWebSettings.getMinimumFontSize() + 8);
        localWebSettings.setAllowFileAccess(false);
        localWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setWebViewClient(new AuthWebViewClient());

        this.webView.setDownloadListener(new b(this));

        this.webView.loadUrl(str);

        this.webView.setDownloadListener(new c(this));

        // Reached by reflection, and any failure is ignored, so DOM storage stays in its default
        // state where the method can't be found or invoked.
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                Method localMethod2 = this.webView.getSettings().getClass()
                        .getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
                if (localMethod2 != null) {
                    localMethod2.invoke(this.webView.getSettings(),
                            new Object[]{Boolean.valueOf(true)});
                }
            } catch (Exception localException2) {
            }
        }

        // Removes three JavaScript interfaces by name; if the direct call throws, a reflective
        // lookup is tried, and failures there are ignored as well.
        try {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable localThrowable2) {
            try {
                Method localMethod1 = this.webView.getClass()
                        .getMethod("removeJavascriptInterface");
                if (localMethod1 != null) {
                    localMethod1.invoke(this.webView, new Object[]{"searchBoxJavaBridge_"});
                    localMethod1.invoke(this.webView, new Object[]{"accessibility"});
                    localMethod1
                            .invoke(this.webView, new Object[]{"accessibilityTraversal"});
                }
            } catch (Throwable localThrowable1) {
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.getSettings().setCacheMode(1);
        }
    }

    // With back history this never navigates back: it closes with the NETWORK_ERROR status only
    // after a load error has been seen, otherwise nothing happens. Without history it stores p.a()
    // in p.a and finishes.
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            if (this.loadFailed) {
                q localq = q
                        .a(q.NETWORK_ERROR.a());
                p.a = p.a(localq.a(), localq.b(), "");
                finish();
            }
        } else {
            p.a = p.a();
            finish();
        }
    }

    // Overridden so that every close, including those from the web client, wakes the waiting
    // thread before the activity ends.
    public void finish() {
        wakeAuthTask();
        super.finish();
    }

    // If showing the dialog throws, the reference is dropped so the next call builds a new one.
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new com.alipay.sdk.widget.a(this, "正在加载");
        }
        try {
            this.loadingDialog.a();
        } catch (Exception localException) {
            this.loadingDialog = null;
        }
    }

    private void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.b();
        }
        this.loadingDialog = null;
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
    }

    // Children are removed and the WebView destroyed, with anything destroy throws ignored, before
    // the field is cleared.
    protected void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable localThrowable) {
            }
            this.webView = null;
            this.webView = null;
        }
    }

    final class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        /**
         * Always returns true, so the WebView never follows a link itself; ordinary URLs are
         * loaded by the explicit loadUrl in the last branch, and an empty URL is dropped.
         */
        public final boolean shouldOverrideUrlLoading(WebView paramWebView, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Prefixes are compared in lower case, so a link starting with the launch prefix
                // in any letter case takes the first branch.
                String loweredUrl = url.toLowerCase();
                if ((loweredUrl.startsWith("alipays://platformapi/startApp?"
                        .toLowerCase()))
                        || (loweredUrl.startsWith("intent://platformapi/startapp?"
                        .toLowerCase()))) {
                    try {
                        // Looks up the installed app with the package name below; if that returns
                        // null, nothing is launched.
                        com.alipay.sdk.util.i.a localAuthInfo = com.alipay.sdk.util.i.a(H5AuthActivity.this,
                                "com.eg.android.AlipayGphone");

                        if (localAuthInfo != null) {
                            // A signature string derived from field a is compared with a fixed
                            // value; a non-null mismatch is only reported as ClientSignError and
                            // nothing is launched, while a match or a null signature opens the
                            // link. Anything thrown here is swallowed.
                            String sign = com.alipay.sdk.util.i.a(localAuthInfo.a);
                            if (sign != null && !TextUtils.equals(sign,
                                    "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")) {
                                com.alipay.sdk.app.statistic.a.a("biz", "ClientSignError", sign);
                            } else {
                                if (url.startsWith("intent://platformapi/startapp")) {
                                    url = url.replaceFirst(
                                            Pattern.quote("intent://platformapi/startapp?"),
                                            "alipays://platformapi/startApp?");
                                }
                                Intent localIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(url));
                                H5AuthActivity.this.startActivity(localIntent);
                            }
                        }
                    } catch (Throwable localThrowable) {
                    }
                } else if ((TextUtils.equals(url, "sdklite://h5quit")) || TextUtils
                        .equals(url, "http://m.alipay.com/?action=h5quit")) {
                    // A plain quit URL, in either form, stores p.a() and closes.
                    p.a = p.a();
                    H5AuthActivity.this.finish();
                } else if (url.startsWith("sdklite://h5quit?result=")) {
                    try {
                        String str2 = url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length());
                        String str3 = str2.substring(str2.lastIndexOf("&end_code=") + "&end_code=".length());
                        int i = Integer.parseInt(str3);
                        String str4;
                        if (i == q.SUCCEEDED.a()) {
                            // On success the whole URL is URL-decoded, and the payload is cut
                            // again between the prefix and the last "&end_code=", so "x%3D1"
                            // becomes "x=1". Any other status is replaced by FAILED with an empty
                            // payload.
                            str2 = URLDecoder.decode(url);
                            str3 = str2.substring(str2.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length(), str2.lastIndexOf("&end_code="));
                            str4 = str3;
                            q localq = q.a(i);
                            p.a = p.a(localq.a(), localq.b(), str4);
                        } else {
                            q localq = q.a(q.FAILED.a());
                            p.a = p.a(localq.a(), localq.b(), "");
                        }
                    } catch (Exception localException) {
                        p.a = p.b();
                    }

                    // Runs on the UI thread whichever branch above stored the result, including
                    // the catch.
                    h task = new h(this);

                    h localh = task;
                    H5AuthActivity.this.runOnUiThread(localh);
                } else {
                    paramWebView.loadUrl(url);
                }
            }
            return true;
        }

        /**
         * Every page start shows the dialog and posts timeoutTask with a 30000 ms delay.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading();
            H5AuthActivity.this.uiHandler
                    .postDelayed(H5AuthActivity.this.timeoutTask, 30000L);
            super.onPageStarted(view, url, favicon);
        }

        public final void onPageFinished(WebView webView, String token) {
            hideLoading();
            // removeCallbacks drops every pending post of timeoutTask, so a finished page leaves
            // no timeout behind.
            H5AuthActivity.this.uiHandler.removeCallbacks(H5AuthActivity.this.timeoutTask);
        }

        public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1,
                                          String paramString2) {
            H5AuthActivity.this.loadFailed = true;
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }

        /**
         * Every SSL error is reported. When sslProceed is set, only this error proceeds and the
         * flag is cleared, so a later error needs it set again; otherwise the handler is passed to
         * e on the UI thread.
         */
        public final void onReceivedSslError(WebView paramWebView,
                                             SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
            com.alipay.sdk.app.statistic.a.a("net", "SSLAUTHError", "证书错误");

            if (H5AuthActivity.this.sslProceed) {
                paramSslErrorHandler.proceed();
                H5AuthActivity.this.sslProceed = false;
            } else {
                H5AuthActivity.this.runOnUiThread(new e(this, paramSslErrorHandler));
            }
        }

    }
}
