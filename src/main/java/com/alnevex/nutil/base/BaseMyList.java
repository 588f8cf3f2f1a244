/*
 * ArrayList whose searches and removals by an F key all go through the subclass predicate
 * isSuccess(item, key), each scanning from index 0, plus getSum, a fold over every item in order.
 */
package com.alnevex.nutil.base;

import java.util.ArrayList;
import java.util.List;

/**
 * GCI框架
 */
public abstract  class BaseMyList<T, F> extends ArrayList<T> {
	/**
	 * Scratch buffer for removeAllByID: matches are gathered first because removing inside the
	 * for-each loop would throw ConcurrentModificationException.
	 */
	private List<T> temp = null;

	protected interface IViewHoder {

	}

	/**
	 * 数据获取条件
	 * @param obj
	 * @param p
	 * @return
	 */
	protected abstract boolean isSuccess(T obj, F p);
	/**
	 * 过滤数据
	 * @param p
	 * @return
	 */
	public T selectOrDefaut(F p) {
		// A null result means either no match or a matching null element; isHasOrder treats both
		// as absent.
		T result = null;
		int index = 0;
		while (index < this.size()) {
			boolean temp = isSuccess(get(index), p);
			if (temp) {
				result = get(index);
				break;
			}
			index++;
		}
		return result;
	}
	
	public boolean isHasOrder(F p){
		boolean result = false;
		if (selectOrDefaut(p)!=null) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 移除第一个符合条件的项
	 * @param p
	 */
	public void removeOrder(F p){
		this.remove(selectOrDefaut(p));
	}
	/**
	 * 移除所有符合条件的项
	 * @param p
	 */
	public void removeAllByID(F p) {
		if (temp == null) {
			temp = new ArrayList<T>();
		}
		for(T itm : this){
			if (isSuccess(itm, p)){
				temp.add(itm);
			} 
		}
		removeAll(temp);
		temp.clear();
	}

	/**
	 * 获取总和
	 * @param lis
	 * @return
	 */
	public <Y> Y getSum(ListSumReturn<T, Y> lis) {
		// The fold starts from null, so the callback must treat null as empty: summing 2 and 3
		// goes null, 2, 5, and an empty list yields null.
		Y defaut = null;
		int index = 0;
		while (index < this.size()) {
			defaut = lis.returndata(defaut, this.get(index));
			index++;
		}
		return defaut;
	}

	/**
	 * 获取位置
	 * @param p
	 * @return
	 */
	public int getPostion(F p) {
		int index = 0;
		int result = -1;
		while (index < this.size()) {
			if (isSuccess(this.get(index), p)) {
				result = index;
				break;
			}
			index++;
		}
		return result;
	}

	/**
	 * Nested interfaces are static, so this T and F are its own: the item type and the accumulated
	 * result type.
	 */
	public interface ListSumReturn<T, F> {
		public F returndata(F temp, T data);
	}
}
