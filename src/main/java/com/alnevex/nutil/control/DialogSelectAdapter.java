/*
 * Shows a list of strings in a dialog and closes the dialog once one is picked. getListView
 * inflates or reuses a row and puts the string in its text view. selectPostion overrides a hook of
 * BaseGciAdapter: it passes the item and position to the registered listener, then cancels the
 * dialog if it is showing and drops the reference, so later selections still notify the listener
 * but close nothing.
 */
package com.alnevex.nutil.control;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.until.R;

public class DialogSelectAdapter extends BaseGciAdapter<String, String> {
    private LayoutInflater inflater = null;
    private Dialog mDialog = null;

    public DialogSelectAdapter(ListView listview, Context con,Dialog dialog) {
        super(listview, con);
        inflater = LayoutInflater.from(con);
        mDialog = dialog;
    }

    public boolean setListItemWhere(String obj, String other) {
        // Matches by String.equals, so two equal strings count as the same item, and a null obj
        // throws NullPointerException.
        return obj.equals(other);
    }

    public View getListView(int position, View convertView,
                            ViewGroup parent, Context context,
                            String bindObj) {
        ViewHolder vh;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_select_dialog_item, null);
            vh = new ViewHolder();
            vh.txt_dialog_select_item = (TextView) convertView.findViewById(R.id.txt_select_dialog_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.txt_dialog_select_item.setText(bindObj);
        return convertView;
    }

    @Override
    protected void selectPostion(String bingobj,int postion,View view) {
        if(_onListViewSelectListener!=null) _onListViewSelectListener.onSelected(bingobj,postion);
        if (mDialog!= null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        // Cleared after the first selection, so the dialog is cancelled at most once through this
        // adapter.
        mDialog = null;
    }

    private OnListViewSelectListener<String> _onListViewSelectListener=null;
    public void setOnListViewSelectListener(OnListViewSelectListener<String> lis){
        _onListViewSelectListener=lis;
    }
    /**
     * An abstract class rather than an interface, so callers subclass it, typically anonymously,
     * and implement onSelected.
     */
    public static abstract class OnListViewSelectListener<T>{
        public abstract void onSelected(T item,int position);
    }


    public class ViewHolder {
        public TextView txt_dialog_select_item;
    }
}
