package com.alnevex.rent.cartrain.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.http.model.user.ResponseAds;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

import java.util.List;

/**
 * 首页广告图片
 */
public class HomeAdPageAdapter extends PagerAdapter {
	private List<ResponseAds> ads;
	private BaseActivity act;

	public HomeAdPageAdapter(List<ResponseAds> ads, BaseActivity act) {
		this.ads = ads;
		this.act = act;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(act).inflate(R.layout.item_corp_img, container, false);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_corp_img_viewpager);
		BitmapUtilsHelper.getBitmapUtils(act).display(iv_img, ads.get(position).adsimgurl);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
