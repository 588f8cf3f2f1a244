package com.alnevex.nutil.sqllite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**说明 数据表定义注解。 ----标识表，指明表名
 * @ClassName: Table 
 */ 
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	/**指定表名称。 默认为该类名称
	 * @Title: name 
	 * @return String
	 */ 
	String name() default "";
}
