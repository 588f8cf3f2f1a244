/*
 * Runtime-visible field annotation carrying a view id; Id is -1 when none is given.
 */
package com.alnevex.nutil.activity.annotaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title:ViewControl.java
 * @Description:视图号注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewControl {
	public int Id() default -1;
}
