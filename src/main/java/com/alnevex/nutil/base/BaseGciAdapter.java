/*
 * Base list adapter that owns its data and attaches itself to a GridView, ListView or
 * pull-to-refresh list at construction. Data lives in a BaseMyList whose match rule is the
 * subclass's setListItemWhere, and rows are drawn by getListView. The item click and long-click
 * listeners are attached to the view only by updateListData and refash. They shift positions for
 * the pull list's header, notify registered callbacks, then call selectPostion or longSelectItem.
 */
package com.alnevex.nutil.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.alnevex.nutil.base.callbackinterface.OnGciAdapterItemClick;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * @Title:BaseGciAdapter.java
 * @param <T>
 *            控件绑定的数据
 * @param <F>
 *            控件的条件
 * @Description:GciAdapter的基础
 */
public abstract class BaseGciAdapter<T, F> extends BaseAdapter {

    /**
     * 存放listview的数据
     */
    protected BaseMyList<T, F> lst = new BaseMyList<T, F>() {

        @Override
        protected boolean isSuccess(T obj, F p) {
            return setListItemWhere(obj, p);
        }
    };

    protected Context content = null;
    protected AbsListView _listview = null;
    /**
     * Set only by the pull-to-refresh constructor; it makes click handlers subtract one from each
     * position.
     */
    protected boolean _isPullListView = false;

    private List<OnGciAdapterItemClick<T>> _lstCallBack = new LinkedList<OnGciAdapterItemClick<T>>();
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int p, long arg3) {
            // A pull-to-refresh list has a header row at position 0, so data index is position
            // minus 1; a tap on the header is ignored.
            int potion = p;
            if (_isPullListView) {
                potion = p - 1;
            }
            // For a plain list, position 0 is the first item, so this early return only triggers
            // for the pull list's header.
            if (potion < 0) {
                return;
            }
            for (OnGciAdapterItemClick<T> itm : _lstCallBack) {
                // Callbacks get the raw adapter-view position p but the item at the shifted index;
                // in a pull list a tap on row 1 passes p = 1 with item 0.
                itm.onClickItm(p, lst.get(potion));
            }
            // selectPostion is called after every registered callback has run.
            selectPostion(BaseGciAdapter.this.lst.get(potion), p, view);
        }
    };

    private AdapterView.OnItemLongClickListener onItemLongClick = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int p, long id) {
            int potion = p;
            if (_isPullListView) {
                potion = p - 1;
            }
            if (potion < 0) {
                return false;
            }
            for (OnGciAdapterItemClick<T> itm : _lstCallBack) {
                itm.onLongCickItm(p, lst.get(potion));
            }
            longSelectItem(BaseGciAdapter.this.lst.get(potion), p, view);
            return false;
        }
    };

    /**
     * 选择GridView
     * 
     * @param gv
     * @param con
     */
    public BaseGciAdapter(GridView gv, Context con) {
        super();
        this.content = con;
        _listview = gv;
        // The adapter attaches itself before any data is added, so the view starts empty.
        _listview.setAdapter(this);
    }

    /**
     * 选择ListView
     * 
     * @param listview
     * @param con
     */
    public BaseGciAdapter(ListView listview, Context con) {
        super();
        this.content = con;
        _listview = listview;
        _listview.setAdapter(this);
    }

    /**
     * 下拉刷新ListView
     * 
     * @param listview
     * @param con
     */
    public BaseGciAdapter(PullToRefreshListView listview, Context con) {
        super();
        this.content = con;
        _listview = listview;
        _listview.setAdapter(this);
        _isPullListView = true;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    /**
     * 根据位置移出GciAdapter里面的数据
     * 
     * @param postion
     */
    public void removeDataItem(int postion) {
        // Out-of-range positions and other errors are silently ignored.
        try {
            lst.remove(postion);
        } catch (Exception e) {
        }
    }

    /**
     * 通过回调统计列表里面的数据
     * 
     * @param lis
     * @return
     */
    public <Y> Y getSumData(BaseMyList.ListSumReturn<T, Y> lis) {
        return lst.getSum(lis);
    }

    /**
     * 更新列表数据,此方法是清除,添加,通知
     * 
     * @param lst
     *            另一个集合
     */
    public void updateListData(List<T> lst) {
        // Replaces the data and notifies under the list's lock, then attaches the click listeners;
        // clicks are reported only after this method or refash has run.
        synchronized (this.lst) {
            this.lst.clear();
            this.lst.addAll(lst);
            this.notifyDataSetChanged();
            _listview.setOnItemClickListener(onItemClick);
            _listview.setOnItemLongClickListener(onItemLongClick);
        }
    }

    /**
     * 根据搜索条件移出数据
     * 
     * @param p
     */
    public void removeDataItem(F p) {
        try {
            lst.removeOrder(p);
        } catch (Exception e) {
        }
    }

    public T selectOrDefault(F p) {
        return lst.selectOrDefaut(p);
    }

    /**
     * 获得数据
     * 
     * @return
     */
    public List<T> getData() {
        // Returns the backing list itself, so changes made through it appear after the next
        // notify.
        return lst;
    }

    /**
     * 添加数据
     * 
     * @param obj
     */
    public void addDatatItem(T obj) {
        // Unlike updateListData and clear, addDatatItem and addDataList do not notify the view;
        // call refash afterwards.
        lst.add(obj);
    }

    /**
     * 添加数据集合
     * 
     * @param lst
     */
    public void addDataList(List<T> lst) {
        this.lst.addAll(lst);
    }

    /**
     * 清楚所有数据的列表
     */
    public void clear() {
        // Clearing notifies at once, so the view empties immediately.
        this.lst.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 更新List的数据
     */
    public void refash() {
        this.notifyDataSetChanged();
        _listview.setOnItemClickListener(onItemClick);
        _listview.setOnItemLongClickListener(onItemLongClick);
    }

    @Override
    public Object getItem(int p) {
        Object obj = null;
        try {
            // Out-of-range positions yield null instead of throwing.
            obj = lst.get(p);

        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the data changes.
        return position;
    }

    /**
     * 重写getview
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are indexed directly, without the header shift used by the click handlers.
        return getListView(position, convertView, parent, content, this.lst.get(position));
    }

    

    /**
     * 添加列表项点击和长按时的回调
     * 
     * @param callback
     */
    public void addItemClickListenter(OnGciAdapterItemClick<T> callback) {
        synchronized (_lstCallBack) {
            // A callback that is already registered is not added twice.
            if (!_lstCallBack.contains(callback)) {
                _lstCallBack.add(callback);
            }
        }
    }

	public void removeItemCallBack(OnGciAdapterItemClick<T> callBack) {
		this._lstCallBack.remove(callBack);
	}

    /**
     * view 显示逻辑
     * 
     * @param position
     * @param convertView
     * @param parent
     * @param context
     * @param bindObj
     * @return
     */
    public abstract View getListView(int position, View convertView, ViewGroup parent, Context context, T bindObj);

    /**
     * 选中某个位置时候的效应
     * 
     * @param postion
     * @param view
     */
    protected abstract void selectPostion(T bingobj, int postion, View view);

    /**
     * 长按Item事件
     * 
     * @param postion
     * @param view
     */
    public void longSelectItem(T bingobj, int postion, View view) {

    }

    /**
     * List的搜索条件
     * 
     * @param obj
     * @param p
     * @return
     */
    public abstract boolean setListItemWhere(T obj, F p);
}
