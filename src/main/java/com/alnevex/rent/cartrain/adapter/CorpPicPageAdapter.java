package com.alnevex.rent.cartrain.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

import java.util.List;

/**
 * 驾校详情的驾校图片
 */
public class CorpPicPageAdapter extends PagerAdapter {
	private List<String> pics;
	private BaseActivity act;

	public CorpPicPageAdapter(List<String> pics, BaseActivity act) {
		this.pics = pics;
		this.act = act;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(act).inflate(R.layout.item_corp_img, container, false);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_corp_img_viewpager);
		BitmapUtilsHelper.getBitmapUtils(act).display(iv_img, pics.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
