/*
 * Supplies wheel item text from a fixed array. The item count is the array length, and each index
 * maps to its element: a CharSequence is returned as it is, any other element goes through
 * toString(), and an index outside the array gives null.
 */
package com.alnevex.nutil.control.cascade.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }
    public ArrayWheelAdapter(Context context, int itemResource, T[] items) {
        super(context, itemResource);
        this.items = items;
    }
    public ArrayWheelAdapter(Context context, int itemResource, int itemTextResource, T[] items) {
        super(context, itemResource, itemTextResource);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // For an array of 3 items, index 3 or -1 yields null instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
