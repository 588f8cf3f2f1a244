/*
 * Drives the trainee rating flows end to end under Robolectric: rating a finished subject-2 order
 * and its items, then adding follow-ups; rating the school, which is offered only once the
 * training stage reaches 5; and browsing one's own evaluations. Each test builds its data through
 * the JobSteps helpers, logs in through the UI and walks the screens with AppHost.next and
 * waitFor. The assertions check both what the screens show and what the server stored, read back
 * with api. The two helpers at the top turn a stored score array into a short string and set one
 * rating bar in a list row.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.EvaluationActivity;
import com.alnevex.rent.cartrain.ui.EvaluationDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

/** Rating an order and its coach with a follow-up, rating the school at graduation, my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest extends JobSteps {

	/** "ItemId:Score …" as the server keeps them. */
	static String scores(JsonElement items) {
		// Joins the pairs in server order, each followed by a space, and trim drops the last one;
		// for example [{ItemId 1, Score 5}, {ItemId 2, Score 4}] gives "1:5 2:4". An empty array
		// gives "".
		String r = "";
		for (JsonElement e : items.getAsJsonArray())
			r += e.getAsJsonObject().get("ItemId").getAsString() + ":" + e.getAsJsonObject().get("Score").getAsInt() + " ";
		return r.trim();
	}

	/**
	 * row indexes the visible children, so the list must already show that row; callers first wait
	 * for it with rows().
	 */
	static void rate(ListView items, int row, int stars) {
		((RatingBar) items.getChildAt(row).findViewById(R.id.ratingbar_FarePrices)).setRating(stars);
	}

	/** The order list of subject 2 (home → 培训记录 → 科目二). */
	static Activity orders(Activity main) throws Exception {
		// Waits for at least two order rows because orderButton and the tests act on child 1.
		Activity list = row(open(main, R.id.layout_home_train_record), R.id.lv_bespeak_record, 1, 3);
		rows(list, R.id.lv_bespeak_record_list, 2);
		return list;
	}

	static View orderButton(Activity list, int button) {
		// Looks the list up again on each call, so after the list reloads the button comes from
		// the new row views rather than from stale ones.
		ListView lv = rows(list, R.id.lv_bespeak_record_list, 2);
		return lv.getChildAt(1).findViewById(button);
	}

	/** Comment tab → 驾校评价 (the graduation rating). */
	static TextView schoolTab(Activity main, String waitFor) {
		// The tab's radio button appears only after the comment tab is opened, so the code waits
		// for it before clicking.
		main.findViewById(R.id.layout_main_comment).performClick();
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.rb_fragment_evaluate_driving_school) != null, 2000));
		main.findViewById(R.id.rb_fragment_evaluate_driving_school).performClick();
		// Waits for the caller's text so that the returned title button reflects the loaded state
		// and not the initial layout.
		assertTrue(AppHost.waitFor(() -> text(main).contains(waitFor), 4000));
		return main.findViewById(R.id.custom_txt_right);
	}

	@Test
	public void rateOrderAndCoachThenFollowUp() throws Exception {
		String me = trainee("C003", 3);
		// doneOrder leaves the order confirmed and not yet rated, so the evaluate button shows on
		// its row.
		String no = doneOrder(me, "C003");
		Activity list = orders(login(me));
		orderButton(list, R.id.btn_item_bespeak_record_list_evaluate).performClick();
		Activity rating = AppHost.next(3000);
		ListView items = rows(rating, R.id.lv_evaluation_comment_item, 4);
		assertTrue(text(rating).contains("教学态度：\n教学水平：\n车辆状况：\n守时情况："));
		// Submits an empty comment first; the form must refuse it with a dialog while the screen
		// stays open.
		type(rating, R.id.et_evaluation_comment_content, "", R.id.btn_evaluation_comment_commit);
		assertTrue(dialogSays("请填写评论内容"));
		// Only rows 0 and 2 are set. Row 0 becomes item 1 at 5 and row 2 becomes item 3 at 2,
		// while rows 1 and 3 keep their default.
		rate(items, 0, 5);
		rate(items, 2, 2);
		assertTrue(submit(rating, R.id.et_evaluation_comment_content, "刘教练很准时，车况一般。", R.id.btn_evaluation_comment_commit));
		assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
		// stage 0 items go as 1..n, untouched ones at 4
		assertEquals("1:5 2:4 3:2 4:4", scores(api("Comment/OrderScoreInfo", "{'OrderNO':'" + no + "'}")));

		// the list reloads: the order is rated and offers a follow-up
		assertTrue(AppHost.waitFor(() -> orderButton(list, R.id.btn_item_bespeak_record_list_evaluate_more).getVisibility() == View.VISIBLE, 3000));
		// Once the order is rated, the first evaluate button is hidden and only the follow-up
		// button remains.
		assertEquals(View.GONE, orderButton(list, R.id.btn_item_bespeak_record_list_evaluate).getVisibility());
		orderButton(list, R.id.btn_item_bespeak_record_list_evaluate_more).performClick();
		Activity more = AppHost.next(3000);
		assertTrue(submit(more, R.id.et_evaluation_more_content, "第二次练车也很好。", R.id.btn_evaluation_more_commit));
		// The raw JSON is passed as the failure message, so a missing text shows what the server
		// returned.
		String texts = api("Comment/OrderCommentInfo", "{'OrderNO':'" + no + "'}").toString();
		assertTrue(texts, texts.contains("刘教练很准时，车况一般。") && texts.contains("第二次练车也很好。"));
	}

	@Test
	public void rateSchoolOnlyAtGraduation() throws Exception {
		String me = trainee("C003", 4);
		// TrainingStage 4: no graduation rating
		Activity main = login(me);
		// At stage 4 the tab shows a notice instead of a rating, and the title button stays
		// hidden.
		TextView button = schoolTab(main, "未完成学车学时，暂无结业评价");
		assertTrue(text(main).contains("未完成学车学时，暂无结业评价"));
		assertFalse(button.getVisibility() == View.VISIBLE);

		// Raises the stage on the server and logs in again, so the new main screen loads stage 5.
		StubServer.setTrainingStage(me, 5);
		Activity main5 = login(me);
		TextView rateButton = schoolTab(main5, "已完成学车学时，可点击评价");
		assertEquals("评价", rateButton.getText().toString());
		assertEquals(View.VISIBLE, rateButton.getVisibility());
		Activity rating = open(main5, R.id.custom_txt_right);
		ListView items = rows(rating, R.id.lv_evaluation_comment_item, 4);
		assertTrue(text(rating).contains("教学环境：\n服务质量：\n收费透明：\n整体满意度："));
		// Only the last row is changed, to 3. The other three stay at 4, which gives "5:4 6:4 7:4
		// 8:3" below.
		rate(items, 3, 3);
		assertTrue(submit(rating, R.id.et_evaluation_comment_content, "顺通驾校晚班方便，收费清楚。", R.id.btn_evaluation_comment_commit));
		// Going back makes the tab reload; it then shows the new comment, and the button label
		// switches from 评价 to 追评.
		AppHost.back(main5, rating);
		assertTrue(AppHost.waitFor(() -> text(main5).contains("顺通驾校晚班方便，收费清楚。"), 4000));
		assertTrue(text(main5).contains("教学环境：\n服务质量：\n收费透明：\n整体满意度："));
		assertEquals("追评", rateButton.getText().toString());
		// stage 1 items go as 5..n+4
		String a = "'UserId':'" + GroupVarManager.getIntance().loginuser.UserId + "','SessionKey':'" + GroupVarManager.getIntance().loginuser.SessionKey + "'";
		assertEquals("5:4 6:4 7:4 8:3", scores(api("Comment/CorpUseScoreInfo", "{" + a + ",'CorpId':'C003'}")));
		// another trainee logs in on this phone: no graduation rating for them
		assertFalse(schoolTab(login(trainee("C003", 4)), "未完成学车学时，暂无结业评价").getVisibility() == View.VISIBLE);
	}

	@Test
	public void myEvaluationsAndOneEvaluation() throws Exception {
		String me = trainee("C003", 3);
		String no = doneOrder(me, "C003");
		// Posts the order rating directly with ScoreType 0 and two items, so this test drives only
		// the viewing screens; item 1 at 5 is checked in the detail below.
		api("Comment/UserComment", "{" + session(me) + ",'ScoreType':0,'OrderNO':'" + no + "','CommentText':'刘教练讲得细。','ScoreItems':[{'ItemId':'1','Score':'5'},{'ItemId':'2','Score':'3'}]}");
		Activity main = login(me);
		main.findViewById(R.id.layout_main_me).performClick();
		// Row 1 of the personal-centre menu opens the evaluation list.
		Activity mine = row(main, R.id.lv_main_menu, 1, 2);
		assertTrue(mine instanceof EvaluationActivity);
		rows(mine, R.id.lv_evaluation_bespeak_comment, 3);
		assertTrue(text(mine).contains("预约号：" + no + "\n"));
		assertTrue(text(mine).contains("刘教练讲得细。"));

		// Row 1 of the evaluation list opens the detail of the rating posted above.
		Activity detail = row(mine, R.id.lv_evaluation_bespeak_comment, 1, 3);
		assertTrue(detail instanceof EvaluationDetailActivity);
		assertTrue(AppHost.waitFor(() -> text(detail).contains("刘教练讲得细。"), 3000));
		assertTrue(text(detail).contains("预约号：" + no + "\n科目二培训\n刘强教练"));
		assertTrue(text(detail).contains("教学态度：\n教学水平："));
		assertEquals(5, ((RatingBar) rows(detail, R.id.lv_evaluation_detail_comment_item, 2).getChildAt(0).findViewById(R.id.ratingbar_FarePrices)).getRating(), 0);
		TextView follow = detail.findViewById(R.id.custom_txt_right);
		assertEquals(View.VISIBLE, follow.getVisibility());

		Activity more = open(detail, R.id.custom_txt_right);
		type(more, R.id.et_evaluation_more_content, "", R.id.btn_evaluation_more_commit);
		assertTrue(dialogSays("请填写评论内容"));
		assertTrue(submit(more, R.id.et_evaluation_more_content, "第二次课也讲得细。", R.id.btn_evaluation_more_commit));
		AppHost.back(detail, more);
		assertTrue(AppHost.waitFor(() -> text(detail).contains("第二次课也讲得细。"), 3000));
		// After one follow-up the button is still visible, because the limit is two follow-ups.
		assertEquals(View.VISIBLE, follow.getVisibility());
	}

	@Test
	public void followUpsStopAfterTwo() throws Exception {
		String me = trainee("C003", 4);
		// Stage 5 lets the school rating below be accepted.
		StubServer.setTrainingStage(me, 5);
		String no = doneOrder(me, "C003");
		String a = session(me);
		// Rates the order (ScoreType 0) and the school (ScoreType 1), then the loop adds two
		// follow-ups to each. The order's follow-up carries the order number and object K3001, and
		// the school's carries the corp id.
		api("Comment/UserComment", "{" + a + ",'ScoreType':0,'OrderNO':'" + no + "','CommentText':'好。','ScoreItems':[{'ItemId':'1','Score':'4'}]}");
		api("Comment/UserComment", "{" + a + ",'ScoreType':1,'CorpId':'C003','CommentText':'不错。','ScoreItems':[{'ItemId':'5','Score':'4'}]}");
		for (String t : new String[] { "追一。", "追二。" }) {
			api("Comment/UserCommentAppend", "{" + a + ",'OrderNO':'" + no + "','CommentObjId':'K3001','CommentText':'" + t + "'}");
			api("Comment/UserCommentAppend", "{" + a + ",'CommentObjId':'C003','CommentText':'" + t + "'}");
		}
		Activity main = login(me);
		// one evaluation with two follow-ups: the detail offers no more
		main.findViewById(R.id.layout_main_me).performClick();
		Activity detail = row(row(main, R.id.lv_main_menu, 1, 2), R.id.lv_evaluation_bespeak_comment, 1, 3);
		assertTrue(AppHost.waitFor(() -> text(detail).contains("追二。"), 3000));
		// With two follow-ups the detail hides the button as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.custom_txt_right).getVisibility());
		// the order list still offers one; the server's refusal shows and the screen stays
		Activity list = orders(main);
		assertEquals(View.VISIBLE, orderButton(list, R.id.btn_item_bespeak_record_list_evaluate_more).getVisibility());
		orderButton(list, R.id.btn_item_bespeak_record_list_evaluate_more).performClick();
		Activity more = AppHost.next(3000);
		// The order row still offers a follow-up, but the server refuses a third. The refusal
		// appears as a dialog, and the screen stays open.
		type(more, R.id.et_evaluation_more_content, "追三。", R.id.btn_evaluation_more_commit);
		assertTrue(dialogSays("最多只能追评两次"));
		assertFalse(more.isFinishing());
		// the school's rating with two follow-ups: "已评", no button
		TextView button = schoolTab(main, "追二。");
		// Waits, because the button's visibility updates only after the rating loads.
		assertTrue(AppHost.waitFor(() -> button.getVisibility() != View.VISIBLE, 2000));
	}
}
