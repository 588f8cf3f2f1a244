package com.alnevex.nutil.control.cascade;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel picker: shows VISIBLE_ITEMS rows of the adapter with the current item in the middle row.
 * Dragging or flinging turns the wheel; on release it settles on the nearest item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 300;

	private WheelViewAdapter viewAdapter = null;
	private int currentItem = 0;
	private int itemHeight = 0;
	/** Pixels the rows are moved down from their rest place, always less than one row. */
	private int scrollingOffset = 0;
	/** Rows from currentItem - VISIBLE_ITEMS / 2 - 1 to currentItem + VISIBLE_ITEMS / 2 + 1, rebuilt when null. */
	private LinearLayout itemsLayout = null;

	private boolean isAnimating = false;
	private int lastScrollY = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	private Paint centerPaint = new Paint();
	private GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xEEFFFFFF, 0x00FFFFFF });
	private GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xEEFFFFFF, 0x00FFFFFF });

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemsLayout = null;
			invalidate();
		}

		@Override
		public void onInvalidated() {
			itemsLayout = null;
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		centerPaint.setColor(0x332196F3);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling or settle where it is.
				scroller.forceFinished(true);
				isAnimating = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
				isAnimating = true;
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemHeight = 0;
		itemsLayout = null;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			itemsLayout = null;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			itemHeight = MeasureSpec.getSize(heightMeasureSpec) / VISIBLE_ITEMS;
		} else if (itemHeight == 0) {
			itemHeight = measureItemHeight();
		}
		itemsLayout = null;
		setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	private int measureItemHeight() {
		int height = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View view = viewAdapter.getItem(0, null, new LinearLayout(getContext()));
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = view.getMeasuredHeight();
		}
		return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
	}

	private void buildItems() {
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
			View view;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				view = viewAdapter.getItem(i, null, itemsLayout);
			} else {
				view = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			// Rows out of range stay blank; an adapter may give no empty view.
			if (view == null) {
				view = new View(getContext());
			}
			itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || itemHeight == 0) {
			return;
		}
		if (itemsLayout == null) {
			buildItems();
		}
		int center = VISIBLE_ITEMS / 2 * itemHeight;
		canvas.save();
		// The first built row lies one row above the top row.
		canvas.translate(0, scrollingOffset - itemHeight);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawRect(0, center, getWidth(), center + itemHeight, centerPaint);
		topShadow.setBounds(0, 0, getWidth(), center);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, center + itemHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || itemHeight == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// Unless a fling took over, the wheel settles when the finger lifts.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && !isAnimating) {
			settle();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!isAnimating) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			invalidate();
		} else {
			isAnimating = false;
			settle();
		}
	}

	/**
	 * Moves the rows by delta pixels, changing the current item for each whole row passed; stops
	 * at the first and last item.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = viewAdapter.getItemsCount();
		int pos = currentItem - scrollingOffset / itemHeight;
		int offset = scrollingOffset % itemHeight;
		if (pos < 0 || (pos == 0 && offset > 0)) {
			pos = 0;
			offset = 0;
			scroller.forceFinished(true);
		} else if (pos > count - 1 || (pos == count - 1 && offset < 0)) {
			pos = Math.max(count - 1, 0);
			offset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(pos);
		scrollingOffset = offset;
	}

	/**
	 * Scrolls to the nearest whole item.
	 */
	private void settle() {
		int d = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2) {
			d = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			d = -itemHeight - scrollingOffset;
		}
		if (d == 0) {
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, d, SETTLE_DURATION);
		isAnimating = true;
		invalidate();
	}
}
