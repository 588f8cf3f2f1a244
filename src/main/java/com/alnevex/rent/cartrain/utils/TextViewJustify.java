/*
 * Turns on inter-character justification only from SDK level VANILLA_ICE_CREAM up; older devices
 * keep the default TextView alignment.
 */
package com.alnevex.rent.cartrain.utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView（系统支持时按字对齐）
 */
public class TextViewJustify extends TextView {

	public TextViewJustify(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_CHARACTER);
		}
	}
}
