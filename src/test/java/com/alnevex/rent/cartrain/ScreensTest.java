/*
 * Opens every activity the manifest declares with the extras its table row gives, then scans each
 * screen's source for ids it looks up and checks each one is found in that screen's window.
 * screens() must name exactly the manifest's activities in the same order, or the first
 * assertEquals fails. Extras go into a Bundle through put, which expands the shared coach and
 * arrange arrays in place. After a one-second pause, any id the regex finds in a screen's source
 * but findViewById cannot find there is collected, and the list must be empty.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.context.RechargeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.AppHost;
import stubserver.StubServer;

/** Every Activity of the manifest opens with the extras its callers pass, and finds the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends JobSteps {

	/**
	 * Coach extras shared by several rows; 4.8 becomes a double extra and the empty CoachPic a
	 * string.
	 */
	static Object[] coach = { "CoachId", "K1001", "Name", "王建国", "Gender", "男", "AvgScore", 4.8, "CoachPic", "", "Teach_Age", "8",
			"Coach_CreditLevel", "AAA" };
	/**
	 * 1001L makes EfenceId a long extra, and SubjectType 2 an int one.
	 */
	static Object[] arrange = { "CorpId", "C001", "EfenceId", 1001L, "TrainDate", "2030-01-01T00:00:00", "SubjectType", 2, "EfenceAddress", "天河区华观路1号训练场" };

	/** Activity (as the manifest names it) and the extras its callers put. */
	static Object[][] screens() {
		// Page URLs point at StubServer's local port, so web screens load from it.
		String url = "http://127.0.0.1:" + StubServer.apiPort + "/page/";
		// PaymentContext is passed as an extra value, which put's last branch casts to
		// Serializable.
		PaymentContext pay = new PaymentContext();
		pay.setOrderNums("160001");
		pay.setOrderInfo("科目二训练");
		pay.setOrderAmount("160.00");
		RechargeContext recharge = new RechargeContext();
		// Each row holds the activity name, where a leading dot means the app package, then key,
		// value pairs or shared arrays; the row order must match the manifest's declaration order.
		return new Object[][] {
			{ ".ui.WelcomeActivity" },
			{ "com.alipay.sdk.app.H5AuthActivity", "url", url + "pay/160001" },
			{ ".adapter.ArrangeInfoActivity", "OrderNO", "160005" },
			{ ".ui.AbortSoftwareAcitivity" },
			{ ".ui.BespeakConfirmActivity", "PaySite", url + "pay/160001" },
			{ ".ui.BespeakDetailActivity", "OrderNO", "160001", "SubjectType", 2, "CoachName", "王建国", "EfenceAddress", "天河区华观路1号训练场",
					"TrainBeginTime", "2030-01-01T08:00:00", "TrainEndTime", "2030-01-01T10:00:00", "TrainPeriod", 120, "TotalPay", 160.0,
					"Plateno_Color", "粤A·J1001 白色", "Less24HoursDeductionRate", 0.2, "Cost", 5.0, "FreeCost", 0 },
			{ ".ui.BespeakRecordActivity" },
			{ ".ui.BespeakRecordListActivity", "SubjectType", 2, "TrainingStage", 3 },
			{ ".ui.BespeakTrainActivity" },
			{ ".ui.CoachDetailActivity", coach, "Description", "科目二倒库、侧方停车讲解细致。" },
			{ ".ui.ComplainListActivity" },
			{ ".ui.ComplainRefundActivity", "OrderNO", "160002" },
			{ ".ui.ComplainSuggestActivity", "FeedbackType", 0, "OrderNO", "160002" },
			{ ".ui.CorpChargeWebviewActivity", "Url", url + "charge/C001" },
			{ ".ui.CorpDetailActivity", "CorpLogo", "", "Corp_Address", "广州市天河区天河路100号", "CorpName", "广州如约驾校", "Corp_Id", "C001",
					"Corp_Mobile", "13900000001", "Corp_AvgScore", 4.6, "CorpPic", "", "Description", "老牌驾校", "Corp_CreditLevel", "AAA",
					"SubjectType", 2, "isSelectCorp", 0 },
			{ ".ui.CorpImgActivity", "corp_img_list", new ArrayList<String>(Arrays.asList("http://127.0.0.1:" + StubServer.apiPort + "/img/corp/1.png")) },
			{ ".ui.CorpListActivity", "isSelectCorp", 1 },
			{ ".ui.CorpSelectActivity" },
			{ ".ui.EvaluationActivity" },
			{ ".ui.EvaluationCommentActivity", "OrderNO", "160003", "CoachId", "K1003", "CorpId", "C001", "ScoreType", 0 },
			{ ".ui.EvaluationDetailActivity", "OrderNO", "160006", "SubjectType", 2, "OrderTime", "2029-12-20T10:00:00", "CoachName", "王建国", "TrainPeriod", 120,
					"CoachId", "K1001", "evaTime", "2029-12-21T10:00:00", "EfenceAddress", "天河区华观路1号训练场", "isShowComment", 1, "isShowOrderDetail", 1 },
			{ ".ui.EvaluationMoreActivity", "OrderNO", "160006", "CoachId", "K1001" },
			{ ".ui.FeeModelActivity" },
			{ ".ui.FeeOnTimeIntroduceActivity" },
			{ ".ui.ForgetPwdActivity" },
			{ ".ui.HelpActivity" },
			{ ".ui.LoginActivity" },
			{ ".ui.MainActivity" },
			{ ".ui.MsgActivity" },
			{ ".ui.OrderDetailActivity", "OrderNO", "160001", "SubjectType", 2 },
			{ ".ui.PreRegisterActivity", "RegUrl", url + "charge/C001" },
			{ ".ui.RegisterActivity" },
			{ ".ui.RevisePwdActivity" },
			{ ".ui.RightsProtectActivity" },
			{ ".ui.SuggestBackActivity", "AdviseType", 0 },
			{ ".ui.TheoryBespeakActivity" },
			{ ".ui.TheoryRecordDetailActivity", "BookNO", "T50001", "BookTime", "2029-12-20T10:00:00", "TheDate", "2030-01-01T09:00:00", "Place", "天河理论教室", "Address", "天河区天河路100号三楼",
					"BookState", "已预约", "SeatNum", 12, "IsValid", 1 },
			{ ".ui.TheoryRecordListActivity" },
			{ ".ui.TheoryWebviewActivity", "Url", url + "theory/order?UserId=13800000001", "flag", 1 },
			{ ".ui.TrainInfoActivity" },
			{ ".ui.TraineeCropEvaluationActivity", "ScoredObjId", "C001", "TraineePic", "", "Name", "赵六", "Gender", "女", "CorpName", "广州如约驾校",
					"VehicleType", "C2", "UserId", "13800000004", "CardId", "440106199404044567", "isShowComment", 0 },
			{ ".ui.TrainingSecActivity", "CorpId", "C001", "SubjectType", 2 },
			{ ".ui.TrainingSecBespeakActivity", arrange, coach },
			{ ".ui.TrainingThirdBespeakActivity", arrange, coach },
			{ ".ui.TransferActivity" },
			{ ".ui.TransferingActivity" },
			{ "com.renletro.vfsdk.activity.core.AddQpayInputInfoActivity", "token", "" },
			{ "com.renletro.vfsdk.activity.core.HomeActivity", "token", "" },
			{ "com.renletro.vfsdk.activity.core.PaymentActivity", "context", pay },
			{ "com.renletro.vfsdk.activity.core.PaymentSelectActivity", "pay_type", 0, "token", "" },
			{ "com.renletro.vfsdk.activity.core.RechargeActivity", "context", recharge },
			{ "com.renletro.vfsdk.activity.core.BasePayActivity" },
			{ "com.renletro.vfsdk.activity.core.NativePayAcitvity", "Type", 0, "TN", "", "paymentContext", pay },
			{ "com.renletro.vfsdk.activity.core.PaySmsVerificationActivity", "context", pay },
			{ "com.renletro.vfsdk.activity.core.PlaceOrderActivity" },
			{ "com.renletro.vfsdk.activity.core.QpaySelectBankActivity" },
			{ "com.renletro.vfsdk.activity.core.RechargeSelectMethodActivity" },
			{ "com.renletro.vfsdk.activity.core.SelectQpayBankActivity" },
		};
	}

	/**
	 * Reads kv as key, value pairs; a nested Object[] is expanded in place without taking a value,
	 * so a row with coach and then "Description" adds coach's seven pairs before Description. The
	 * value's type picks the Bundle method, and anything not String, Integer, Long or Double is
	 * cast to Serializable.
	 */
	static void put(Bundle b, Object[] kv) {
		for (int i = 0; i < kv.length; i++) {
			if (kv[i] instanceof Object[]) {
				put(b, (Object[]) kv[i]);
				continue;
			}
			String k = (String) kv[i];
			// ++i consumes the value and the loop's i++ then moves to the next key.
			Object v = kv[++i];
			if (v instanceof String)
				b.putString(k, (String) v);
			else if (v instanceof Integer)
				b.putInt(k, (Integer) v);
			else if (v instanceof Long)
				b.putLong(k, (Long) v);
			else if (v instanceof Double)
				b.putDouble(k, (Double) v);
			else
				b.putSerializable(k, (Serializable) v);
		}
	}

	@Test
	public void everyScreenOpens() throws Exception {
		login("13800000001");
		// Captures the name of each <activity android:name="..."> tag in file order; only tags
		// written in exactly that form are matched.
		Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8"));
		List<String> declared = new ArrayList<String>(), listed = new ArrayList<String>();
		while (m.find())
			declared.add(m.group(1));
		List<Activity> opened = new ArrayList<Activity>();
		for (Object[] row : screens()) {
			listed.add((String) row[0]);
			Bundle extras = new Bundle();
			put(extras, Arrays.copyOfRange(row, 1, row.length));
			// .ui.WelcomeActivity becomes com.alnevex.rent.cartrain.ui.WelcomeActivity, while full
			// names such as com.alipay.sdk.app.H5AuthActivity are used as they are.
			String name = ((String) row[0]).startsWith(".") ? "com.alnevex.rent.cartrain" + row[0] : (String) row[0];
			opened.add(AppHost.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name).putExtras(extras)));
		}
		assertEquals(declared, listed);
		// The condition never holds, so this just waits one second for the opened screens to
		// settle before their views are checked.
		AppHost.waitFor(() -> false, 1000);
		// the ids each screen's own code looks up in its window
		Pattern lookup = Pattern.compile("(?<![\\w.])(?:this\\.)?(?:GetControl|findViewById)\\(\\s*R\\.id\\.(\\w+)");
		List<String> missing = new ArrayList<String>();
		for (Activity act : opened) {
			// A class name maps to its path, for example
			// com/alnevex/rent/cartrain/ui/MainActivity.java, read from src/main/java when it
			// exists and from stubs/java otherwise.
			String file = act.getClass().getName().replace('.', '/') + ".java";
			Path src = Files.exists(Paths.get("src/main/java", file)) ? Paths.get("src/main/java", file) : Paths.get("stubs/java", file);
			Matcher ids = lookup.matcher(new String(Files.readAllBytes(src), "UTF-8"));
			while (ids.find())
				if (act.findViewById(R.id.class.getField(ids.group(1)).getInt(null)) == null)
					missing.add(act.getClass().getSimpleName() + ":" + ids.group(1));
		}
		// Comparing with an empty list makes a failure print every missing screen and id pair at
		// once.
		assertEquals(new ArrayList<String>(), missing);
	}
}
