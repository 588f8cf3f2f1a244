package com.alnevex.nutil.meadia;

import java.io.Serializable;

/**
 * 音视频文件model
 */
public class MediaModel implements  Serializable {
	public int mediaId;// 当前id 用于播放和保存的id
        /**
         * Matches GciMediaManager.TYPE_MP3 and TYPE_MP4.
         */
        public int mCurType = 1;//1是音频 2是视频
	public  String mediaPath;// 音视频path
	public String mediaName;// 音视频 名称
        public boolean isPlaying = false;// 播放状态
	public int mCurPercent = 0;// 当前播放百分比
	/**
	 * In milliseconds; the progress thread updates it during playback.
	 */
	public int mCurPostion = 0;// 当前播放的postion
	public int mDuration = 0;// 当前音频最大时间
	public Id3v2Info mInfo = null;// 音频信息
}
