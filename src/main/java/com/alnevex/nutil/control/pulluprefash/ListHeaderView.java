package com.alnevex.nutil.control.pulluprefash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 列表的下拉头部或上拉脚部：内容高度固定，拉出多少显示多少
 */
public class ListHeaderView extends LinearLayout {
	public static final int STATE_NORMAL = 0;// 普通状态
	public static final int STATE_READY = 1;// 拉够高度，松开即更新
	public static final int STATE_UPDATING = 2;// 更新中

	private int mState = STATE_NORMAL;
	private int mContentHeight;
	private int mVisibleHeight = 0;
	private OnHeaderViewChangedListener mListener;

	/**
	 * @param layoutId
	 *            内容布局，根视图须给出固定高度
	 * @param gravity
	 *            头部用Gravity.BOTTOM（先露出底边），脚部用Gravity.TOP
	 */
	public ListHeaderView(Context context, int layoutId, int gravity, OnHeaderViewChangedListener listener) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(gravity);
		View content = LayoutInflater.from(context).inflate(layoutId, this, false);
		mContentHeight = content.getLayoutParams().height;
		addView(content);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mListener = listener;
	}

	public int getContentHeight() {
		return mContentHeight;
	}

	public int getVisibleHeight() {
		return mVisibleHeight;
	}

	public void setVisibleHeight(int height) {
		mVisibleHeight = Math.max(height, 0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ListView would measure a wrap-content row at full height; the pulled-out part is the height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mVisibleHeight, MeasureSpec.EXACTLY));
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		if (state == STATE_UPDATING) {
			mListener.onViewUpdating(this);
		} else if (mState == STATE_UPDATING) {
			mListener.onViewUpdateFinish(this);
		} else {
			mListener.onViewChanged(this, state == STATE_READY);
		}
		mState = state;
	}
}
