/*
 * Draws one dot per page of the attached ViewPager, white for the current page and grey for the
 * rest. setViewPager makes this view the page listener, so each selection redraws.
 * autoScrollEnable starts or stops a self-reposting task, and detaching from the window cancels
 * it. setViewPager with an adapter must come first, or autoScrollEnable(true) schedules nothing.
 */
package com.alnevex.rent.cartrain.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器，可自动轮播
 */
public class MyViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
	/** 自动轮播间隔(毫秒) */
	private static final int SCROLL_DELAY = 3000;
	private ViewPager viewPager;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = viewPager.getAdapter().getCount();
			if (count > 0) {
				// Wraps to the first page: with 3 pages and page 2 showing, (2 + 1) % 3 = 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public MyViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void autoScrollEnable(boolean enable) {
		// Removing first keeps at most one task pending, so repeated calls do not speed up the
		// rotation.
		removeCallbacks(scrollTask);
		if (enable && viewPager != null && viewPager.getAdapter() != null) {
			postDelayed(scrollTask, SCROLL_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float gap = radius * 4;
		// The radius is a quarter of the height and centres sit 4 radii apart. With height 20,
		// width 200 and 3 pages: radius 5, gap 20, x = (200 - 40) / 2 = 80, so dots at 80, 100 and
		// 120.
		float x = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
