package com.alnevex.nutil.Animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Lazily created shared instance; creation is not synchronized.
 */
public class AnimationManager {
	
	private static AnimationManager _m;

	public static AnimationManager getInstance() {
		if (_m == null) {
			_m = new AnimationManager();
		}
		return _m;
	}


	/**
	 * 显示或隐藏动画
	 * @param view 需要操作的view
	 * @param start 初始透明值
	 * @param end 结束透明值
	 * @param time 时间
	 * @param fillafter 是否设置状态
	 * @param namin 动作
	 */
	public void startAlphaAnimation(View view,float start,float end,int time,boolean fillafter,Animation.AnimationListener namin){
		// Views that are GONE are skipped, because animating an invisible, unlaid view has no
		// effect.
		if (view != null && view.getVisibility() != View.GONE) {	
			Animation ani=getAlphaAnimation(view,start,end,time,fillafter,namin);
			view.startAnimation(ani);
		}
	}
	
	/**
	 * 获得显示或隐藏的动画
	 * @param view 需要操作的view
	 * @param start 初始透明值
	 * @param end 结束透明值
	 * @param time 时间
	 * @param fillafter 设置状态
	 * @param namin 动作
	 * @return
	 */
	public Animation getAlphaAnimation(View view,float start,float end,int time,boolean fillafter,Animation.AnimationListener namin){
		// The alpha range is 0 to 1, and fillAfter keeps the end alpha once the animation ends.
		Animation ani=new AlphaAnimation(start, end);
		ani.setFillAfter(fillafter);
		ani.setAnimationListener(namin);
		ani.setDuration(time);
		return ani;
	}

}
