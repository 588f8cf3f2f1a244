/*
 * Drives library code the way the app would, against the stub server rooted at base. It covers
 * annotated ORM tables including a schema version bump, the image cache and ImageLoadingView,
 * download, copy and upload tasks, and both version-update paths. Asynchronous callbacks append
 * short strings to got; waitGot polls its size before the test compares the whole list as one
 * string. Where two tasks run at once their order is not fixed, so those checks use contains.
 */
package com.alnevex.nutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.MD5;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.file.CopyFileListener;
import com.alnevex.nutil.file.CopyFileTask;
import com.alnevex.nutil.file.DownLoadFileListener;
import com.alnevex.nutil.file.DownLoadFileTask;
import com.alnevex.nutil.file.FileHelp;
import com.alnevex.nutil.file.UploadFileTask;
import com.alnevex.nutil.imagecache.GciImageCacheManager;
import com.alnevex.nutil.imagecache.GciImageCacheTable;
import com.alnevex.nutil.imagecache.OnImageCacheCallBack;
import com.alnevex.nutil.sqllite.GciOrmSqlTable;
import com.alnevex.nutil.sqllite.TableColumn;
import com.alnevex.nutil.sqllite.annotation.AutoIncrement;
import com.alnevex.nutil.sqllite.annotation.Column;
import com.alnevex.nutil.version.AuthCheckVersion;
import com.alnevex.nutil.version.GciVersionManager;
import com.alnevex.nutil.version.GciVersionModel;
import com.alnevex.nutil.version.OnVersionUpdateListener;
import com.alnevex.nutil.version.VersionUpdateService;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.AbortSoftwareAcitivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

/** The library's tables, image cache, file tasks and version update, called as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class NutilDataTest {

	static Application app;
	static String base;
	/**
	 * Synchronized because task callbacks append to it while the test thread polls its size; JUnit
	 * makes a fresh instance, and so a fresh list, for each test method.
	 */
	final List<String> got = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void connect() throws Exception {
		AppHost.connect();
		app = RuntimeEnvironment.getApplication();
		// Every request in these tests goes to this loopback root on the stub server's API port.
		base = "http://127.0.0.1:" + StubServer.apiPort;
	}

	static BaseActivity screen() throws Exception {
		// AbortSoftwareAcitivity serves only as a running BaseActivity for the library calls that
		// take one.
		return (BaseActivity) AppHost.start(new Intent(app, AbortSoftwareAcitivity.class));
	}

	/** Waits for a showing dialog with text and taps the view id on it. */
	static void tap(String text, int id) {
		// The one-element array lets the lambda keep the dialog it found; the assertion fails with
		// text as its message if no showing dialog contains it within 5000 ms.
		Dialog[] d = new Dialog[1];
		assertTrue(text, AppHost.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
				&& AppHost.texts(d[0].getWindow().getDecorView()).contains(text), 5000));
		d[0].findViewById(id).performClick();
	}

	void waitGot(int n) {
		// The timeout result is ignored; a shortfall shows up in the assertion on got that
		// follows.
		AppHost.waitFor(() -> got.size() >= n, 5000);
	}

	/**
	 * Row type for version 1 of the Coach table, keyed by the string Code; Coach2 adds a Phone
	 * column for version 2.
	 */
	public static class Coach {
		@Column(primarykey = true, datatype = TableColumn.DATA_VARCHAR, length = 10) public String Code;
		@Column(datatype = TableColumn.DATA_VARCHAR) public String Name;
		@Column(datatype = TableColumn.DATA_INT, defaultValue = "1") public int Level;
	}

	public static class Coach2 extends Coach { @Column(datatype = TableColumn.DATA_VARCHAR) public String Phone; }

	public static class Note {
		/**
		 * AutoIncrement lets the table assign Id, so inserting the same Note object twice below
		 * yields rows 1 and 2.
		 */
		@Column(primarykey = true) @AutoIncrement public int Id;
		@Column(datatype = TableColumn.DATA_VARCHAR, length = 40) public String Title;
		@Column(datatype = TableColumn.DATA_DOUBLE) public double Price;
		@Column(datatype = TableColumn.DATA_DATE) public Date Made;
	}

	/**
	 * Generic so the same helper fills a Coach2 and returns it typed as Coach2.
	 */
	static <T extends Coach> T with(T c, String code, String name, int level) {
		c.Code = code;
		c.Name = name;
		c.Level = level;
		return c;
	}

	@Test
	public void sqlTables() {
		GciOrmSqlTable<Coach> coaches = new GciOrmSqlTable<Coach>("Lib.db", "Coach", app, Coach.class, 1);
		// The apostrophe in the name must survive the insert and come back unchanged from the
		// where-clause query.
		coaches.Insert(with(new Coach(), "K1", "O'Neil", 2));
		Coach b = with(new Coach(), "K2", "王教练", 5);
		coaches.Insert(b);
		// A null where clause counts every row: K1 and K2 give 2.
		assertEquals(2, coaches.getCount("Code", null));
		assertEquals("O'Neil", coaches.getListByWhere("Level < 3").get(0).Name);
		b.Name = "李教练";
		coaches.Update(b);
		assertEquals("李教练", coaches.SingleOrDefaultByPrimaryKey("K2").Name);
		// Once the row is deleted by object, the primary-key lookup for K1 returns null.
		coaches.Delete(coaches.SingleOrDefaultByPrimaryKey("K1"));
		assertNull(coaches.SingleOrDefaultByPrimaryKey("K1"));

		// a new version of the table keeps its rows and adds the new column
		GciOrmSqlTable<Coach2> v2 = new GciOrmSqlTable<Coach2>("Lib.db", "Coach", app, Coach2.class, 2);
		Coach2 c = with(new Coach2(), "K3", "赵教练", 3);
		c.Phone = "13800000009";
		v2.Insert(c);
		assertEquals("李教练", v2.SingleOrDefaultByPrimaryKey("K2").Name);
		assertEquals("13800000009", v2.getListByWhere("Code = 'K3'").get(0).Phone);
		// Removes K2 (level 5) and keeps K3 (level 3); K1 went in version 1, so one row is left.
		v2.Delete("Level > 4");
		assertEquals(1, v2.getCount("Code", null));

		GciOrmSqlTable<Note> notes = new GciOrmSqlTable<Note>("Lib.db", "Note", app, Note.class, 1);
		Note n = new Note();
		n.Title = "第一";
		n.Price = 12.5;
		n.Made = new Date(1700000000000L);
		notes.Insert(n);
		notes.Insert(n);
		// Primary keys are passed as strings, even for the int Id.
		Note second = notes.SingleOrDefaultByPrimaryKey("2");
		// The Date comes back equal to the millisecond, and the double exactly (delta 0).
		assertEquals(new Date(1700000000000L), second.Made);
		assertEquals(12.5, second.Price, 0);
		second.Title = "第二";
		notes.Update(second);
		notes.DeleteByPrimaryKey("1");
		// A null where clause returns every row; only Id 2, renamed to 第二, remains.
		List<Note> left = notes.getListByWhere(null);
		assertEquals(1, left.size());
		assertEquals(2, left.get(0).Id);
		assertEquals("第二", left.get(0).Title);
	}

	/**
	 * Native graphics makes decoded bitmaps hold real pixels, so getPixel reads the served image's
	 * colours.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageCacheAndLoadingView() throws Exception {
		BaseActivity act = screen();
		OnImageCacheCallBack cb = new OnImageCacheCallBack() {
			// Records the width plus the pixel at (1, 1) in hex, the small bitmap's width, or the
			// error message.
			public void onGetBitMap(Bitmap bit, String url) { got.add(bit.getWidth() + " " + Integer.toHexString(bit.getPixel(1, 1))); }
			public void onGetSmallBitMap(float zoom, Bitmap bit) { got.add("small " + bit.getWidth()); }
			public void onError(String url, String msg) { got.add(msg); }
		};
		GciImageCacheManager cache = GciImageCacheManager.getInstance(act);
		// With the flag and zoom 0.5, both callbacks fire: the 48-pixel-wide image gives a
		// 24-pixel small copy, hence waitGot(2).
		cache.addGetImageCacheTask(base + "/img/corp/9.png", true, 0.5f, cb);
		waitGot(2);
		assertEquals("[48 ff43a047, small 24]", got.toString());
		// The image is also stored in the cache table, keyed by the MD5 of the URL's bytes.
		assertNotNull(GciImageCacheTable.getInstance(act).SingleOrDefaultByPrimaryKey(
				MD5.getMD5((base + "/img/corp/9.png").getBytes())));
		got.clear();
		cache.addGetImageCacheTask(base + "/img/corp/9.png", cb);
		// These two run at once, so the check below uses contains rather than order; an absent
		// image reports "Fail=>404".
		cache.addGetImageCacheTask(base + "/img/nothing/1.png", cb);
		waitGot(2);
		assertTrue(got.toString(), got.contains("48 ff43a047") && got.contains("Fail=>404"));

		ImageLoadingView view = new ImageLoadingView(act);
		view.setUrlPath(base + "/img/coach/3.png");
		assertTrue(AppHost.waitFor(() -> view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap() != null, 5000));
		assertEquals(0xfffb8c00, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
		new ImageLoadingView(act).setUrlPath(base + "/img/nothing/3.png");
		// A failed load is detected only through the toast it shows.
		assertTrue(AppHost.waitFor(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void downloadCopyAndUpload() throws Exception {
		DownLoadFileListener lis = new DownLoadFileListener() {
			public void onFinish(String url, String path, long size, long total) { got.add(size + "/" + total + " " + new File(path).length()); }
			public void onError(String url, String msg) { got.add(msg); }
		};
		// The relative path resolves under app storage, the same place getFilePath("dl/a.apk")
		// gives below. Waiting for the first result before starting the second keeps got in start
		// order.
		new DownLoadFileTask(base + "/download/JP_3.0.apk", "dl/a.apk", app).startDownLoad(lis);
		waitGot(1);
		new DownLoadFileTask(base + "/download/none", "dl/b.apk", app).startDownLoad(lis);
		waitGot(2);
		assertEquals("[262144/262144 262144, Fail=>404]", got.toString());

		got.clear();
		String apk = FileHelp.getFilePath(app, "dl/a.apk");
		CopyFileListener copied = new CopyFileListener() {
			public void onFinsih(String src, String dst) { got.add("copied " + new File(dst).length()); }
			public void onStart() {}
			// Failures arrive as exceptions, and only the class name is recorded; a source that
			// does not exist gives FileNotFoundException.
			public void onError(int code, Exception ex) { got.add(ex.getClass().getSimpleName()); }
		};
		new CopyFileTask(apk, apk + ".bak", copied).start();
		waitGot(1);
		new CopyFileTask(apk + ".none", apk + ".x", copied).start();
		waitGot(2);
		assertEquals("[copied 262144, FileNotFoundException]", got.toString());

		got.clear();
		// Port 0 lets the system pick a free port, which getAddress reads back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", ex -> {
			// ISO-8859-1 maps each byte to one char, so body.length() is the request's byte count.
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			// The reply is that count, plus " a.apk" when the multipart part names field "file"
			// and filename "a.apk".
			byte[] reply = (body.length() + (body.contains("name=\"file\"; filename=\"a.apk\"") ? " a.apk" : "")).getBytes();
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		UploadFileTask up = new UploadFileTask(new File(apk), "file", "http://127.0.0.1:" + server.getAddress().getPort() + "/up");
		up.setUploadFileListener(new UploadFileTask.UploadFileListener() {
			public void OnStart() {}
			public void OnUploading(int percent, File file) {}
			public void OnFisish(File file, String reply) { got.add(reply); }
			public void OnError(int code, String msg) { got.add(msg); }
		});
		// The assertion follows with no wait, so the test relies on start() finishing the request
		// and calling OnFisish before it returns.
		up.start();
		server.stop(0);
		// 262348 minus the 262144-byte file leaves 204 bytes.
		assertEquals("[262348 a.apk]", got.toString()); // the file and its multipart head and tail
	}

	/**
	 * Waits for the started activity that installs the APK, checks its APK MIME type, and returns
	 * the file named by its data URI's path.
	 */
	static File installed() {
		Intent[] install = new Intent[1];
		assertTrue(AppHost.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		return new File(install[0].getData().getPath());
	}

	@Test
	public void versionCheckAndDownload() throws Exception {
		BaseActivity act = screen();
		GciVersionModel model = new GciVersionModel();
		model.VersionName = "1.0";
		model.AppName = "cartrain";
		model.FilePath = base + "/download/JP_2.0.apk";
		// Here "1.0" is not reported as newer, while "2.0" below is.
		assertFalse(GciVersionManager.getInstance().checkNewVersion(act, model));
		model.VersionName = "2.0";
		model.VersionIntroduction = "新增预约提醒";
		// The default variant shows a dialog with VersionIntroduction, whose left button starts
		// the download that ends in the install intent.
		assertTrue(GciVersionManager.getInstance().checkNewVersionDefault(act, model));
		tap("新增预约提醒", R.id.dialog_btn_left);
		assertEquals(262144, installed().length());

		// AuthCheckVersion downloads through VersionUpdateService, which the device binds
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is marked mounted before this path runs, and the shadow gives the
		// created service's binder to any bindService call.
		ServiceController<VersionUpdateService> service = Robolectric.buildService(VersionUpdateService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(null, service.get().onBind(null));
		assertFalse(AuthCheckVersion.getInstance(act).versionRespMethod("", "1.0", "", "", null));
		assertTrue(AuthCheckVersion.getInstance(act).versionRespMethod("", "2.0", "修复问题*优化速度", base + "/download/JP_2.0.apk",
				new OnVersionUpdateListener() {
					public void onComplete() { got.add("complete"); }
				}));
		tap("修复问题", R.id.dialog_btn_left);
		// Robolectric records started services without running them, so the intent the library
		// started is delivered to the built service by hand.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		shadowOf(app).clearStartedServices(); // the intent bindService left: a bind starts nothing more
		File apk = installed();
		// The file name comes from the version; the whole file reaches the installer, then the
		// listener runs, the service stops itself and no notification is left.
		assertEquals("gciupdate_2.0.apk", apk.getName());
		assertEquals(262144, apk.length());
		assertEquals("[complete]", got.toString());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(0, shadowOf((NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
