package cn.zaldarix.createshare;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.LoginPageActivity;
import cn.zaldarix.createshare.Activity.QiDongActivity;
import cn.zaldarix.createshare.Activity.StartUpActivity;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;

/** Jobs A1–A6: start and account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		backend();
		grant();
	}

	private void savedLogin(String phone, String password) {
		app.getSharedPreferences(Global.SHARE_APP_TAG, 0).edit().putBoolean("FIRST", false).commit();
		app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("username", phone)
				.putString("password", password).commit();
	}

	@Test
	public void firstRunShowsTheIntroThenTheLoginScreen() {
		open(QiDongActivity.class);
		Activity intro = next(3000);
		assertTrue(intro instanceof StartUpActivity);
		click(intro, R.id.s4_enter);
		assertTrue(next(3000) instanceof LoginPageActivity);
	}

	@Test
	public void laterRunWithSavedLoginOpensTheMainTabs() {
		savedLogin("13800138000", "123456");
		open(QiDongActivity.class);
		assertTrue(next(5000) instanceof AvigationOrActivity);
		assertEquals("13800138000", Backend.last("login", "name"));
		assertEquals("13800138000", Global.USERNAME);
	}

	@Test
	public void laterRunWithARefusedSavedLoginGoesToTheLoginScreen() {
		savedLogin("13800138000", "wrong");
		open(QiDongActivity.class);
		assertTrue(next(5000) instanceof LoginPageActivity);
	}
}
