/*
 * Tracks a zero-based page index over a fixed item count and page size, calling the subclass's
 * query with the stored object and new index whenever the page moves.
 */
package com.alnevex.nutil.base;

/**
 * 分页基类
 */
public abstract class BasePageController {

	private int curPageIndex = 0;// 当前页面
	private int totalSize = 0;// 总数量
	private int PageSize = 0;// 页面大小
	private int totalPage = 0;
	private Object obj = null;

	public BasePageController(int totalSize, int curPageSize, Object obj) {
		this.totalSize = totalSize;
		this.PageSize = curPageSize;
		this.obj = obj;
		init();
	}

	public int getCurPageIndex() {
		return curPageIndex;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void nextPage() {
		if (totalPage - 1 > curPageIndex) {
			curPageIndex++;
			query(obj, curPageIndex);
		}
	}

	public void prePage() {
		if (curPageIndex > 0) {
			curPageIndex--;
			query(obj, curPageIndex);
		}
	}

	public void setPage(int page) {
		curPageIndex = page;
		query(obj, curPageIndex);
	}

	public abstract boolean query(Object obj, int page);

	public void setObject(Object obj) {
		this.obj = obj;
	}

	public Object getObject() {
		return this.obj;
	}

	public void init() {
		// With 45 items at 20 per page, 45 / 20.0 = 2.25 rounds up to 3 pages, indices 0 to 2; a
		// page size of 0 casts Infinity to Integer.MAX_VALUE, or NaN to 0 when there are no items.
		totalPage = (int) Math.ceil(totalSize / (double) PageSize);
		curPageIndex = 0;
	}

}
