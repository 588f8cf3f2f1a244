/*
 * Runtime-visible class annotation carrying a layout resource id; LayoutId is -1 when none is
 * given.
 */
package com.alnevex.nutil.activity.annotaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title:ContentView.java
 * @Description:视图控件注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ContentView {
	public int LayoutId() default -1;
}
