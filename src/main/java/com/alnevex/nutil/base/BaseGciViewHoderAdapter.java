/*
 * Adapter base whose rows are GciViewHoderBaseView instances carrying a holder of type V. It
 * forwards the base getListView to a variant that also receives the adapter, and it turns a
 * selection into a call that also receives the row's holder.
 */
package com.alnevex.nutil.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevex.nutil.control.GciViewHoderBaseView;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;

public abstract class BaseGciViewHoderAdapter<T, F, V> extends BaseGciAdapter<T, F> {

	public BaseGciViewHoderAdapter(ListView listview, Context con) {
		super(listview, con);
	}

	public BaseGciViewHoderAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
	}

	protected abstract GciViewHoderBaseView<V> getListView(int position, View convertView, ViewGroup parent, Context context, T bindObj, BaseGciAdapter<T, F> adapter);

	protected abstract void selectPostion(T bingobj, int postion, View view, V holder);

	/**
	 * 获取详细信息的View
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getListView(int position, View convertView, ViewGroup parent, Context context, T bindObj) {
		return getListView(position, convertView, parent, context, bindObj, this);
	}

	/**
	 * ItemView 回调父类selectPostion
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void selectPostion(T bingobj, int postion, View view) {
		if (view != null) {
			// The clicked row must be a GciViewHoderBaseView, which the subclass's getListView
			// return type ensures; a null view skips the call.
			GciViewHoderBaseView<V> viewhoderview = (GciViewHoderBaseView<V>) view;
			selectPostion(bingobj, postion, viewhoderview, viewhoderview.getViewHoder());
		}
	}

	@Override
	public abstract boolean setListItemWhere(T obj, F p);

}
