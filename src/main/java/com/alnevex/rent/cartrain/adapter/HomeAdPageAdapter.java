/*
 * Turns ad records into their image URLs, in list order, and hands them to CorpPicPageAdapter to
 * page through.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.http.model.user.ResponseAds;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告图片
 */
public class HomeAdPageAdapter extends CorpPicPageAdapter {

	public HomeAdPageAdapter(List<ResponseAds> ads, BaseActivity act) {
		super(imgUrls(ads), act);
	}

	/**
	 * Static because it runs inside the super(...) argument, before the instance exists; ads must
	 * not be null or the loop throws.
	 */
	private static List<String> imgUrls(List<ResponseAds> ads) {
		List<String> urls = new ArrayList<String>();
		for (ResponseAds ad : ads) {
			urls.add(ad.adsimgurl);
		}
		return urls;
	}
}
