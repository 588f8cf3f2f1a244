package com.alnevex.nutil.base;

/**
 * @Title:BaseGciActivtiyGroup.java
 * @Description:承载子Activity的基础类，子Activity的getParent()即为此类
 */
public abstract class BaseGciActivtiyGroup extends BaseActivity {

}
