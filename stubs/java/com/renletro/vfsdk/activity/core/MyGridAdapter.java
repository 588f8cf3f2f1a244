// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Wallet cells in the order WalletActivity reads them: recharge, withdraw, transfer, place order. */
public class MyGridAdapter extends BaseAdapter {

    private static final String[] ITEMS = {"充值", "提现", "转账", "下单"};

    private Context context;

    public MyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ITEMS.length;
    }

    @Override
    public Object getItem(int position) {
        return ITEMS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(16);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setPadding(0, 48, 0, 48);
        }
        cell.setText(ITEMS[position]);
        return cell;
    }
}
