package com.alnevex.nutil.control.cascade;

/**
 * Interface for wheel item click listener.
 * <p>If wheel item in the test area was clicked, the listener will be invoked.</p>
 */

public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
