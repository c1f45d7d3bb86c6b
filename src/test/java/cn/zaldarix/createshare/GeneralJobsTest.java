/*
 * Robolectric tests of the main tabs and the screens reached from them. They cover tab switching,
 * waiting for permissions, the home station list and poster, pull-to-refresh, the city picker,
 * messages, the contact, about and help pages, feedback, pile-code scanning and typed entry, and
 * the share panels. setUp prepares Backend, grants permissions, sets the signed-in values that
 * screens read from Global, and zeroes the click guard's clock. The helpers work together: find
 * searches a view tree by visible text, until keeps worker threads and the main looper running
 * until a condition holds, and count tallies recorded requests per endpoint. Tests then check
 * recorded requests, toasts, dialogs and started intents.
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AboutUsActivity;
import cn.zaldarix.createshare.Activity.ActCpkgActivity;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.CaptureActivity2;
import cn.zaldarix.createshare.Activity.ChargingPActivity;
import cn.zaldarix.createshare.Activity.CollectionItemActivity;
import cn.zaldarix.createshare.Activity.FeedBackActivity;
import cn.zaldarix.createshare.Activity.HelpActivity;
import cn.zaldarix.createshare.Activity.Html_Entry;
import cn.zaldarix.createshare.Activity.MsgActivity;
import cn.zaldarix.createshare.Activity.PickCityActivity;
import cn.zaldarix.createshare.Activity.ScaChargeActivity;
import cn.zaldarix.createshare.Activity.SelectChargeActivity;
import cn.zaldarix.createshare.Activity.SettingActivity;
import cn.zaldarix.createshare.Activity.TradingAreaFragment;
import cn.zaldarix.createshare.Fragment.CarBoothFragment;
import cn.zaldarix.createshare.Fragment.ChargePageCarFragment;
import cn.zaldarix.createshare.Fragment.ShoppingMallFragment;
import cn.zaldarix.createshare.Fragment.UserFragment;
import cn.zaldarix.createshare.customDialog.PosterDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.sharesdk.SharePopupWindow;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs and general jobs. */
@RunWith(RobolectricTestRunner.class)
public class GeneralJobsTest {
	/**
	 * The running application, used for started-activity records, popup windows, denied
	 * permissions and new intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		backend();
		grant();
		// what the sign-in keeps
		Global.ID = "1";
		// Set to "1" before each test. The scoped settings test shows this value adds the
		// pay-password row.
		Global.HASPASSWORD = "1";
		// no guarded button was clicked just before (the guard's clock survives between tests)
		ReflectionHelpers.setStaticField(Check.class, "lastClickTime", 0L);
	}

	/** The first view under root whose text is text, or null. */
	private static View find(View root, String text) {
		// Only the matched view's own visibility is checked, not its parents'. So a visible
		// TextView inside a hidden group can still match. Text is compared after trimming.
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Searches depth-first in child order and returns the first match.
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Lets the worker threads and the main looper run until done holds (at most 8 s). */
	private static void until(java.util.function.BooleanSupplier done) {
		// Gives up after 8 seconds without failing, so the caller's next assert reports what did
		// not happen.
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			settle(50);
		}
		// One more short settle after the condition holds, so posts queued by the last reply also
		// run.
		settle(50);
	}

	private static int count(String endpoint) {
		int n = 0;
		// Counts every recorded request for the endpoint. For example, carchargeList is counted 1
		// after the first load and 2 after a pull-to-refresh.
		for (Map<String, String> r : Backend.requests()) {
			if (endpoint.equals(r.get("endpoint"))) {
				n++;
			}
		}
		return n;
	}

	/** The Me tab's view, opened from the main tabs. */
	private static View meTab() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		((RadioButton) main.findViewById(R.id.rb_setting)).setChecked(true);
		settle(300);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
		// Drops the records of screens started while the tabs opened, so the caller's next() sees
		// only what its own click starts.
		forget();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
	}

	private static String dialogText() {
		// Joins the latest dialog's visible texts with List.toString, so contains matches a phrase
		// inside any one entry.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void eachOfTheFiveTabsOpens() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
		// The pager opens on page 2, the charging page, not on the first tab.
		assertEquals(2, pager.getCurrentItem());
		int[] tabs = {R.id.rb_channel, R.id.rb_message, R.id.rb_better, R.id.car, R.id.rb_setting};
		Class<?>[] pages = {ShoppingMallFragment.class, TradingAreaFragment.class,
				ChargePageCarFragment.class, CarBoothFragment.class,
				UserFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) main.findViewById(tabs[i])).setChecked(true);
			settle(300);
			assertEquals(i, pager.getCurrentItem());
			assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
			assertTrue(pages[i].getSimpleName(), ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i)).isResumed());
		}
		// Each tab's page loads from its own endpoint. Each wait lasts up to 8 seconds, in tab
		// order.
		for (final String e : new String[]{"carShopIndex", "billAdvert", "carchargeList", "carShowIndex", "personalCenter"}) {
			until(() -> count(e) > 0);
			assertTrue(e, count(e) > 0);
		}
	}

	@Test
	public void withoutPermissionsTheTabsWaitForThem() {
		// Without fine location the main tabs ask for permissions and leave the pager without an
		// adapter until the answer comes.
		shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		AvigationOrActivity main = open(AvigationOrActivity.class);
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
		assertNull(((ViewPager) main.findViewById(R.id.vpager)).getAdapter());
		grant();
		// A results array of zeros means every permission is PERMISSION_GRANTED, which builds the
		// pager, again on page 2.
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		settle(300);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vpager)).getCurrentItem());
	}

	@Test
	public void homeTabShowsStationsPosterAndServicePhones() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		View root = main.getWindow().getDecorView();
		// Waits for both the example station row and the poster dialog, since they arrive from
		// separate requests.
		until(() -> find(root, "共创充电站(示例)") != null && ShadowDialog.getLatestDialog() instanceof PosterDialog);
		assertNotNull(find(root, "共创充电站(示例)"));
		// The station list request carries the location as latitude.
		assertEquals("21.6718", Backend.last("carchargeList", "latitude"));
		ListView stations = (ListView) main.findViewById(R.id.cts_list_place);
		// Tapping the first station starts ChargingPActivity with that station's id, "1", as an
		// extra.
		stations.performItemClick(stations.getChildAt(0), 0, 0);
		Intent station = shadowOf(app).getNextStartedActivity();
		assertEquals(ChargingPActivity.class.getName(), station.getComponent().getClassName());
		assertEquals("1", station.getStringExtra("id"));
		// the poster pops up and its tap opens the charging packages
		Dialog poster = ShadowDialog.getLatestDialog();
		assertTrue(poster instanceof PosterDialog);
		poster.findViewById(R.id.iv_posters_item).performClick();
		assertTrue(next(1000) instanceof ActCpkgActivity);
		// the service phones
		click(main, R.id.phone_btn);
		// The service-phone dialog lists each name followed by its number, in layout order.
		AlertDialog phones = (AlertDialog) ShadowDialog.getLatestDialog();
		View list = phones.findViewById(R.id.cts_list_place);
		assertEquals(Arrays.asList("客服", "0668-0000000", "售后", "13900000000"), texts(list));
	}

	@Test
	public void pullingTheListDownLoadsItAgain() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		// Waits for the first load, so exactly one more request means the pull caused a reload.
		until(() -> count("carchargeList") == 1);
		View layout = main.findViewById(R.id.activity_list);
		long t = SystemClock.uptimeMillis();
		// The drag ends 600 dp below the start, converted to pixels. At density 1.5, for example,
		// the finger moves from y 10 to y 910.
		float y = 10, far = 10 + 600 * main.getResources().getDisplayMetrics().density;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + 50, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, far, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, far, 0));
		// Right after release, the header shows its refreshing text.
		assertNotNull(find(layout, "正在刷新..."));
		// Moves the looper's clock on by 2 seconds, so delayed posts from the refresh run before
		// waiting for the reload.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		until(() -> count("carchargeList") == 2 && find(layout, "下拉刷新") != null);
		assertEquals(2, count("carchargeList"));
		assertNotNull(find(layout, "下拉刷新"));
	}

	@Test
	public void cityPickerByIndexAndBySearchSetsTheCity() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		forget();
		click(main, R.id.nav_left_region);
		Intent asked = shadowOf(app).getNextStartedActivity();
		PickCityActivity pick = open(PickCityActivity.class, asked);
		View root = pick.getWindow().getDecorView();
		// the index bar's last letter scrolls the list to that section
		ViewGroup index = (ViewGroup) pick.findViewById(R.id.indexableLayout);
		// In this layout, child 0 holds the rows, child 1 is the index bar and child 2 shows the
		// touched letter. A touch one pixel above the bar's bottom hits its last letter.
		View bar = index.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
		settle(300);
		String letter = ((TextView) index.getChildAt(2)).getText().toString();
		ViewGroup rows = (ViewGroup) index.getChildAt(0);
		int title = 0;
		// Finds the section title row for that letter. The row right after it is the first city in
		// that section.
		while (!texts(rows.getChildAt(title)).get(0).equals(letter)) {
			title++;
		}
		String city = texts(rows.getChildAt(title + 1)).get(0);
		rows.getChildAt(title + 1).performClick();
		assertTrue(pick.isFinishing());
		// The result is not delivered to the main tabs by itself. receiveResult hands over the
		// picker's code and intent, and the tabs then show the chosen city.
		shadowOf(main).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		settle(300);
		assertEquals(city, ((TextView) main.findViewById(R.id.nav_left_text)).getText().toString());
		// search
		pick = open(PickCityActivity.class, new Intent(app, PickCityActivity.class));
		SearchView search = (SearchView) pick.findViewById(R.id.searchview);
		search.setQuery("茂名", false);
		settle(300);
		// A query with no matching city shows the empty view. The next query has exactly one
		// match.
		assertTrue(pick.findViewById(R.id.city_search_empty).isShown());
		search.setQuery("苏州", false);
		settle(300);
		ListView results = (ListView) pick.findViewById(R.id.city_search_list);
		assertEquals(Arrays.asList("苏州市"), texts(results));
		results.performItemClick(results.getChildAt(0), 0, 0);
		// The chosen city goes back in the result intent as "Dcity".
		assertEquals("苏州市", shadowOf(pick).getResultIntent().getStringExtra("Dcity"));
	}

	@Test
	public void messagesListAndATapMarksOneRead() {
		// Inside the Me tab's view, this id opens the messages screen. The same id on the main
		// tabs opens the scanner.
		meTab().findViewById(R.id.right_click_region_a).performClick();
		Activity msg = next(1000);
		assertTrue(msg instanceof MsgActivity);
		ListView list = (ListView) msg.findViewById(R.id.cts_list_place);
		until(() -> list.getChildCount() > 0);
		assertEquals("1", Backend.last("personalMessageCenter", "user_id"));
		assertTrue(texts(list).contains("欢迎使用共创"));
		// An unread message shows a red dot. Tapping it sends the message id and reloads the list,
		// so the list endpoint is counted twice.
		assertTrue(list.getChildAt(0).findViewById(R.id.red_dot).isShown());
		list.performItemClick(list.getChildAt(0), 0, 0);
		until(() -> count("personalMessageCenter") == 2);
		assertEquals("1", Backend.last("personalMessageCenterByUser", "id"));
		assertEquals(2, count("personalMessageCenter"));
	}

	@Test
	public void noMessagesShowsTheEmptyView() {
		// A successful reply with an empty data array makes the screen hide the list and show its
		// empty view.
		Backend.set("personalMessageCenter", "{\"result\":1,\"msg\":\"\",\"had_no_read\":\"0\",\"data\":[]}");
		MsgActivity msg = open(MsgActivity.class);
		until(() -> msg.findViewById(R.id.msg).isShown());
		assertTrue(msg.findViewById(R.id.msg).isShown());
		assertFalse(msg.findViewById(R.id.cts_list_place).isShown());
	}

	@Test
	public void contactUsShowsThePhoneAndAddressAndAboutUsItsPage() {
		meTab().findViewById(R.id.gathering).performClick();
		Activity contact = next(1000);
		assertTrue(contact instanceof AboutUsActivity);
		// The address arrives from a request, so the wait is on that text rather than the page
		// title.
		until(() -> texts(contact.getWindow().getDecorView()).contains("广东省茂名市茂南区示例路1号"));
		List<String> shown = texts(contact.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("联系我们"));
		assertTrue(shown.toString(), shown.contains("广东省茂名市茂南区示例路1号"));
		assertTrue(shown.toString(), shown.contains("客服 0668-0000000\n售后 13900000000"));
		SettingActivity setting = open(SettingActivity.class);
		forget();
		click(setting, R.id.about_my);
		Activity about = next(1000);
		assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
		// The about page hides the phone row that the contact page shows.
		assertFalse(about.findViewById(R.id.phone_item).isShown());
		click(about, R.id.about_us);
		Activity page = next(1000);
		// The page address is Global.static_url_no_port followed by a fixed path.
		assertEquals(Global.static_url_no_port + "/project/view/activity/DescriptionList/aboutUs.html",
				shadowOf((WebView) page.findViewById(R.id.porxy)).getLastLoadedUrl());
	}

	@Test
	public void helpListsArticlesAndOpensOnesPage() {
		SettingActivity setting = open(SettingActivity.class);
		forget();
		click(setting, R.id.help);
		Activity help = next(1000);
		assertTrue(help instanceof HelpActivity);
		// Waits for the list to exist and have rows, because it is filled from a request.
		until(() -> help.findViewById(R.id.cts_list_place) != null && ((ListView) help.findViewById(R.id.cts_list_place)).getChildCount() > 0);
		ListView list = (ListView) help.findViewById(R.id.cts_list_place);
		assertTrue(texts(list).contains("如何充电"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity page = next(1000);
		assertEquals(Global.static_url_no_port + "/project/view/activity/DescriptionList/charge.html",
				shadowOf((WebView) page.findViewById(R.id.porxy)).getLastLoadedUrl());
	}

	@Test
	public void helpRefusedShowsTheServersMessage() {
		// A reply with result 0 makes the screen show the server's msg as a toast.
		Backend.set("helpCenter", "{\"result\":0,\"msg\":\"暂无帮助\",\"data\":\"\"}");
		open(HelpActivity.class);
		until(() -> "暂无帮助".equals(toast()));
		assertEquals("暂无帮助", toast());
	}

	@Test
	public void feedbackSendsWhatWasTyped() {
		SettingActivity setting = open(SettingActivity.class);
		forget();
		click(setting, R.id.feedback);
		Activity feedback = next(1000);
		assertTrue(feedback instanceof FeedBackActivity);
		type(feedback, R.id.my_coupon, "13800138000");
		type(feedback, R.id.editext_conten, "充电桩很好用");
		click(feedback, R.id.commit);
		until(() -> dialogText().contains("您宝贵的意见已经提交到后台,稍后会有工作人员做处理"));
		// The feedback request carries the user id from setUp and the two typed fields.
		assertEquals("1", Backend.last("feedbackByUser", "user_id"));
		assertEquals("13800138000", Backend.last("feedbackByUser", "tel"));
		assertEquals("充电桩很好用", Backend.last("feedbackByUser", "content"));
		assertTrue(dialogText().contains("您宝贵的意见已经提交到后台,稍后会有工作人员做处理"));
	}

	@Test
	public void feedbackWithAnEmptyFieldIsNotSent() {
		FeedBackActivity feedback = open(FeedBackActivity.class);
		type(feedback, R.id.my_coupon, "13800138000");
		click(feedback, R.id.commit);
		// Empty content is refused in a dialog on the device, so the request count stays 0.
		assertTrue(dialogText().contains("请您输入要反馈的信息内容"));
		assertEquals(0, count("feedbackByUser"));
	}

	/** The camera shows the scanner a frame; a QR code of text, or a blank frame when text is null. */
	private static void showFrame(CaptureActivity2 scan, String text) throws Exception {
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.scan_preview);
		// The fake surface holder never calls its callbacks by itself. Calling surfaceCreated is
		// what makes the scanner open the camera read on the next line.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		int w = 320, h = 240;
		Camera.Parameters p = camera.getParameters();
		p.setPreviewSize(w, h);
		camera.setParameters(p);
		// One preview frame: a Y plane of 320 × 240 = 76,800 bytes, then half as many chroma
		// bytes, 115,200 in total. All bytes start at 255, which is white.
		byte[] yuv = new byte[w * h * 3 / 2];
		Arrays.fill(yuv, (byte) 255);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					// Draws the 200 × 200 code into the Y plane at columns 60 to 259 and rows 20
					// to 219, inside the 320 × 240 frame. Dark modules are 0.
					yuv[(y + 20) * w + x + 60] = (byte) (code.get(x, y) ? 0 : 255);
				}
			}
		}
		// Hands the buffer to the scanner's preview callback as one camera frame.
		shadowOf(camera).invokePreviewCallback(yuv);
	}

	@Test
	public void scanningAPileCodeHandsItToSelectCharge() throws Exception {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		forget();
		click(main, R.id.right_click_region_a);
		Activity scan = next(1000);
		assertTrue(scan instanceof CaptureActivity2);
		assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.nav_title)).getText().toString());
		showFrame((CaptureActivity2) scan, "10001");
		Activity select = next(5000);
		assertTrue(select instanceof SelectChargeActivity);
		// The decoded text is passed on unchanged as the rawResult extra. The next screen then
		// asks for the guns of that pile.
		assertEquals("10001", select.getIntent().getStringExtra("rawResult"));
		until(() -> Backend.last("carchargeGunByPileId", "pile_id") != null);
		assertEquals("10001", Backend.last("carchargeGunByPileId", "pile_id"));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void aFrameWithNoCodeKeepsScanning() throws Exception {
		CaptureActivity2 scan = open(CaptureActivity2.class);
		forget();
		showFrame(scan, null);
		settle(1000);
		// A blank frame starts no screen and leaves the scanner open, and the next frame with a
		// code is still decoded.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(scan.isFinishing());
		showFrame(scan, "10002");
		Activity select = next(5000);
		assertEquals("10002", select.getIntent().getStringExtra("rawResult"));
	}

	@Test
	public void withoutTheCameraTheScannerAsksForIt() {
		shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
		CaptureActivity2 scan = open(CaptureActivity2.class);
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.scan_preview);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
		assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
		// -1 is PERMISSION_DENIED, which makes the scanner show its toast offering typed entry.
		scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
		assertEquals("请允许使用相机，或手动输入编号", toast());
	}

	@Test
	public void typingThePileNumberHandsItToSelectCharge() throws Exception {
		CaptureActivity2 scan = open(CaptureActivity2.class);
		forget();
		click(scan, R.id.scan_edit_btn);
		Activity entry = next(1000);
		assertTrue(entry instanceof ScaChargeActivity);
		click(entry, R.id.determine_btn);
		assertEquals("输入正确的充电枪编号才能进行充电~", toast());
		// The empty entry was refused on the device. The wait lets the second guarded click
		// through Check.isFastClick.
		waitGuard();
		type(entry, R.id.edit_txt, "10001");
		click(entry, R.id.determine_btn);
		// Waits longer, because the pile lookup must come back before the next screen starts.
		Activity select = next(8000);
		assertEquals("10001", Backend.last("carchargeGunByPileId", "pile_id"));
		assertTrue(select instanceof SelectChargeActivity);
		assertEquals("10001", select.getIntent().getStringExtra("rawResult"));
	}

	@Test
	public void anUnknownPileNumberIsRefused() {
		// Backend answers result 0 for any pile, so the server's msg is shown and no screen is
		// started.
		Backend.set("carchargeGunByPileId", "{\"result\":0,\"msg\":\"充电桩不存在\",\"data\":\"\"}");
		ScaChargeActivity entry = open(ScaChargeActivity.class);
		forget();
		type(entry, R.id.edit_txt, "99999");
		click(entry, R.id.determine_btn);
		until(() -> "充电桩不存在".equals(toast()));
		assertEquals("充电桩不存在", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theActivityPageOpensTheSharePanel() {
		// signed in from the app's start, so the page gets the session cookie
		Activity main = mainTabs();
		click(main, R.id.gift_package);
		// The gift button shows a dialog, and its exchange button opens the web page screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.exchange_btn).performClick();
		Activity page = next(1000);
		assertTrue(page instanceof Html_Entry);
		click(page, R.id.nav_right_text_btn2);
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		assertTrue(panel instanceof SharePopupWindow);
		assertTrue(panel.isShowing());
		// In this test run, sharing to WeChat closes the panel and ends with the failure toast.
		panel.getContentView().findViewById(R.id.share_wechat).performClick();
		settle(300);
		assertFalse(panel.isShowing());
		assertEquals("分享失败!", toast());
	}

	@Test
	public void carAdsShareTheirCardAndTheirDetail() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		((RadioButton) main.findViewById(R.id.rb_message)).setChecked(true);
		settle(300);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
		// Page 1 of the pager is the car ads tab, TradingAreaFragment.
		View ads = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
		ads.findViewById(R.id.share_btn).performClick();
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		assertTrue(panel instanceof SharePopupWindow && panel.isShowing());
		// Cancel closes the panel without the failure toast.
		panel.getContentView().findViewById(R.id.share_cancel).performClick();
		settle(300);
		assertFalse(panel.isShowing());
		assertNotEquals("分享失败!", toast());
		// a favourite's detail
		Intent intent = new Intent(app, CollectionItemActivity.class);
		// The detail screen is opened with an "id" extra, as if chosen from the favourites.
		intent.putExtra("id", "1");
		CollectionItemActivity item = open(CollectionItemActivity.class, intent);
		click(item, R.id.share_btn);
		panel = shadowOf(app).getLatestPopupWindow();
		assertTrue(panel instanceof SharePopupWindow && panel.isShowing());
		panel.getContentView().findViewById(R.id.share_moments).performClick();
		settle(300);
		assertEquals("分享失败!", toast());
	}
}
