package com.alnevex.nutil.meadia;

import java.io.Serializable;

/**
 * MP3文件ID3v2标签里的歌曲信息
 */
public class Id3v2Info implements Serializable {
	public String title;// 标题，标签里没有时为文件名称
	public String artist;// 歌手
	public String album;// 专辑
}
