/*
 * Holds the colours and sizes TickProgressBar draws with; set rescales radius, stroke width and
 * padding to fit a view.
 */
package com.alnevex.nutil.control.progress;

import android.graphics.Color;

/**
 * 动态显示进度条 属性配置类
 * 
 */
public class TickProgressOption {
	public int mCircleColor = Color.argb(255, 156, 32, 50);// 外层大圆颜色
	public int mRingColor = Color.argb(255, 255, 177, 181);// 内层小圆颜色
	public int mBackGroupColor = Color.argb(0, 0, 0, 0);// 背景色
	public float mRadius = 60;// 小圆半径
	public float mStrokeWidth = 8f;// 大圆的宽度8
	public float mPadding = 15;// 内外层圆，及小画笔之间间隔默认值
	private int mMaxRadius = 120;
	public boolean isAutoSize = true;
	public float mMaxPadd = 15;

	public TickProgressOption() {
	}

	public TickProgressOption(int width, int height) {
		set(width, height);
	}

	public void set(int width, int height) {
		if (width > height)
			width = height;
		// The radius is 80% of half the shorter side, halved with integer division; e.g. 100x100
		// gives radius 40, stroke (int)2.67+1 = 3 and padding 5.
		mRadius = width / 2;
		mRadius = width / 2;
		mRadius = (float) (mRadius - mRadius * 0.2);// 定义半径
		mStrokeWidth = (int) (8 * (mRadius / mMaxRadius));
		mStrokeWidth += 1;
		mPadding = (mRadius / mMaxRadius) * mMaxPadd;
		// A 40-pixel side gives padding 2, which is raised here to 3.
		if (mPadding < 3)
			mPadding = 3;
	}
}
