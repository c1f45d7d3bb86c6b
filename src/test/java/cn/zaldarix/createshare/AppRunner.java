package cn.zaldarix.createshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.QiDongActivity;
import cn.zaldarix.createshare.ntool.Global;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a phone does: the backend stand-in answers, worker threads and the main looper run. */
public class AppRunner {
	/**
	 * Holds every controller that open builds, keeping them reachable for the rest of the run.
	 */
	public static final List<ActivityController<?>> opened = new ArrayList<>();

	public static void backend() {
		// The backend is started at the app's own static_url, so the requests the app builds from
		// that resource reach it.
		Backend.start(RuntimeEnvironment.getApplication().getString(R.string.static_url));
		Backend.reset();
	}

	/** The user has granted what the app asks for. */
	public static void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
				android.Manifest.permission.CALL_PHONE);
	}

	/** A later run with a saved login: the intro was seen and the login screen saved the phone and password. */
	public static void savedLogin(String phone, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// FIRST=false skips the intro. commit writes synchronously, so both values are in place
		// before a screen reads them.
		app.getSharedPreferences(Global.SHARE_APP_TAG, 0).edit().putBoolean("FIRST", false).commit();
		app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("username", phone)
				.putString("password", password).commit();
	}

	/** Signs in from the start with the stand-in's saved account and returns the main tabs. */
	public static Activity mainTabs() {
		savedLogin("13800138000", "123456");
		open(QiDongActivity.class);
		Activity main = next(5000);
		if (!(main instanceof AvigationOrActivity)) {
			throw new AssertionError("the main tabs did not open: " + main);
		}
		settle(500);
		// Clears the starts made during sign-in, so the caller's next() sees only what comes
		// after.
		forget();
		return main;
	}

	/** Waits out Check.isFastClick, which refuses a second guarded click within a second. */
	public static void waitGuard() {
		// 1100 ms leaves a margin over the one-second guard.
		settle(1100);
	}

	/** Lets the main looper's clock run on by ms (the app's delayed posts: polling, timed jumps), then settles. */
	public static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle(500);
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup runs create, start and resume and shows the window, as a launch would.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		settle(300);
		return c.get();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Lets the worker threads answer and the main looper run for about ms milliseconds. */
	public static void settle(long ms) {
		// This uses wall time, not looper time: worker threads need real time to answer, and the
		// looper is idled every 20 ms so that what they post runs.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		// A last idle runs whatever arrived during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the app starts another screen and opens it; null when none is started. */
	public static Activity next(long ms) {
		long end = System.currentTimeMillis() + ms;
		Intent intent;
		// Polls in 50 ms steps until a start is recorded or ms elapse.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			settle(50);
		}
		if (intent == null) {
			return null;
		}
		// An intent without a component, such as one for the dialer or browser, cannot be opened
		// here. It is logged, and the wait starts again with a full ms.
		if (intent.getComponent() == null) {
			System.out.println("== (outside the app) " + intent);
			return next(ms);
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return open(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clears the record of started screens. */
	public static void forget() {
		// getNextStartedActivity removes the intent it returns, so this loop drains the record.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			// Names the missing id, where performClick on null would give only a bare
			// NullPointerException.
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " in " + a.getClass().getSimpleName());
		}
		v.performClick();
		settle(300);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The texts of the visible text views, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Blank texts are dropped and the rest are trimmed, so asserts must compare trimmed
			// strings.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	public static void savePng(Activity a, File file) throws Exception {
		View root = a.getWindow().getDecorView();
		// Falls back to 480x800 when the root has no measured size, because createBitmap refuses a
		// zero width or height.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
