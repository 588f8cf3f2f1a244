/*
 * Walks the rights-protection and personal-centre screens with preset accounts: a transfer
 * application and its decisions, a complaint about an order, the introduction and help pages,
 * suggestions, and the login gates of the personal centre. The local helpers tap a menu row by
 * position, dismiss a dialog once it shows a given text, and wait for a screen text before
 * asserting it, so that a failure prints the whole screen. Server-side decisions are applied
 * through StubServer between steps, and each status screen is reopened to see them.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppHost;
import stubserver.StubServer;

/** Rights protection, transfer status, introduction and help, suggestions, other screens. */
@RunWith(RobolectricTestRunner.class)
public class RightsTest extends JobSteps {

	/** Taps a row of the personal centre ("me" tab) and returns the screen it starts. */
	static Activity row(Activity main, int pos) throws Exception {
		// Overloads JobSteps.row with a shorter form that works only on the personal-centre list.
		ListView lv = (ListView) main.findViewById(R.id.lv_main_menu);
		// Builds the row view from the adapter instead of taking a child, so positions beyond the
		// visible rows, up to 11 here, can still be clicked.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		return AppHost.next(5000);
	}

	/** Waits for a dialog showing text, then taps its button (message box OK, or the confirm's left button). */
	static void dialog(String text) {
		// The failure message includes the dialog text that is showing, taken from the no-argument
		// JobSteps.dialog().
		assertTrue("dialog " + text + ", shown: " + dialog(), dialogSays(text));
		Dialog d = ShadowDialog.getLatestDialog();
		// A message box has message_btn_comf; a confirm dialog lacks it, so its left button is
		// tapped instead.
		View ok = d.getWindow().findViewById(R.id.message_btn_comf);
		(ok != null ? ok : d.getWindow().findViewById(R.id.dialog_btn_left)).performClick();
	}

	static void shows(Activity a, String text) {
		// The result of waitFor is ignored; the assert below fails with the screen text if the
		// text never shows.
		AppHost.waitFor(() -> text(a).contains(text), 5000);
		assertTrue(text + " in:\n" + text(a), text(a).contains(text));
	}

	@Test
	public void transferSchoolAndComplainAboutOrder() throws Exception {
		Activity rights = open(login("13800000001"), R.id.layout_home_rights_protect);
		Activity transfer = open(rights, R.id.layout_rights_protect_transfrom);
		// Committing with no reason shows the confirm dialog first and the missing-reason dialog
		// only after it, so the two dialog calls must run in this order.
		transfer.findViewById(R.id.btn_transfer_commit).performClick();
		dialog("确实要提交转校申请吗？");
		dialog("请填写转校原因");
		type(transfer, R.id.et_transfer_comment, "离家太远，想转到离家近的驾校");
		transfer.findViewById(R.id.btn_transfer_commit).performClick();
		dialog("确实要提交转校申请吗？");
		assertTrue(toastSays("提交转校申请成功"));
		assertTrue(AppHost.waitFor(transfer::isFinishing, 3000));

		Activity list = open(rights, R.id.layout_rights_protect_complain);
		shows(list, "预约号：160006");
		ListView lv = (ListView) list.findViewById(R.id.lv_complain_list);
		// Skips the header rows and uses the first data row.
		lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.btn_item_complain_list_confirm_pay).performClick();
		Activity feedback = AppHost.next(5000);
		// The one-element array carries the Intent out of the lambda, which can capture only
		// effectively final locals. The click is repeated until an activity start is recorded.
		Intent[] call = new Intent[1];
		AppHost.waitFor(() -> {
			feedback.findViewById(R.id.btn_complain_suggest_call).performClick();
			return (call[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
		}, 5000);
		assertEquals(Intent.ACTION_CALL, call[0].getAction());
		assertEquals("tel:020-38880001", call[0].getDataString());
		feedback.findViewById(R.id.custom_txt_right).performClick();
		// An empty complaint is refused with a dialog before any text is typed.
		dialog("请输入内容");
		type(feedback, R.id.et_complain_suggest_comment, "教练训练时经常接电话");
		feedback.findViewById(R.id.custom_txt_right).performClick();
		assertTrue(toastSays("投诉反馈成功"));
		assertTrue(AppHost.waitFor(feedback::isFinishing, 3000));
	}

	@Test
	public void transferStatusThroughEachDecision() throws Exception {
		String phone = "13800000004";
		Activity main = login(phone);
		main.findViewById(R.id.layout_main_me).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 3000);
		Activity status = row(main, 6);
		dialog("暂无转校申请记录");
		// Finishes the status screen before opening the transfer form from the menu.
		status.finish();
		Activity transfer = row(main, 2);
		type(transfer, R.id.et_transfer_comment, "工作调动到外地");
		transfer.findViewById(R.id.btn_transfer_commit).performClick();
		dialog("确实要提交转校申请吗？");
		assertTrue(toastSays("提交转校申请成功"));
		shows(row(main, 6), "正在等候驾校处理");

		// Decision 2 with a reason makes the status show a refusal with that reason and offer the
		// resubmit button.
		StubServer.decideTransfer(phone, 2, "学员尚有未结清的费用");
		status = row(main, 6);
		shows(status, "由驾校拒绝，理由为：学员尚有未结清的费用!");
		Activity again = open(status, R.id.btn_transfering_commit_again);
		type(again, R.id.et_transfer_comment, "费用已结清，仍要转校");
		again.findViewById(R.id.btn_transfer_commit).performClick();
		dialog("确实要提交转校申请吗？");
		assertTrue(toastSays("提交转校申请成功"));
		shows(row(main, 6), "正在等候驾校处理");

		StubServer.decideTransfer(phone, 1, null);
		status = row(main, 6);
		// After decision 1 the status shows approval, and resubmitting is no longer offered.
		shows(status, "由驾校同意。");
		assertEquals(View.GONE, status.findViewById(R.id.btn_transfering_commit_again).getVisibility());
	}

	@Test
	public void introductionTabsAndHelpAnswers() throws Exception {
		Activity main = login("13800000002");
		Activity intro = open(main, R.id.layout_home_fee_introduce);
		shows(intro, "如约学车是为学车学员提供服务的平台");
		intro.findViewById(R.id.rb_know_us_guide).performClick();
		shows(intro, "1、如何预约培训？");
		intro.findViewById(R.id.rb_know_us_corp).performClick();
		shows(intro, "按实际训练学时收费");
		intro.findViewById(R.id.rb_know_us_coach).performClick();
		shows(intro, "准时到场");

		main.findViewById(R.id.layout_main_me).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 3000);
		Activity help = row(main, 7);
		shows(help, "2、如何取消预约？");
		ListView lv = (ListView) help.findViewById(R.id.lv_help);
		View first = lv.getChildAt(0), second = lv.getChildAt(1);
		// Both answers can be open at once, and tapping the first question again collapses only
		// that one.
		first.findViewById(R.id.layout_help_question).performClick();
		second.findViewById(R.id.layout_help_question).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.layout_help_answer).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.layout_help_answer).getVisibility());
		shows(help, "点击“取消订单”");
		first.findViewById(R.id.layout_help_question).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.layout_help_answer).getVisibility());
	}

	@Test
	public void sendSuggestion() throws Exception {
		Activity main = login("13800000002");
		main.findViewById(R.id.layout_main_me).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 3000);
		Activity suggest = row(main, 8);
		suggest.findViewById(R.id.btn_complain_suggest_commit).performClick();
		// A suggestion with no text is refused with a toast, not a dialog.
		assertTrue(toastSays("请输入建议内容"));
		type(suggest, R.id.et_suggest_back_comment, "希望增加夜间训练时段");
		suggest.findViewById(R.id.btn_complain_suggest_commit).performClick();
		assertTrue(toastSays("提交意见反馈成功"));
		assertTrue(AppHost.waitFor(suggest::isFinishing, 3000));
	}

	@Test
	public void feeModelRegistrationLinkAndTrainInfo() throws Exception {
		Activity main = login("13800000002");
		main.findViewById(R.id.layout_main_me).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 3000);
		shows(row(main, 9), "收费方式：按学时计费");
		Activity reg = row(main, 10);
		// The registration row loads a web page whose URL ends with the logged-in trainee's school
		// path.
		assertTrue(shadowOf((WebView) reg.findViewById(R.id.wv_pre_register)).getLastLoadedUrl().endsWith("/page/reg/C001"));
		shows(row(main, 11), "培训情况");
	}

	/** Rows that need a login send a logged-out user to LoginActivity; an expired session and a trainee without a school get the server's answer. */
	@Test
	public void personalCentreGatesAndErrors() throws Exception {
		Activity main = login("13800000003");
		main.findViewById(R.id.layout_main_me).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.lv_main_menu) != null, 3000);
		ListView lv = (ListView) main.findViewById(R.id.lv_main_menu);
		// For this account, row 10 answers with a dialog from the server and starts no screen,
		// which next(500) returning null shows.
		lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, 10);
		dialog("驾校不存在");
		assertNull(AppHost.next(500));

		String key = GroupVarManager.getIntance().loginuser.SessionKey;
		// Replaces the session key to get the timeout answer, then restores it, so that the
		// following steps run with a valid key.
		GroupVarManager.getIntance().loginuser.SessionKey = "SKexpired";
		row(main, 6);
		dialog("您的登录信息已超时，请重新登录");
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		GroupVarManager.getIntance().loginuser.SessionKey = key;

		// With no logged-in user, each of rows 6, 8 and 10 opens LoginActivity instead of its own
		// screen.
		GroupVarManager.getIntance().loginuser = null;
		for (int pos : new int[] {6, 8, 10})
			assertEquals(LoginActivity.class, row(main, pos).getClass());
	}
}
