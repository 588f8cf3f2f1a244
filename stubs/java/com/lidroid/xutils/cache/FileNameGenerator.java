// Stand-in for xUtils 2's com.lidroid.xutils.cache.FileNameGenerator: names the disk cache file of a URL.
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
	String generate(String data);
}
