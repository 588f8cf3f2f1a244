// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: loads the image at a URL over HTTP off the main
// thread, keeps it in a memory cache and/or a disk cache file in the given folder, and sets it on the view
// on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private final File diskCacheDir;
	private boolean memoryCacheEnabled = true;
	private boolean diskCacheEnabled = true;
	/**
	 * The default disk file name in this stub is the URL's hashCode in decimal, whereas xUtils
	 * names its cache files by an MD5 of the URL by default.
	 */
	private FileNameGenerator fileNameGenerator = new FileNameGenerator() {
		@Override
		public String generate(String data) {
			return String.valueOf(data.hashCode());
		}
	};
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The URL each view is waiting for, so a recycled list row only gets its latest image. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context, String diskCachePath) {
		diskCacheDir = new File(diskCachePath);
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	public void configDiskCacheFileNameGenerator(FileNameGenerator generator) {
		fileNameGenerator = generator;
	}

	public void display(final ImageView container, final String uri) {
		pending.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		Bitmap cached = memoryCacheEnabled ? memoryCache.get(uri) : null;
		if (cached != null) {
			container.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null) {
					return;
				}
				if (memoryCacheEnabled) {
					memoryCache.put(uri, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(pending.get(container))) {
							container.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		File file = new File(diskCacheDir, fileNameGenerator.generate(uri));
		boolean cached = diskCacheEnabled && file.isFile();
		byte[] data;
		try {
			if (cached) {
				data = read(new FileInputStream(file));
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				try {
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					data = read(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			}
		} catch (Exception e) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null && diskCacheEnabled && !cached) {
			try {
				diskCacheDir.mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} catch (Exception e) {
				// an unwritable cache folder only costs the disk copy
			}
		}
		return bitmap;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
