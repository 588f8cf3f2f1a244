// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** "我的" tab of the SDK home. */
public class MyInfoActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText("我的：支付服务未开通");
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        return text;
    }
}
