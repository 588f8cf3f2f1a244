package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.AppHost;
import stubserver.StubServer;

/** Steps the job tests share: each starts on the stand-ins with no one logged in and ends the app; new trainees and orders, login, reading the screen. */
public class JobSteps {

	@Before
	public void connect() throws Exception {
		AppHost.connect();
		// loginuser and personInfo are cleared so every test starts logged out, whatever an
		// earlier test left in GroupVarManager.
		GroupVarManager.getIntance().loginuser = null;
		GroupVarManager.getIntance().personInfo = null;
	}

	@After
	public void quit() {
		AppHost.quit();
	}

	/** GET (body null) or POST JSON to the stand-in. */
	static String http(String path, String body) throws Exception {
		// No timeouts are set. getInputStream throws for a 4xx or 5xx answer, so a refused command
		// fails the step instead of returning its body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.apiPort + path).openConnection();
		if (body != null) {
			// Enabling output makes HttpURLConnection send a POST; with body null the request
			// stays a GET.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A backend command as another client would send it (another device, the school's front desk); the answer. */
	static String post(String command, String json) throws Exception {
		return http("/JP_PayWebApi/api/v1/JPApp/" + command, json);
	}

	/** The same; the answer's Data. */
	static JsonElement api(String command, String json) throws Exception {
		// Null when the answer has no Data; an answer that is not a JSON object throws.
		return JsonParser.parseString(post(command, json)).getAsJsonObject().get("Data");
	}

	/** A new trainee's phone: registered, with the school's intention (corp may be null) and the given TrainPhrase. */
	static String trainee(String corp, int phrase) throws Exception {
		// Eight digits from the microsecond clock, zero-padded: nanoTime 123456789012345 gives
		// 123456789012, then 56789012. The digits repeat every 100 s, so trainees made exactly
		// that far apart would collide.
		String n = String.format("%08d", System.nanoTime() / 1000 % 100000000);
		// Phone and certificate number share the digits, so both are new together: 11 and 18
		// characters long.
		String phone = "139" + n, cert = "4401061990" + n;
		api("User/FrontReg", "{'mobilePhone':'" + phone + "','studentName':'孙七','certNum':'" + cert + "'}");
		if (corp != null)
			api("User/IntentionCorp", "{'certNum':'" + cert + "','corpId':'" + corp + "','vehicleType':'C1'}");
		StubServer.setTrainPhrase(phone, phrase);
		return phone;
	}

	/** "UserId, SessionKey" of a fresh session of the trainee on another device (it ends the app's session). */
	static String session(String phone) throws Exception {
		// The result has no braces so callers can splice it into a larger JSON object, as
		// doneOrder does.
		return "'UserId':'" + phone + "','SessionKey':'" + api("User/Login", "{'UserId':'" + phone + "','Pwd':'" + StubServer.password(phone)
				+ "','AppId':'OTHERDEVICE1'}").getAsJsonObject().get("SessionKey").getAsString() + "'";
	}

	/** A subject-2 order of the trainee at the corp, booked, trained and confirmed (status 4, not rated). */
	static String doneOrder(String phone, String corp) throws Exception {
		String a = session(phone);
		// Takes the first arrangement offered; an empty array throws.
		String arrange = api("Arrange/Arrange", "{" + a + ",'CorpId':'" + corp + "','SubjectType':2}").getAsJsonArray().get(0).getAsJsonObject().get("ArrangeId").getAsString();
		String no = api("Order/BookSubject2", "{" + a + ",'ArrangeIds':['" + arrange + "']}").getAsJsonObject().get("OrderNO").getAsString();
		StubServer.advanceOrder(no, 3, 60);
		api("Order/CompleteSubjectOrderPay", "{" + a + ",'OrderNO':'" + no + "'}");
		return no;
	}

	/** Logs in through LoginActivity with the trainee's password; the MainActivity it opens. */
	public static Activity login(String phone) throws Exception {
		return login(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone, StubServer.password(phone));
	}

	/** Logs in on a login screen; the MainActivity it opens. */
	static Activity login(Activity login, String phone, String pwd) throws Exception {
		type(login, R.id.et_login_user_name, phone);
		type(login, R.id.et_login_password, pwd);
		login.findViewById(R.id.btn_login).performClick();
		// Waits longer than other screens because the login round trip comes before MainActivity.
		// The message shows what opened, or null.
		Activity main = AppHost.next(10000);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		return main;
	}

	/** Types into a field (it has the focus). */
	public static void type(Activity a, int id, String text) {
		// Focus is set first, as a tap on the field would leave it, and the text after.
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types text into a screen and taps its submit button. */
	static void type(Activity a, int edit, String text, int button) {
		type(a, edit, text);
		a.findViewById(button).performClick();
	}

	/** Types and submits; waits for the screen to close. */
	static boolean submit(Activity a, int edit, String text, int button) {
		type(a, edit, text, button);
		// Returns false rather than failing if the screen is still open after 3 s, so the caller
		// decides.
		return AppHost.waitFor(a::isFinishing, 3000);
	}

	/** Clicks a view and starts the activity the app asks for. */
	public static Activity open(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Null when nothing starts within 5 s.
		return AppHost.next(5000);
	}

	/** Taps row i of a list (after at least min rows show) and starts the activity the app asks for. */
	static Activity row(Activity a, int list, int i, int min) throws Exception {
		ListView lv = rows(a, list, min);
		// i indexes laid-out children, header views included. It matches the adapter position only
		// with the list at its top and no headers, and a row not laid out gives a null view.
		lv.performItemClick(lv.getChildAt(i), i, 0);
		return AppHost.next(5000);
	}

	static ListView rows(Activity a, int list, int min) {
		// The wait's result is ignored: after 5 s the list comes back whatever its row count, or
		// null if it never appeared.
		AppHost.waitFor(() -> a.findViewById(list) != null && ((ListView) a.findViewById(list)).getAdapter() != null
				&& ((ListView) a.findViewById(list)).getChildCount() >= min, 5000);
		return a.findViewById(list);
	}

	static String text(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	static String text(View v) {
		return AppHost.texts(v);
	}

	/** Texts of the dialog on screen ("" when none shows). */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, and that counts as none.
		return d != null && d.isShowing() ? AppHost.texts(d.getWindow().getDecorView()) : "";
	}

	/** Waits for a dialog showing s. */
	static boolean dialogSays(String s) {
		return AppHost.waitFor(() -> dialog().contains(s), 5000);
	}

	/** Taps a button of the dialog on top. */
	static void press(int button) {
		// Nothing checks that the dialog is still showing, and a missing button throws
		// NullPointerException.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** Waits for a toast saying s. */
	public static boolean toastSays(String s) {
		// Only the latest toast is compared, and exactly, so one replaced by a later toast within
		// the wait is missed.
		return AppHost.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** A finger drag on a list: dy < 0 pulls up (next page), dy > 0 pulls down (refresh). */
	public static void pull(View lv, int dy) {
		((ListView) lv).scrollListBy(dy < 0 ? 10000 : -10000);
		// The scroll above puts the list at its end (pull up) or top (pull down) so the drag
		// reaches the footer or header. Idling lays the list out before the touches.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The drag starts at the list's centre; a list not yet laid out gives 0, 0.
		int x = lv.getWidth() / 2, y = lv.getHeight() / 2;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 10 ms apart, then the lift at 200 ms: dy = -400 moves the finger to y-40,
		// y-80, ... y-400.
		for (int i = 1; i <= 10; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The newest window: a popup menu that is showing. */
	static View popup() {
		ArrayList<View> v = WindowManagerGlobal.getInstance().getWindowViews();
		// The last window added, with no check that it is a popup; no windows at all throws
		// IndexOutOfBoundsException.
		return v.get(v.size() - 1);
	}

	/** The links of a web page the app loaded (as its WebView would follow them). */
	static List<String> links(String page) {
		List<String> r = new ArrayList<String>();
		// Only double-quoted href values are read. &amp; becomes & as a browser reads it, so
		// href="/a?x=1&amp;y=2" gives /a?x=1&y=2; other entities stay.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		while (m.find())
			r.add(m.group(1).replace("&amp;", "&"));
		return r;
	}
}
