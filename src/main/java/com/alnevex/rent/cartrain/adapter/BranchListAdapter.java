/*
 * Shows training-school branches with name, address and phone, and lets each row's button open
 * that branch's pictures in CorpImgActivity. Rows are recycled through a cached Holder, and a tap
 * on the row itself does nothing.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.CorpImgActivity;
import com.alnevex.rent.cartrain.ui.model.BranchListModel;

import java.io.Serializable;

public class BranchListAdapter extends BaseGciAdapter<BranchListModel,Integer> {

	private Context context;
	private LayoutInflater inflater;

	public BranchListAdapter(ListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Match rule for an Integer key: an item matches when its id equals p.
	 */
	@Override
	public boolean setListItemWhere(BranchListModel obj, Integer p) {
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			final Context context, final BranchListModel bindObj) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_branch_list, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_branch_name.setText(bindObj.branch_name);
		holder.tv_address.setText("地址："+bindObj.address);
		holder.tv_principal_mobile.setText("电话："+(bindObj.principal_mobile==null?"未知":bindObj.phone));
		// A fresh listener is set on every bind, so a recycled row's button opens the pictures of
		// the item bound now and not those of the item it showed before.
		holder.btn_lookup_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context,CorpImgActivity.class);
				// putExtra needs a Serializable here, so branchpics is cast; the cast fails at run
				// time if the list object is not Serializable.
				intent.putExtra("corp_img_list", (Serializable)bindObj.branchpics);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Left empty, so rows respond only through their picture button.
	 */
	@Override
	protected void selectPostion(BranchListModel bingobj, int postion, View view) {
	
	}

	private class Holder {

		private TextView tv_branch_name;
		private TextView tv_address;
		private TextView tv_principal_mobile;
		private Button btn_lookup_picture;

		public Holder(View convertView) {
			tv_branch_name = (TextView) convertView.findViewById(R.id.tv_branch_list_branch_name);
			tv_address = (TextView) convertView.findViewById(R.id.tv_branch_list_address);
			tv_principal_mobile = (TextView) convertView.findViewById(R.id.tv_branch_list_principal_mobile);
			btn_lookup_picture = (Button) convertView.findViewById(R.id.btn_branch_list_lookup_picture);
		}
	}
}
