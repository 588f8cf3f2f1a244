/*
 * Holds the colors and sizes of the loading overlay and can derive the radius, stroke width and
 * padding from a view's size, with the radius capped at mMaxRadius (120).
 */
package com.alnevex.nutil.control.image;

import android.graphics.Color;

public class ImageLoadingOption {

	public int mCircleColor = Color.argb(200, 255, 255, 255);
	public int mRingColor = Color.argb(200, 255, 255, 255);
	public int mBackGroupColor = Color.argb(80, 0, 0, 0);
	public float mRadius = 60;
	public float mStrokeWidth = 8;
	public float mPadding = 15;
	private int mMaxRadius = 120;
	public boolean isAutoSize=true;
	public float mMaxPadd=15;
	
	public ImageLoadingOption() {
		
	}
	
	public ImageLoadingOption(int width,int height) {
		set(width, height);
	}
	public void set(int width,int height){
		if(width<=height){
			height=width;
		}
		// Example for 300x200: height stays 200, the radius is (200/3)/2 = 33 by integer division,
		// xWidth 100 lies outside 30..80, and the padding is 33/120*15 = 4.125.
		mRadius=(height/3)/2;
		float xWidth=height/2;
		// Example for 100x120: height becomes 100 and xWidth is 50, so the radius is 50-10 = 40,
		// the stroke is (int)(8*40/120)+1 = 3 and the padding is 5.
		if(xWidth>30&&xWidth<80){
			mRadius=xWidth;
			mRadius-=mRadius*0.2;
			mStrokeWidth=(int)(8*(mRadius/mMaxRadius));
			mStrokeWidth+=1;
		}
		if(mRadius>mMaxRadius){
			mRadius=mMaxRadius;
		}
		mPadding=(mRadius/mMaxRadius)*mMaxPadd;
		if(mPadding<3){
			mPadding=3;
		}
	}
}
