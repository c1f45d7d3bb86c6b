/*
 * Drives the app's Me tab and wallet screens under Robolectric by opening each screen, tapping its
 * views, and checking the toasts, started screens, tagged dialogs and the request fields that
 * Backend.last reports. setUp resets the backend and the static Global session fields before each
 * test, so every test begins with the same user, the same pay-password state and an emptied
 * FileProvider cache. Small helpers wrap repeated steps: answering a startActivityForResult,
 * taking a photo on the camera screen, clicking alert items and buttons, typing a pay password,
 * and finding the Me tab or a dialog fragment by tag. Most tests follow a flow across several
 * activities through next(...) and assert the parameters each step sends.
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.zaldarix.createshare.Activity.*;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F14: the Me tab and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	/**
	 * Application context used to build the Intents for screens that need extras; the static
	 * helpers fetch it again because they cannot reach this field.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		backend();
		grant();
		// Global holds static fields that outlive a single test, so each one the screens read is
		// set again here. HASPASSWORD "1" sends balance payments to the password screen;
		// payWithoutAPayPasswordOffersToSetOne and payPasswordIsSetTwiceAlike set "0" instead. The
		// deposit test expects 1500 on screen and 500 still to pay, which is the gap between the
		// two MARGINMONEY values.
		Global.ID = "1";
		Global.USERNAME = Global.TELPHONE = Global.PAYTELPHONE = "13800138000";
		Global.NICKNAME = "共创用户";
		Global.HASPASSWORD = "1";
		Global.MARGINMONEY = "1500,2000";
		// HTTP_COOKIE is a static list, so the cookie is added only while the list is empty;
		// without this check, one more copy would pile up with each test.
		if (Global.HTTP_COOKIE.isEmpty()) {
			// The session cookie the sign-in leaves; the web pages carry it.
			Global.HTTP_COOKIE.add(okhttp3.Cookie.parse(okhttp3.HttpUrl.get(Global.static_url), "PHPSESSID=standin; Path=/"));
		}
		forget();
		// FileProvider keeps the folders it resolved in a static; each test has its own folders.
		((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
	}

	/**
	 * Pops the next activity the application started and returns its simple class name, or null
	 * when nothing was started. The regex strips everything up to the last dot, so
	 * ".Activity.MoleActivity" becomes "MoleActivity". Each call consumes one intent, so
	 * assertNull(started()) proves that no further screen opened.
	 */
	private static String started() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** The Me tab's view (the other tabs hold views with the same ids). */
	private static android.view.View meTab(AvigationOrActivity main) {
		// Returns the view of the first UserFragment in the fragment manager. If the Me tab was
		// never added, it fails with an AssertionError instead of returning null.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof cn.zaldarix.createshare.Fragment.UserFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no Me tab");
	}

	@Test
	public void meTabShowsTheAccountAndOpensEachEntry() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		// The Me tab is only searched after rb_setting is clicked and the settle lets it load, so
		// its texts include the balance "200.00".
		click(main, R.id.rb_setting);
		settle(800);
		android.view.View me = meTab(main);
		assertTrue(texts(me).contains("个人中心"));
		assertTrue(texts(me).contains("200.00"));
		// ids and screens are parallel arrays, so entry i of one must match entry i of the other.
		// For example, R.id.balance opens DetailsActivity, both epm and spm open AccountActivity,
		// and qe_code opens the class named in lower case, gathering.
		int[] ids = {R.id.mole, R.id.epm, R.id.spm, R.id.balance, R.id.save_money, R.id.id_card, R.id.drive_card, R.id.activity,
				R.id.qe_code, R.id.go_to_pay, R.id.my_order, R.id.my_address, R.id.setting, R.id.my_foul,
				R.id.right_click_region_a, R.id.gathering};
		String[] screens = {"MoleActivity", "AccountActivity", "AccountActivity", "DetailsActivity", "BondActivity", "IdentityActivity",
				"DriveCardActivity", "CenterActivity", "gathering", "UserIActivity", "OrderActivity",
				"TakeAddressActivity", "SettingActivity", "ViolatedActivity", "MsgActivity", "AboutUsActivity"};
		forget();
		for (int i = 0; i < ids.length; i++) {
			// Each click starts one screen and started() removes it from the queue, so a stale
			// intent from an earlier click cannot satisfy a later assertion.
			me.findViewById(ids[i]).performClick();
			assertEquals(screens[i], started());
		}
		// The avatar uses startActivityForResult, so its intent is read from the activity's own
		// for-result queue rather than through started().
		me.findViewById(R.id.img).performClick();
		assertEquals(UserIActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** A small picture on the phone, as a gallery pick gives it. */
	private File picture() throws Exception {
		// The file name is fixed, so every call overwrites the same DCIM/pick.png.
		File f = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/pick.png");
		// FileOutputStream throws FileNotFoundException when DCIM does not exist, so the folder is
		// created first.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The result a started screen sends back to its caller. */
	private static void answer(Activity a, int resultCode, Intent data) {
		// Takes the oldest pending for-result intent and delivers the result to it. The activity
		// must have started one; otherwise .intent throws a NullPointerException.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(asked, resultCode, data);
		// Lets the screen's onActivityResult work, such as decoding the picture or starting the
		// crop, run before the caller checks anything.
		settle(500);
	}

	private static void clickItem(int which) {
		// Clicks a list row of the latest alert by index. In the picture choosers, 0 leads to the
		// camera and 1 to the gallery, as the driving licence tests show.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private static void clickOk() {
		// Presses the positive button of the latest AlertDialog and then settles so its handler
		// can act.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(300);
	}

	/** The phone's media store, where the profile saves the cropped picture before uploading it. */
	public static class Media extends android.content.ContentProvider {
		/**
		 * Maps every URI to Pictures/<last path segment>.jpg, so insert, openFile and query all
		 * agree on one file.
		 */
		private File file(Uri uri) {
			return new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + uri.getLastPathSegment() + ".jpg");
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * Only creates the Pictures folder and returns the URI with "/1" appended, so every later
		 * call for that URI resolves to Pictures/1.jpg.
		 */
		public Uri insert(Uri uri, android.content.ContentValues values) {
			file(uri).getParentFile().mkdirs();
			return Uri.withAppendedPath(uri, "1");
		}

		public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// parseMode turns the mode string such as "w" or "rw" into ParcelFileDescriptor flags;
			// a read-only mode fails unless the file already exists.
			return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
		}

		public android.database.Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			// Answers any query with a single row whose _data column holds the absolute path of
			// the mapped file.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_data"});
			c.addRow(new Object[]{file(uri).getAbsolutePath()});
			return c;
		}

		public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
			// Reports one row changed for every update; delete, below, reports none.
			return 1;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}

	@Test
	public void profileAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
		// Registers Media under the authority "media", the one MediaStore content URIs use, so the
		// profile's save of the cropped picture lands in Media.
		org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
		UserIActivity profile = open(UserIActivity.class);
		click(profile, R.id.user_image);
		// Item 1 chooses the gallery, which the next line answers with the picked file's URI.
		clickItem(1);
		answer(profile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		// peek leaves the crop intent queued, so the answer call below can still consume it and
		// deliver the crop result.
		Intent crop = shadowOf(profile).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Returns a 25x25 bitmap in the "data" extra, the way this crop action hands back its
		// image.
		answer(profile, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888)));
		settle(1500);
		assertNotNull(Backend.last("/upload.php", "file"));
		// The profile edit must send an img value ending in the uploaded file name, and
		// Global.PHOTO must hold that same value afterwards.
		assertTrue(Backend.last("mainMyInfoEdit", "img").endsWith(Backend.last("/upload.php", "file")));
		assertEquals(Backend.last("mainMyInfoEdit", "img"), Global.PHOTO);
	}

	@Test
	public void memberUpgradeOpensThePaymentForItsOrder() {
		UserIActivity profile = open(UserIActivity.class);
		settle(500);
		assertTrue(shown(profile).contains("13800138000"));
		assertTrue(shown(profile).contains("升级为创业会员\u00a5199"));
		click(profile, R.id.no_entrepreneur);
		settle(500);
		// The payment screen is started from the application, so it is read from the application's
		// queue, not the activity's for-result queue.
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("U1001", pay.getStringExtra("order_id"));
		assertEquals("5", pay.getStringExtra("flag"));
	}

	@Test
	public void profileStatesGateTheIdScreensAndARefusedUpgradeIsShown() {
		// Rewrites the canned personalCenter answer so id_card is "2" instead of "0". In that
		// state the id entry shows a toast and opens nothing, while drive_card still opens its
		// screen.
		Backend.set("personalCenter", Backend.answer("personalCenter").replace("\"id_card\":\"0\"", "\"id_card\":\"2\""));
		// With result 0, the message is shown as a toast and no payment screen starts, which the
		// assertNull(started()) at the end confirms.
		Backend.set("userUpgradeBills", "{\"result\":0,\"msg\":\"您已是创业会员\",\"data\":\"\"}");
		UserIActivity profile = open(UserIActivity.class);
		settle(500);
		click(profile, R.id.id);
		assertEquals("信息审核中", toast());
		click(profile, R.id.drive_card);
		assertEquals("DriveCardActivity", started());
		click(profile, R.id.no_entrepreneur);
		settle(500);
		assertEquals("您已是创业会员", toast());
		assertNull(started());
	}

	/** Takes a photo on the camera screen the app started and hands it back. */
	private void takePhoto(Activity caller) {
		// Opens CameraActivity with the very intent the caller asked for, so the result can be
		// routed back to that request.
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		CameraActivity camera = open(CameraActivity.class, asked);
		SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.camera_preview)).getHolder();
		// Calls surfaceCreated on each callback registered on the preview's fake holder, so the
		// camera screen sees a ready surface before the shutter button is pressed.
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) camera.findViewById(R.id.camera_preview)).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
		}
		click(camera, R.id.camera_take_btn);
		settle(500);
		assertTrue(camera.isFinishing());
		// Passes the camera's result code and intent to the caller as if the system had returned
		// them.
		shadowOf(caller).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		settle(300);
	}

	@Test
	public void idCardPhotosAreTakenUploadedAndSubmitted() {
		IdentityActivity id = open(IdentityActivity.class);
		type(id, R.id.match_name, "张三");
		type(id, R.id.id_num, "440902199001011234");
		click(id, R.id.select_sex);
		// Item 0 of the sex chooser is the choice sent as sex "1", as asserted below.
		clickItem(0);
		clickOk();
		// A confirmation alert comes before each photo, so clickOk runs before takePhoto.
		click(id, R.id.user_image1);
		clickOk();
		takePhoto(id);
		click(id, R.id.user_image2);
		clickOk();
		takePhoto(id);
		click(id, R.id.next);
		settle(1500);
		// Type "0" marks an identity card submission; the driving licence tests expect "1" for the
		// same request.
		assertEquals("0", Backend.last("carUserIdCard", "type"));
		assertEquals("张三", Backend.last("carUserIdCard", "name"));
		assertEquals("440902199001011234", Backend.last("carUserIdCard", "card_num"));
		assertEquals("1", Backend.last("carUserIdCard", "sex"));
		// The photo field holds the two uploaded pictures, one per card side, joined by a comma.
		assertEquals(2, Backend.last("carUserIdCard", "photo").split(",").length);
		assertTrue(texts(dialog(id, "支付成功")).contains("审核上传成功，请耐心等待工作人员的审核"));
	}

	@Test
	public void idCardAsksForTheNameAndBothPhotos() {
		IdentityActivity id = open(IdentityActivity.class);
		// Checks run in order: with every field empty, the name toast appears first.
		click(id, R.id.next);
		assertEquals("请填写名称", toast());
		type(id, R.id.match_name, "张三");
		type(id, R.id.id_num, "440902199001011234");
		click(id, R.id.select_sex);
		clickItem(1);
		clickOk();
		click(id, R.id.user_image1);
		clickOk();
		takePhoto(id);
		click(id, R.id.next);
		assertEquals("请上传身份证照片提供审核", toast());
		// With only one side photographed, the check stops before any upload, so no file is
		// recorded.
		assertNull(Backend.last("/upload.php", "file"));
	}

	@Test
	public void drivingLicencePhotoIsTakenWithTheCamera() throws Exception {
		DriveCardActivity drive = open(DriveCardActivity.class);
		click(drive, R.id.next);
		// Pressing next before any photo exists uploads nothing.
		assertNull(Backend.last("/upload.php", "file"));
		click(drive, R.id.img_btn);
		clickItem(0);
		Intent camera = shadowOf(drive).peekNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent must carry an output URI, because the camera writes its picture to
		// that file instead of returning it.
		assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
		// Copies the picture to the path the app gave the camera. Files.copy without
		// REPLACE_EXISTING throws if that file is already there.
		java.nio.file.Files.copy(picture().toPath(), new File(Global.camera_image_url).toPath());
		// The data is null because a capture result carries its image in the output file, not in
		// the intent.
		answer(drive, Activity.RESULT_OK, null);
		click(drive, R.id.next);
		settle(1500);
		assertEquals("1", Backend.last("carUserIdCard", "type"));
	}

	@Test
	public void drivingLicencePhotoIsPickedUploadedAndSubmitted() throws Exception {
		DriveCardActivity drive = open(DriveCardActivity.class);
		click(drive, R.id.img_btn);
		clickItem(1);
		answer(drive, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		click(drive, R.id.next);
		settle(1500);
		assertEquals("1", Backend.last("carUserIdCard", "type"));
		// The photo field must be a URL from the upload, not the local file path.
		assertTrue(Backend.last("carUserIdCard", "photo").startsWith("http"));
		assertEquals("提交成功，请等待审核", toast());
	}

	private static List<String> shown(Activity a) {
		// Collects every text in the activity's whole window, not only its content view.
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void myQrCodesDrawTheUsersRegisterLink() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		click(main, R.id.rb_setting);
		settle(800);
		// Clears what the tab switch queued before the QR entry is tapped, so next(1000) finds the
		// QR screen.
		forget();
		meTab(main).findViewById(R.id.my_erweima).performClick();
		Activity qr = next(1000);
		assertTrue(qr instanceof MyErWeiMaActivity);
		assertTrue(shown(qr).contains("共创用户"));
		assertNotNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.qr_img)).getDrawable()).getBitmap());
		// The gathering screen is opened directly; its class name is lower case.
		Activity gathering = open(gathering.class);
		assertTrue(shown(gathering).contains("我的收款码"));
	}

	@Test
	public void balanceShowsTheMoneyAndItsStatement() {
		Activity mole = open(MoleActivity.class);
		settle(500);
		assertTrue(shown(mole).contains("200.00元"));
		assertTrue(shown(mole).contains("余额充值"));
		// The balance statement is requested with category "2"; the charging package below uses
		// "16".
		assertEquals("2", Backend.last("usersAccountDiaries", "category"));
	}

	@Test
	public void chargingPackageShowsItsMoneyAndStatement() {
		Activity pkg = open(AccountActivity.class, new Intent(app, AccountActivity.class).putExtra("flag", AccountActivity.FLAG_EPM));
		settle(500);
		assertTrue(shown(pkg).contains("50.00元"));
		assertTrue(shown(pkg).contains("余额充值"));
		assertEquals("16", Backend.last("usersAccountDiaries", "category"));
	}

	@Test
	public void potsListTheAccountsAndOpenOneWithItsStatement() {
		Activity pots = open(DetailsActivity.class);
		settle(500);
		assertTrue(shown(pots).contains("现金红包"));
		android.widget.ListView list = (android.widget.ListView) pots.findViewById(R.id.cts_list_place);
		// Clicks the second row, so the list must already be laid out with at least two children
		// or getChildAt returns null.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity pot = next(1000);
		assertTrue(pot instanceof ForwardActivity);
		settle(500);
		// The chosen account's statement is requested with type "5".
		assertEquals("5", Backend.last("usersAccountDiaries", "type"));
		assertTrue(shown(pot).contains("余额充值"));
		assertTrue(shown(pot).contains("100.00"));
	}

	/** A button that Check.isFastClick guards: a second tap within a second is refused. */
	private static void guardedClick(Activity a, int id) {
		// Waits out the one-second guard first, so guarded taps that follow each other in one test
		// are each accepted.
		waitGuard();
		click(a, id);
	}

	private static void ensure() {
		// The confirmation here is a plain Dialog with its own layout, not an AlertDialog, so its
		// button is found by id.
		ShadowDialog.getLatestDialog().findViewById(R.id.alter_common_ensure).performClick();
		settle(800);
	}

	@Test
	public void rechargeByAlipayCreatesTheOrderAndPaysItUnpaid() {
		Activity recharge = open(RechargeActivity.class, new Intent(app, RechargeActivity.class).putExtra("flag", "moleActivity"));
		type(recharge, R.id.edit_money, "50");
		click(recharge, R.id.zfb_pay);
		guardedClick(recharge, R.id.next);
		ensure();
		assertEquals("50", Backend.last("rechargeCurrencyByUser", "money"));
		// A recharge of 50 started from the balance screen sends type "2". The order_id "P1001"
		// from the recharge answer is then billed with pay_way "zfb".
		assertEquals("2", Backend.last("rechargeCurrencyByUser", "type"));
		assertEquals("P1001", Backend.last("createBills", "order_id"));
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		settle(1000);
		// The payment does not complete in the test, so the screen's failure toast is the expected
		// end.
		assertEquals("支付失败", toast());
	}

	@Test
	public void rechargeAsksForTheAmountThenThePayment() {
		Activity recharge = open(RechargeActivity.class, new Intent(app, RechargeActivity.class).putExtra("flag", "moleActivity"));
		guardedClick(recharge, R.id.next);
		assertEquals("请选择充值的金额", toast());
		type(recharge, R.id.edit_money, "50");
		guardedClick(recharge, R.id.next);
		// Checks run in order: the amount comes first, then the payment method.
		assertEquals("请选择支付的方式", toast());
		click(recharge, R.id.quick_pay);
		guardedClick(recharge, R.id.next);
		// With quick_pay chosen, no confirmation dialog appears and no recharge request is sent.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(Backend.last("rechargeCurrencyByUser", "money"));
	}

	@Test
	public void chargingPackageIsBoughtByWeChatUnpaid() {
		Activity pkgs = open(ActCpkgActivity.class);
		settle(500);
		// The package list must show a price of 100, which reappears below as the recharge money.
		assertTrue(shown(pkgs).toString(), shown(pkgs).toString().contains("100"));
		guardedClick(pkgs, R.id.btn_go_recharge);
		Activity recharge = next(1000);
		assertTrue(recharge instanceof RechargeActivity);
		guardedClick(recharge, R.id.next);
		assertEquals("请选择支付的方式", toast());
		// The missing payment method is refused before any recharge request goes out.
		assertNull(Backend.last("rechargeCurrencyByUser", "type"));
		click(recharge, R.id.wx_pay);
		guardedClick(recharge, R.id.next);
		settle(500);
		// Buying a package sends recharge type "999" with the package's 100 as money.
		assertEquals("999", Backend.last("rechargeCurrencyByUser", "type"));
		assertEquals("100", Backend.last("rechargeCurrencyByUser", "money"));
		assertEquals("wx", Backend.last("createBills", "pay_way"));
		assertEquals("未支付", toast());
	}

	private static Intent payFor(String orderId, String flag) {
		return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order_id", orderId).putExtra("flag", flag);
	}

	/** Types into the six-box pay password field. */
	private static void password(Activity a, String digits) {
		// The pay-password view has the id my_password on ModifyPawTwoActivity and icv elsewhere.
		android.view.ViewGroup icv = (android.view.ViewGroup) a.findViewById(a instanceof ModifyPawTwoActivity ? R.id.my_password : R.id.icv);
		((android.widget.EditText) icv.getChildAt(icv.getChildCount() - 1)).setText(digits);
	}

	@Test
	public void payByAlipayAndWeChatAnswerUnpaid() {
		Activity pay = open(PayActivity.class, payFor("U1001", "5"));
		click(pay, R.id.zfb_isSelect);
		guardedClick(pay, R.id.pay_btn);
		settle(1000);
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		assertEquals("U1001", Backend.last("createBills", "order_id"));
		assertEquals("支付失败", toast());
		click(pay, R.id.weixin_isSelect);
		// The second pay tap on the same screen is accepted only because guardedClick waits out
		// the guard again.
		guardedClick(pay, R.id.pay_btn);
		settle(500);
		assertEquals("wx", Backend.last("createBills", "pay_way"));
		assertEquals("未支付", toast());
	}

	@Test
	public void payByBalanceTakesThePayPassword() throws Exception {
		Activity pay = open(PayActivity.class, payFor("U1001", "5"));
		click(pay, R.id.fenzi_pay);
		guardedClick(pay, R.id.pay_btn);
		Activity lock = next(1000);
		// Paying from the balance opens the password screen instead of creating a bill at once.
		assertTrue(lock instanceof ModifyPawActivity);
		assertTrue(shown(lock).contains("请输入支付密码"));
		guardedClick(lock, R.id.next);
		assertEquals("请输入密码", toast());
		password(lock, "123456");
		// Switched on only before the submit that should succeed; the empty submit above never
		// reaches the backend.
		Backend.setPaid(true);
		guardedClick(lock, R.id.next);
		settle(500);
		assertEquals("molecular", Backend.last("createBills", "pay_way"));
		assertEquals("U1001", Backend.last("createBills", "order_id"));
		// The pay password is sent as the MD5 of the digits followed by Global.MD5KEY, never as
		// the plain digits.
		assertEquals(cn.zaldarix.createshare.Http.Md5.getMD5("123456" + Global.MD5KEY), Backend.last("createBills", "pay_password"));
		// Success is shown as a fragment tagged "支付成功", found with the same lookup the dialog
		// helper uses.
		assertNotNull(((android.support.v4.app.FragmentActivity) lock).getSupportFragmentManager().findFragmentByTag("支付成功"));
	}

	@Test
	public void payWithoutAPayPasswordOffersToSetOne() {
		Global.HASPASSWORD = "0";
		Activity pay = open(PayActivity.class, payFor("U1001", "5"));
		click(pay, R.id.fenzi_pay);
		guardedClick(pay, R.id.pay_btn);
		// With no pay password set, an alert offers to set one, and its OK button starts the
		// password screen.
		clickOk();
		Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ModifyPawActivity.class.getName(), set.getComponent().getClassName());
		// The set-password screen receives returnPage "522" and the order id so it can go back to
		// this payment.
		assertEquals("522", set.getStringExtra("returnPage"));
		assertEquals("U1001", set.getStringExtra("orderId"));
		// No bill is created when the user leaves to set a password.
		assertNull(Backend.last("createBills", "order_id"));
	}

	@Test
	public void selectPayAsksForAMethodThenPaysByAlipay() {
		Activity pay = open(SelectPayActivity.class, new Intent(app, SelectPayActivity.class).putExtra("orderId", "B1001")
				.putExtra("flag", "carBuying").putExtra("pay_money", "5000.00"));
		assertTrue(shown(pay).contains("¥5000.00"));
		// On this screen the pay button has the id log_out.
		guardedClick(pay, R.id.log_out);
		assertEquals("请选择支付的方式", toast());
		click(pay, R.id.zfb_pay);
		guardedClick(pay, R.id.log_out);
		settle(1000);
		assertEquals("B1001", Backend.last("createBills", "order_id"));
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		assertEquals("支付失败", toast());
	}

	/** The message dialog the screen shows (MyDialogFragment), by its tag. */
	private static android.view.View dialog(Activity a, String tag) {
		android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
		// Returns null when no fragment has the tag, so a caller passing the result to texts or
		// findViewById gets no view.
		return f == null ? null : f.getView();
	}

	private static void sure(Activity a, String tag) {
		// Throws a NullPointerException if no dialog with this tag is showing.
		dialog(a, tag).findViewById(R.id.sure_btn).performClick();
		settle(800);
	}

	private static Intent withdraw(String rank) {
		// rank is the balance the withdrawal screen shows and checks amounts against.
		return new Intent(RuntimeEnvironment.getApplication(), PutForwardActivity.class).putExtra("type", "0").putExtra("rank", rank);
	}

	@Test
	public void withdrawSendsTheAmountToTheFirstCard() {
		Activity w = open(PutForwardActivity.class, withdraw("200.00"));
		assertTrue(shown(w).contains("您当前的账户余额:200.00元"));
		type(w, R.id.money, "150");
		guardedClick(w, R.id.btn_forward);
		settle(500);
		assertEquals("150", Backend.last("usersWithdraws", "money"));
		// The card sent is the first card in the bankInfoByUser answer.
		assertEquals("6222020000000001234", Backend.last("usersWithdraws", "bank_card"));
		assertTrue(texts(dialog(w, "支付成功")).toString().contains("提现申请提交成功"));
	}

	@Test
	public void withdrawChecksTheAmountAndTheCard() {
		Activity w = open(PutForwardActivity.class, withdraw("200.00"));
		guardedClick(w, R.id.btn_forward);
		assertEquals("请输入提现金额", toast());
		// "." alone is not a usable amount and gets the conditions toast; 300 is more than the
		// 200.00 rank and gets the range toast.
		type(w, R.id.money, ".");
		guardedClick(w, R.id.btn_forward);
		assertEquals("当前金额不满足提现的条件", toast());
		type(w, R.id.money, "300");
		guardedClick(w, R.id.btn_forward);
		assertEquals("提现金额超出可取金额的范围", toast());
		// An empty card list replaces the default answer, and the screen is reopened so its card
		// list comes from the replaced answer.
		Backend.set("bankInfoByUser", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		w = open(PutForwardActivity.class, withdraw("200.00"));
		type(w, R.id.money, "150");
		guardedClick(w, R.id.btn_forward);
		assertTrue(texts(dialog(w, "支付成功")).contains("请添加银行卡"));
		// With no card, a dialog asks the user to add one and no withdrawal request is sent.
		assertNull(Backend.last("usersWithdraws", "money"));
	}

	@Test
	public void bankCardIsListedViewedAndUnbound() {
		Activity banks = open(MyBankActivity.class);
		settle(500);
		assertTrue(shown(banks).toString(), shown(banks).toString().contains("中国工商银行"));
		android.widget.ListView list = (android.widget.ListView) banks.findViewById(R.id.cts_list_place);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity card = next(1000);
		assertTrue(card instanceof UnbundlingBankActivity);
		// Opening a card asks for its details by id "1", the first row's card.
		assertEquals("1", Backend.last("bankInfoById", "id"));
		assertTrue(shown(card).contains("1234"));
		click(card, R.id.next);
		// The unbinding confirmation uses the same dialog tag as the deposit refund warning.
		sure(card, "退了保证金下次不能正常租车了哦");
		assertEquals("1", Backend.last("carUserBankCardDel", "bank_num"));
		assertTrue(texts(dialog(card, "支付成功")).contains("解绑成功！"));
		Activity flagged = open(MyBankActivity.class, new Intent(app, MyBankActivity.class).putExtra("flag", "0"));
		// Opened with flag "0", the screen finishes both on the back key and on the left
		// navigation region.
		flagged.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(flagged.isFinishing());
		flagged = open(MyBankActivity.class, new Intent(app, MyBankActivity.class).putExtra("flag", "0"));
		click(flagged, R.id.nav_left_region);
		assertTrue(flagged.isFinishing());
	}

	@Test
	public void bankCardIsAddedAfterItsLookup() {
		Activity add = open(AddBankActivitys.class);
		type(add, R.id.match_name, "6222 0200");
		click(add, R.id.next);
		// A partial card number is refused before any lookup.
		assertEquals("请您输入完整的卡号,再进行下一步操作", toast());
		type(add, R.id.match_name, "6222 0200 0000 0001 234");
		click(add, R.id.next);
		settle(500);
		Activity verify = next(1000);
		assertTrue(verify instanceof VerificationActivity);
		settle(500);
		assertTrue(shown(verify).contains("中国工商银行 借记卡"));
		type(verify, R.id.match_name, "张三");
		click(verify, R.id.next);
		settle(500);
		// The card number is sent without the spaces typed in: "6222 0200 0000 0001 234" becomes
		// "6222020000000001234".
		assertEquals("6222020000000001234", Backend.last("carUserBankCardSave", "bank_num"));
		assertEquals("中国工商银行 借记卡", Backend.last("carUserBankCardSave", "bank_info"));
		assertEquals("张三", Backend.last("carUserBankCardSave", "name"));
		// After saving, the card list screen is started again and a success toast appears.
		assertEquals("MyBankActivity", started());
		assertEquals("添加成功", toast());
		click(verify, R.id.nav_left_region);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void depositUpgradeIsPaidByAlipayUnpaid() {
		Activity bond = open(BondActivity.class);
		settle(500);
		assertTrue(shown(bond).contains("1500"));
		assertTrue(shown(bond).contains("升级豪华版"));
		click(bond, R.id.btn);
		Activity mode = next(1000);
		assertTrue(mode instanceof SelectModeActivity);
		// The remaining 500 is the gap between the two MARGINMONEY values set in setUp, 2000 −
		// 1500.
		assertTrue(shown(mode).contains("您还需充值500元即可"));
		guardedClick(mode, R.id.go_to_pay);
		// This screen's payment-method toast ends with "~", unlike the recharge screens.
		assertEquals("请选择支付的方式~", toast());
		click(mode, R.id.zfb_sele);
		guardedClick(mode, R.id.go_to_pay);
		settle(1000);
		// The deposit bill is requested with type "0", and its order M1001 is paid with zfb.
		assertEquals("0", Backend.last("marginMoneyBillsByUser", "type"));
		assertEquals("M1001", Backend.last("createBills", "order_id"));
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		assertEquals("支付失败", toast());
	}

	@Test
	public void depositRefundAsksTheWayAndAccountThenApplies() {
		Activity bond = open(BondActivity.class);
		settle(500);
		click(bond, R.id.tv_refund);
		// The refund first shows a warning dialog, and only its sure button opens the refund
		// screen.
		sure(bond, "退了保证金下次不能正常租车了哦");
		Activity refund = next(1000);
		assertTrue(refund instanceof ReturnBondActivity);
		click(refund, R.id.next);
		// Missing input on the refund screen is reported in a dialog tagged "报名成功", not in a
		// toast.
		assertTrue(texts(dialog(refund, "报名成功")).contains("请选择退款方式"));
		click(refund, R.id.refunds);
		clickItem(0);
		clickOk();
		click(refund, R.id.next);
		settle(300);
		assertTrue(texts(dialog(refund, "报名成功")).contains("请填写退款的账户信息"));
		type(refund, R.id.editext_conten, "alipay@example.com");
		guardedClick(refund, R.id.next);
		settle(500);
		// Refund way item 0 is sent as return_way "1".
		assertEquals("1", Backend.last("usersMarginWithdraws", "return_way"));
		assertEquals("alipay@example.com", Backend.last("usersMarginWithdraws", "return_account"));
		// A successful application starts RefundActivity.
		assertEquals("RefundActivity", started());
	}

	@Test
	public void payPasswordIsSetTwiceAlike() {
		Global.HASPASSWORD = "0";
		Activity first = open(ModifyPawActivity.class);
		assertTrue(shown(first).contains("设置支付密码"));
		// Fewer than six digits gets the same toast as an empty field.
		password(first, "123");
		guardedClick(first, R.id.next);
		assertEquals("请输入密码", toast());
		password(first, "123456");
		guardedClick(first, R.id.next);
		Activity second = next(1000);
		assertTrue(second instanceof ModifyPawTwoActivity);
		password(second, "654321");
		guardedClick(second, R.id.next);
		// The second entry must match the first; a different code is refused with a toast.
		assertEquals("两次密码不一致", toast());
		password(second, "123456");
		guardedClick(second, R.id.next);
		settle(500);
		// setPayPassword receives the plain digits, unlike the MD5 sent when paying or checking
		// the old password.
		assertEquals("123456", Backend.last("setPayPassword", "password"));
		assertTrue(texts(dialog(second, "支付成功")).contains("密码设置成功"));
		// A successful set flips Global.HASPASSWORD to "1".
		assertEquals("1", Global.HASPASSWORD);
	}

	@Test
	public void payPasswordChangeChecksTheOldOneFirst() throws Exception {
		// s_flag "0" opens the change mode, which asks for the old password first.
		Intent change = new Intent(app, ModifyPawActivity.class).putExtra("s_flag", "0");
		Backend.set("checkOldPassword", "{\"result\":0,\"msg\":\"原密码错误\",\"data\":\"\"}");
		Activity old = open(ModifyPawActivity.class, change);
		assertTrue(shown(old).contains("修改支付密码"));
		password(old, "111111");
		guardedClick(old, R.id.next);
		settle(500);
		assertEquals("原密码错误", toast());
		// After Backend.reset(), the same screen is tried again with 123456, which passes the
		// check and opens the new-password screen.
		Backend.reset();
		password(old, "123456");
		guardedClick(old, R.id.next);
		settle(500);
		// The old password is checked as the MD5 of the digits followed by Global.MD5KEY.
		assertEquals(cn.zaldarix.createshare.Http.Md5.getMD5("123456" + Global.MD5KEY), Backend.last("checkOldPassword", "old_password"));
		Activity fresh = next(1000);
		assertTrue(shown(fresh).contains("请输入您要修改的新密码"));
		password(fresh, "654321");
		guardedClick(fresh, R.id.next);
		Activity again = next(1000);
		assertTrue(again instanceof ModifyPawTwoActivity);
		password(again, "654321");
		guardedClick(again, R.id.next);
		settle(500);
		assertEquals("654321", Backend.last("setPayPassword", "password"));
		assertTrue(texts(dialog(again, "支付成功")).contains("密码修改成功"));
	}

	@Test
	public void forgottenPayPasswordIsResetAfterTheSmsCode() {
		Activity old = open(ModifyPawActivity.class, new Intent(app, ModifyPawActivity.class).putExtra("s_flag", "0"));
		click(old, R.id.r_password);
		Activity forgot = next(1000);
		assertTrue(forgot instanceof RPasswordActivity);
		type(forgot, R.id.phone, "13800138000");
		click(forgot, R.id.get_code);
		settle(300);
		// The code is requested for the typed phone number.
		assertEquals("13800138000", Backend.last("/send_sms.php", "telphone"));
		assertEquals("验证码已发送", toast());
		type(forgot, R.id.password, "000000");
		click(forgot, R.id.next);
		settle(300);
		// The wrong code keeps the user on this screen with a toast.
		assertEquals("验证码错误", toast());
		type(forgot, R.id.password, "123456");
		click(forgot, R.id.next);
		settle(300);
		Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ModifyPawActivity.class.getName(), reset.getComponent().getClassName());
		// The reset opens the password screen with s_flag "1", unlike the "0" of the change mode.
		assertEquals("1", reset.getStringExtra("s_flag"));
	}

	@Test
	public void invoiceIsRequestedForAChosenChargingOrder() {
		// An empty ORDERID means no order is chosen yet, so next only shows a toast.
		Global.ORDERID = "";
		Activity open = open(OpenInvoiceActivity.class);
		click(open, R.id.next);
		assertEquals("暂无订单", toast());
		click(open, R.id.sel_invoice);
		Activity orders = next(1000);
		assertTrue(orders instanceof InvoicePageActivity);
		click(orders, R.id.check_linear);
		settle(800);
		cn.zaldarix.createshare.Fragment.ChargingPageFragment charging = null;
		for (android.support.v4.app.Fragment f : ((InvoicePageActivity) orders).getSupportFragmentManager().getFragments()) {
			if (f instanceof cn.zaldarix.createshare.Fragment.ChargingPageFragment) {
				charging = (cn.zaldarix.createshare.Fragment.ChargingPageFragment) f;
			}
		}
		android.widget.ListView list = (android.widget.ListView) charging.getView().findViewById(R.id.cts_list_place);
		// Tapping the first row twice selects and then clears it, so the next page must not list
		// C20190001.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		charging.getView().findViewById(R.id.next).performClick();
		assertFalse(shown(next(1000)).contains("C20190001"));
		// A third tap selects the order again, and the following page then shows it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		charging.getView().findViewById(R.id.next).performClick();
		Activity chosen = next(1000);
		assertTrue(shown(chosen).contains("C20190001"));
		click(chosen, R.id.next);
		Activity write = next(1000);
		assertTrue(write instanceof WriteInvoiceActivity);
		// The invoice amount of 50.00 comes from the chosen charging order.
		assertTrue(shown(write).contains("50.00"));
		type(write, R.id.looked_up, "共创(示例)");
		click(write, R.id.next);
		// A title alone is refused; the taxpayer number is also required.
		assertEquals("请输入纳税人识别号", toast());
		type(write, R.id.i_number, "91440900000000000X");
		click(write, R.id.next);
		settle(500);
		// Filling in a taxpayer number sends head_type "1", and a charging order sends content
		// "充电".
		assertEquals("1", Backend.last("carUserReceipt", "head_type"));
		assertEquals("共创(示例)", Backend.last("carUserReceipt", "head"));
		assertEquals("91440900000000000X", Backend.last("carUserReceipt", "identify_number"));
		assertEquals("充电", Backend.last("carUserReceipt", "content"));
		assertTrue(texts(dialog(write, "支付成功")).contains("发票申请已提交"));
	}

	@Test
	public void referralsListTheRecommendedMembers() {
		UserIActivity profile = open(UserIActivity.class);
		click(profile, R.id.member);
		Activity members = next(1000);
		assertTrue(members instanceof RecommendActivity);
		settle(500);
		assertTrue(shown(members).toString(), shown(members).toString().contains("13900000001"));
		// The referral list first asks for page "1".
		assertEquals("1", Backend.last("childMemberByUser", "page"));
	}

	@Test
	public void transferVoucherIsUploadedFromAnActivity() throws Exception {
		Activity centre = open(CenterActivity.class);
		settle(500);
		assertTrue(shown(centre).contains("充值返现"));
		centre.findViewById(R.id.block).performClick();
		Activity page = next(1000);
		assertTrue(page instanceof Html_Entry);
		click(page, R.id.next);
		Activity mode = next(1000);
		assertTrue(mode instanceof SelectImgActivity);
		settle(500);
		click(mode, R.id.select_2);
		click(mode, R.id.zfb_sele);
		click(mode, R.id.next);
		Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewUploadActivity.class.getName(), code.getComponent().getClassName());
		assertEquals("2", code.getStringExtra("flag"));
		// The code picture's URL is built on Global.static_url, so the assertion follows whatever
		// base that holds.
		assertEquals("{base}/files/pay_code.png".replace("{base}", Global.static_url), code.getStringExtra("pay_code"));
		// Saving the code picture to the gallery decodes a file, which Robolectric's legacy
		// ImageDecoder cannot do; the steps page it then opens gets these extras.
		Activity steps = open(Html_Entry.class, new Intent(app, Html_Entry.class).putExtra("flag", "2")
				.putExtra("money", code.getStringExtra("money")).putExtra("id", code.getStringExtra("id")));
		// The steps page is opened directly with the extras from the upload intent, so its flag
		// "2", money and id match that intent.
		assertTrue(steps instanceof Html_Entry);
		assertTrue(shown(steps).contains("我已按步骤说明处理"));
		click(steps, R.id.next);
		Activity voucher = next(1000);
		assertTrue(voucher instanceof PayInstructionsActivity);
		click(voucher, R.id.next);
		// Submitting without a voucher picture is refused with a toast.
		assertEquals("请先上传支付单据", toast());
		click(voucher, R.id.p_img);
		// Item 1 chooses the gallery, which the next line answers with the picked file.
		clickItem(1);
		answer(voucher, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		click(voucher, R.id.next);
		settle(1500);
		assertEquals("1", Backend.last("carUserApply", "id"));
		// The application sends the id and money carried from the steps page, with an img ending
		// in the uploaded file name.
		assertEquals("20000", Backend.last("carUserApply", "money"));
		assertTrue(Backend.last("carUserApply", "img").endsWith(Backend.last("/upload.php", "file")));
		assertTrue(texts(dialog(voucher, "支付成功")).toString().contains("恭喜您，提交成功"));
	}

	@Test
	public void rentalSettlementPaysByAlipayUnpaid() {
		// Flag "1" with these price, day and fee extras makes the screen a daily-rental
		// settlement, as its title check shows.
		Activity pay = open(PayLockActivity.class, new Intent(app, PayLockActivity.class).putExtra("flag", "1").putExtra("orderId", "R20190001")
				.putExtra("franchise", "15").putExtra("price_day", "150").putExtra("car_day", "1").putExtra("car_sun", "10")
				.putExtra("third", "20").putExtra("extra", "195.0"));
		assertTrue(shown(pay).contains("日租结算"));
		click(pay, R.id.zfb_pay_btn);
		guardedClick(pay, R.id.next);
		settle(1000);
		// The rental order id from the intent is billed with zfb, and the payment is expected to
		// fail.
		assertEquals("R20190001", Backend.last("createBills", "order_id"));
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		assertEquals("支付失败", toast());
	}
}
