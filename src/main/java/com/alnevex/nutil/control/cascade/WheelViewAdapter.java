package com.alnevex.nutil.control.cascade;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for types of dynamic data supply to {@link com.alnevex.nutil.control.cascade.WheelView}.
 */

public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item View by index.
     *
     * @param index      the item index
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an
     *                    appropriate type before using. If it is not possible to convert this view
     *                    to display the correct data, this method can create a new view
     * @param parent     the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a View that displays nothing (for empty wheel items).
     * Do not return <code>null</code>.
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an
     *                    appropriate type before using. If it is not possible to convert this view
     *                    to display the correct data, this method can create a new view
     * @param parent the parent that this view will eventually be attached to
     * @return the empty View.
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer that has previously been registered via
     * {@link #registerDataSetObserver(DataSetObserver)}.
     *
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
