/*
 * Holds a View that carries one object of type T. setViewHoder stores it and getViewHoder returns
 * it, null until set.
 */
package com.alnevex.nutil.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GciViewHoderBaseView<T> extends View {
    private T _obj = null;
    public GciViewHoderBaseView(Context context) {
        super(context);
    }

    public GciViewHoderBaseView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        super(context, attrs , 0);
    }

    public GciViewHoderBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getViewHoder(){
        return _obj;
    }
    public void setViewHoder(T o){
        _obj=o;
    }
}
