package cn.zaldarix.createshare;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.zaldarix.createshare.Activity.QiDongActivity;

/**
 * The start: runs the app as a phone would, from its launcher, with the backend stand-in answering.
 * mvn -B test -Dtest=AppStart                       a later run with no saved login: the login screen
 *   -Dstart.first=true                                the first run: the intro
 *   -Dstart.phone=13800138000 -Dstart.password=123456 a later run with a saved login: the main tabs
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppRunner.backend();
		AppRunner.grant();
		String phone = System.getProperty("start.phone", "");
		// Without start.first, the FIRST flag is cleared to skip the intro. An empty phone then
		// gives a later run with no saved login.
		if (!Boolean.getBoolean("start.first")) {
			AppRunner.savedLogin(phone, System.getProperty("start.password", ""));
		}
		Activity screen = AppRunner.open(QiDongActivity.class);
		show(screen);
		// Follows at most 8 hand-offs, each waiting up to 3 s, and stops at the first screen that
		// starts nothing.
		for (int i = 0; i < 8; i++) {
			Activity next = AppRunner.next(3000);
			if (next == null) {
				break;
			}
			screen = next;
			show(screen);
		}
		// The path is relative to the working directory, which under Maven is the module root.
		File png = new File("target/start.png");
		AppRunner.savePng(screen, png);
		System.out.println("saved " + png.getAbsolutePath());
	}

	private static void show(Activity a) {
		System.out.println("== " + a.getClass().getName());
		for (String t : AppRunner.texts(a.getWindow().getDecorView())) {
			System.out.println("   " + t);
		}
	}
}
