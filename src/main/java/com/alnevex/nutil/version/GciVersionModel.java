package com.alnevex.nutil.version;

/**
 * Update description used by GciVersionManager. VersionIntroduction has no default and may be
 * null.
 */
public class GciVersionModel {
	//代码值
	public int VersionCode = 0;
	//版本号
	public String VersionName = "";
	//文件地址
	public String FilePath = "";
	//app名称
	public String AppName = "";
	//是否强制更新
	public boolean IsMastUpdate = false;
	//版本介绍
	public String VersionIntroduction;
}
