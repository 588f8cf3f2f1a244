/*
 * Drives theory booking as a logged-in trainee: the theory web screen reached from home, from the
 * booking screen's tiles and from the school list's menu, with the URL each loads checked. Booking
 * follows the page's links through http, and the record screens then list the bookings and cancel
 * them. Cancellations sent with api under the same session make the shown list stale, which
 * reaches the server's refusal. After session(me), the theory tiles show the timeout dialog.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.BespeakTrainActivity;
import com.alnevex.rent.cartrain.ui.CorpListActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.TheoryRecordDetailActivity;
import com.alnevex.rent.cartrain.ui.TheoryWebviewActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

/** The theory exam booked through its web page, the theory booking screen, theory bookings seen and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TheoryJobsTest extends JobSteps {

	/**
	 * Reads what the screen's WebView last loaded; Robolectric gives null before any load.
	 */
	static String url(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.wv_pre_register)).getLastLoadedUrl();
	}

	/** Books the sessions the theory page offers, as the user would on the page; the pages that answer. */
	static String bookAll(String url) throws Exception {
		String done = "";
		for (String link : links(http(url.substring(url.indexOf("/page/")), null)))
			done += http(link, null);
		return done;
	}

	@Test
	public void bookTheoryThroughItsWebPage() throws Exception {
		// no school chosen yet: the home shortcut asks for one first
		Activity main = login(trainee(null, 0));
		main.findViewById(R.id.layout_home_bespeak_train).performClick();
		assertTrue(dialogSays("请先选择意向驾校"));

		String me = trainee("C003", 2);
		Activity web = open(login(me), R.id.layout_home_bespeak_train);
		assertTrue(web instanceof TheoryWebviewActivity);
		assertTrue(text(web).contains("理论预约"));
		assertTrue(url(web), url(web).endsWith("/page/theory/order?UserId=" + me));
		String booked = bookAll(url(web));
		assertEquals(2, booked.split("预约成功").length - 1);

		// the school list's menu opens the same page and closes the list
		Activity corps = open(login(me), R.id.layout_home_corp_select);
		corps.findViewById(R.id.custom_btn_right).performClick();
		popup().findViewById(R.id.tv_pop_menu_first).performClick();
		web = AppHost.next(5000);
		// The school list must finish within 3 s after opening the web screen.
		assertTrue(AppHost.waitFor(corps::isFinishing, 3000));
		// Fetching the page again must now show 已预约 for the sessions booked above.
		assertTrue(http(url(web).substring(url(web).indexOf("/page/")), null).contains("已预约"));
		// its own menu goes on to booking subject 2
		web.findViewById(R.id.custom_btn_right).performClick();
		popup().findViewById(R.id.tv_pop_menu_second).performClick();
		Activity next = AppHost.next(5000);
		assertTrue(next instanceof CorpListActivity);
		assertTrue(text(next).contains("科目二预约"));
	}

	@Test
	public void theoryBookingScreen() throws Exception {
		String me = trainee("C003", 2);
		login(me);
		Activity screen = open(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BespeakTrainActivity.class)), R.id.layout_bespeak_train_theory);
		assertTrue(text(screen).contains("科目一预约"));
		int[] tiles = { R.id.layout_theory_bespeak, R.id.layout_theory_search, R.id.layout_theory_position };
		String[] titles = { "理论预约", "理论预约查询/取消", "培训点简介" }, pages = { "/order?", "/query?", "/brief?" };
		// tiles, titles and pages line up by index, so tile i must open a screen titled titles[i]
		// whose URL holds pages[i] and the user id.
		for (int i = 0; i < 3; i++) {
			Activity web = open(screen, tiles[i]);
			assertTrue(text(web).contains(titles[i]));
			assertTrue(url(web).contains("/page/theory" + pages[i] + "UserId=" + me));
		}
		// logged in elsewhere: the session has expired, OK leads to the login screen
		session(me);
		screen.findViewById(R.id.layout_theory_search).performClick();
		assertTrue(dialogSays("您的登录信息已超时，请重新登录"));
		press(R.id.message_btn_comf);
		assertTrue(AppHost.next(3000) instanceof LoginActivity);
		// The booking tile also checks the session and shows the same dialog again.
		screen.findViewById(R.id.layout_theory_bespeak).performClick();
		assertTrue(dialogSays("您的登录信息已超时，请重新登录"));
	}

	@Test
	public void seeAndCancelTheoryBookings() throws Exception {
		String me = trainee("C003", 2);
		Activity main = login(me);
		bookAll(url(open(main, R.id.layout_home_bespeak_train)));
		Activity records = open(main, R.id.layout_home_train_record);
		Activity list = row(records, R.id.lv_bespeak_record, 0, 3);
		assertTrue(text(records).contains("科目一预约记录"));
		ListView lv = rows(list, R.id.lv_theory_record_list, 3);
		assertEquals(2, text(list).split("取消预约").length - 1);

		View cancel = lv.getChildAt(1).findViewById(R.id.btn_theory_records_cancel_order);
		cancel.performClick();
		assertTrue(dialogSays("确定取消订单吗？"));
		press(R.id.dialog_btn_right);
		cancel.performClick();
		assertTrue(dialogSays("确定取消订单吗？"));
		press(R.id.dialog_btn_left);
		assertTrue(AppHost.waitFor(() -> text(list).contains("已取消"), 3000));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, text(list).split("取消预约").length - 1);

		// Opening the third row of the theory record list shows a detail screen for a booking
		// still 已预约.
		Activity detail = row(list, R.id.lv_theory_record_list, 2, 3);
		assertTrue(detail instanceof TheoryRecordDetailActivity);
		assertTrue(text(detail).contains("科目一课程培训"));
		assertTrue(text(detail).contains("已预约"));
	}

	@Test
	public void cancelOnlyWhileValid() throws Exception {
		Activity main = login(trainee("C003", 2));
		bookAll(url(open(main, R.id.layout_home_bespeak_train)));
		// cancelled elsewhere (the query page, another phone) with the same session
		String a = "'UserId':'" + GroupVarManager.getIntance().loginuser.UserId + "','SessionKey':'" + GroupVarManager.getIntance().loginuser.SessionKey + "'";
		JsonArray books = api("Theory/TheoryRecords", "{" + a + "}").getAsJsonArray();
		api("Theory/TheoryCancel", "{" + a + ",'BookNO':'" + books.get(0).getAsJsonObject().get("BookNO").getAsString() + "'}");
		Activity list = row(open(main, R.id.layout_home_train_record), R.id.lv_bespeak_record, 0, 3);
		ListView lv = rows(list, R.id.lv_theory_record_list, 3);
		// IsValid 0: no cancel button; IsValid 1: the button
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.btn_theory_records_cancel_order).getVisibility());
		View cancel = lv.getChildAt(2).findViewById(R.id.btn_theory_records_cancel_order);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		// the list is stale when that one is cancelled elsewhere too: the server's refusal shows
		api("Theory/TheoryCancel", "{" + a + ",'BookNO':'" + books.get(1).getAsJsonObject().get("BookNO").getAsString() + "'}");
		cancel.performClick();
		assertTrue(dialogSays("确定取消订单吗？"));
		press(R.id.dialog_btn_left);
		assertTrue(dialogSays("该预约不能取消"));
	}
}
