// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK screens: initWidget runs from onCreate, after the content view is set. Screens
 * are kept on the SDK's stack (unless setIsPush(false)) so that finishAll closes the whole flow.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static List<BaseActivity> activities = new ArrayList<BaseActivity>();

    private boolean isPush = true;
    private TitlebarView titlebarView;
    private ProgressDialog progressDialog;

    public abstract void initWidget();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().init(this);
        if (isPush) {
            activities.add(this);
        }
        initWidget();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    /** The layout below the SDK title bar; the stand-in has one title bar style for every mode. */
    public void setContentView(int layoutResID, int titleMode) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titlebarView = new TitlebarView(this);
        root.addView(titlebarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getLayoutInflater().inflate(layoutResID, root);
        setContentView(root);
    }

    public TitlebarView getTitlebarView() {
        return titlebarView;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void finishActivity() {
        finish();
    }

    /** Closes every SDK screen; a flow left without a result is answered as cancelled. */
    public void finishAll() {
        for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
            activity.finish();
        }
        SDKManager.getInstance().cancelWaiting();
    }
}
