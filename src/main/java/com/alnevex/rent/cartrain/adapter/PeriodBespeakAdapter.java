/*
 * Shows bookable training periods as rows with a time range, a price and a check box, and reports
 * each check change to the OnPeriodSelectListener given at construction. The model's isSelect
 * field (0 or 1) holds the selection, so a recycled row takes its box state from the item, not
 * from the view.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.OnPeriodSelectListener;
import com.alnevex.rent.cartrain.ui.model.PeriodBespeakModel;

public class PeriodBespeakAdapter extends BaseGciAdapter<PeriodBespeakModel, Integer> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives the row position, the new isSelect value (1 checked, 0 unchecked) and the item's
     * ArrangeId on every check change.
     */
    private OnPeriodSelectListener onPeriodSelectListener;

    public PeriodBespeakAdapter(ListView listview, Context con,
            OnPeriodSelectListener onPeriodSelectListener) {
        super(listview, con);
        this.context = con;
        this.onPeriodSelectListener = onPeriodSelectListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean setListItemWhere(PeriodBespeakModel obj, Integer p) {
        // Matches an item to the key by pbId; a null key throws when unboxed.
        return obj.pbId == p.intValue();
    }

    @Override
    public View getListView(int position, View convertView, ViewGroup parent,
            Context context, final PeriodBespeakModel bindObj) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_period_bespeak,
                    parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both times must contain 'T'; only the part after it is shown, as begin-end, and a value
        // without 'T' throws on index 1.
        String[] beginTime = bindObj.TrainBeginTime.split("T");
        String[] endTime = bindObj.TrainEndTime.split("T");
        holder.tv_train_date.setText(beginTime[1] + "-" + endTime[1]);
        // The price gets a 元 suffix, and a non-empty ServiceDescription is added in parentheses
        // after two spaces.
        if (bindObj.ServiceDescription == null
                || bindObj.ServiceDescription.equals("")) {
            holder.tv_price.setText(bindObj.Price + "元");
        } else {
            holder.tv_price.setText(bindObj.Price + "元" + "  ("
                    + bindObj.ServiceDescription + ")");
        }

        // The listener is replaced on each bind so a recycled box updates the item now bound. It
        // is set before setChecked below, so when the restored state differs from the recycled
        // box's state it fires, writes the same value back and calls onPeriodSelect again for this
        // item.
        holder.cb_isSelect
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isCheck) {
                        bindObj.isSelect = (isCheck ? 1 : 0);
                        onPeriodSelectListener.onPeriodSelect(position,
                                bindObj.isSelect, bindObj.ArrangeId);
                    }
                });

        // isSelect values other than 0 or 1 leave the box as the recycled view had it.
        if (bindObj.isSelect == 0) {
            holder.cb_isSelect.setChecked(false);
        } else if (bindObj.isSelect == 1) {
            holder.cb_isSelect.setChecked(true);
        }
        return convertView;
    }

    private class Holder {
        private TextView tv_train_date;
        private TextView tv_price;
        private CheckBox cb_isSelect;

        public Holder(View convertView) {
            this.tv_train_date = (TextView) convertView
                    .findViewById(R.id.tv_period_bespeak_training_time);
            this.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_period_bespeak_price);
            this.cb_isSelect = (CheckBox) convertView
                    .findViewById(R.id.cb_training_sec_isSelect);
        }
    }

    /**
     * Left empty, so in the shown code isSelect changes only through the check box listener.
     */
    @Override
    protected void selectPostion(PeriodBespeakModel bingobj, int postion,
            View view) {

    }
}
