package com.alnevex.nutil;

import android.app.Activity;

import com.alnevex.nutil.activity.annotaction.ContentView;
import com.alnevex.nutil.activity.annotaction.ViewControl;

import java.lang.reflect.Field;

/**
 * @Title:ViewUtil.java
 * @Description:按注解初始化视图和控件
 */
public class ViewUtil {

	/**
	 * 按@ContentView设置act的视图，再按@ViewControl把控件填入obj的字段
	 * 
	 * @param act
	 * @param obj
	 */
	public static void InitViewControl(Activity act, Object obj) {
		ContentView content = obj.getClass().getAnnotation(ContentView.class);
		if (content != null && content.LayoutId() != -1) {
			act.setContentView(content.LayoutId());
		}
		for (Field field : obj.getClass().getDeclaredFields()) {
			ViewControl control = field.getAnnotation(ViewControl.class);
			if (control != null && control.Id() != -1) {
				field.setAccessible(true);
				try {
					field.set(obj, act.findViewById(control.Id()));
				} catch (IllegalAccessException e) {
					L.e(e.getMessage());
				}
			}
		}
	}
}
