/*
 * Runs a ListView that asks a listener for more rows when scrolling stops on the last item.
 * initView adds a hidden loading footer and registers the view as its own scroll listener. When
 * scrolling goes idle, the view reads the page size from the listener. If the last position is
 * visible and the list is at least one page long, it calls onLoadMore and uses the result to hide
 * or show the footer. setRefreshListener must be called before the first scroll settles, since
 * mRefreshListener is used without a null check.
 */
package com.alnevex.nutil.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alnevex.until.R;

public class PullListView extends ListView implements AbsListView.OnScrollListener{

	public View footerView;
	private OnRefreshListener mRefreshListener;
    int pageSize ;//每页数据条数
    boolean isComplete;

	public PullListView(Context context) {
		super(context);
		initView(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setRefreshListener(OnRefreshListener RefreshListener) {
		this.mRefreshListener = RefreshListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		//滚动静止状态
		case OnScrollListener.SCROLL_STATE_IDLE:
			pageSize = mRefreshListener.getPageSize();
			// The count includes the footer added in initView, so with 10 rows the count is 11 and
			// the last position is 10.
			if(view.getLastVisiblePosition() == (view.getCount() -1)){
				// A list shorter than one page never triggers a load. Because the footer counts,
				// with pageSize 10, nine rows plus the footer give 10 and still trigger one.
				if(view.getCount()>= pageSize) {
					//加载更多数据，返回是否已全部加载
					isComplete = mRefreshListener.onLoadMore();
					Log.e("滚动到底部了",isComplete+"");
					// true means all data is loaded, so the footer is hidden; false keeps the
					// loading footer visible.
					if (isComplete) {
						footerView.setVisibility(View.GONE);
					} else {
						footerView.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}
	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.listview_loading_footer,null);
		addFooterView(footerView);
		// The footer stays hidden until the first load attempt decides otherwise.
		footerView.setVisibility(View.GONE);
		//滚动改变监听
		setOnScrollListener(this);
	}

	/**
	 * @param adapter 继承自BaseAdapter的适配器
	 */
	public void setAdapter(final BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 实现监听接口
	 *
	 *
	 */
	public interface OnRefreshListener {
		/**
		 * Return true when no more data remains to load.
		 */
		public boolean onLoadMore();
		int getPageSize();
	}

}
