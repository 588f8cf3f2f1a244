package com.alnevex.nutil.control.cascade.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.control.cascade.WheelViewAdapter;

/**
 * Shows each wheel item as text. Without an item layout a centred TextView is made; with a layout
 * whose text view id is 0, the layout's root is the TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private static final int NO_RESOURCE = 0;

    protected Context context;
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
    }

    /**
     * Returns the text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (itemResourceId == NO_RESOURCE) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(18);
                text.setTextColor(Color.BLACK);
                text.setPadding(0, 12, 0, 12);
                convertView = text;
            } else {
                convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            }
        }
        TextView text = (TextView) (itemTextResourceId == NO_RESOURCE ? convertView : convertView.findViewById(itemTextResourceId));
        text.setText(getItemText(index));
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }

    // The items never change, so there is nothing to tell an observer.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
