/*
 * Exercises the nutil library's notification, dialog, progress, image, wheel, pull-list, date and
 * MP3 helpers the way app code calls them, inside an activity that Robolectric starts before each
 * test. Callbacks append to the shared got list, and each test compares that list as one string,
 * so the expected text fixes both the events and their order. The dialog, draw and idle helpers
 * wait for the newest showing dialog that holds a given text, render a view into a bitmap at an
 * exact size, and move the main looper's clock forward so delayed posts and animations run. Native
 * graphics mode makes drawing produce real pixels that getPixel can check.
 */
package com.alnevex.nutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnevex.libmad.MP3BufferModel;
import com.alnevex.libmad.NativeMP3Decoder;
import com.alnevex.libmad.TTSMp3Manager;
import com.alnevex.nutil.Notification.GciNotificationManager;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciWheelAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireEditListener;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnComfireWitePramListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.DateTimeTool;
import com.alnevex.nutil.comm.PullListView;
import com.alnevex.nutil.control.DialogSelectAdapter;
import com.alnevex.nutil.control.cascade.WheelView;
import com.alnevex.nutil.control.cascade.adapter.ArrayWheelAdapter;
import com.alnevex.nutil.control.image.ImageLoadingOption;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.control.progress.TickProgressBar;
import com.alnevex.nutil.control.progress.TickProgressOption;
import com.alnevex.nutil.dialog.GciDialogManager2;
import com.alnevex.nutil.dialog.GciSysDialogManager;
import com.alnevex.nutil.meadia.GciMediaListener;
import com.alnevex.nutil.meadia.GciMediaManager;
import com.alnevex.nutil.meadia.MediaModel;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.AbortSoftwareAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.AppHost;

/** The library's notifications, dialogs, controls, date tool and MP3 players, called as their callers would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NutilUiTest {

	/**
	 * Recreated by screen() before every test; the dialogs, views and the loading view all use it
	 * as their context.
	 */
	BaseActivity act;
	/**
	 * JUnit builds a new test object for each test method, so this log starts empty in every test.
	 */
	final List<String> got = new ArrayList<String>();

	/**
	 * The cast fails at once if the started activity is not a BaseActivity, before any test body
	 * runs.
	 */
	@Before
	public void screen() throws Exception { act = (BaseActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AbortSoftwareAcitivity.class)); }

	/**
	 * Polls for up to 3000 ms until the latest dialog is both showing and holds text somewhere in
	 * its window. The one-element array carries the found dialog out of the lambda, which can only
	 * capture effectively final locals. The assertion message names the text that never appeared.
	 */
	static Dialog dialog(String text) {
		Dialog[] d = new Dialog[1];
		assertTrue(text, AppHost.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
				&& AppHost.texts(d[0].getWindow().getDecorView()).contains(text), 3000));
		return d[0];
	}

	/**
	 * EXACTLY specs force the view to w by h whatever its layout params ask for. Pixels the view
	 * does not paint stay 0 in the new bitmap, and the transparency check in progressCircles
	 * relies on that.
	 */
	static Bitmap draw(View v, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	/**
	 * Runs every main-looper task that falls due within ms of simulated time, including animation
	 * frames and postDelayed work.
	 */
	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void notification() {
		// Seven is the id that getNotification(7) reads back below. The fourth and fifth arguments
		// become the title and text, and the "OrderNO"/"160001" pair becomes an extra on the
		// launch intent.
		GciNotificationManager.getInstance(act).sendNotification(7, R.drawable.ic_launcher, "新消息", "预约提醒", "明天9点训练", "OrderNO", "160001",
				AbortSoftwareAcitivity.class);
		Notification n = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("预约提醒", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("明天9点训练", n.extras.getString(Notification.EXTRA_TEXT));
		// Reads the intent wrapped in the content PendingIntent without sending it.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AbortSoftwareAcitivity.class.getName(), open.getComponent().getClassName());
		assertEquals("160001", open.getStringExtra("OrderNO"));
		// The caller never passes isNotification, so sendNotification adds it itself.
		assertTrue(open.getBooleanExtra("isNotification", false));
	}

	@Test
	public void dialogs() {
		GciSysDialogManager.getInstance().showAdminLoginDialog("管理员验证", new OnComfireWitePramListener() {
			public void onClickOK(String name, String pwd) { got.add(name + "/" + pwd); }
			public void onClickCanl() { got.add("cancel"); }
		}, act, new String[] {"登录", "返回"});
		// The dialog's buttons carry the labels passed above, so waiting for "登录" finds this
		// dialog.
		Dialog d = dialog("登录");
		((EditText) d.findViewById(R.id.edt_adminname)).setText("admin");
		((EditText) d.findViewById(R.id.edt_adminpwd)).setText("123456");
		// The left button passes the typed name and password to onClickOK and the right one calls
		// onClickCanl, logging "admin/123456" and then "cancel". The dialog must be gone after the
		// right button.
		d.findViewById(R.id.custom_admin_dialog_btnleft).performClick();
		d.findViewById(R.id.custom_admin_dialog_btnright).performClick();
		assertFalse(d.isShowing());

		GciDialogManager2 m = GciDialogManager2.getInstance();
		m.showMessageBox("提示", "保存成功", true, new OnMessageBoxClickListener() {
			public void onClickOK() { got.add("ok"); }
		}, act, "知道了");
		dialog("保存成功").findViewById(R.id.message_btn_comf).performClick();
		m.showComfire("确认", "确定删除吗？", new String[] {"删除", "保留"}, true, new OnComfireListener() {
			public void onClickOK() { got.add("delete"); }
			public void onClickCanl() { got.add("keep"); }
		}, act);
		// The right button of a confirm dialog maps to onClickCanl, so "keep" is logged and
		// "delete" is not.
		dialog("确定删除吗？").findViewById(R.id.dialog_btn_right).performClick();
		m.showImageBox("提示", R.drawable.ic_launcher, "已绑定", "查看详情", true, new OnMessageBoxClickListener() {
			public void onClickOK() { got.add("image ok"); }
			public void onTextClick() { got.add("details"); }
		}, act, null);
		d = dialog("已绑定");
		// In the image box the second text button fires onTextClick before the confirm button
		// fires onClickOK, which gives "details, image ok" in that order.
		d.findViewById(R.id.meassge_button2).performClick();
		d.findViewById(R.id.message_btn_comf2).performClick();
		m.showDatePicker(act, new OnComfireEditListener() {
			public void onClickOK(String text) { got.add(text); }
		});
		// DatePicker months count from 0, so 2024, 2, 5 is 5 March. The left button returns
		// "2024-3-5  09:07": month and day unpadded, two spaces, then hour and minute padded to
		// two digits.
		d = dialog("选择日期和时间");
		((DatePicker) d.findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
		((TimePicker) d.findViewById(R.id.time_picker)).setCurrentHour(9);
		((TimePicker) d.findViewById(R.id.time_picker)).setCurrentMinute(7);
		d.findViewById(R.id.dialog_btn_left).performClick();
		m.showSelectDialog(act, "选择科目", Arrays.asList("科目二", "科目三"), new DialogSelectAdapter.OnListViewSelectListener<String>() {
			public void onSelected(String item, int position) { got.add(item); }
		});
		ListView lv = (ListView) dialog("科目三").findViewById(R.id.lv_dialog_select);
		// Position 1 is the second entry, so onSelected receives "科目三".
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals("[admin/123456, cancel, ok, keep, details, image ok, 2024-3-5  09:07, 科目三]", got.toString());

		m.showTextToast("已复制", act);
		m.showLoading("正在加载...", act, null);
		// The looper runs for 50 ms so any work these calls post is done before the toast and the
		// loading view are read.
		idle(50);
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		assertEquals("正在加载...\n", AppHost.texts(act.getLoadView()));
		m.showMessageView("暂无数据", "请稍后再试", act, null, null);
		idle(50);
		// showMessageView hides the loading view with GONE and puts its title and message into the
		// activity's window.
		assertEquals(View.GONE, act.getLoadView().getVisibility());
		assertTrue(AppHost.texts(act.getWindow().getDecorView()).contains("暂无数据\n请稍后再试"));
		m.showDownloadDialog(act, "正在下载", "", new OnMessageBoxClickListener() {
			public void onClickOK() { got.add("stop"); }
		});
		d = dialog("正在下载");
		// A progress of 40 appears as "40%" in the download dialog, which is still open.
		m.setDownloadDialog(act, 40);
		assertTrue(AppHost.texts(d.getWindow().getDecorView()).contains("40%"));
		// The cancel button reports through onClickOK and logs "stop"; canelDownloadDialo then
		// closes the dialog.
		d.findViewById(R.id.download_btn_cancel).performClick();
		m.canelDownloadDialo(act);
		assertFalse(d.isShowing());
		assertTrue(got.contains("stop"));
	}

	@Test
	public void progressCircles() throws Exception {
		TickProgressBar bar = new TickProgressBar(act);
		// The callback fires when the ring's growth animation finishes, and the assertion below
		// requires exactly one call.
		bar.setCallBack(() -> got.add("grown"));
		bar.start();
		bar.setProgress(25);
		// 25 frames with 30 ms between them cover 750 ms, so the growth toward 25 can finish
		// before the final draw.
		for (int i = 0; i < 25; i++) {
			draw(bar, 200, 200);
			idle(30);
		}
		// In a 200 by 200 view centred at (100, 100), pixel (120, 60) lies between twelve and
		// three o'clock, and (80, 140) lies to the lower left, where a progress of 25 leaves the
		// ring unpainted.
		Bitmap bmp = draw(bar, 200, 200);
		assertEquals("[grown]", got.toString());
		assertEquals(new TickProgressOption().mRingColor, bmp.getPixel(120, 60)); // the first quarter is filled
		assertEquals(0, bmp.getPixel(80, 140));
		TickProgressBar made = new TickProgressBar(act, new TickProgressOption(), null);
		made.start();
		// Five pixels above the centre of a default bar that has just started shows the option's
		// circle colour.
		assertEquals(new TickProgressOption().mCircleColor, draw(made, 200, 200).getPixel(100, 100 - 5));

		// an image view made in code shows its circle while the download has not answered
		try (ServerSocket silent = new ServerSocket(0)) {
			// The socket binds a free port, but no code accepts or answers on it, so the HTTP
			// request never gets a reply. The socket is closed when the block ends.
			ImageLoadingView image = new ImageLoadingView(act, new ImageLoadingOption(),
					"http://127.0.0.1:" + silent.getLocalPort() + "/logo.png");
			// The corner pixel (2, 2) must match the option's background colour within 3000 ms.
			assertTrue(AppHost.waitFor(() -> draw(image, 200, 200).getPixel(2, 2) == new ImageLoadingOption().mBackGroupColor, 3000));
		}
	}

	/**
	 * Sends down, two moves and up, 100 ms apart, at x 150, moving from y 250 by dy; a negative dy
	 * drags upward toward later items. The 30 computeScroll calls with 20 ms of looper time each
	 * give the scroll 600 ms to settle on a row.
	 */
	static void drag(WheelView w, int dy) {
		long t = SystemClock.uptimeMillis();
		w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, 250 + dy / 2, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 150, 250 + dy, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 150, 250 + dy, 0));
		for (int i = 0; i < 30; i++) {
			w.computeScroll();
			idle(20);
		}
	}

	@Test
	public void wheelPicker() {
		WheelView wheel = new WheelView(act, null);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(act, new String[] {"科目一", "科目二", "科目三", "科目四"}));
		wheel.addChangingListener((w, from, to) -> got.add(from + ">" + to));
		// The wheel is measured and laid out at 300 by 500 before any item is set or dragged.
		draw(wheel, 300, 500);
		// Jumping from the initial item 0 logs "0>2".
		wheel.setCurrentItem(2);
		drag(wheel, -110); // a row is 100 pixels high
		assertEquals(3, wheel.getCurrentItem());
		// Dragging down 400 pixels from item 3 asks for four rows back, one past the first item,
		// yet the wheel stops at 0. The changing listener reports items as the scroll passes them,
		// so this drag logs "3>1" and then "1>0", not a single step.
		drag(wheel, 400);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals("[0>2, 2>3, 3>1, 1>0]", got.toString());

		WheelView cities = new WheelView(act, null);
		// getListView builds a plain TextView for each row, and setListItemWhere compares items
		// with equals.
		BaseGciWheelAdapter<String, String> adapter = new BaseGciWheelAdapter<String, String>(cities, act) {
			public View getListView(int index, View convertView, ViewGroup parent, Context con, String data) {
				TextView text = new TextView(con);
				text.setText(data);
				return text;
			}

			public boolean setListItemWhere(String obj, String p) { return obj.equals(p); }
			public int getItemsCount() { return getCount(); }
		};
		cities.setViewAdapter(adapter);
		adapter.updateListData(Arrays.asList("广州", "深圳", "佛山"));
		// Removing "深圳" leaves 广州 and 佛山, so the later drag of one row upward from the first row
		// lands on index 1, 佛山.
		adapter.removeDataItem("深圳");
		adapter.refash();
		draw(cities, 300, 500);
		drag(cities, -100);
		assertEquals("佛山", adapter.getItem(cities.getCurrentItem()));
	}

	@Test
	public void pullListLoadsMore() {
		PullListView list = new PullListView(act);
		List<String> rows = new ArrayList<String>(Arrays.asList("第1条", "第2条", "第3条"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, rows);
		list.setRefreshListener(new PullListView.OnRefreshListener() {
			// The first idle scroll adds the fourth row, and 4 >= 5 is false, which leaves the
			// footer VISIBLE. The second adds the fifth and returns true, after which the footer
			// is GONE.
			public boolean onLoadMore() {
				// ArrayAdapter keeps the list it was given, so adapter.add grows rows and
				// rows.size() sees the new count.
				adapter.add("第" + (rows.size() + 1) + "条");
				return rows.size() >= 5;
			}

			public int getPageSize() { return 3; }
		});
		list.setAdapter(adapter);
		// Attaching the list to the window lets it lay out its rows during the following idle.
		act.setContentView(list);
		idle(50);
		// Calling the scroll-state callback directly with SCROLL_STATE_IDLE runs the load-more
		// check without any touch input.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		idle(50);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.GONE, list.footerView.getVisibility());
		assertEquals(5, rows.size());
	}

	@Test
	public void dateTimeTool() throws Exception {
		// Format code 2 reads "yyyy-MM-dd HH:mm" strings and code 3 adds seconds, as the inputs
		// show. From 09:00 to 10:30 is 90 minutes, and from 09:00:00 to 09:01:05 is 65 seconds.
		assertEquals(90, DateTimeTool.getDateTimeDifferenceToMin(DateTimeTool.getDateByFormatYmdHms("2024-03-05 09:00:00"),
				DateTimeTool.getString2Date("2024-03-05 10:30", 2)));
		assertEquals(65, DateTimeTool.getDateTimeDifferenceToSecond(DateTimeTool.getString2Date("2024-03-05 09:00:00", 3),
				DateTimeTool.getString2Date("2024-03-05 09:01:05", 3)));
		assertEquals("03月05日 09:00", DateTimeTool.getFormatDateTime(DateTimeTool.getString2Date("2024-03-05 09:00", 2), "MM月dd日 HH:mm"));
		assertEquals("", DateTimeTool.getStringDateNow(4));
		Calendar c = Calendar.getInstance();
		assertEquals(DateTimeTool.formatter.format(c.getTime()), DateTimeTool.getStringDateNow(1));
		// Setting the day to 1 gives the first of this month, which is the "toMonth_begin" entry.
		c.set(Calendar.DATE, 1);
		assertEquals(DateTimeTool.formatter.format(c.getTime()), DateTimeTool.getStringDate_toMonth().get("toMonth_begin"));
		// From the first of the month, two months on and one day back is the last day of next
		// month: 1 March becomes 1 May, then 30 April. All values are compared through
		// DateTimeTool.formatter, so only the fields that pattern prints must agree.
		c.add(Calendar.MONTH, 2);
		c.add(Calendar.DATE, -1);
		assertEquals(DateTimeTool.formatter.format(c.getTime()), DateTimeTool.getNextMonthEnd());
	}

	static String mp3() throws Exception {
		// The relative resource name resolves in this class's package on the classpath. The copy
		// overwrites any earlier tone.mp3, so every run plays the same bytes from a real file
		// path.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tone.mp3");
		Files.copy(NutilUiTest.class.getResourceAsStream("tone.mp3"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f.getPath();
	}

	@Test
	public void mediaPlayer() throws Exception {
		String path = mp3();
		// Robolectric's player needs registered media info for each data source. This one reports
		// a 300 ms duration and no preparation delay, which is the 300 printed by onStart.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(300, 0));
		GciMediaManager m = GciMediaManager.getInstance();
		GciMediaListener lis = new GciMediaListener() {
			public void onPlayPercentChange(int percent) {}
			public void onPlayDurationChange(int cur, int max) {}
			public void onPlayTypeChange(int from, int to) {}
			public void onStart(MediaModel model) { got.add(model.mInfo.title + "/" + model.mInfo.artist + "/" + model.mInfo.album + " " + model.mDuration); }
			public void onMedaiaPosue(long cur, long total, int type) { got.add("pause"); }
			public void onContinuePlay(MediaModel model) { got.add("go on"); }
			public void onBufferingUpdate(MediaPlayer mp, int percent) {}
			public void onCompletion(MediaPlayer mp) { got.add("done"); }
			public void onPrepared(MediaPlayer mp) {}
		};
		m.addToChangeList(lis);
		MediaModel tone = new MediaModel();
		tone.mediaPath = path;
		tone.mediaName = "tone.mp3";
		MediaModel gone = new MediaModel();
		gone.mediaPath = path + ".none";
		m.setMp3DataSource(Arrays.asList(tone, gone));
		// Track 0 is the real file; track 1 points at a path that does not exist.
		m.PlayMP3(0);
		assertTrue(m.isPlayIng());
		m.Pause();
		m.ContinuePlay();
		// 400 ms of looper time runs past the 300 ms duration, so the completion callback logs
		// "done".
		idle(400);
		assertEquals("[提示音/alnevex/测试 300, pause, go on, done]", got.toString());
		// Moving to the next track reaches the missing file, which shows a toast instead of
		// playing.
		m.NextOrPevMedia(true);
		// The wait's result is ignored; the next assertion reports the toast text if it never
		// matched.
		AppHost.waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()), 2000);
		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		// a shorter list no longer holds the second track
		m.setMp3DataSource(Arrays.asList(tone));
		assertNull(m.getCurPalyMediaModel());
		m.removeOnMediaListenter(lis);
		m.CloseMediaPlay();

		// The decoded samples are held in parts, and the loop keeps the largest absolute sample
		// value across all of them.
		MP3BufferModel pcm = NativeMP3Decoder.getBufferByFile(path);
		int peak = 0;
		for (short[] part : pcm.Data)
			for (short s : part)
				peak = Math.max(peak, Math.abs(s));
		assertEquals(32000, pcm.Samplerate); // 16 kHz, two channels
		assertTrue("peak " + peak, peak > 7000 && peak < 9000); // the tone was made at 8000
		// The file is registered under the key "tone" and then played by that key. Playback runs
		// on a thread that speaking() finds, and that thread must appear within 1 s and be gone
		// within 3 s.
		TTSMp3Manager.getInstance().addTTS("tone", path);
		TTSMp3Manager.getInstance().playTTS("tone");
		assertTrue("plays", AppHost.waitFor(NutilUiTest::speaking, 1000));
		assertTrue("the play thread ends", AppHost.waitFor(() -> !speaking(), 3000));
	}

	/**
	 * Scans a snapshot of every live thread's stack for a frame whose class name starts with
	 * TTSMp3Manager's, which also matches its nested and anonymous classes.
	 */
	static boolean speaking() {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(TTSMp3Manager.class.getName())));
	}
}
