package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;

import java.util.List;

/**
 * 驾校图片浏览，与驾校详情的图片页相同
 */
public class CorpImagePageAdapter extends CorpPicPageAdapter {

	public CorpImagePageAdapter(List<String> pics, BaseActivity act) {
		super(pics, act);
	}
}
