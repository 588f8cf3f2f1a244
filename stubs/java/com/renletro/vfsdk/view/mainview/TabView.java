// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.view.mainview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Bottom tab row of the SDK home: "钱包" (0) and "我的" (1). */
public class TabView extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int resId);
    }

    private static final String[] TABS = {"钱包", "我的"};

    private OnCheckedChangeListener listener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckedItem(index);
                    if (listener != null) {
                        listener.onCheckedChanged(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCheckedItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == index ? Color.parseColor("#1E6FD9") : Color.parseColor("#666666"));
            tab.setBackgroundColor(i == index ? Color.parseColor("#E3EEFB") : Color.WHITE);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
