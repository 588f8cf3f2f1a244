/*
 * Drives a trainee through booking and order jobs on the app's screens: booking subject 2 and 3
 * lessons, booking again, advance payment through the payment SDK, cancelling, confirming payment,
 * appeals, refunds and schedule changes. Tests move StubServer's orders into the state under test
 * with markPaid, advanceOrder, decideAppeal and proposeChange, then read the list and detail
 * screens. AppHost starts a screen from an intent and returns the next one opened, or null if none
 * opens in time. The tall-screen qualifier lets more list rows exist as children, since rowOf and
 * getChildAt see only rows that are laid out.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.rent.cartrain.adapter.BespeakRecordListAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;
import com.alnevex.rent.cartrain.ui.BespeakDetailActivity;
import com.alnevex.rent.cartrain.ui.BespeakRecordListActivity;
import com.alnevex.rent.cartrain.ui.ComplainRefundActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.OrderDetailActivity;
import com.alnevex.rent.cartrain.ui.TheoryWebviewActivity;
import com.alnevex.rent.cartrain.ui.TrainingSecActivity;
import com.alnevex.rent.cartrain.ui.model.BespeakRecordListMedel;
import com.renletro.vfsdk.SDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

/** Booking training, the order lists and detail, pre-payment, managing orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BookingTest extends JobSteps {

	@After
	public void unpaid() {
		// The paid flag is set through a static call and outlives the test, so it is cleared here
		// even when an assertion failed after setPaid(true).
		SDKManager.setPaid(false);
	}

	// ---- helpers: the screens as a trainee uses them

	/** Picks the row of the latest list dialog that shows s. */
	static void pick(String s) {
		// Waits up to 5000 ms for rows, then searches only the rows already laid out as children.
		// The first matching row is clicked. If none matches, the error lists the dialog's text.
		ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_selector);
		AppHost.waitFor(() -> lv.getChildCount() > 0, 5000);
		for (int i = 0; i < lv.getChildCount(); i++)
			if (text(lv.getChildAt(i)).contains(s)) {
				lv.performItemClick(lv.getChildAt(i), i, i);
				return;
			}
		throw new AssertionError("no " + s + " in " + dialog());
	}

	static View rowOf(ListView lv, int i) {
		// getChildAt returns null if row i has not appeared within 5000 ms, and the caller then
		// fails on that null.
		AppHost.waitFor(() -> lv.getChildCount() > i, 5000);
		return lv.getChildAt(i);
	}

	static boolean shown(View row, int id) {
		// GONE and INVISIBLE both count as not shown, and the id must exist in row, or the call
		// fails on null.
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Books the first open hour of coach K1001 at venue 1001 the way "book again" does; returns its detail screen. */
	static Activity book() throws Exception {
		// The extras give subject, school, coach and venue as a repeat booking does, so no school
		// or venue is picked on screen. Each call creates one more order on the server.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainingSecActivity.class);
		i.putExtra("bespeakAgainType", 1);
		i.putExtra("bespeakAgain_SubjectType", 2);
		i.putExtra("CorpId", "C001");
		i.putExtra("CoachId", "K1001");
		i.putExtra("EfenceId", 1001L);
		i.putExtra("EfenceAddress", "天河区华观路1号训练场");
		Activity sec = AppHost.start(i);
		rowOf(sec.findViewById(R.id.lv_training_sec_driver), 0).findViewById(R.id.btn_driver_info_select_coach).performClick();
		Activity slots = AppHost.next(5000);
		ListView lv = slots.findViewById(R.id.lv_training_sec_bespeak_item);
		// The first hour of the slot list is ticked before booking. Booking with none ticked only
		// shows a prompt, as bookSubject2FromHome checks.
		rowOf(lv, 0).findViewById(R.id.cb_training_sec_isSelect).performClick();
		slots.findViewById(R.id.btn_training_sec_bespeak).performClick();
		return AppHost.next(5000);
	}

	static String orderNO(Activity detail) {
		// The detail screen is started with the new order's number as its "OrderNO" extra.
		return detail.getIntent().getStringExtra("OrderNO");
	}

	/** The subject-2 order list (all orders, newest first); row 0 is the pull header. */
	static ListView orders() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BespeakRecordListActivity.class);
		i.putExtra("SubjectType", 2);
		i.putExtra("TrainingStage", 3);
		ListView lv = AppHost.start(i).findViewById(R.id.lv_bespeak_record_list);
		// Child 0 is the pull header and, as recordsAndOrderDetail's loop assumes, the last child
		// is not an order either. So more than two children means at least one order row is laid
		// out. A timeout is not reported here.
		AppHost.waitFor(() -> lv.getChildCount() > 2, 5000);
		return lv;
	}

	/** The list after the app's "updateBespeakRecordList" refresh has shown status s in row 1. */
	static View newest(ListView lv, String status) {
		// The failure message is the row's text at the moment the wait began, because it is built
		// before waitFor runs. The wait covers a list that is still reloading after a server
		// change.
		assertTrue(text(lv.getChildAt(1)), AppHost.waitFor(() -> lv.getChildCount() > 1
				&& ((TextView) lv.getChildAt(1).findViewById(R.id.tv_item_bespeak_record_list_order_status)).getText().toString().equals(status), 5000));
		return lv.getChildAt(1);
	}

	// ---- jobs

	/** Home "预约培训" → school → venue → coach → two periods → booking detail. */
	@Test
	public void bookSubject2FromHome() throws Exception {
		Activity main = login("13800000001");
		main.findViewById(R.id.layout_home_bespeak_train).performClick();
		Activity corps = AppHost.next(5000);
		rowOf(corps.findViewById(R.id.lv_drive_school), 0).findViewById(R.id.btn_driving_school_bespeak).performClick();
		Activity sec = AppHost.next(5000);
		sec.findViewById(R.id.tv_training_sec_teach_point).performClick();
		// Tapping the venue field opens a selector dialog, and pick clicks the row that contains
		// 龙洞.
		assertTrue(dialogSays("请选择训练场"));
		pick("龙洞");
		ListView coaches = sec.findViewById(R.id.lv_training_sec_driver);
		assertTrue(text(rowOf(coaches, 0)).contains("陈芳"));
		// The coach list is switched to the period sort before row 0 is chosen.
		sec.findViewById(R.id.rb_training_sec_period_sort).performClick();
		rowOf(coaches, 0).findViewById(R.id.btn_driver_info_select_coach).performClick();
		Activity slots = AppHost.next(5000);
		ListView lv = slots.findViewById(R.id.lv_training_sec_bespeak_item);
		assertTrue(text(rowOf(lv, 0)).contains("80.0元  (含接送)"));
		// Booking with no hour ticked shows a prompt dialog, which is closed with its confirm
		// button, and the slot screen stays.
		slots.findViewById(R.id.btn_training_sec_bespeak).performClick();
		assertTrue(dialogSays("请选择预约时段"));
		press(R.id.message_btn_comf);
		rowOf(lv, 0).findViewById(R.id.cb_training_sec_isSelect).performClick();
		// Two hours at 80.0 each give the detail's 120 minutes and 160.0 元. The fee ratio and the
		// 5.0 cancel fee come with the order.
		rowOf(lv, 1).findViewById(R.id.cb_training_sec_isSelect).performClick();
		slots.findViewById(R.id.btn_training_sec_bespeak).performClick();
		Activity detail = AppHost.next(5000);
		assertTrue(detail instanceof BespeakDetailActivity);
		String t = text(detail);
		assertTrue(t, t.contains("预约号：" + orderNO(detail)) && t.contains("科目二培训") && t.contains("陈芳") && t.contains("120   分钟")
				&& t.contains("160.0   元") && t.contains("扣费比例：20.0%") && t.contains("注意：学员取消订单需要承担手续费5.0元"));
		// The slot screen finishes once the booking detail is open.
		assertTrue(AppHost.waitFor(slots::isFinishing, 3000));
	}

	/** Subject 3 (TrainPhrase 4): date first, then hours of a run of periods. */
	@Test
	public void bookSubject3() throws Exception {
		// The trainee with this phone number is at the subject 3 stage, which the school list's
		// subject 3 title confirms.
		Activity main = login("13800000004");
		main.findViewById(R.id.layout_home_bespeak_train).performClick();
		Activity corps = AppHost.next(5000);
		assertTrue(text(corps).contains("科目三预约"));
		rowOf(corps.findViewById(R.id.lv_drive_school), 0).findViewById(R.id.btn_driving_school_bespeak).performClick();
		Activity sec = AppHost.next(5000);
		sec.findViewById(R.id.tv_training_sec_select_time).performClick();
		assertTrue(dialogSays("请选择日期"));
		// Dates in the dialog are written as ISO yyyy-MM-dd, and the test picks the date two days
		// ahead.
		String date = LocalDateTime.now().plusDays(2).format(DateTimeFormatter.ISO_LOCAL_DATE);
		pick(date);
		rowOf(sec.findViewById(R.id.lv_training_sec_driver), 0).findViewById(R.id.btn_driver_info_select_coach).performClick();
		Activity third = AppHost.next(5000);
		View run = rowOf(third.findViewById(R.id.lv_training_third_arrange), 0);
		assertTrue(text(third).contains("日期：" + date) && text(run).contains("08:00:00~12:00:00"));
		run.findViewById(R.id.btn_subject_arrange3_bespeak).performClick();
		// Booking with zero hours is refused with a toast.
		assertTrue(toastSays("预约学时不能为0"));
		// The fifth plus tap hits the four-hour cap, and one minus then leaves three. The run
		// therefore books 08:00 to 11:00: 180 minutes and 300.0 元, which is 100.0 元 an hour.
		for (int k = 0; k < 5; k++)
			run.findViewById(R.id.tv_subject_arrange3_period_plus).performClick();
		assertTrue(toastSays("最多只能选4学时"));
		run.findViewById(R.id.tv_subject_arrange3_period_minus).performClick();
		run.findViewById(R.id.btn_subject_arrange3_bespeak).performClick();
		Activity detail = AppHost.next(5000);
		String t = text(detail);
		assertTrue(t, t.contains("科目三培训") && t.contains("李明") && t.contains(date + " 08:00:00") && t.contains(date + " 11:00:00")
				&& t.contains("180   分钟") && t.contains("300.0   元"));
	}

	/** "再次预约" on an order: same coach (and/or) same venue. */
	@Test
	public void bookAgainFromOrderList() throws Exception {
		login("13800000001");
		ListView lv = orders();
		View row = lv.getChildAt(1);
		// The coach label ends with 教练, which is stripped so the bare name can be found in the
		// next screen's coach row.
		String coach = ((TextView) row.findViewById(R.id.tv_item_bespeak_record_list_coach)).getText().toString().replace("教练", "");
		row.findViewById(R.id.btn_item_bespeak_record_list_bespeak).performClick();
		assertTrue(dialogSays("预约同一教练"));
		Dialog d = ShadowDialog.getLatestDialog();
		// unticking both is not allowed: each box ticks the other again, which leaves "same coach"
		d.findViewById(R.id.cb_bespeak_again_coach).performClick();
		d.findViewById(R.id.cb_bespeak_again_efence).performClick();
		d.findViewById(R.id.btn_bespeak_again_confirm).performClick();
		Activity sec = AppHost.next(5000);
		// The next screen's bespeakAgainType records the choice: 2 here for the same coach, and 3
		// below for the same venue. Venue and time both arrive filled in rather than left at 请选择.
		assertEquals(2, sec.getIntent().getIntExtra("bespeakAgainType", 0));
		assertTrue(text(rowOf(sec.findViewById(R.id.lv_training_sec_driver), 0)).contains(coach));
		assertFalse(((TextView) sec.findViewById(R.id.tv_training_sec_teach_point)).getText().toString().equals("请选择"));
		assertFalse(((TextView) sec.findViewById(R.id.tv_training_sec_select_time)).getText().toString().equals("请选择"));
		// same venue, any coach
		row.findViewById(R.id.btn_item_bespeak_record_list_bespeak).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cb_bespeak_again_coach).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_bespeak_again_confirm).performClick();
		Activity sec2 = AppHost.next(5000);
		assertEquals(3, sec2.getIntent().getIntExtra("bespeakAgainType", 0));
		rowOf(sec2.findViewById(R.id.lv_training_sec_driver), 0).findViewById(R.id.btn_driver_info_select_coach).performClick();
		// The hour screen shows the venue address handed over in EfenceAddress.
		assertTrue(text(AppHost.next(5000)).contains("地点：" + sec2.getIntent().getStringExtra("EfenceAddress")));
	}

	/** Pre-pay from the booking detail, the order list and the order detail; the SDK stand-in answers unpaid. */
	@Test
	public void prepay() throws Exception {
		login("13800000001");
		Activity detail = book();
		String no = orderNO(detail);
		// With the paid flag cleared, the tap fails while the order is being placed, and a toast
		// reports it.
		detail.findViewById(R.id.btn_bespeak_detail_prepay).performClick();
		assertTrue(toastSays("下单失败：支付服务未开通"));
		SDKManager.setPaid(true);
		detail.findViewById(R.id.btn_bespeak_detail_prepay).performClick();
		// With the flag set, the SDK screen opens showing the order number and 80.00元, the price
		// of one 80.0 hour. Its done button leads to another screen and a success toast, and the
		// booking detail closes.
		Activity pay = AppHost.next(5000);
		assertTrue(text(pay), text(pay).contains("订单" + no) && text(pay).contains("80.00元"));
		pay.findViewById(com.renletro.vfsdk.R.id.btn_done).performClick();
		assertNotNull(AppHost.next(5000));
		assertTrue(toastSays("支付成功"));
		assertTrue(AppHost.waitFor(detail::isFinishing, 3000));
		SDKManager.setPaid(false);
		// the order list's 预付 and the order detail's 预付订金 reach the same SDK payment screen
		View row = newest(orders(), "待预付");
		row.findViewById(R.id.btn_item_bespeak_record_list_prepay).performClick();
		pay = AppHost.next(5000);
		assertTrue(text(pay).contains("订单" + no));
		// With the flag cleared again, the SDK's done button fails with a toast, and its close
		// button cancels with another toast.
		pay.findViewById(com.renletro.vfsdk.R.id.btn_done).performClick();
		assertTrue(toastSays("支付失败：支付服务未开通"));
		pay.findViewById(com.renletro.vfsdk.R.id.close).performClick();
		assertTrue(toastSays("支付已取消"));
		Activity od = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("OrderNO", no));
		// The test waits up to 5000 ms for the prepay button to become visible before tapping it.
		AppHost.waitFor(() -> shown(od.getWindow().getDecorView(), R.id.btn_order_detail_prepay), 5000);
		od.findViewById(R.id.btn_order_detail_prepay).performClick();
		assertTrue(text(AppHost.next(5000)).contains("订单" + no));
		// the school side records the payment; a second tap on the stale button is refused
		StubServer.markPaid(no);
		// Nothing opens within 500 ms after the refusal dialog, so the payment screen is not
		// reached.
		od.findViewById(R.id.btn_order_detail_prepay).performClick();
		assertTrue(dialogSays("该订单当前不能支付"));
		assertNull(AppHost.next(500));
	}

	/** Cancel (with its fee), confirm and pay, agree to the school's refund. */
	@Test
	public void manageOrders() throws Exception {
		login("13800000001");
		// Three orders are booked. The first is moved to ended, the second is appealed, and the
		// third, which is the newest and so row 1, is cancelled.
		String ended = orderNO(book()), appealed = orderNO(book());
		book();
		ListView lv = orders();
		View row = newest(lv, "待预付");
		assertTrue(shown(row, R.id.btn_item_bespeak_record_list_prepay) && shown(row, R.id.btn_item_bespeak_record_list_cancel_order));
		row.findViewById(R.id.btn_item_bespeak_record_list_cancel_order).performClick();
		assertTrue(dialogSays("取消订单需要承担手续费5.0元"));
		// The right button closes the fee dialog without cancelling; the left one, used next,
		// confirms the cancellation.
		press(R.id.dialog_btn_right);
		row.findViewById(R.id.btn_item_bespeak_record_list_cancel_order).performClick();
		assertTrue(dialogSays("取消订单需要承担手续费5.0元"));
		press(R.id.dialog_btn_left);
		row = newest(lv, "已取消");
		// A cancelled row shows neither the cancel button nor the prepay button.
		assertFalse(shown(row, R.id.btn_item_bespeak_record_list_cancel_order) || shown(row, R.id.btn_item_bespeak_record_list_prepay));
		// the school reports 45 of 60 minutes trained
		StubServer.advanceOrder(ended, 3, 45);
		Activity od = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("OrderNO", ended));
		// A trained order waits for the trainee to confirm payment. Its detail shows the actual
		// hours and offers both confirm and complain.
		AppHost.waitFor(() -> shown(od.getWindow().getDecorView(), R.id.btn_order_detail_confirm_pay), 5000);
		assertTrue(text(od).contains("待确认支付") && text(od).contains("实际学时") && shown(od.getWindow().getDecorView(), R.id.btn_order_detail_complain));
		od.findViewById(R.id.btn_order_detail_confirm_pay).performClick();
		assertTrue(dialogSays("确定支付订单吗？"));
		press(R.id.dialog_btn_left);
		assertTrue(toastSays("确认支付成功"));
		// After confirming, the order reads 已完成 with an evaluate button, and the confirm button is
		// gone.
		assertTrue(AppHost.waitFor(() -> text(od).contains("已完成") && shown(od.getWindow().getDecorView(), R.id.btn_order_detail_evaluate), 5000));
		assertFalse(shown(od.getWindow().getDecorView(), R.id.btn_order_detail_confirm_pay));
		// the rating screen gets the loaded order's coach and school
		od.findViewById(R.id.btn_order_detail_evaluate).performClick();
		// The rating screen's intent carries the coach and school ids that book() used, K1001 and
		// C001.
		Intent rate = AppHost.next(3000).getIntent();
		assertEquals("K1001 C001", rate.getStringExtra("CoachId") + " " + rate.getStringExtra("CorpId"));
		// an appeal the school refused, offering 25 元 back
		StubServer.advanceOrder(appealed, 3, 30);
		// The appeal screen is started straight from an intent with the order number, and it
		// finishes once the appeal is sent.
		Activity complain = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ComplainRefundActivity.class).putExtra("OrderNO", appealed));
		((EditText) complain.findViewById(R.id.et_complain_refund_comment)).setText("只练了半小时");
		complain.findViewById(R.id.btn_complain_refund_commit).performClick();
		assertTrue(AppHost.waitFor(complain::isFinishing, 5000));
		StubServer.decideAppeal(appealed, 2, 25);
		Activity refund = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("OrderNO", appealed));
		AppHost.waitFor(() -> shown(refund.getWindow().getDecorView(), R.id.btn_order_detail_agree_refund), 5000);
		// The refused appeal shows the 25 元 offer as ¥25.0, next to the agree-refund button.
		assertTrue(text(refund), text(refund).contains("申诉已驳回") && text(refund).contains("退款金额：\n¥25.0"));
		refund.findViewById(R.id.btn_order_detail_agree_refund).performClick();
		assertTrue(dialogSays("确定同意退款吗？"));
		press(R.id.dialog_btn_left);
		// Agreeing is confirmed with the left button. The order then reads 已同意退款 and the button
		// disappears.
		assertTrue(toastSays("同意申诉退款"));
		assertTrue(AppHost.waitFor(() -> text(refund).contains("已同意退款"), 5000));
		assertFalse(shown(refund.getWindow().getDecorView(), R.id.btn_order_detail_agree_refund));
	}

	/** Training totals per subject, the four tabs of a subject's orders, an order's detail with QR code and times. */
	@Test
	@Config(qualifiers = "w360dp-h2400dp")
	public void recordsAndOrderDetail() throws Exception {
		// This method's taller qualifier overrides the class's, so the totals, tab lists and
		// detail lay out more rows.
		Activity main = login("13800000001");
		main.findViewById(R.id.layout_home_train_record).performClick();
		Activity rec = AppHost.next(5000);
		ListView totals = rec.findViewById(R.id.lv_bespeak_record);
		// Row 1 of the totals is subject 2, with its minimum hours, and row 2 is subject 3.
		assertTrue(text(rowOf(totals, 2)).contains("科目三预约记录"));
		assertTrue(text(totals.getChildAt(1)), text(totals.getChildAt(1)).contains("实操采集不得少于：16 学时"));
		// subject 3: no orders
		totals.performItemClick(totals.getChildAt(2), 2, 2);
		// Subject 3 has no orders, so its list shows the empty-record text.
		Activity empty = AppHost.next(5000);
		assertTrue(AppHost.waitFor(() -> text(empty).contains("暂无该预约记录"), 5000));
		totals.performItemClick(totals.getChildAt(1), 1, 1);
		FragmentActivity list = (FragmentActivity) AppHost.next(5000);
		int[] tabs = { R.id.rb_bespeak_record_list_all_order, R.id.rb_bespeak_record_list_not_finish, R.id.rb_bespeak_record_list_finished,
				R.id.rb_bespeak_record_list_refund };
		// The pattern for tab 0 accepts any non-empty status; the others list the statuses their
		// tab may show.
		String[] statuses = { ".+", "待预付|已预付|待培训|培训中|待确认支付", "已完成|已评价", "申诉.*|已同意退款" };
		ListView all = null;
		// Tabs run from last to first, so the all-orders tab comes last and its list stays in all
		// for the paging check. Each tab's fragment is tagged with its index as a string. Every
		// order row, skipping header child 0 and the last child, must match that tab's status
		// pattern.
		for (int t = 3; t >= 0; t--) {
			list.findViewById(tabs[t]).performClick();
			String tag = t + "";
			assertTrue(AppHost.waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000));
			ListView lv = list.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lv_bespeak_record_list);
			assertTrue(AppHost.waitFor(() -> lv.getChildCount() > 2, 5000));
			for (int i = 1; i < lv.getChildCount() - 1; i++) {
				String s = ((TextView) lv.getChildAt(i).findViewById(R.id.tv_item_bespeak_record_list_order_status)).getText().toString();
				assertTrue(t + ": " + s, s.matches(statuses[t]));
			}
			all = lv;
		}
		// pulling up the full page of 5 loads the next page
		int count = all.getCount();
		pull(all, -800);
		// all is assigned inside the loop and so is not effectively final; page gives the lambda a
		// final copy.
		ListView page = all;
		assertTrue(AppHost.waitFor(() -> page.getCount() > count, 5000));
		// Row 1 is the first order. Its detail lists training times as ranges and loads the
		// order's QR code image within 5000 ms.
		all.performItemClick(all.getChildAt(1), 1, 1);
		Activity od = AppHost.next(5000);
		ListView times = od.findViewById(R.id.lv_order_detail_training_time);
		assertTrue(text(rowOf(times, 0)).contains("至"));
		assertTrue(text(od).contains("订单二维码") && text(od).contains("广州如约驾校"));
		ImageView qr = od.findViewById(R.id.iv_order_detail_wx_order);
		assertTrue(AppHost.waitFor(() -> qr.getDrawable() != null, 5000));
	}

	/** The school proposes another coach, venue and time; refuse once, then agree. */
	@Test
	public void scheduleChange() throws Exception {
		login("13800000001");
		String no = orderNO(book());
		String day = LocalDateTime.now().plusDays(6).format(DateTimeFormatter.ISO_LOCAL_DATE);
		// The change proposes coach K1003, venue 1002 and a start six days ahead at 11:00. These
		// match day above and the 11:00:00 the change screen must show.
		StubServer.proposeChange(no, "K1003", 1002, 6, 11);
		ListView lv = orders();
		View row = newest(lv, "待预付");
		assertTrue(text(row).contains("是否同意订单变更："));
		// A proposed change adds a question and a check-detail link to the order row.
		row.findViewById(R.id.tv_item_bespeak_record_check_detail).performClick();
		Activity change = AppHost.next(5000);
		assertTrue(AppHost.waitFor(() -> text(change).contains(day + " 11:00:00"), 5000));
		assertTrue(text(change).contains("订单号：" + no) && text(change).contains("王建国") && text(change).contains("陈芳")
				&& text(change).contains("天河区龙洞村训练场"));
		// Refusing asks for confirmation first. The right button backs out and keeps the screen;
		// the left one sends the refusal and closes it.
		change.findViewById(R.id.btn_arrange_info_disagree).performClick();
		assertTrue(dialogSays("是否不同意更改排班信息"));
		press(R.id.dialog_btn_right);
		assertFalse(change.isFinishing());
		change.findViewById(R.id.btn_arrange_info_disagree).performClick();
		press(R.id.dialog_btn_left);
		assertTrue(toastSays("不同意更改排班信息"));
		assertTrue(AppHost.waitFor(change::isFinishing, 3000));
		// the list reloads (the status stays): the change is no longer offered
		assertTrue(AppHost.waitFor(() -> lv.getChildCount() > 1 && !shown(lv.getChildAt(1), R.id.tv_item_bespeak_record_check_detail), 5000));
		newest(lv, "待预付");
		// a second proposal, agreed: the order takes the new coach and time
		StubServer.proposeChange(no, "K1003", 1002, 6, 12);
		// The second change screen is opened from a new list, while the assertions below watch the
		// first list lv for the app's refresh.
		orders().getChildAt(1).findViewById(R.id.tv_item_bespeak_record_check_detail).performClick();
		Activity again = AppHost.next(5000);
		AppHost.waitFor(() -> text(again).contains(day + " 12:00:00"), 5000);
		again.findViewById(R.id.btn_arrange_info_agree).performClick();
		assertTrue(dialogSays("是否要同意更改排班信息"));
		press(R.id.dialog_btn_left);
		assertTrue(toastSays("同意更改排班信息成功"));
		// The wait's result is ignored; if the change never shows, the assertion two lines down
		// reports the row's text.
		AppHost.waitFor(() -> lv.getChildCount() > 1 && text(lv.getChildAt(1)).contains("该订单已被修改"), 5000);
		row = newest(lv, "待预付");
		assertTrue(text(row), text(row).contains("该订单已被修改") && text(row).contains("陈芳教练") && text(row).contains(day + " 12:00:00"));
	}

	/** Appeal the trained minutes; the school refuses with an offer; appeal again. */
	@Test
	public void appeal() throws Exception {
		login("13800000001");
		String no = orderNO(book());
		// Advancing to status 3 with 40 trained minutes leaves the order waiting for the trainee's
		// payment confirmation.
		StubServer.advanceOrder(no, 3, 40);
		ListView lv = orders();
		View row = newest(lv, "待确认支付");
		row.findViewById(R.id.btn_item_bespeak_record_list_complain).performClick();
		Activity complain = AppHost.next(5000);
		// Sending an empty reason is refused with a dialog, which is closed with its confirm
		// button.
		complain.findViewById(R.id.btn_complain_refund_commit).performClick();
		assertTrue(dialogSays("请填写申诉理由"));
		press(R.id.message_btn_comf);
		((EditText) complain.findViewById(R.id.et_complain_refund_comment)).setText("教练迟到二十分钟，只练了40分钟");
		complain.findViewById(R.id.btn_complain_refund_commit).performClick();
		assertTrue(AppHost.waitFor(complain::isFinishing, 5000));
		row = newest(lv, "申诉处理中");
		// While the appeal is pending, the row offers neither another complaint nor confirm-pay.
		assertFalse(shown(row, R.id.btn_item_bespeak_record_list_complain) || shown(row, R.id.btn_item_bespeak_record_list_confirm_pay));
		// The school refuses with a 30 元 offer. A fresh list then shows the refusal, the 30.0 元
		// amount and the agree-refund button.
		StubServer.decideAppeal(no, 2, 30);
		lv = orders();
		row = newest(lv, "申诉已驳回");
		assertTrue(text(row).contains("退款金额：30.0 元") && shown(row, R.id.btn_item_bespeak_record_list_agree_refund));
		// Appealing again from the refused row reopens the appeal screen. Once the appeal is sent,
		// the newer list lv shows the order pending again.
		row.findViewById(R.id.btn_item_bespeak_record_list_complain_again).performClick();
		Activity again = AppHost.next(5000);
		((EditText) again.findViewById(R.id.et_complain_refund_comment)).setText("退款金额不足，请重新核实");
		again.findViewById(R.id.btn_complain_refund_commit).performClick();
		assertTrue(AppHost.waitFor(again::isFinishing, 5000));
		newest(lv, "申诉处理中");
	}

	/** The personal centre's "预约培训" opens BespeakTrainActivity and its three tiles. */
	@Test
	public void bespeakTrainFromPersonalCentre() throws Exception {
		Activity main = login("13800000001");
		main.findViewById(R.id.layout_main_me).performClick();
		// The menu list appears only after the switch to the personal page, so the test waits for
		// it.
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 5000);
		ListView menu = main.findViewById(R.id.lv_main_menu);
		// Row 13 may not be laid out, so its view is built straight from the adapter, and the
		// click passes no view.
		assertTrue(text(menu.getAdapter().getView(13, null, menu)).contains("预约培训"));
		menu.performItemClick(null, 13, 13);
		Activity train = AppHost.next(5000);
		train.findViewById(R.id.layout_bespeak_train_theory).performClick();
		assertTrue(text(AppHost.next(5000)).contains("科目一预约"));
		train.findViewById(R.id.layout_layout_bespeak_train_two).performClick();
		assertEquals(2, AppHost.next(5000).getIntent().getIntExtra("SubjectType", 0));
		train.findViewById(R.id.layout_bespeak_train_three).performClick();
		Activity corps = AppHost.next(5000);
		// The subject 3 tile opens the school list with isSelectCorp 0, the same as the home route
		// for TrainPhrase 4.
		assertTrue(corps.getIntent().getIntExtra("SubjectType", 0) == 3 && corps.getIntent().getIntExtra("isSelectCorp", -1) == 0);
		// no school chosen yet: first choose one
		GroupVarManager.getIntance().personInfo.Corp_Name = null;
		train.findViewById(R.id.layout_layout_bespeak_train_two).performClick();
		assertTrue(dialogSays("请先选择意向驾校"));
		press(R.id.dialog_btn_left);
		// Confirming the prompt with the left button opens the school picker with isSelectCorp 1.
		assertEquals(1, AppHost.next(5000).getIntent().getIntExtra("isSelectCorp", 0));
		// logged out: the row asks to log in
		GroupVarManager.getIntance().loginuser = null;
		// With no logged-in user, the same menu row opens the login screen.
		menu.performItemClick(null, 13, 13);
		assertTrue(AppHost.next(5000) instanceof LoginActivity);
	}

	/** The home "预约培训" routes by TrainPhrase; pre-payment is refused before the school confirms enrolment (0, 1). */
	@Test
	public void trainPhraseGates() throws Exception {
		Activity main = login("13800000001");
		View book = main.findViewById(R.id.layout_home_bespeak_train);
		// The person info is the object GroupVarManager hands out, so changing its fields here
		// changes what the next tap reads.
		ResponsePersonInfo me = GroupVarManager.getIntance().personInfo;
		// Phase 4 routes to the subject 3 school list, phase 2 to the theory web page, and a
		// missing school name to the choose-a-school prompt.
		me.TrainPhrase = 4;
		book.performClick();
		Intent next = AppHost.next(5000).getIntent();
		assertTrue(next.getIntExtra("SubjectType", 0) == 3 && next.getIntExtra("isSelectCorp", -1) == 0);
		me.TrainPhrase = 2;
		book.performClick();
		assertTrue(AppHost.next(5000) instanceof TheoryWebviewActivity);
		me.Corp_Name = null;
		book.performClick();
		assertTrue(dialogSays("请先选择意向驾校"));
		// With the flag set, the refusals below come from the phase checks and not from the
		// payment SDK.
		SDKManager.setPaid(true);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BespeakDetailActivity.class).putExtra("OrderNO", "160001")
				.putExtra("TrainBeginTime", "2016-05-03T08:00:00").putExtra("TrainEndTime", "2016-05-03T09:00:00");
		Activity detail = AppHost.start(i);
		me.TrainPhrase = 0;
		detail.findViewById(R.id.btn_bespeak_detail_prepay).performClick();
		assertTrue(dialogSays("您还未完成学籍登录，请凭学驾注册码到驾校登录学籍"));
		me.TrainPhrase = 1;
		detail.findViewById(R.id.btn_bespeak_detail_prepay).performClick();
		assertTrue(dialogSays("请等待驾校的学籍确认"));
		// No screen opens within 1000 ms after the phase 1 refusal.
		assertNull(AppHost.next(1000));
		// The school name is still null, yet a logged-out tap opens the login screen, so the login
		// check comes before the school check.
		GroupVarManager.getIntance().loginuser = null;
		book.performClick();
		assertTrue(AppHost.next(5000) instanceof LoginActivity);
	}

	/**
	 * Builds a subject 2, stage 3 order with the given order and pay status, whose start lies the
	 * given hours from now in yyyy-MM-ddTHH:mm:ss form. A negative value puts the start in the
	 * past.
	 */
	static BespeakRecordListMedel order(int status, int pay, int hours) {
		BespeakRecordListMedel m = new BespeakRecordListMedel();
		m.OrderStatus = status;
		m.PayStatus = pay;
		m.SubjectType = 2;
		m.TrainingStage = 3;
		m.OrderTime = "2016-05-01T08:00:00";
		m.TrainBeginTime = LocalDateTime.now().plusHours(hours).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
		m.MemoDescription = "";
		return m;
	}

	/**
	 * The order of ids fixes the digit positions in each expected string: digit k is 1 when
	 * BUTTONS[k] is visible. So "00110000" means complain and confirm-pay.
	 */
	static final int[] BUTTONS = { R.id.btn_item_bespeak_record_list_prepay, R.id.btn_item_bespeak_record_list_cancel_order,
			R.id.btn_item_bespeak_record_list_complain, R.id.btn_item_bespeak_record_list_confirm_pay, R.id.btn_item_bespeak_record_list_evaluate,
			R.id.btn_item_bespeak_record_list_agree_refund, R.id.btn_item_bespeak_record_list_complain_again, R.id.tv_item_bespeak_record_check_detail };

	/** The buttons an order row shows in each state, and what cancelling costs (fee, late-cancel rate). */
	@Test
	public void orderButtonsAndCancelFees() throws Exception {
		// The activity is only the context for the list and the adapter below.
		Activity host = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BespeakDetailActivity.class)
				.putExtra("TrainBeginTime", "2016-05-03T08:00:00").putExtra("TrainEndTime", "2016-05-03T09:00:00"));
		List<BespeakRecordListMedel> rows = new ArrayList<BespeakRecordListMedel>();
		String[] expect = new String[14];
		rows.add(order(0, 0, 48)); expect[0] = "11000000"; // to prepay: prepay, cancel
		rows.add(order(1, 1, 48)); expect[1] = "01000000"; // paid: cancel
		rows.add(order(0, 0, -1)); expect[2] = "00000000"; // start passed
		rows.add(order(2, 1, -1)); expect[3] = "00000000"; // training
		rows.add(order(3, 1, -2)); expect[4] = "00000000"; // ended, minutes not reported
		// Row 4, without IsUpdateTrainPeriod, shows nothing. Row 5, with the same state and
		// IsUpdateTrainPeriod 1, shows complain and confirm-pay.
		rows.add(order(3, 1, -2)); rows.get(5).IsUpdateTrainPeriod = 1; expect[5] = "00110000"; // appeal, confirm-pay
		rows.add(order(4, 1, -9)); expect[6] = "00001000"; // evaluate
		rows.add(order(-2, 1, -9)); rows.get(7).CorpApealStatus = 2; expect[7] = "00000110"; // school's offer: agree refund, appeal again
		rows.add(order(-2, 1, -9)); rows.get(8).CorpApealStatus = 1; expect[8] = "00000000"; // appeal pending
		// CorpApealStatus 2 alone shows the agree-refund and appeal-again buttons, as in row 7.
		// Adding TraineeApealStatus 1, as here, shows none.
		rows.add(order(-2, 1, -9)); rows.get(9).CorpApealStatus = 2; rows.get(9).TraineeApealStatus = 1; expect[9] = "00000000";
		rows.add(order(-2, 1, -9)); rows.get(10).RefundStatus = 2; expect[10] = "00001000"; // refunded: evaluate
		rows.add(order(-1, 0, 48)); expect[11] = "00000000"; // cancelled
		rows.add(order(1, 1, 48)); rows.get(12).ModifyStatus = 1; expect[12] = "01000001"; // change proposed
		rows.add(order(2, 1, -1)); rows.get(13).IsForzen = 1; expect[13] = "00000000";
		PullToRefreshListView lv = new PullToRefreshListView(host, null);
		BespeakRecordListAdapter adapter = new BespeakRecordListAdapter(lv, host);
		adapter.addDataList(rows);
		for (int i = 0; i < rows.size(); i++) {
			// getView gets no convertView, so each row is a new view read without being laid out
			// in lv.
			View v = adapter.getView(i, null, lv);
			StringBuilder b = new StringBuilder();
			for (int id : BUTTONS)
				b.append(v.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
			assertEquals("row " + i, expect[i], b.toString());
		}
		// cancel: FreeCost 0 charges Cost; paid and within 24 h adds the rate; FreeCost 1 only the rate
		Object[][] fees = { { 0, 5.0, 1, 3, 0.2, "取消订单将要承担订单20.0%的费用以及手续费5.0元" }, { 0, 0.0, 1, 3, 0.2, "取消订单将要承担订单20.0%的费用" },
				{ 0, 5.0, 0, 3, 0.2, "取消订单需要承担手续费5.0元" }, { 0, 5.0, 1, 48, 0.2, "取消订单需要承担手续费5.0元" }, { 0, 0.0, 1, 48, 0.2, "确定取消订单吗？" },
				{ 1, 3.0, 1, 3, 0.1, "取消订单将要承担10.0%的费用" }, { 1, 3.0, 1, 48, 0.1, "确定取消订单吗？" }, { 1, 3.0, 1, 3, 0.0, "确定取消订单吗？" } };
		// Each case holds FreeCost, Cost, PayStatus, hours to start, Less24HoursDeductionRate and
		// the expected message. With FreeCost 0, Cost 5.0, paid, 3 hours ahead and 0.2, the text
		// names 20.0% and the 5.0 fee. At 48 hours only the fee remains.
		for (Object[] f : fees) {
			BespeakRecordListMedel m = order(1, (Integer) f[2], (Integer) f[3]);
			m.FreeCost = (Integer) f[0];
			m.Cost = (Double) f[1];
			m.Less24HoursDeductionRate = (Double) f[4];
			// The data is cleared so that the case's order is the only row, at position 0.
			adapter.getData().clear();
			adapter.addDatatItem(m);
			adapter.getView(0, null, lv).findViewById(R.id.btn_item_bespeak_record_list_cancel_order).performClick();
			// The whole dialog text must be the title, the message and the two button labels, each
			// followed by a line break. The right button closes the dialog before the next case.
			assertTrue(f[5] + " / " + dialog(), AppHost.waitFor(() -> dialog().equals("提示\n" + f[5] + "\n确定\n取消\n"), 3000));
			press(R.id.dialog_btn_right);
		}
	}
}
