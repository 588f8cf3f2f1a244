package com.alnevex.rent.cartrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

/** Steps the theory and rating tests share: new trainees and orders on the stand-in, login, reading the screen. */
class TheoryEvalSteps {

	/** GET (body null) or POST JSON to the stand-in. */
	static String http(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.apiPort + path).openConnection();
		if (body != null) {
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

	/** A backend command as another client would send it; its Data. */
	static JsonElement api(String command, String json) throws Exception {
		return JsonParser.parseString(http("/JP_PayWebApi/api/v1/JPApp/" + command, json)).getAsJsonObject().get("Data");
	}

	/** A new trainee ("phone password"): registered, with the school's intention (corp may be null) and the given TrainPhrase. */
	static String trainee(String corp, int phrase) throws Exception {
		String n = String.format("%08d", System.nanoTime() / 1000 % 100000000);
		String phone = "139" + n, cert = "4401061990" + n;
		String pwd = api("User/FrontReg", "{'mobilePhone':'" + phone + "','studentName':'孙七','certNum':'" + cert + "'}").getAsJsonObject().get("password").getAsString();
		if (corp != null)
			api("User/IntentionCorp", "{'certNum':'" + cert + "','corpId':'" + corp + "','vehicleType':'C1'}");
		StubServer.setTrainPhrase(phone, phrase);
		return phone + " " + pwd;
	}

	/** "UserId, SessionKey" of a fresh session of the trainee (it ends the app's session). */
	static String session(String who) throws Exception {
		String[] w = who.split(" ");
		return "'UserId':'" + w[0] + "','SessionKey':'"
				+ api("User/Login", "{'UserId':'" + w[0] + "','Pwd':'" + w[1] + "'}").getAsJsonObject().get("SessionKey").getAsString() + "'";
	}

	/** A subject-2 order of the trainee at the corp, booked, trained and confirmed (status 4, not rated). */
	static String doneOrder(String who, String corp) throws Exception {
		String a = session(who);
		String arrange = api("Arrange/Arrange", "{" + a + ",'CorpId':'" + corp + "','SubjectType':2}").getAsJsonArray().get(0).getAsJsonObject().get("ArrangeId").getAsString();
		String no = api("Order/BookSubject2", "{" + a + ",'ArrangeIds':['" + arrange + "']}").getAsJsonObject().get("OrderNO").getAsString();
		StubServer.advanceOrder(no, 3, 60);
		api("Order/CompleteSubjectOrderPay", "{" + a + ",'OrderNO':'" + no + "'}");
		return no;
	}

	/** Logs in through LoginActivity; the MainActivity it opens. */
	static Activity login(String who) throws Exception {
		GroupVarManager.getIntance().loginuser = null;
		GroupVarManager.getIntance().isFinishCourse = 0;
		GroupVarManager.getIntance().isFinished = 0;
		Activity l = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) l.findViewById(R.id.et_login_user_name)).setText(who.split(" ")[0]);
		((EditText) l.findViewById(R.id.et_login_password)).setText(who.split(" ")[1]);
		l.findViewById(R.id.btn_login).performClick();
		return AppHost.next(5000);
	}

	/** Clicks a view and starts the activity the app asks for. */
	static Activity open(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return AppHost.next(5000);
	}

	/** Taps row i of a list (after at least min rows show) and starts the activity the app asks for. */
	static Activity row(Activity a, int list, int i, int min) throws Exception {
		ListView lv = rows(a, list, min);
		lv.performItemClick(lv.getChildAt(i), i, 0);
		return AppHost.next(5000);
	}

	static ListView rows(Activity a, int list, int min) {
		AppHost.waitFor(() -> a.findViewById(list) != null && ((ListView) a.findViewById(list)).getAdapter() != null
				&& ((ListView) a.findViewById(list)).getChildCount() >= min, 5000);
		return a.findViewById(list);
	}

	static String text(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	/** Texts of the dialog on screen, after waiting for one. */
	static String dialog() {
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : AppHost.texts(d.getWindow().getDecorView());
	}

	static void tapDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** The newest window: a popup menu that is showing. */
	static View popup() {
		ArrayList<View> v = WindowManagerGlobal.getInstance().getWindowViews();
		return v.get(v.size() - 1);
	}

	/** The links of a web page the app loaded (as its WebView would follow them). */
	static List<String> links(String page) {
		List<String> r = new ArrayList<String>();
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		while (m.find())
			r.add(m.group(1).replace("&amp;", "&"));
		return r;
	}

	/** Types text into a screen and taps its submit button. */
	static void type(Activity a, int edit, String text, int button) {
		((EditText) a.findViewById(edit)).setText(text);
		a.findViewById(button).performClick();
	}

	/** Types and submits; waits for the screen to close. */
	static boolean submit(Activity a, int edit, String text, int button) {
		type(a, edit, text, button);
		return AppHost.waitFor(a::isFinishing, 3000);
	}

	/** Back to a screen from one it started: the device pauses and resumes it, and hands it the result. */
	static void back(Activity to, Activity from) {
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(to);
		if (shadowOf(from).getResultCode() != 0 || shadowOf(from).getResultIntent() != null)
			shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		in.callActivityOnResume(to);
	}
}
