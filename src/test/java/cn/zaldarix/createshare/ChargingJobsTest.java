/*
 * Robolectric tests drive the charging screens end to end against the Backend test double. Each
 * test seeds or overrides canned answers with Backend.set and walks from the main tabs, or from an
 * activity opened directly, through clicks. It then checks the parameters the app sent with
 * Backend.last, and the texts, toasts and activities that followed. The private helpers search the
 * decor view tree, and they read list rows by building them through the list's own adapter. setUp
 * calls backend() and grant() before each test, and every Backend.set inside a test comes after
 * that call.
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.ChargOrderActivity;
import cn.zaldarix.createshare.Activity.ChargeListActivity;
import cn.zaldarix.createshare.Activity.ChargeOkActivity;
import cn.zaldarix.createshare.Activity.ChargePageActivity;
import cn.zaldarix.createshare.Activity.ChargingPActivity;
import cn.zaldarix.createshare.Activity.CommitFaultActivity;
import cn.zaldarix.createshare.Activity.ForwardActivity;
import cn.zaldarix.createshare.Activity.ModifyPawActivity;
import cn.zaldarix.createshare.Activity.MyCarPileActivity;
import cn.zaldarix.createshare.Activity.OrderActivity;
import cn.zaldarix.createshare.Activity.OrderDActivity;
import cn.zaldarix.createshare.Activity.SelectChargeActivity;
import cn.zaldarix.createshare.Activity.SelectPayActivity;
import cn.zaldarix.createshare.Activity.TariffdetailsActivity;
import cn.zaldarix.createshare.Activity.WebViewParkingActivity;
import cn.zaldarix.createshare.Adapter.ChargePageAdapter;
import cn.zaldarix.createshare.Adapter.ChargingPAdapter;
import cn.zaldarix.createshare.Adapter.EndAdapter;
import cn.zaldarix.createshare.ntool.SnappingStepper;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Charging jobs. */
@RunWith(RobolectricTestRunner.class)
public class ChargingJobsTest {
	/**
	 * A reply with result 0 and an empty data string. An endpoint set to it refuses, so the test
	 * can check the app's failure path, such as a toast or a screen that closes itself.
	 */
	private static final String REFUSED = "{\"result\":0,\"msg\":\"操作失败\",\"data\":\"\"}";
	/**
	 * The application context, used to build the intents for activities opened directly and to
	 * read string resources such as the parking base URL.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before every test, so each test's own Backend.set overrides are layered on top of
	 * whatever backend() installs.
	 */
	@Before
	public void setUp() {
		backend();
		grant();
	}

	/** The charging map, opened from the charging tab. */
	private Activity chargingMap() {
		Activity main = mainTabs();
		click(main, R.id.use_a_car);
		// The map must be the activity started from the charging tab; settle then lets its first
		// requests answer before callers read markers or request parameters.
		Activity map = next(3000);
		assertTrue(map instanceof ChargePageActivity);
		settle(500);
		return map;
	}

	private static List<String> shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Casts the view to TextView, so an id that names any other kind of view throws
	 * ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first list shown through an adapter of class cls. */
	private static ListView list(View v, Class<?> cls) {
		// Depth-first and in child order, the view itself checked first. It returns the first
		// ListView whose adapter is an instance of cls, and null when none matches, so a caller's
		// getCount on the result then throws.
		if (v instanceof ListView && cls.isInstance(((ListView) v).getAdapter())) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i), cls);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	private static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh, unattached row. Texts and
		// clicks on it act on that copy and reach only the listeners getView attached.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> dialogTexts(Activity a, String tag) {
		// The activity must be a FragmentActivity and the dialog must be shown under exactly this
		// tag; otherwise the cast or assertNotNull fails the test.
		DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(f);
		return texts(f.getDialog().getWindow().getDecorView());
	}

	@Test
	public void chargingMapShowsStationMarkersTheCardTariffAndHandsNavigationOn() {
		Activity map = chargingMap();
		// The latitude sent for the station list is the same one that later appears as the
		// navigation origin.
		assertEquals("21.6718", Backend.last("carchargeListOptimize", "latitude"));
		ViewGroup markers = (ViewGroup) map.findViewById(R.id.map);
		// The map holds one child view per station marker, two for the default answer, and the
		// station card stays hidden until one of them is tapped.
		assertEquals(2, markers.getChildCount());
		assertEquals(View.GONE, map.findViewById(R.id.charge_dialog).getVisibility());
		markers.getChildAt(0).performClick();
		settle(500);
		assertEquals(View.VISIBLE, map.findViewById(R.id.charge_dialog).getVisibility());
		assertEquals("1", Backend.last("getCarchargeInfo", "id"));
		assertEquals("共创充电站(示例)", text(map, R.id.charge_name));
		// The headline price is the sum of the two parts in brackets: 1.00 + 0.80 = 1.80 per kWh.
		assertEquals("1.80元/度(当前电价:1.00/服务费0.80)", text(map, R.id.money_du));
		assertEquals("共 2闲 1", text(map, R.id.j_total_num));
		assertEquals("1", Backend.last("chargePrices", "pile_id"));

		click(map, R.id.navigation);
		// Navigation is observed only through the log under the tag AmapNaviPage. Just the last
		// entry is checked, and it must end with the origin followed by the tapped station's
		// coordinates.
		List<ShadowLog.LogItem> navi = ShadowLog.getLogsForTag("AmapNaviPage");
		assertTrue(navi.get(navi.size() - 1).msg.endsWith("(21.6718,110.9134) -> (21.6631,110.9255)"));

		click(map, R.id.check_btn);
		Activity tariff = next(2000);
		assertTrue(tariff instanceof TariffdetailsActivity);
		assertTrue(shown(tariff).containsAll(List.of("00:00-08:00", "1.45元", "08:00-24:00", "1.80元")));
	}

	@Test
	public void navigatingBeforeAStationIsOpenedAsksToRefresh() {
		Activity map = chargingMap();
		// With no station tapped, the log count is taken first; an unchanged count afterwards
		// shows that no navigation started.
		int before = ShadowLog.getLogsForTag("AmapNaviPage").size();
		click(map, R.id.navigation);
		assertEquals("参数错误，请返回刷新后重试!", toast());
		assertEquals(before, ShadowLog.getLogsForTag("AmapNaviPage").size());
	}

	@Test
	public void stationListSearchesByKeywordAndOpensTheTariff() {
		Activity map = chargingMap();
		click(map, R.id.nav_right_img_btn);
		Activity stations = next(2000);
		assertTrue(stations instanceof ChargeListActivity);
		settle(500);
		assertEquals(2, list(stations.getWindow().getDecorView(), ChargePageAdapter.class).getCount());

		type(stations, R.id.search_edit, "高铁");
		((TextView) stations.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(500);
		assertEquals("高铁", Backend.last("carchargeList", "kw"));
		ListView found = list(stations.getWindow().getDecorView(), ChargePageAdapter.class);
		assertEquals(1, found.getCount());
		View row = row(found, 0);
		assertTrue(texts(row).contains("高铁站充电站(示例)"));

		// The tariff button on a row sends that row's pile_id, here 2 for the one station found.
		row.findViewById(R.id.check_price).performClick();
		settle(500);
		assertEquals("2", Backend.last("chargePrices", "pile_id"));
		Activity tariff = next(2000);
		assertTrue(tariff instanceof TariffdetailsActivity);
		assertTrue(shown(tariff).contains("08:00-24:00"));
	}

	@Test
	public void aRefusedTariffLeavesTheTariffScreenEmptyAndClosed() {
		// The tariff screen still opens on refusal; the test expects the toast and that screen
		// finishing instead of showing an empty table.
		Backend.set("chargePrices", REFUSED);
		mainTabs();
		Activity stations = open(ChargeListActivity.class);
		settle(500);
		row(list(stations.getWindow().getDecorView(), ChargePageAdapter.class), 0).findViewById(R.id.check_price).performClick();
		settle(500);
		Activity tariff = next(2000);
		assertEquals("详情参数为空", toast());
		assertTrue(tariff.isFinishing());
	}

	@Test
	public void stationDetailShowsTheGunsAndReservesOne() {
		mainTabs();
		Activity stations = open(ChargeListActivity.class);
		settle(500);
		ListView found = list(stations.getWindow().getDecorView(), ChargePageAdapter.class);
		// The row view and the id 0 are passed only so the item click listener fires for position
		// 0.
		found.performItemClick(row(found, 0), 0, 0);
		Activity detail = next(2000);
		assertTrue(detail instanceof ChargingPActivity);
		settle(500);
		assertEquals("1", Backend.last("carchargeById", "id"));
		assertTrue(shown(detail).containsAll(List.of("共创充电站(示例)", "1.80元/度(电价:1.00/服务费0.80)", "充电枪:10001", "空闲", "充电枪:10002", "使用中")));

		ListView guns = list(detail.getWindow().getDecorView(), ChargingPAdapter.class);
		// The first gun is the one shown as idle, and its reserve button sends its number, a count
		// of 1 and the user id.
		row(guns, 0).findViewById(R.id.advance).performClick();
		settle(500);
		assertEquals("10001", Backend.last("carchargeSubscribe", "pile_id"));
		assertEquals("1", Backend.last("carchargeSubscribe", "num"));
		assertEquals("1", Backend.last("carchargeSubscribe", "user_id"));
		// The confirmation is looked up by this exact fragment tag, whatever its wording.
		assertTrue(dialogTexts(detail, "你确定要拒绝该排位赛的邀请?").contains("预约成功，请在30分钟内到达充电，逾期预约失效"));
	}

	@Test
	public void aRefusedReservationShowsTheServersMessage() {
		Backend.set("carchargeSubscribe", "{\"result\":0,\"msg\":\"该枪已被预约\",\"data\":\"\"}");
		mainTabs();
		// Opening the detail directly needs the station id extra that the list would otherwise
		// pass.
		Activity detail = open(ChargingPActivity.class, new Intent(app, ChargingPActivity.class).putExtra("id", "1"));
		settle(500);
		row(list(detail.getWindow().getDecorView(), ChargingPAdapter.class), 0).findViewById(R.id.advance).performClick();
		settle(500);
		assertEquals("该枪已被预约", toast());
	}

	@Test
	public void aReservationShowsOnTheMapAndIsCancelled() throws Exception {
		// Backend.answer with a #suffix selects a named variant of a canned answer; here it puts a
		// reservation in the order state before the map opens.
		Backend.set("carchargeStateByOrder", Backend.answer("carchargeStateByOrder#reserved"));
		Activity map = chargingMap();
		assertEquals(View.VISIBLE, map.findViewById(R.id.about_vis).getVisibility());
		assertEquals("离开始充电", text(map, R.id.action_charge));
		// waitGuard precedes clicks on buttons that, as the rent entry test shows, reject a second
		// press in quick succession.
		waitGuard();
		click(map, R.id.cancel_charge);
		assertEquals("1", Backend.last("carchargeSubscribeCancel", "id"));
		assertEquals("1", Backend.last("carchargeSubscribeCancel", "type"));
		assertEquals("操作成功", toast());
		assertEquals(View.GONE, map.findViewById(R.id.about_vis).getVisibility());
	}

	@Test
	public void chargingByAmountMakesTheBillPaysAndOpensThePile() throws Exception {
		mainTabs();
		// The pile number arrives in the rawResult extra; the screen looks up the guns for it
		// before any mode is chosen.
		Activity select = open(SelectChargeActivity.class, new Intent(app, SelectChargeActivity.class).putExtra("rawResult", "10001"));
		settle(500);
		assertEquals("10001", Backend.last("carchargeGunByPileId", "pile_id"));
		assertTrue(shown(select).containsAll(List.of("桩号:10001", "¥200.00", "请将充电枪插入车辆充电口")));
		click(select, R.id.my_coupons);
		waitGuard();
		click(select, R.id.next);
		// my_coupons selects charging by amount, which next sends as type 2 with the amount 50 as
		// param.
		assertEquals("2", Backend.last("chooseCarchargeMode", "type"));
		assertEquals("50", Backend.last("chooseCarchargeMode", "param"));
		assertEquals("10001", Backend.last("chooseCarchargeMode", "pile_id"));

		Activity bill = next(2000);
		assertTrue(bill instanceof ChargOrderActivity);
		settle(500);
		assertEquals("C20190001", Backend.last("carchargeByOrder", "order_id"));
		assertTrue(shown(bill).containsAll(List.of("¥50.00", "27.8度", "订单编号:C20190001")));
		click(bill, R.id.next);
		Activity pay = next(2000);
		assertTrue(pay instanceof SelectPayActivity);
		waitGuard();
		click(pay, R.id.log_out);
		Activity password = next(2000);
		assertTrue(password instanceof ModifyPawActivity);
		ViewGroup boxes = (ViewGroup) password.findViewById(R.id.icv);
		((TextView) boxes.getChildAt(boxes.getChildCount() - 1)).setText("123456");
		waitGuard();
		click(password, R.id.next);
		settle(500);
		assertEquals("C20190001", Backend.last("createBills", "order_id"));
		assertEquals("未支付", toast());
		// While unpaid, the bill is created but the pile is never opened, so the open request has
		// no user_id yet.
		assertNull(Backend.last("carchargeOpenByOrder", "user_id"));

		// The same password screen is submitted again after payment is marked done, this time
		// opening the pile.
		Backend.setPaid(true);
		waitGuard();
		click(password, R.id.next);
		settle(500);
		assertEquals("1", Backend.last("carchargeOpenByOrder", "user_id"));
		// The home screen follows only after time is advanced; its flag extra of "0" is checked.
		later(5000);
		Activity after = next(1000);
		assertTrue(after instanceof AvigationOrActivity);
		assertEquals("0", after.getIntent().getStringExtra("flag"));
	}

	@Test
	public void chargingWithTheWholeBalanceStartsOnlyWhenPaid() throws Exception {
		mainTabs();
		Activity select = open(SelectChargeActivity.class, new Intent(app, SelectChargeActivity.class).putExtra("rawResult", "10001"));
		settle(500);
		click(select, R.id.next2);
		// next2 charges with the whole balance: the ¥200.00 shown for this pile goes out as param
		// 200.0.
		assertEquals("200.0", Backend.last("chooseCarchargeMode", "param"));
		assertEquals("C20190001", Backend.last("immediatelyCharge", "bill_id"));
		assertEquals("未支付", toast());
		later(3000);
		// Unpaid, nothing opens even three seconds later, so next returns null.
		assertNull(next(300));

		Backend.setPaid(true);
		waitGuard();
		click(select, R.id.next2);
		later(3000);
		assertTrue(next(1000) instanceof ChargePageActivity);
	}

	@Test
	public void energyOverTheLimitAndAnUnknownPileSendNoOrder() throws Exception {
		mainTabs();
		Activity select = open(SelectChargeActivity.class, new Intent(app, SelectChargeActivity.class).putExtra("rawResult", "10001"));
		settle(500);
		click(select, R.id.my_foul);
		((SnappingStepper) select.findViewById(R.id.stepperCustom2)).setValue(301);
		waitGuard();
		click(select, R.id.next);
		assertEquals("电量上限300度", toast());
		assertNull(Backend.last("chooseCarchargeMode", "type"));

		Backend.set("carchargeGunByPileId", "{\"result\":0,\"msg\":\"充电桩不存在\",\"data\":\"\"}");
		// An unknown pile makes the screen show the server's message and finish as soon as it
		// opens.
		Activity wrong = open(SelectChargeActivity.class, new Intent(app, SelectChargeActivity.class).putExtra("rawResult", "99999"));
		assertEquals("充电桩不存在", toast());
		assertTrue(wrong.isFinishing());
	}

	@Test
	public void watchingAChargePollsItAndStoppingShowsTheSummary() throws Exception {
		Activity map = chargingMap();
		assertEquals(View.GONE, map.findViewById(R.id.charge_vis).getVisibility());
		// a decimal state of charge still shows the whole panel
		Backend.set("carchargeStateByOrder", Backend.answer("carchargeStateByOrder#charging").replace("\"soc\":\"65\"", "\"soc\":\"65.5\""));
		later(3000);
		// These texts come from the charging state answer, here with a decimal state of charge.
		assertTrue(shown(map).containsAll(List.of("充电模式 :按金额充", "已充时长 00:30:00", "13.9 kwh", "25.00 元 (剩余金额:25.00)", "共创充电站(示例)")));
		assertEquals(View.VISIBLE, map.findViewById(R.id.charge_vis).getVisibility());

		waitGuard();
		click(map, R.id.next);
		// Stopping ends the charge by order, opens the summary with the order id, and hides the
		// charging panel on the map.
		assertEquals("1", Backend.last("carchargeForceOverByOrder", "user_id"));
		Activity done = next(2000);
		assertTrue(done instanceof ChargeOkActivity);
		assertEquals("C20190001", done.getIntent().getStringExtra("order_id"));
		assertEquals(View.GONE, map.findViewById(R.id.charge_vis).getVisibility());
		settle(500);
		assertTrue(shown(done).containsAll(List.of("¥50.00", "60分钟", "27.8度")));
	}

	@Test
	public void aRefusedStopKeepsTheChargeShown() throws Exception {
		Backend.set("carchargeStateByOrder", Backend.answer("carchargeStateByOrder#charging"));
		Backend.set("carchargeForceOverByOrder", "{\"result\":0,\"msg\":\"结束充电失败\",\"data\":\"\"}");
		Activity map = chargingMap();
		waitGuard();
		click(map, R.id.next);
		// A refused stop shows the server's message, starts no screen and keeps the panel visible.
		assertEquals("结束充电失败", toast());
		assertNull(next(300));
		assertEquals(View.VISIBLE, map.findViewById(R.id.charge_vis).getVisibility());
	}

	/** My orders, charging tab: the list of finished charges. */
	private ListView chargingOrders(Activity orders) {
		// The charging tab must be clicked first; the helper returns null if no list uses
		// EndAdapter.
		click(orders, R.id.charge_linear);
		return list(orders.getWindow().getDecorView(), EndAdapter.class);
	}

	@Test
	public void chargingOrdersListAndOpenTheirDetail() {
		Activity main = mainTabs();
		click(main, R.id.my_order);
		Activity orders = next(2000);
		assertTrue(orders instanceof OrderActivity);
		settle(500);
		// Opening My orders requests the orders with type 1 and status 1.
		assertTrue(Backend.requests().stream().anyMatch(r -> "carUserOrder".equals(r.get("endpoint"))
				&& "1".equals(r.get("type")) && "1".equals(r.get("status"))));
		ListView list = chargingOrders(orders);
		View row = row(list, 0);
		assertTrue(texts(row).containsAll(List.of("订单编号C20190001", "已完成", "¥50.00", "免费停车")));

		list.performItemClick(row, 0, 0);
		Activity detail = next(2000);
		assertTrue(detail instanceof OrderDActivity);
		settle(500);
		assertEquals("C20190001", Backend.last("carUserCarchargeOrder", "order_id"));
		assertTrue(shown(detail).containsAll(List.of("C20190001", "27.8度", "60kW(380V*125A)", "10001")));
		// More rates on the order detail requests the tariff by the order's pile number.
		click(detail, R.id.tvMoreRate);
		assertEquals("10001", Backend.last("chargePrices", "pile_id"));
		assertTrue(next(2000) instanceof TariffdetailsActivity);
	}

	@Test
	public void noChargingOrdersShowsTheEmptyNote() {
		// The key carries the query type=1, the same type as the charging orders request.
		Backend.set("carUserOrder?type=1", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		mainTabs();
		Activity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("flag", "1"));
		settle(500);
		assertEquals(0, list(orders.getWindow().getDecorView(), EndAdapter.class).getCount());
		assertTrue(shown(orders).contains("暂无订单"));
	}

	/** The free-parking page as the WebView loads it: its status URL goes through the page's client. */
	private static void load(Activity page) {
		// Only the URL handed to loadUrl is recorded. This helper replays it through the page's
		// WebViewClient as a main-frame GET request with no headers, and the client's
		// shouldInterceptRequest then reacts to that status URL.
		WebView web = (WebView) page.findViewById(R.id.web_view);
		final String url = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse(url);
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return false;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return new HashMap<String, String>();
			}
		});
		// Lets the requests made from inside the client answer before the test checks them.
		settle(800);
	}

	@Test
	public void freeParkingAfterChargingReportsTheResultAndReturnsToOrders() {
		mainTabs();
		Activity orders = open(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra("flag", "1"));
		settle(500);
		row(chargingOrders(orders), 0).findViewById(R.id.btn_freeParking).performClick();
		Activity page = next(2000);
		assertTrue(page instanceof WebViewParkingActivity);
		// The page URL is the parking base URL string plus the derate path with the order's id.
		assertEquals(app.getString(R.string.static_url_no_port) + "/activity/ToParkingDerateView?id=1",
				shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		load(page);
		// Both the page's status URL and the parking result report (result 1 for order 1) reach
		// the backend.
		assertEquals("1", Backend.last("/activity/ToParkingDerateView", "id"));
		assertEquals("1", Backend.last("chargeParking", "order_id"));
		assertEquals("1", Backend.last("chargeParking", "result"));
		assertEquals("操作成功！", toast());
		Activity back = next(2000);
		assertTrue(back instanceof OrderActivity);
		// On success the page returns to My orders with flag "1" and finishes.
		assertEquals("1", back.getIntent().getStringExtra("flag"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aRefusedParkingResultKeepsThePageOpen() {
		Backend.set("chargeParking", REFUSED);
		mainTabs();
		Intent intent = new Intent(app, WebViewParkingActivity.class)
				.putExtra("url", app.getString(R.string.static_url_no_port) + "/activity/ToParkingDerateView?id=1").putExtra("text1", "1");
		Activity page = open(WebViewParkingActivity.class, intent);
		load(page);
		assertEquals("1", Backend.last("chargeParking", "order_id"));
		assertNull(next(300));
		assertFalse(page.isFinishing());
	}

	@Test
	public void reportingAFaultyPileUploadsThePhotoAndSendsTheReport() throws Exception {
		Activity map = chargingMap();
		click(map, R.id.come_commit_btn);
		Activity fault = next(2000);
		assertTrue(fault instanceof CommitFaultActivity);
		type(fault, R.id.fault_pile_id, "10001");
		type(fault, R.id.fault_gun_id, "1");
		type(fault, R.id.fault_content, "屏幕不亮");
		click(fault, R.id.fault_type2);
		click(fault, R.id.fault_img);
		// The image source chooser's second item starts a gallery pick, as the ACTION_PICK check
		// below confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle(300);
		Intent pick = shadowOf(fault).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A small temporary file stands in for the picked image and is handed back as the pick
		// result.
		File photo = File.createTempFile("fault", ".png");
		Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		shadowOf(fault).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitGuard();
		click(fault, R.id.fault_submit);
		settle(1000);
		// The stored upload name is reused below: the report's photo field must end with /files/
		// followed by it.
		String uploaded = Backend.last("/upload.php", "file");
		assertNotNull(uploaded);
		assertEquals("10001", Backend.last("applyCarchargeFault", "pile_id"));
		assertEquals("1", Backend.last("applyCarchargeFault", "gun_id"));
		// The second fault type sends errCode 2.
		assertEquals("2", Backend.last("applyCarchargeFault", "errCode"));
		assertEquals("屏幕不亮", Backend.last("applyCarchargeFault", "content"));
		assertTrue(Backend.last("applyCarchargeFault", "photo").endsWith("/files/" + uploaded));
		assertEquals("提交成功", toast());
		assertTrue(fault.isFinishing());
	}

	@Test
	public void aFaultReportNeedsThePileAndGunNumbers() throws Exception {
		mainTabs();
		Activity fault = open(CommitFaultActivity.class);
		// The pile number is checked before the gun number; neither failure sends a report or
		// closes the screen.
		click(fault, R.id.fault_submit);
		assertEquals("请输入充电桩编号", toast());
		type(fault, R.id.fault_pile_id, "10001");
		click(fault, R.id.fault_submit);
		assertEquals("请输入充电枪编号", toast());
		assertNull(Backend.last("applyCarchargeFault", "pile_id"));
		assertFalse(fault.isFinishing());
	}

	@Test
	public void mySharedPilesShowTheirTotalsAndList() {
		mainTabs();
		// The account screen needs type, name and rank extras; the shared piles entry starts from
		// it.
		Intent intent = new Intent(app, ForwardActivity.class).putExtra("type", "1").putExtra("name", "现金账户").putExtra("rank", "100.00");
		Activity account = open(ForwardActivity.class, intent);
		click(account, R.id.my_car_charge);
		Activity piles = next(2000);
		assertTrue(piles instanceof MyCarPileActivity);
		settle(500);
		// The totals come from the shared pile answer: 2 piles and 1200.00.
		assertEquals("2", text(piles, R.id.zhuang_num));
		assertEquals("1200.00", text(piles, R.id.money));
		assertTrue(shown(piles).containsAll(List.of("¥100.00", "还剩10期", "赠送日期2019-02-01")));
	}
}
