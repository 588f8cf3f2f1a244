// Stand-in for the Android device that hosts the app: under Robolectric it points the app at the stand-in
// servers, launches the manifest's launcher, and starts the activities and services the app asks for.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.gcipush.GciPushNetWork;
import com.alnevex.rent.cartrain.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class AppHost {

	/** Starts the stand-in servers once, puts their data back, and points the app's settings at them. */
	public static void connect() throws IOException {
		StubServer.start();
		StubServer.reset();
		AppConfig.getInstance().setHttpUrl("http://127.0.0.1");
		AppConfig.getInstance().setPonit(StubServer.apiPort);
		GciPushNetWork.setServer("127.0.0.1", StubServer.pushPort);
	}

	/** Runs the main looper (the app's UI thread) and its clock until cond holds; false when ms pass first. */
	public static boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			startServices();
			if (cond.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Launches the activity the manifest names as launcher, with the app's own Application. */
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** The activities started, until quit() ends them. */
	static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	/** Starts the activity an intent names, as the device would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		started.add(Robolectric.buildActivity(cls, intent));
		return started.get(started.size() - 1).setup().get();
	}

	/** Back to a screen from one it started (or null: the app comes to the front again): the device pauses and resumes it, handing it the result. */
	public static void back(Activity to, Activity from) {
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(to);
		// Android delivers RESULT_CANCELED to a screen that asked for a result even when none was
		// set. Here a 0 code without data delivers nothing.
		if (from != null && (shadowOf(from).getResultCode() != 0 || shadowOf(from).getResultIntent() != null))
			shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		in.callActivityOnResume(to);
	}

	/** Waits until the requests under way have finished and their answers have reached the screens; false when ms pass first. */
	public static boolean settle(long ms) {
		boolean done = waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(f -> f.getClassName().startsWith("com.alnevex.nutil.http.") || f.getClassName().startsWith("com.lidroid.xutils.")), ms);
		shadowOf(Looper.getMainLooper()).idle();
		return done;
	}

	/** The app's process ends: the requests under way finish and reach the screens, then the activities are destroyed. */
	public static void quit() {
		settle(5000);
		for (int i = started.size() - 1; i >= 0; i--)
			started.remove(i).destroy();
	}

	/** Waits for the app to start an activity, then starts it; null when none is started in ms. */
	public static Activity next(long ms) throws ClassNotFoundException {
		Intent[] next = new Intent[1];
		if (!waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms))
			return null;
		return start(next[0]);
	}

	/** Services created ahead by bindable(), by class name; the intent last started. */
	static final Map<String, Service> bound = new HashMap<String, Service>();
	static Intent lastStarted;

	/** Starts the services the app asked for. */
	@SuppressWarnings("unchecked")
	static void startServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Robolectric lists a bindService among started services: the intent just started, then bound, starts once
			if (intent == lastStarted)
				continue;
			lastStarted = intent;
			Service s = bound.remove(intent.getComponent().getClassName());
			if (s != null && s.getApplication() == RuntimeEnvironment.getApplication()) {
				// The startId is always 1 here. Android gives each start a new, higher one.
				s.onStartCommand(intent, 0, 1);
				continue;
			}
			try {
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				// Each start creates a new service, unlike Android, which keeps one running
				// instance and calls onStartCommand on it again. Only an instance from bindable()
				// is reused, and only once.
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Creates a service the app will bind, as the device does on bindService: the app's bindService gets its binder, and its startService starts this same instance. */
	public static <T extends Service> T bindable(Class<T> cls) {
		T s = Robolectric.buildService(cls).create().get();
		bound.put(cls.getName(), s);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), cls), s.onBind(null));
		return s;
	}

	/** Taps a notification: starts the activity its PendingIntent holds. */
	public static Activity tap(PendingIntent pi) throws ClassNotFoundException {
		return start(shadowOf(pi).getSavedIntent());
	}

	/** The texts a person sees on a view tree, one a line. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** Draws the activity's window into a PNG file (needs native graphics). */
	public static void screenshot(Activity act, File file) throws IOException {
		View root = act.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
