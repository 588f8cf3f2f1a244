package com.alnevex.nutil.control.cascade;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positioned is changed</p>
 * Addittionaly onChanged() method is called in case if wheel is rotated or new adapter set.
 */
public interface OnWheelChangedListener {
	
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
