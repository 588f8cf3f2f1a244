package com.alnevex.nutil.control.pulluprefash;

/**
 * 脚部状态改变事件操作
 */
public interface OnBottomViewChangedListener extends OnHeaderViewChangedListener {

}
