/*
 * Robolectric tests that drive the app against StubServer and AppHost and check the home banner
 * and unread badge, paged messages, push notifications and the update download. Each test seeds
 * server state through StubServer, launches or builds an activity, then polls the UI with
 * AppHost.waitFor until an expected state appears or a time limit passes. setUp resets singletons
 * that outlive a single test before each one. startAs stores a login before launch so the app
 * signs in by itself. rows and notifications are small helpers shared by several tests.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.control.pulluprefash.ListHeaderView;
import com.alnevex.nutil.gcipush.GciPushManager;
import com.alnevex.rent.cartrain.comm.AppUpdateUnit;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.rent.cartrain.comm.VersionUpdateService;
import com.alnevex.rent.cartrain.push.GciPushController;
import com.alnevex.rent.cartrain.push.InstallNuit;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MainActivity;
import com.alnevex.rent.cartrain.ui.MsgActivity;
import com.alnevex.rent.cartrain.ui.OrderDetailActivity;
import com.alnevex.rent.cartrain.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.AppHost;
import stubserver.StubServer;

/** The home banner and badge, messages, push notifications and the app update. */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgPushUpdateTest extends JobSteps {

	@Before
	public void setUp() throws Exception {
		// These singletons keep their values across tests in one process, so the update flag, the
		// stub's upgrade version and the stored flag are put back to known values; flag 0 means
		// later launches start without the stored login that startAs sets up.
		GroupVarManager.getIntance().isCancelUpdate = false;
		StubServer.setUpgradeVersion(null);
		JPSharePreference.getInstance(RuntimeEnvironment.getApplication()).SetFlag(0);
	}

	/** Launches the app with a stored login (the app logs in again on start), up to MainActivity. */
	static Activity startAs(String phone) throws Exception {
		// Flag 1 plus the stored UserId/Pwd JSON makes the next launch sign in on its own; the
		// password is fixed at 123456, so the stub must accept it for the given phone.
		JPSharePreference sp = JPSharePreference.getInstance(RuntimeEnvironment.getApplication());
		sp.SetFlag(1);
		sp.SetResponseLogin("{\"UserId\":\"" + phone + "\",\"Pwd\":\"123456\"}");
		AppHost.launch();
		return AppHost.next(5000);
	}

	static int rows(View list) {
		ListView lv = (ListView) list;
		// The adapter count includes header and footer views, so a list with 5 messages, one
		// header and one footer reports getCount 7 and rows gives 5; a null adapter counts as 0,
		// so polling before the list is bound does not throw.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void homeShowsBannerAndUnreadBadge() throws Exception {
		String phone = trainee(null, 0);
		// Both messages exist before launch, yet the badge must stay hidden until someone logs in.
		StubServer.pushMessage(phone, 0, "报名成功，请选择意向驾校");
		StubServer.pushMessage(phone, 1, "驾校通知：本周日加开夜间训练");
		AppHost.launch();
		Activity main = AppHost.next(5000);
		ViewPager banner = main.findViewById(R.id.vp_home_banners);
		assertTrue(AppHost.waitFor(() -> banner.getAdapter() != null, 3000));
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals("如约学车\n如约学车，约练更轻松\n报名注册\n选择驾校\n预约培训\n培训记录\n学员维权\n计时收费\n首页\n消息\n评价\n我的\n", text(main));
		// Advancing the main looper by 3100 ms must move the banner from page 0 to page 1 without
		// any touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, banner.getCurrentItem());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_main_remind).getVisibility());

		// With no session, tapping the message tab leads to LoginActivity; pressing login with
		// empty fields must only raise a toast.
		main.findViewById(R.id.layout_main_msg).performClick();
		Activity login = AppHost.next(2000);
		assertTrue(login instanceof LoginActivity);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(toastSays("请输入您的用户名"));
		main = login(login, phone, StubServer.password(phone));
		TextView remind = main.findViewById(R.id.tv_main_remind);
		// After login the badge shows 2, the two messages pushed at the start.
		assertTrue(AppHost.waitFor(() -> remind.getVisibility() == View.VISIBLE, 3000));
		assertEquals("2", remind.getText().toString());
	}

	@Test
	public void turnedHomeScreenHoldsOneHomeTab() throws Exception {
		// recreate() destroys and rebuilds the activity as a configuration change would; the
		// container must still hold exactly one child, so the home fragment is not added twice.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_main_fragment)).getChildCount());
	}

	@Test
	public void messagesArePagedAndReadOnesLeaveTheBadge() throws Exception {
		// Six messages for one user, with types cycling 1, 2, 0, 1, 2, 0 through i % 3.
		for (int i = 1; i <= 6; i++)
			StubServer.pushMessage("13800000003", i % 3, "第" + i + "条消息");
		Activity main = startAs("13800000003");
		TextView remind = main.findViewById(R.id.tv_main_remind);
		assertTrue(AppHost.waitFor(() -> "6".equals(remind.getText().toString()), 3000));
		assertTrue(AppHost.settle(3000)); // onCreate and onResume both ask for the count

		main.findViewById(R.id.layout_main_msg).performClick();
		// The first page shows only 5 of the 6 messages, so the sixth can only arrive through
		// load-more below.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.lv_fragment_msg) != null && rows(main.findViewById(R.id.lv_fragment_msg)) == 5, 3000));
		ListView list = main.findViewById(R.id.lv_fragment_msg);
		assertTrue(AppHost.texts(list).contains("条消息"));
		assertEquals(View.INVISIBLE, remind.getVisibility());
		// An upward drag of 600 past the list end triggers load-more; the footer is the adapter's
		// last item and must switch to updating at once.
		pull(list, -600);
		ListHeaderView footer = (ListHeaderView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(ListHeaderView.STATE_UPDATING, footer.getState());
		// Once the sixth row arrives, the footer must return to normal with zero height and its
		// default prompt text.
		assertTrue(AppHost.waitFor(() -> rows(list) == 6, 3000));
		assertEquals(ListHeaderView.STATE_NORMAL, footer.getState());
		assertEquals(0, footer.getVisibleHeight());
		assertEquals("上拉加载更多", ((TextView) footer.findViewById(R.id.refresh_text)).getText().toString());
		// A second pull with nothing left must not add rows; waitFor with a condition that is
		// never true just lets 500 ms pass.
		pull(list, -600);
		AppHost.waitFor(() -> false, 500);
		assertEquals(6, rows(list));

		StubServer.pushMessage("13800000003", 0, "第7条消息");
		AppHost.back(main, null);
		// The six earlier messages were read when the tab opened, so only the new seventh one
		// counts and the badge shows 1.
		assertTrue(AppHost.waitFor(() -> remind.getVisibility() == View.VISIBLE && "1".equals(remind.getText().toString()), 3000));
		assertTrue(AppHost.settle(3000));

		// personal centre: 消息中心 opens MsgActivity, which reads the new one; back home the badge goes
		main.findViewById(R.id.layout_main_me).performClick();
		Activity msg = row(main, R.id.lv_main_menu, 3, 4);
		assertTrue(msg instanceof MsgActivity);
		assertTrue(AppHost.waitFor(() -> text(msg).contains("第7条消息"), 3000));
		AppHost.back(main, null);
		assertTrue(AppHost.waitFor(() -> remind.getVisibility() == View.INVISIBLE, 3000));
	}

	@Test
	public void messagesWithoutSessionGoThroughLogin() throws Exception {
		// no one logged in: MsgActivity passes through the start (stored login) and comes back
		JPSharePreference sp = JPSharePreference.getInstance(RuntimeEnvironment.getApplication());
		// Same stored login as startAs, but MsgActivity is started directly instead of launching
		// from the home screen.
		sp.SetFlag(1);
		sp.SetResponseLogin("{\"UserId\":\"13800000001\",\"Pwd\":\"123456\"}");
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
		Activity welcome = AppHost.next(2000);
		assertTrue(welcome instanceof WelcomeActivity);
		Activity msg = AppHost.next(5000);
		assertTrue(msg instanceof MsgActivity);
		// WelcomeActivity appears first, signs in with the stored login, then hands back to
		// MsgActivity.
		assertTrue(AppHost.waitFor(() -> text(msg).contains("欢迎使用如约学车"), 3000));

		// the session ends on the server: a refresh says so and leads to LoginActivity
		post("User/Logout", "{\"UserId\":\"13800000001\",\"SessionKey\":\"" + GroupVarManager.getIntance().loginuser.SessionKey + "\"}");
		// A downward drag of 600 refreshes the list, which meets the ended session and shows the
		// timeout dialog; confirming it opens LoginActivity.
		pull(msg.findViewById(R.id.lv_my_message), 600);
		assertTrue(AppHost.waitFor(() -> dialog().contains("您的登录信息已超时"), 3000));
		press(R.id.message_btn_comf);
		assertTrue(AppHost.next(1000) instanceof LoginActivity);
	}

	@Test
	public void pushNotificationsOpenTheirScreens() throws Exception {
		Activity main = startAs("13800000004");
		String appId = JPSharePreference.getInstance(main).getAppId();
		// Pushes are sent only after the stub reports a connection under this install's AppId,
		// which may take up to 12 seconds.
		assertTrue(AppHost.waitFor(() -> StubServer.pushConnected(appId), 12000));
		NotificationManager nm = notifications();
		TextView remind = main.findViewById(R.id.tv_main_remind);

		StubServer.pushMessage("13800000004", 1, "教练调整了训练时间");
		// A plain message push is posted with notification id 0 and its text carries the message
		// content.
		assertTrue(AppHost.waitFor(() -> shadowOf(nm).getNotification(0) != null, 5000));
		Notification n = shadowOf(nm).getNotification(0);
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("教练调整了训练时间"));
		assertTrue(AppHost.waitFor(() -> remind.getVisibility() == View.VISIBLE && "1".equals(remind.getText().toString()), 3000));
		Activity msg = AppHost.tap(n.contentIntent);
		assertTrue(msg instanceof MsgActivity);
		assertTrue(AppHost.waitFor(() -> text(msg).contains("教练调整了训练时间"), 3000));

		StubServer.advanceOrder("160008", 4, 0);
		// The order change is posted with a notification id equal to the order number 160008, and
		// tapping it opens that order's detail screen.
		assertTrue(AppHost.waitFor(() -> shadowOf(nm).getNotification(160008) != null, 5000));
		assertEquals("订单[160008]状态改变", shadowOf(nm).getNotification(160008).extras.getString(Notification.EXTRA_TEXT));
		Activity order = AppHost.tap(shadowOf(nm).getNotification(160008).contentIntent);
		assertTrue(order instanceof OrderDetailActivity);
		TextView orderNo = order.findViewById(R.id.tv_order_detail_orderNo);
		assertTrue(AppHost.waitFor(() -> "160008".equals(orderNo.getText().toString()), 3000));

		// the account logs in on another device: this one is told so (type 3)
		session("13800000004");
		assertTrue(AppHost.waitFor(() -> shadowOf(nm).getNotification(3) != null, 5000));
		assertTrue(AppHost.tap(shadowOf(nm).getNotification(3).contentIntent) instanceof LoginActivity);
	}

	@Test
	public void pushForAnotherInstallIsIgnored() throws Exception {
		AppHost.launch();
		Activity main = AppHost.next(5000);
		NotificationManager nm = notifications();
		// The outer JSON's Title slot carries the AppId a push is meant for; Content is itself a
		// JSON string, hence the double escaping.
		String frame = "{\"Title\":\"%s\",\"Content\":\"{\\\"UserId\\\":\\\"13800000004\\\",\\\"NotifyType\\\":0,\\\"NotifyData\\\":\\\"hi\\\"}\",\"Data\":\"\"}";
		// A frame for a foreign AppId must post nothing, while the same frame with this install's
		// AppId posts exactly one notification.
		new GciPushController().onRecive(String.format(frame, "OTHERDEVICE1"), main);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		new GciPushController().onRecive(String.format(frame, JPSharePreference.getInstance(main).getAppId()), main);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// after a process restart the push service is back before any screen has asked for the AppId
		ReflectionHelpers.setStaticField(InstallNuit.class, "installNuit", null);
		ReflectionHelpers.setStaticField(GciPushManager.class, "_s", null);
		nm.cancelAll();
		// Notifications were cancelled first, so a count of 1 proves this frame alone was accepted
		// with both singletons cleared.
		new GciPushController().onRecive(String.format(frame, JPSharePreference.getInstance(main).getAppId()), main);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		// a new AppId (a new install in this process) is the one heartbeats carry
		String old = GciPushManager.getInstance().getAppId(main);
		GciPushManager.getInstance().setAppId("NEWINSTALL01", main);
		// getAppIdChars must reflect the latest setAppId, read back as US-ASCII bytes; the old
		// AppId is restored so later tests find the stored one.
		assertEquals("NEWINSTALL01", new String(GciPushManager.getInstance().getAppIdChars(main), StandardCharsets.US_ASCII));
		GciPushManager.getInstance().setAppId(old, main);
	}

	@Test
	public void updateIsOfferedDownloadedAndInstalled() throws Exception {
		// External storage is marked mounted so the downloaded file can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JPSharePreference.getInstance(RuntimeEnvironment.getApplication()).SetApkDir("");
		// With version 2.0 advertised, the stub's reply must bring up the prompt with its release
		// notes.
		StubServer.setUpgradeVersion("2.0");
		AppHost.launch();
		Activity main = AppHost.next(5000);
		assertTrue(main instanceof MainActivity);
		assertTrue(AppHost.waitFor(() -> dialog().contains("检测到新版本"), 3000));
		assertTrue(dialog().contains("修复已知问题\n\n优化预约流程"));
		// Called before pressing confirm, since confirming starts the download through
		// VersionUpdateService.
		AppHost.bindable(VersionUpdateService.class);
		press(R.id.message_btn_comf);

		NotificationManager nm = notifications();
		// The progress notification uses id 1024; its RemoteViews are inflated into a FrameLayout
		// so their text can be read.
		assertTrue(AppHost.waitFor(() -> shadowOf(nm).getNotification(1024) != null, 2000));
		View progress = shadowOf(nm).getNotification(1024).contentView.apply(main, new FrameLayout(main));
		assertTrue(AppHost.texts(progress).contains("正在下载..."));
		Intent[] install = new Intent[1];
		// A lambda cannot assign a local variable, so the one-element array keeps the intent
		// caught while polling.
		assertTrue(AppHost.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("JP_2.0.apk", apk.getName());
		// The stub serves 256 * 1024 = 262144 bytes; once the installer intent is sent the
		// progress notification is gone.
		assertEquals(256 * 1024, apk.length());
		assertNull(shadowOf(nm).getNotification(1024));
		StubServer.setUpgradeVersion(null);
	}

	@Test
	public void noUpdatePromptForSameVersionOrNoInfo() throws Exception {
		AppHost.launch();
		Activity main = AppHost.next(5000);
		// setUp left the upgrade version null, so after a second of idling no prompt may be
		// showing.
		AppHost.waitFor(() -> false, 1000);
		assertEquals("", dialog());

		StubServer.setUpgradeVersion("");
		// This case calls queryAppUpdate(false) on the running activity instead of relaunching,
		// and must also leave dialog() empty.
		AppUpdateUnit.getInstance((BaseActivity) main).queryAppUpdate(false);
		AppHost.waitFor(() -> false, 1000);
		assertEquals("", dialog());
		StubServer.setUpgradeVersion(null);
	}
}
