// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title bar the SDK screens put on top: a "返回" on the left and the title. */
public class TitlebarView extends LinearLayout {

    private TextView tvLeft;
    private TextView tvTitle;

    public TitlebarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#1E6FD9"));
        tvLeft = new TextView(context);
        tvLeft.setText("返回");
        tvLeft.setTextColor(Color.WHITE);
        tvLeft.setTextSize(16);
        tvLeft.setPadding(24, 24, 24, 24);
        tvLeft.setVisibility(View.INVISIBLE);
        addView(tvLeft);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void initLeft(View.OnClickListener listener) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(listener);
    }
}
