/*
 * Base wheel adapter that keeps its items in a BaseMyList and leaves each row's view to the
 * subclass's getListView, which also receives the activity given at construction. Lookups and
 * removals by an F key go through the list's predicate, which calls the subclass's
 * setListItemWhere. Within this class, registered DataSetObservers hear of changes only from
 * updateListData, clear and refash; the other add and remove methods change the list without
 * notifying them.
 */
package com.alnevex.nutil.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.alnevex.nutil.control.cascade.WheelView;
import com.alnevex.nutil.control.cascade.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 基本适配
 */
public abstract class BaseGciWheelAdapter<T,F> implements WheelViewAdapter {

	private BaseActivity mContext = null;
	private WheelView mWheelView = null;
	/**
	 * 所有的数据内容
	 */
	protected BaseMyList<T,F> lst = new BaseMyList<T,F>() {

		@Override
		protected boolean isSuccess(T obj, F p) {

			// Routes the list's predicate to the subclass, so selectOrDefault and
			// removeDataItem(F) both match by setListItemWhere.
			return setListItemWhere(obj, p);
		}
	};

	public abstract View getListView(int index, View convertView,
			ViewGroup parent, Context con, T data);
	
	public abstract boolean setListItemWhere(T obj,F p);
	
	

	public BaseGciWheelAdapter(WheelView wheelView, BaseActivity context) {
		mWheelView = wheelView;
		mContext = context;
	}

	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Created on first registration; before that, unregistering and both notify methods do
	 * nothing.
	 */
	private List<DataSetObserver> datasetObservers;

	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		} else {
			return;
		}
	}

	protected void notifyDataInvalidatedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onInvalidated();
			}
		} else {
			return;
		}
	}

	public int getCount() {
		return lst.size();
	}

	/**
	 * An out-of-range index is swallowed by the empty catch and leaves the list unchanged; call
	 * refash afterwards to tell observers.
	 */
	public void removeDataItem(int postion) {
		try {
			lst.remove(postion);
		} catch (Exception e) {

		}
	}

	public <Y> Y getSumData(BaseMyList.ListSumReturn<T, Y> lis) {
		return lst.getSum(lis);
	}

	/**
	 * Clears, copies and notifies while holding the list's lock; the argument must not be the list
	 * from getData, since clearing it first would leave nothing to copy.
	 */
	public void updateListData(List<T> lst) {
		synchronized (this.lst) {
			this.lst.clear();
			this.lst.addAll(lst);
			notifyDataChangedEvent();
		}
	}

	/**
	 * Removes only the first accepted item; with no match the list changes only if it holds a null
	 * element.
	 */
	public void removeDataItem(F p) {
		try {
			lst.removeOrder(p);;
		} catch (Exception e) {

		}

	}
	
	public T selectOrDefault(F p){
		return lst.selectOrDefaut(p);
	}

	/**
	 * Returns the live backing list, so edits through it skip observer notification.
	 */
	public List<T> getData() {

		return lst;
	}

	// 添加数据项
	public void addDatatItem(T obj) {
		lst.add(obj);
	}

	public void addDataList(List<T> lst) {
		this.lst.addAll(lst);
	}

	public void clear() {
		lst.clear();
		notifyDataChangedEvent();
	}

	public void refash() {
		notifyDataChangedEvent();
	}

	public T getItem(int p) {
		T obj = null;
		try {
			obj = lst.get(p);
		} catch (Exception e) {

		}
		return obj;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Unlike getItem(int), lst.get is unguarded here, so an index at or past getCount throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		return getListView(index, convertView, parent, mContext, lst.get(index));
	}

	public WheelView getmWheelView() {
		return mWheelView;
	}

}
