/*
 * Lists area polygons with a name, the district they belong to and an address, each row carrying a
 * button that opens CorpImgActivity on that polygon's pictures. Rows reuse their views through a
 * Holder stored in the view tag, and selectPostion does nothing.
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
import com.alnevex.rent.cartrain.ui.model.CorpPolygonsModel;

import java.io.Serializable;

public class PolygonsListAdapter extends BaseGciAdapter<CorpPolygonsModel, Integer>
{
	private LayoutInflater inflater;
	private Context context;

	public PolygonsListAdapter(ListView listview, Context con)
	{
		super(listview, con);
		this.context = con;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(CorpPolygonsModel obj, Integer p)
	{
		// Matches an item to the key by id; a null key throws when unboxed.
		return obj.id == p.intValue();
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			final Context context, final CorpPolygonsModel bindObj)
	{
		final Holder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_branch_list, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}
		holder.tv_branch_name.setText(bindObj.Polygon_Name);
		// The 所属行政区： (district) label goes into tv_address, and the 地址： (address) label with the
		// polygon address goes into tv_principal_mobile.
		holder.tv_address.setText("所属行政区：" + bindObj.BelongArea);
		holder.tv_principal_mobile.setText("地址：" + bindObj.Polygon_Address);
		// The listener is set on every bind so a recycled button opens the pictures of the item it
		// now shows.
		holder.btn_lookup_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(context, CorpImgActivity.class);
				// EfencePics is passed under corp_img_list and must be Serializable at run time,
				// or the cast throws.
				intent.putExtra("corp_img_list", (Serializable) bindObj.EfencePics);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private class Holder
	{
		private TextView tv_branch_name;
		private TextView tv_address;
		private TextView tv_principal_mobile;
		private Button btn_lookup_picture;

		public Holder(View convertView)
		{
			this.tv_branch_name = (TextView) convertView
					.findViewById(R.id.tv_branch_list_branch_name);
			this.tv_address = (TextView) convertView
					.findViewById(R.id.tv_branch_list_address);
			this.tv_principal_mobile = (TextView) convertView
					.findViewById(R.id.tv_branch_list_principal_mobile);
			this.btn_lookup_picture=(Button)convertView.findViewById(R.id.btn_branch_list_lookup_picture);
		}
	}
	
    @Override
    protected void selectPostion(CorpPolygonsModel bingobj,int postion,View view)
    {

	}
}
