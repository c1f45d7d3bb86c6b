/*
 * Robolectric tests of start-up, login, registration, password reset and change, settings and
 * logout. Each test drives real screens through AppRunner: it opens a screen, types into fields,
 * clicks, and follows each newly started activity with next(). Backend records every request, so
 * tests check which fields were sent with Backend.last. A test can also swap an endpoint's reply
 * with Backend.set and Backend.answer to get a refusal or an update notice. setUp starts and
 * resets Backend and grants permissions before each test, so replies and recorded requests from
 * one test don't reach the next.
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AboutUsActivity;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.Bind_Telephone_step1Activity;
import cn.zaldarix.createshare.Activity.FeedBackActivity;
import cn.zaldarix.createshare.Activity.HelpActivity;
import cn.zaldarix.createshare.Activity.LoginPageActivity;
import cn.zaldarix.createshare.Activity.ModifyPawActivity;
import cn.zaldarix.createshare.Activity.PorxyActivity;
import cn.zaldarix.createshare.Activity.QiDongActivity;
import cn.zaldarix.createshare.Activity.RegisterActivity;
import cn.zaldarix.createshare.Activity.ResetPwdActivity;
import cn.zaldarix.createshare.Activity.SettingActivity;
import cn.zaldarix.createshare.Activity.StartUpActivity;
import cn.zaldarix.createshare.Http.Md5;
import cn.zaldarix.createshare.application.YueDongApplication;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start and account jobs. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The running application, used here to read the "data" shared preferences and to get the
	 * DownloadManager.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Must run before any screen opens, because screens send requests as they start. The reset
		// clears earlier replies and recorded requests.
		backend();
		grant();
	}

	@Test
	public void firstRunShowsTheIntroThenTheLoginScreen() {
		// No savedLogin call here, so the "FIRST" flag is never set to false and the start takes
		// the first-run path to the intro.
		open(QiDongActivity.class);
		Activity intro = next(3000);
		assertTrue(intro instanceof StartUpActivity);
		click(intro, R.id.s4_enter);
		assertTrue(next(3000) instanceof LoginPageActivity);
	}

	@Test
	public void laterRunWithSavedLoginOpensTheMainTabs() {
		// Marks the intro as seen and stores a phone and password, so the start screen signs in on
		// its own without the login screen.
		savedLogin("13800138000", "123456");
		open(QiDongActivity.class);
		assertTrue(next(5000) instanceof AvigationOrActivity);
		// The sign-in request carries the saved phone as its name field, and the app keeps it in
		// Global.USERNAME.
		assertEquals("13800138000", Backend.last("login", "name"));
		assertEquals("13800138000", Global.USERNAME);
	}

	@Test
	public void laterRunWithARefusedSavedLoginGoesToTheLoginScreen() {
		// Backend refuses this saved password, so the start falls back to the login screen instead
		// of the main tabs.
		savedLogin("13800138000", "wrong");
		open(QiDongActivity.class);
		assertTrue(next(5000) instanceof LoginPageActivity);
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdatePromptInsteadOfLoggingIn() {
		savedLogin("13800138000", "123456");
		// The flag makes the start check the version. The swapped reply reports a newer version,
		// so the prompt replaces the automatic sign-in.
		YueDongApplication.shouldUpdata = true;
		Backend.set("/version.php", Backend.answer("/version.php#update"));
		open(QiDongActivity.class);
		assertTrue(next(5000) instanceof LoginPageActivity);
		settle(1000);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertTrue(texts(prompt.getWindow().getDecorView()).contains("发现新版本\n修复已知问题"));
		// Null proves no sign-in request was sent while the update prompt was showing.
		assertNull(Backend.last("login", "name"));
		prompt.findViewById(R.id.alter_common_ensure).performClick();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Confirming queues a DownloadManager request. The newest request, at index count - 1,
		// must point at the app package path.
		assertTrue(shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString().endsWith("/files/app.apk"));
	}

	/**
	 * Works only when the start ends on the login screen, which is why each caller first saves an
	 * empty phone and password.
	 */
	private LoginPageActivity loginScreen() {
		open(QiDongActivity.class);
		Activity login = next(5000);
		assertTrue(login instanceof LoginPageActivity);
		return (LoginPageActivity) login;
	}

	@Test
	public void loggingInOpensTheMainTabsAndSavesTheLogin() throws Exception {
		// Empty saved values let the start stop at the login screen rather than sign in.
		savedLogin("", "");
		LoginPageActivity login = loginScreen();
		type(login, R.id.phone, "13800138000");
		type(login, R.id.password, "123456");
		click(login, R.id.btn_login);
		assertTrue(next(5000) instanceof AvigationOrActivity);
		// The password is sent as the MD5 of the typed password with "newft" appended. The plain
		// password is kept in the "data" preferences, which the next start reads.
		assertEquals(Md5.getMD5("123456newft"), Backend.last("login", "password"));
		assertEquals("13800138000", Backend.last("login", "name"));
		assertEquals("123456", app.getSharedPreferences("data", 0).getString("password", null));
	}

	@Test
	public void theLoginScreenRefusesEmptyFieldsAndShowsTheServersRefusal() {
		savedLogin("", "");
		LoginPageActivity login = loginScreen();
		// Checks run phone first, then password. Both refusals happen on the device, so no sign-in
		// request is recorded.
		click(login, R.id.btn_login);
		assertEquals("请正确填写手机号码", toast());
		type(login, R.id.phone, "13800138000");
		click(login, R.id.btn_login);
		assertEquals("请输入密码", toast());
		assertNull(Backend.last("login", "name"));
		// The refusal reply is swapped in before the first valid attempt, so this test never
		// reaches the main tabs.
		Backend.set("login", Backend.answer("login#refused"));
		type(login, R.id.password, "123456");
		click(login, R.id.btn_login);
		// Gives the worker thread time to get the reply and post the toast to the main looper
		// before it is read.
		settle(1500);
		assertEquals("手机号或密码错误", toast());
		// Null means no screen was started within half a second of the refusal.
		assertNull(next(500));
	}

	@Test
	public void registeringSendsTheCodeCountsDownAndReturnsToLogin() {
		savedLogin("", "");
		LoginPageActivity login = loginScreen();
		click(login, R.id.to_Register);
		Activity reg = next(3000);
		assertTrue(reg instanceof RegisterActivity);
		type(reg, R.id.et_phoneNumber, "13900000001");
		// Asking for a code sends the SMS request. The button then shows a countdown and stays
		// disabled until the countdown ends.
		click(reg, R.id.tv_getCheckCode);
		settle(1500);
		assertEquals("13900000001", Backend.last("/send_sms.php", "telphone"));
		TextView code = reg.findViewById(R.id.tv_getCheckCode);
		assertTrue(code.getText().toString(), code.getText().toString().endsWith("秒后重新获取"));
		assertFalse(code.isEnabled());
		// Moves the main looper's clock on by 61 seconds, past the countdown, so the button shows
		// its retry text and is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", code.getText().toString());
		assertTrue(code.isEnabled());
		type(reg, R.id.et_checkNum, "123456");
		type(reg, R.id.ed_passwordNum1, "abc123");
		type(reg, R.id.ed_passwordNum2, "abc123");
		// The photo_num field holds a referral code, sent as recommended_user with the
		// registration.
		type(reg, R.id.photo_num, "C0001");
		click(reg, R.id.btn_register);
		assertTrue(next(5000) instanceof LoginPageActivity);
		assertEquals("abc123", Backend.last("/register.php", "password"));
		assertEquals("C0001", Backend.last("/register.php", "recommended_user"));
		assertEquals("注册成功", toast());
	}

	@Test
	public void registeringRefusesUnequalPasswordsAndAWrongCode() {
		// Opened directly, with no start or login screen before it.
		Activity reg = open(RegisterActivity.class);
		type(reg, R.id.et_phoneNumber, "13900000001");
		type(reg, R.id.et_checkNum, "000000");
		type(reg, R.id.ed_passwordNum1, "abc123");
		type(reg, R.id.ed_passwordNum2, "abc124");
		click(reg, R.id.btn_register);
		assertEquals("两次密码输入不一致", toast());
		// The password mismatch is refused on the device, before any registration request is sent.
		assertNull(Backend.last("/register.php", "telphone"));
		type(reg, R.id.ed_passwordNum2, "abc123");
		click(reg, R.id.btn_register);
		// With matching passwords the request goes out, and Backend refuses the code 000000, so no
		// screen follows.
		settle(1500);
		assertEquals("验证码错误", toast());
		assertNull(next(500));
	}

	@Test
	public void theAgreementLinkOpensTheAgreementPage() {
		savedLogin("", "");
		// The agreement link opens the web page screen with its own title and the protocol page
		// loaded in its WebView.
		click(loginScreen(), R.id.to);
		Activity page = next(3000);
		assertTrue(page instanceof PorxyActivity);
		assertEquals("用户服务协议", ((TextView) page.findViewById(R.id.nav_title)).getText().toString());
		assertTrue(shadowOf((WebView) page.findViewById(R.id.porxy)).getLastLoadedUrl().endsWith("/registerProtocol.html"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		savedLogin("", "");
		click(loginScreen(), R.id.toChangePassword);
		Activity reset = next(3000);
		assertTrue(reset instanceof Bind_Telephone_step1Activity);
		type(reset, R.id.et_phoneNumber, "13800138000");
		click(reset, R.id.tv_getCheckCode);
		settle(1500);
		assertEquals("13800138000", Backend.last("/send_sms.php", "telphone"));
		assertTrue(((TextView) reset.findViewById(R.id.tv_getCheckCode)).getText().toString().endsWith("秒后重新获取"));
		type(reset, R.id.ed_passwordNum1, "654321");
		type(reset, R.id.ed_passwordNum2, "654321");
		click(reset, R.id.btn_register);
		// A missing code is refused on the device. Backend then refuses 000000 and accepts 123456.
		assertEquals("请输入手机验证码", toast());
		type(reset, R.id.et_checkCode, "000000");
		click(reset, R.id.btn_register);
		settle(1500);
		assertEquals("验证码错误", toast());
		type(reset, R.id.et_checkCode, "123456");
		click(reset, R.id.btn_register);
		assertTrue(next(5000) instanceof LoginPageActivity);
		// Like login, the new password is sent as the MD5 of the password with "newft" appended.
		assertEquals(Md5.getMD5("654321newft"), Backend.last("/find_password.php", "password"));
		assertEquals("密码重置成功", toast());
	}

	@Test
	public void changingTheLoginPasswordAsksToLogInAgain() throws Exception {
		// The screen is opened with no sign-in, so the phone it sends is set here. It comes back
		// as the telphone field.
		Global.TELPHONE = "13800138000";
		Activity reset = open(ResetPwdActivity.class);
		type(reset, R.id.et_password, "123456");
		type(reset, R.id.over_password1, "654321");
		type(reset, R.id.over_password, "654322");
		click(reset, R.id.btn_register);
		// The mismatch of the two new-password fields is refused before the old password is
		// checked. The wrong old password 111111 is then refused by the server after a request.
		assertEquals("两次密码输入不一致，请重新输入", toast());
		type(reset, R.id.over_password, "654321");
		type(reset, R.id.et_password, "111111");
		click(reset, R.id.btn_register);
		settle(1500);
		assertEquals("原密码错误", toast());
		type(reset, R.id.et_password, "123456");
		click(reset, R.id.btn_register);
		settle(1500);
		assertEquals(Md5.getMD5("654321newft"), Backend.last("findPassword", "password"));
		assertEquals("13800138000", Backend.last("findPassword", "telphone"));
		// Success shows a dialog, and its confirm button sends the user back to the login screen.
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(texts(done.getWindow().getDecorView()).contains("密码修改成功"));
		done.findViewById(R.id.sure_btn).performClick();
		assertTrue(next(3000) instanceof LoginPageActivity);
	}

	@Test
	public void settingsOpenTheirScreens() {
		// With a pay password set, settings show the row for changing the pay password, as checked
		// on the next lines.
		Global.HASPASSWORD = "1";
		Activity settings = open(SettingActivity.class);
		assertTrue(texts(settings.getWindow().getDecorView()).contains("修改支付密码"));
		int[] rows = {R.id.about_my, R.id.help, R.id.feedback, R.id.r_password, R.id.pay_password};
		Class<?>[] screens = {AboutUsActivity.class, HelpActivity.class, FeedBackActivity.class, ResetPwdActivity.class, ModifyPawActivity.class};
		Intent started = null;
		// getNextStartedActivity takes the started intents in order, so each check sees only the
		// one its own click started. After the loop, started holds the pay-password intent.
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// The pay-password screen is opened with s_flag "0".
		assertEquals("0", started.getStringExtra("s_flag"));
	}

	@Test
	public void loggingOutClearsTheSavedLoginAndShowsTheLoginScreen() {
		savedLogin("13800138000", "123456");
		Global.HASPASSWORD = "1";
		settle(1000); // log out is guarded by Check.isFastClick (1 s)
		Activity settings = open(SettingActivity.class);
		click(settings, R.id.next);
		assertTrue(next(3000) instanceof LoginPageActivity);
		// Logout overwrites the saved password with an empty string. If the key were removed, the
		// default null would be returned instead.
		assertEquals("", app.getSharedPreferences("data", 0).getString("password", null));
		assertTrue(settings.isFinishing());
		// Null shows the saved login was not used to sign in again on the way back to the login
		// screen.
		assertNull(Backend.last("login", "name"));
	}
}
