// Schools, coaches and reviews, the school picker and the charge page, run through the app's screens
// against the stand-in servers.
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.CoachDetailActivity;
import com.alnevex.rent.cartrain.ui.CorpDetailActivity;
import com.alnevex.rent.cartrain.ui.CorpListActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MainActivity;
import com.alnevex.rent.cartrain.ui.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.AppHost;
import stubserver.StubServer;

/**
 * Each test drives the app's screens under Robolectric, moving to the screen a click opened with
 * next() and polling asynchronous loads with until(), so an assertion only runs once its condition
 * has held or the wait has failed the test.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTest extends JobSteps {

	/**
	 * Polls cond through AppHost.waitFor for up to 5000 ms and fails right here if it never turns
	 * true, so a slow or missing server answer shows as a failed wait rather than a later
	 * confusing assertion.
	 */
	static void until(BooleanSupplier cond) {
		assertTrue(AppHost.waitFor(cond, 5000));
	}

	/** Starts a screen with string or int extras, given as key, value, ... */
	static Activity start(Class<?> cls, Object... extras) throws Exception {
		// The extras must come as key, value pairs with String keys: an odd count runs past the
		// array at extras[i + 1], and a value that is neither Integer nor String fails the String
		// cast.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Integer values become int extras and every other value is cast to String, so
		// ("isSelectCorp", 1) gives an int extra and ("Corp_Id", "C001") a string one.
		for (int i = 0; i < extras.length; i += 2)
			if (extras[i + 1] instanceof Integer)
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			else
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
		return AppHost.start(intent);
	}

	/**
	 * Waits up to 5000 ms for AppHost.next to hand over a new screen and asserts one arrived, so a
	 * click that opens nothing fails here instead of with a NullPointerException further on.
	 */
	static Activity next() throws Exception {
		Activity a = AppHost.next(5000);
		assertTrue(a != null);
		return a;
	}

	/** Lays a list out tall enough for all its rows and returns what they show. */
	static String rows(ListView lv) {
		// ListView only creates child views for rows that fit its height, so measuring exactly 480
		// by 6000 and laying out at those bounds makes each row of these short lists a child that
		// getChildAt and AppHost.texts can reach.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 6000);
		return AppHost.texts(lv);
	}

	/** A list of the screen, once its fragment has made it. */
	static ListView list(Activity a, int id) {
		// findViewById returns null until the view exists, so polling first keeps the cast below
		// from ever seeing null.
		until(() -> a.findViewById(id) != null);
		return (ListView) a.findViewById(id);
	}

	/** The row of a laid-out list that shows the text. */
	static View row(ListView lv, String text) {
		// Lays the list out first so every row is a child, then returns the first child whose
		// texts contain the given text; contains means a school name matches a row showing more,
		// and an AssertionError carrying the text reports a miss.
		rows(lv);
		for (int i = 0; i < lv.getChildCount(); i++)
			if (AppHost.texts(lv.getChildAt(i)).contains(text))
				return lv.getChildAt(i);
		throw new AssertionError(text);
	}

	/** Picks an entry of the list picker dialog now showing. */
	static void pick(int listId, int pos) {
		// Waits for the latest dialog to be showing, then clicks position pos of the list with id
		// listId inside it, passing null for the view and pos as the row id.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).performItemClick(null, pos, pos);
	}

	/**
	 * Checks the RadioButton directly instead of clicking it; an id that is missing or not a
	 * RadioButton fails here with an exception.
	 */
	static void tab(Activity a, int id) {
		((RadioButton) a.findViewById(id)).setChecked(true);
	}

	/**
	 * No login here, so the personal-school line stays hidden; area and vehicle-type filters
	 * combine, 白云区 keeps only 白云安达驾校, B2 keeps it, 番禺区 under B2 empties the list, and resetting
	 * type and then area to position 0 brings back all three schools.
	 */
	@Test
	public void browseAndFilterSchools() throws Exception {
		Activity main = start(MainActivity.class);
		main.findViewById(R.id.layout_home_corp_select).performClick();
		Activity list = next();
		ListView lv = (ListView) list.findViewById(R.id.lv_drive_school);
		until(() -> rows(lv).contains("番禺顺通驾校"));
		assertTrue(rows(lv).contains("广州如约驾校") && rows(lv).contains("白云安达驾校"));
		assertEquals(View.GONE, list.findViewById(R.id.tv_corp_list_personal_corp).getVisibility());
		TextView area = (TextView) list.findViewById(R.id.tv_drive_school_area), type = (TextView) list.findViewById(R.id.tv_drive_school_score);

		area.performClick();
		pick(R.id.lv_list_selector, 2); // 白云区
		// Waits for the row to vanish, since after refiltering the other schools are expected to
		// be gone rather than something new to appear.
		until(() -> !rows(lv).contains("广州如约驾校"));
		assertTrue(rows(lv).contains("白云安达驾校") && !rows(lv).contains("番禺顺通驾校"));
		type.performClick();
		pick(R.id.lv_list_selector, 3); // B2
		// A pick closes the picker and its label replaces the header text.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("B2", type.getText().toString());
		area.performClick();
		pick(R.id.lv_list_selector, 3); // 番禺区: no school there teaches B2
		// With no rows there is no text to wait for, so the adapter count is polled instead.
		until(() -> lv.getCount() == 0);
		assertEquals("番禺区", area.getText().toString());
		type.performClick();
		pick(R.id.lv_list_selector, 0); // 车型: any vehicle type
		until(() -> rows(lv).contains("番禺顺通驾校"));
		area.performClick();
		pick(R.id.lv_list_selector, 0); // 所有区域
		until(() -> lv.getCount() == 3);
	}

	@Test
	public void viewSchool() throws Exception {
		Activity list = start(CorpListActivity.class, "isSelectCorp", 1);
		ListView lv = (ListView) list.findViewById(R.id.lv_drive_school);
		until(() -> lv.getCount() == 3);
		// getPositionForView maps the laid-out row back to its adapter position, so the click
		// lands on 广州如约驾校 whatever order the rows come in.
		lv.performItemClick(null, lv.getPositionForView(row(lv, "广州如约驾校")), 0);
		Activity detail = next();
		until(() -> text(detail).contains("岗顶报名点"));
		assertTrue(text(detail).contains("广州如约驾校") && text(detail).contains("老牌驾校，教练耐心"));

		ListView branches = (ListView) detail.findViewById(R.id.lv_corp_detail_fragment_branch);
		rows(branches);
		// The picture button of the second laid-out branch row opens the photo screen, which must
		// report 2 images and start on image 1.
		branches.getChildAt(1).findViewById(R.id.btn_branch_list_lookup_picture).performClick();
		Activity photos = next();
		assertEquals("2", ((TextView) photos.findViewById(R.id.tv_corp_img_total_amount)).getText().toString());
		assertEquals("1", ((TextView) photos.findViewById(R.id.tv_corp_img_current_page)).getText().toString());

		tab(detail, R.id.rb_corp_Polygons);
		ListView grounds = list(detail, R.id.lv_corp_polygons);
		until(() -> rows(grounds).contains("龙洞训练场"));
		tab(detail, R.id.rb_corp_detail_coach_detail);
		ListView coaches = list(detail, R.id.lv_coach_detail_coach_list);
		until(() -> rows(coaches).contains("陈芳"));
		tab(detail, R.id.rb_corp_detail_evaluation);
		ListView reviews = list(detail, R.id.lv_trainee_evaluation_list);
		until(() -> rows(reviews).contains("驾校管理规范，收费透明"));
		tab(detail, R.id.rb_corp_detail_fee);
		until(() -> detail.findViewById(R.id.wv_fee_standard) != null);
		WebView fee = (WebView) detail.findViewById(R.id.wv_fee_standard);
		// String.valueOf turns a not-yet-loaded null URL into "null", so endsWith can be polled
		// before the fee page for C001 is requested.
		until(() -> String.valueOf(shadowOf(fee).getLastLoadedUrl()).endsWith("/page/charge/C001"));
		// The grounds list seen on its tab earlier must be hidden once the fee tab is checked.
		assertFalse(grounds.isShown());
	}

	/**
	 * As a logged-in trainee, a coach review marked useful raises the count in its 有用(n) label by
	 * one, and both coach and school reviews open their detail screens.
	 */
	@Test
	public void coachAndReviewsMarkUseful() throws Exception {
		login("13800000002");
		Activity detail = start(CorpDetailActivity.class, "Corp_Id", "C001");
		tab(detail, R.id.rb_corp_detail_coach_detail);
		ListView coaches = list(detail, R.id.lv_coach_detail_coach_list);
		until(() -> rows(coaches).contains("王建国"));
		coaches.performItemClick(null, 1, 1);
		Activity coach = next();
		ListView reviews = list(coach, R.id.lv_coach_detail);
		until(() -> rows(reviews).contains("王教练讲解很清楚"));
		assertTrue(text(coach).contains("科目二倒库、侧方停车讲解细致。"));
		TextView useful = (TextView) reviews.getChildAt(1).findViewById(R.id.tv_trainee_evaluation_agree);
		String before = useful.getText().toString();
		useful.performClick();
		until(() -> !useful.getText().toString().equals(before));
		// replaceAll strips every non-digit, so a label 有用(3) gives 3 and the expected text
		// becomes 有用(4).
		assertEquals("有用(" + (Integer.parseInt(before.replaceAll("\\D", "")) + 1) + ")", useful.getText().toString());
		reviews.performItemClick(null, 1, 1);
		Activity review = next();
		until(() -> text(review).contains("王教练讲解很清楚"));
		assertTrue(text(review).contains("教学态度"));

		tab(detail, R.id.rb_corp_detail_evaluation);
		ListView corpReviews = list(detail, R.id.lv_trainee_evaluation_list);
		until(() -> rows(corpReviews).contains("驾校管理规范"));
		corpReviews.performItemClick(null, 1, 1);
		Activity corpReview = next();
		until(() -> text(corpReview).contains("收费透明，推荐")); // the review's text comes after its scores
		assertTrue(text(corpReview).contains("赵六") && text(corpReview).contains("报考车型：C2") && text(corpReview).contains("整体满意度"));
	}

	/**
	 * Without a login, school C003's six coaches come five to a page, so the count is 7 with
	 * header and footer, 8 after pulling up and 7 again after pulling down; C002 shows its
	 * no-reviews text; a useful click opens login.
	 */
	@Test
	public void pagingAndUsefulNeedsLogin() throws Exception {
		Activity detail = start(CorpDetailActivity.class, "Corp_Id", "C003");
		tab(detail, R.id.rb_corp_detail_coach_detail);
		ListView coaches = list(detail, R.id.lv_coach_detail_coach_list);
		until(() -> rows(coaches).contains("刘强"));
		assertEquals(5 + 2, coaches.getCount()); // page 1 of 6, plus the pull header and footer
		pull(coaches, -400);
		until(() -> coaches.getCount() == 6 + 2);
		assertTrue(rows(coaches).contains("郑敏"));
		pull(coaches, 400);
		until(() -> coaches.getCount() == 5 + 2);
		Activity unrated = start(CorpDetailActivity.class, "Corp_Id", "C002"); // a school no test rates
		tab(unrated, R.id.rb_corp_detail_evaluation);
		until(() -> text(unrated).contains("暂无驾校评价"));

		Activity coach = start(CoachDetailActivity.class, "CoachId", "K1001");
		ListView reviews = list(coach, R.id.lv_coach_detail);
		until(() -> rows(reviews).contains("王教练讲解很清楚"));
		pull(reviews, -400);
		pull(reviews, 400);
		// A condition that never holds makes waitFor simply sleep 300 ms, letting any load the two
		// pulls started finish before the count is checked.
		AppHost.waitFor(() -> false, 300);
		assertEquals(1 + 2, reviews.getCount());
		reviews.getChildAt(1).findViewById(R.id.tv_trainee_evaluation_agree).performClick();
		assertEquals(LoginActivity.class.getName(), next().getClass().getName());
	}

	/**
	 * A trainee with no school picks one from a list row, switches to another from a school's
	 * detail page, and is refused after StubServer sets the trainee's train phrase to 2.
	 */
	@Test
	public void chooseIntendedSchool() throws Exception {
		String phone = trainee(null, 0);
		Activity main = login(phone);
		main.findViewById(R.id.layout_home_corp_select).performClick();
		Activity list = next();
		TextView mine = (TextView) list.findViewById(R.id.tv_corp_list_personal_corp);
		ListView lv = (ListView) list.findViewById(R.id.lv_drive_school);
		until(() -> rows(lv).contains("白云安达驾校"));
		// 驾校：空 is the header text when no school has been chosen.
		assertEquals("驾校：空", mine.getText().toString());

		row(lv, "白云安达驾校").findViewById(R.id.btn_driving_school_bespeak).performClick();
		pick(R.id.lv_list_selector, 0); // the "车型" placeholder: nothing is asked or sent
		// Sleeps 300 ms so any dialog the placeholder pick could raise would have appeared; the
		// picker must simply be closed.
		AppHost.waitFor(() -> false, 300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		row(lv, "白云安达驾校").findViewById(R.id.btn_driving_school_bespeak).performClick();
		pick(R.id.lv_list_selector, 1); // C1
		// The confirm title is 提交意向驾校报名申请 for a first choice and 更换意向驾校报名申请 once a school is set,
		// as checked at 243.
		assertTrue(dialogSays("提交意向驾校报名申请"));
		press(R.id.dialog_btn_left);
		assertTrue(dialogSays("提交成功"));
		press(R.id.message_btn_comf);
		until(() -> mine.getText().toString().equals("驾校：白云安达驾校"));

		lv.performItemClick(null, lv.getPositionForView(row(lv, "广州如约驾校")), 0);
		Activity detail = next();
		detail.findViewById(R.id.btn_corp_detail_bespeak).performClick();
		pick(R.id.lv_list_selector, 2); // C2
		assertTrue(dialogSays("更换意向驾校报名申请"));
		press(R.id.dialog_btn_left);
		assertTrue(toastSays("提交意向驾校成功"));
		until(() -> mine.getText().toString().equals("驾校：广州如约驾校"));
		// Builds a session body from the stored login's SessionKey so the api call reads the
		// server's record, whose Corp_Id must now be C001, the school behind 广州如约驾校.
		String session = "{'UserId':'" + phone + "','SessionKey':'" + GroupVarManager.getIntance().loginuser.SessionKey + "'}";
		assertEquals("C001", api("User/Personalinfo", session).getAsJsonObject().get("Corp_Id").getAsString());

		StubServer.setTrainPhrase(phone, 2); // the school has enrolled the trainee meanwhile: the server refuses a change
		detail.findViewById(R.id.btn_corp_detail_bespeak).performClick();
		pick(R.id.lv_list_selector, 1);
		assertTrue(dialogSays("更换意向驾校报名申请"));
		press(R.id.dialog_btn_left);
		assertTrue(dialogSays("不能更改意向驾校"));
	}

	/**
	 * A trainee bound to a school sees only that school, with the sort bar and both bespeak
	 * buttons hidden; after the stored SessionKey is replaced, opening the list shows the timeout
	 * dialog, OK leads to login, and the list stays empty.
	 */
	@Test
	public void trainPhraseGateAndExpiredSession() throws Exception {
		login("13800000001"); // TrainPhrase 3: bound to 广州如约驾校
		Activity list = start(CorpListActivity.class, "isSelectCorp", 1);
		ListView lv = (ListView) list.findViewById(R.id.lv_drive_school);
		until(() -> lv.getCount() == 1);
		assertEquals("驾校：广州如约驾校", ((TextView) list.findViewById(R.id.tv_corp_list_personal_corp)).getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.layout_corp_list_sort).getVisibility());
		// Lays the list out so child 0 exists for the visibility check.
		rows(lv);
		assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.btn_driving_school_bespeak).getVisibility());
		Activity detail = start(CorpDetailActivity.class, "Corp_Id", "C001", "isSelectCorp", 1);
		assertEquals(View.GONE, detail.findViewById(R.id.btn_corp_detail_bespeak).getVisibility());

		// Overwriting the shared login's key in GroupVarManager makes the next list request carry
		// a key the server rejects.
		GroupVarManager.getIntance().loginuser.SessionKey = "expired";
		Activity again = start(CorpListActivity.class, "isSelectCorp", 1);
		assertTrue(dialogSays("您的登录信息已超时，请重新登录"));
		press(R.id.message_btn_comf);
		assertEquals(LoginActivity.class.getName(), next().getClass().getName());
		assertEquals(0, ((ListView) again.findViewById(R.id.lv_drive_school)).getCount());
	}

	/**
	 * From registration the school field opens the selector; B2 narrows it to 白云安达驾校, whose detail
	 * and C002 charge page open, and picking its row closes the selector and writes the name back
	 * into the field.
	 */
	@Test
	public void pickSchoolWhileRegisteringAndChargePage() throws Exception {
		Activity register = start(RegisterActivity.class);
		register.findViewById(R.id.et_register_password_confirm).performClick();
		Activity select = next();
		ListView lv = (ListView) select.findViewById(R.id.lv_corp_select);
		until(() -> lv.getCount() == 3);
		select.findViewById(R.id.tv_drive_school_score).performClick();
		// This selector's list is lv_items_select, where B2 sits at position 5, while
		// lv_list_selector in the other tests has it at 3.
		pick(R.id.lv_items_select, 5); // B2
		until(() -> lv.getCount() == 1);
		assertTrue(rows(lv).contains("白云安达驾校"));

		lv.getChildAt(0).findViewById(R.id.btn_driving_school_bespeak).performClick(); // 查看详情
		Activity detail = next();
		until(() -> text(detail).contains("同和报名点"));
		detail.findViewById(R.id.tv_more).performClick(); // 查看收费标准
		Activity charge = next();
		assertTrue(text(charge).contains("收费标准"));
		assertTrue(shadowOf((WebView) charge.findViewById(R.id.wv_pre_register)).getLastLoadedUrl().endsWith("/page/charge/C002"));

		lv.performItemClick(null, 0, 0);
		// AppHost.back(register, select) runs only after the selector is finishing, and the
		// register field must then hold the picked name.
		assertTrue(AppHost.waitFor(select::isFinishing, 3000));
		AppHost.back(register, select);
		assertEquals("白云安达驾校", ((TextView) register.findViewById(R.id.et_register_password_confirm)).getText().toString());
	}
}
