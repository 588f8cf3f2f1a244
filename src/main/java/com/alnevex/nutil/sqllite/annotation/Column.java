package com.alnevex.nutil.sqllite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**说明 列字段定义注解。 如果不添加此注解，将不会认为此属性为列
 * @ClassName: Column 
 */ 
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    //列类型
	byte datatype() default -1;
	//默认值
	String defaultValue() default "";
	//字段长度
	int length() default 0;
	//是否为主键，如果不是主键可不指定
	boolean primarykey() default false;
}
