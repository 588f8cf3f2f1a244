/*
 * Shows the driving school's fee page in a WebView, loading the URL passed in the "Url" intent
 * extra. The webview field and its webclient and webchromeclient come from BaseWebViewActivity.
 * This class binds the view, enables JavaScript and loads the URL. Both the title-bar back button
 * and the hardware back key step back through the page history first, and close the screen only
 * when there is none.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseWebViewActivity;
import com.alnevex.rent.cartrain.R;

/**
 * 名称：收费标准
 *
 * 功能：以网页形式显示驾校收费标准
 *
*/
public class CorpChargeWebviewActivity extends BaseWebViewActivity {

    private RelativeLayout btn_back;                        //返回按钮
    private TextView txt_title;                             //标题头
    private RelativeLayout btn_home;                        //主页头

    private String Url;//收费标准页面URL

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Reuses the pre-register layout; its wv_pre_register WebView shows this page.
       setContentView(R.layout.activity_pre_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        initController();
        initListener();

    }

    private void initController() {

        // Null if the extra is missing; it is passed to loadUrl unchanged.
        Url = getIntent().getStringExtra("Url");
        btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
        txt_title = (TextView)GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
        webview   = (WebView)GetControl(R.id.wv_pre_register);
        txt_title.setText("收费标准");
        initWebView();
    }

    private void initListener(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same rule as onKeyDown, so the on-screen and hardware back actions behave alike.
                if(CorpChargeWebviewActivity.this.webview.canGoBack()){
                    CorpChargeWebviewActivity.this.webview.goBack();
                }else{
                    finish();
                }

            }
        });
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //返回主页
                Intent intent = new Intent(CorpChargeWebviewActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open. Other keys, and a back press
        // with no history, fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is enabled so scripted pages work. The clients are set before loadUrl so they
        // handle the first load as well.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(webclient);
        webview.setWebChromeClient(webchromeclient);
        webview.loadUrl(Url);
    }
}
