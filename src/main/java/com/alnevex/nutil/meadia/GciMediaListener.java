/*
 * Base class for receivers of GciMediaManager events. The pause, start, resume and list-position
 * hooks do nothing unless overridden. Subclasses must implement the percent, duration and
 * type-change callbacks and the MediaPlayer buffering, completion and prepared callbacks.
 */
package com.alnevex.nutil.meadia;

import android.media.MediaPlayer;

public abstract class GciMediaListener implements MediaPlayer.OnBufferingUpdateListener
		, MediaPlayer.OnCompletionListener
		, MediaPlayer.OnPreparedListener {
	
	public  void  onMedaiaPosue(long curPostion,long totalPostion,int playType){
		return ;
	}
	
	public  void onStart(MediaModel  model){
		return ;
	}
	
	public void  onContinuePlay(MediaModel model){
		return ;
	}
	
	public void  onMeadiaPositonChange(int oldPostion,int newPostion){
		return ;
	}
	
	/**
	 * 当前播放的百分比
	 * @param percent
	 */
	public abstract void    onPlayPercentChange(int percent);
	
	
	/**
	 * 当前播放时间 最大播放时间
	 * @param curPlayPostion
	 * @param maxPlayPostion
	 */
	public abstract void onPlayDurationChange(int curPlayPostion,int maxPlayPostion);
	
	
	/**
	 * 播放类型改变 
	 * @param oldPlayType
	 * @param currentPlayType
	 */
	public abstract  void onPlayTypeChange(final int oldPlayType,final int currentPlayType);
}
