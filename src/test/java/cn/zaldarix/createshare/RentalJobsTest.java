/*
 * Robolectric tests walk the car rental flow: entry from home, the car list and map, booking, the
 * car in use, photos, return, renewal, orders and violations. The app shares state through static
 * fields on Global. setUp resets them, and tests set carType and DEVICENUM before opening the
 * screens that read them. Many tests check only the intent recorded by started() without launching
 * the target. Multi-screen steps are scripted by payWithBalance (balance plus password) and
 * takeFourPhotos (four camera round trips).
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import backend.Backend;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.CameraPhontogActivity;
import cn.zaldarix.createshare.Activity.CarRentalDetailsActivity;
import cn.zaldarix.createshare.Activity.ChargeActivity;
import cn.zaldarix.createshare.Activity.ConfirmationActiviy;
import cn.zaldarix.createshare.Activity.LockDoorActivity;
import cn.zaldarix.createshare.Activity.MarParkingActivity;
import cn.zaldarix.createshare.Activity.MarkerActivity;
import cn.zaldarix.createshare.Activity.ModifyPawActivity;
import cn.zaldarix.createshare.Activity.OrderActivity;
import cn.zaldarix.createshare.Activity.OverActivity;
import cn.zaldarix.createshare.Activity.PayLockActivity;
import cn.zaldarix.createshare.Activity.PhotogActivity;
import cn.zaldarix.createshare.Activity.RenewActivity;
import cn.zaldarix.createshare.Activity.SelectPayActivity;
import cn.zaldarix.createshare.Activity.ShareCarActiviyt;
import cn.zaldarix.createshare.Activity.ViolatedActivity;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Car rental jobs. */
@RunWith(RobolectricTestRunner.class)
public class RentalJobsTest {

	@Before
	public void setUp() {
		backend();
		grant();
		// The Global fields are static and outlive each test, so they are reset here; carType "0"
		// is the hourly type that the car list sends as type 0.
		forget();
		Global.ID = "1";
		Global.HASPASSWORD = "1";
		Global.carType = "0";
	}

	// ---- helpers ----

	private static Intent started() {
		// Takes the next intent recorded by the application shadow and returns null when none was
		// started; the activity itself is never created, so callers check only its class name and
		// extras.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String shown(Activity a) {
		// Joining with "|" lets contains match text across views and makes the assertion message
		// print everything shown.
		return String.join("|", texts(a.getWindow().getDecorView()));
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Checks the view itself first, then its children depth-first, and returns the first view
		// of the type or null.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks the visible text view showing text (AlertView buttons). */
	private static boolean clickText(View v, String text) {
		// Matches the whole text exactly, clicks it, settles and stops at the first match; false
		// means no text view in the tree shows it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			v.performClick();
			settle(300);
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void positive() {
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		settle(500);
	}

	private static View dialogFragment(Activity a, String tag, int id) {
		Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull("dialog " + tag, f);
		// The fragment must be found under this exact tag; the id is then looked up in its content
		// view.
		return f.getView().findViewById(id);
	}

	private static Activity payWithBalance(Activity payLock) {
		waitGuard();
		// fenzi_pay selects the balance, which the bill request reports as pay_way molecular.
		click(payLock, R.id.fenzi_pay);
		click(payLock, R.id.next);
		Activity paw = next(3000);
		assertTrue(paw instanceof ModifyPawActivity);
		// The six digits go into the first EditText inside the code boxes.
		find(paw.findViewById(R.id.icv), EditText.class).setText("123456");
		waitGuard();
		click(paw, R.id.next);
		// The outcome is left to the caller, which checks the toast, the next activity or a dialog
		// on the returned password screen.
		settle(1000);
		return paw;
	}

	private static void takeFourPhotos(PhotogActivity photog) {
		// The slots must be shot in order: slot i starts the camera with type i + 1, and the
		// camera screen shows the matching side label.
		int[] slots = {R.id.car_img1, R.id.car_img2, R.id.car_img3, R.id.car_img4};
		for (int i = 0; i < slots.length; i++) {
			click(photog, slots[i]);
			Intent camera = started();
			assertEquals(CameraPhontogActivity.class.getName(), camera.getComponent().getClassName());
			assertEquals(i + 1, camera.getIntExtra("type", 0));
			// started() only records the camera intent, so the camera is opened by hand from it.
			Activity cam = open(CameraPhontogActivity.class, camera);
			assertTrue(shown(cam), shown(cam).contains(new String[] {"前方", "后方", "左侧", "右侧"}[i]));
			SurfaceView preview = (SurfaceView) cam.findViewById(R.id.camera_preview);
			((SurfaceHolder.Callback) cam).surfaceCreated(preview.getHolder());
			click(cam, R.id.camera_take_btn);
			settle(500);
			assertTrue(cam.isFinishing());
			// The camera's result code and intent are fed back to the photo screen as its activity
			// result.
			shadowOf(photog).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
			settle(100);
		}
	}

	// ---- rent entry ----

	private Activity homeRentButton() {
		Activity home = open(AvigationOrActivity.class);
		waitGuard();
		// The home rent button is guarded, so waitGuard comes first.
		click(home, R.id.cheng_btn);
		return home;
	}

	@Test
	public void rentEntryWithNoCarInUseOpensTheCarList() {
		Activity home = homeRentButton();
		// A second click right away is rejected with a toast; exactly one use-state request shows
		// it was not sent again.
		click(home, R.id.cheng_btn);
		assertEquals("您点击的频率太快啦~", toast());
		Activity list = next(3000);
		assertTrue(list instanceof ShareCarActiviyt);
		// The car list receives the city from the amap_city string.
		assertEquals(home.getString(R.string.amap_city), list.getIntent().getStringExtra("city"));
		assertEquals("1", Backend.last("carrentalCarUseState", "user_id"));
		assertEquals(1, Backend.requests().stream().filter(r -> "carrentalCarUseState".equals(r.get("endpoint"))).count());
	}

	@Test
	public void rentEntryWithACarInUseOpensTheCarInUse() {
		Backend.set("carrentalCarUseState", Backend.answer("carrentalCarUseState#in_use"));
		homeRentButton();
		assertTrue(next(3000) instanceof CarRentalDetailsActivity);
		// An active rental stores its device and order numbers in Global before the car in use
		// opens.
		assertEquals("D10001", Global.DEVICENUM);
		assertEquals("R20190001", Global.ORDERIDCAR);
	}

	@Test
	public void rentEntryWithAnExpiringOrderOffersRenewal() {
		// With extra 2 and a message, the entry shows a renewal offer in a dialog fragment with an
		// empty tag.
		Backend.set("carrentalCarUseState", Backend.answer("carrentalCarUseState#in_use").replace("\"extra\":\"1\"", "\"extra\":\"2\"").replace("\"msg\":\"\"", "\"msg\":\"您的订单即将到期\""));
		Activity home = homeRentButton();
		View renew = dialogFragment(home, "", R.id.renew);
		renew.performClick();
		settle(300);
		Intent i = started();
		assertEquals(PayLockActivity.class.getName(), i.getComponent().getClassName());
		// Renewing from that offer starts the payment with flag "3" and the order id.
		assertEquals("3", i.getStringExtra("flag"));
		assertEquals("R20190001", i.getStringExtra("orderId"));
	}

	// ---- car list and map ----

	private ShareCarActiviyt carList() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareCarActiviyt.class).putExtra("city", "茂名市");
		ShareCarActiviyt a = open(ShareCarActiviyt.class, i);
		settle(1000);
		return a;
	}

	@Test
	public void carListShowsCarsFiltersSortsAndOpensTheBooking() {
		ShareCarActiviyt a = carList();
		assertEquals("茂名市", Backend.last("carrentalCarList", "city"));
		assertEquals("0", Backend.last("carrentalCarList", "type"));
		assertTrue(shown(a), shown(a).contains("粤K00001"));
		click(a, R.id.money_low);
		settle(500);
		// Sorting by lowest price sends sort 2; the luxury filter sends screening 1.
		assertEquals("2", Backend.last("carrentalCarList", "sort"));
		click(a, R.id.select_luxury);
		settle(500);
		assertEquals("1", Backend.last("carrentalCarList", "screening"));
		click(a, R.id.selectBtn2);
		settle(500);
		// The second type tab switches the request to type 1 and stores "1" in Global.carType.
		assertEquals("1", Backend.last("carrentalCarList", "type"));
		assertEquals("1", Global.carType);
		assertTrue(shown(a), shown(a).contains("150"));
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.cts_list_place);
		// getChildAt(0) is the first laid-out row; tapping it starts the booking with that car's
		// device number and distance.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent i = started();
		assertEquals(ConfirmationActiviy.class.getName(), i.getComponent().getClassName());
		assertEquals("D10001", i.getStringExtra("deviceNum"));
		assertEquals("0.8km", i.getStringExtra("distance"));
	}

	@Test
	public void carListWithNoCarsShowsTheEmptyView() {
		// An empty data array shows the no-cars view.
		Backend.set("carrentalCarList", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		ShareCarActiviyt a = carList();
		assertEquals(View.VISIBLE, a.findViewById(R.id.if_car).getVisibility());
	}

	/** Opens the car map from the car list and searches it for kw. */
	private Activity carMapSearch(String kw) {
		ShareCarActiviyt list = carList();
		click(list, R.id.right_click_region_a);
		Activity map = next(3000);
		assertTrue(map instanceof MarkerActivity);
		settle(1000);
		EditText search = (EditText) map.findViewById(R.id.editText);
		search.setText(kw);
		// The map search also runs on the IME search action.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(1000);
		return map;
	}

	@Test
	public void carMapSearchesAndOpensTheBookingFromAMarker() {
		Activity map = carMapSearch("共创");
		// The keyword travels in the screening parameter of the car list request.
		assertEquals("共创", Backend.last("carrentalCarList", "screening"));
		click(map, R.id.selectBtn2);
		settle(1000);
		assertEquals("1", Backend.last("carrentalCarList", "type"));
		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		// Tapping the first marker shows that car's range on the map card; dian then starts the
		// booking with its coordinates.
		mapView.getChildAt(0).performClick();
		settle(300);
		assertTrue(shown(map), shown(map).contains("续航240km"));
		click(map, R.id.dian);
		Intent i = started();
		assertEquals(ConfirmationActiviy.class.getName(), i.getComponent().getClassName());
		assertEquals("D10001", i.getStringExtra("deviceNum"));
		assertEquals("21.6631", i.getStringExtra("latitude"));
	}

	@Test
	public void aCarMapSearchLeavesOnlyTheFoundCarsToTap() {
		String car2 = "{\"name\":\"共创二号(示例)\",\"car_plate\":\"粤K00002\",\"img\":\"\",\"park_name\":\"高铁站停车场\",\"longitude\":\"110.9012\","
				+ "\"latitude\":\"21.6805\",\"deviceNum\":\"D10002\",\"distance\":\"3.5km\",\"remainMileage\":\"180\",\"price_day\":\"150\",\"price_hour\":\"20\"}";
		String one = Backend.answer("carrentalCarList");
		// The default answer now holds two cars, while the screening=二号 key answers with the
		// second car alone.
		Backend.set("carrentalCarList", one.replace("}]", "}," + car2 + "]"));
		Backend.set("carrentalCarList?screening=二号", "{\"result\":1,\"msg\":\"\",\"data\":[" + car2 + "]}");
		Activity map = carMapSearch("二号");
		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		int tapped = 0;
		// Only markers that have click listeners are tapped. Exactly one tap, showing the second
		// car's 180 km range, means the search left only the found car active.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i).hasOnClickListeners()) {
				mapView.getChildAt(i).performClick();
				settle(300);
				assertTrue(shown(map), shown(map).contains("续航180km"));
				tapped++;
			}
		}
		assertEquals(1, tapped);
	}

	// ---- booking ----

	private ConfirmationActiviy booking(String carType) {
		// Global.carType is set before the screen opens; the car detail request sends it as
		// classify.
		Global.carType = carType;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActiviy.class)
				.putExtra("deviceNum", "D10001").putExtra("distance", "0.8km")
				.putExtra("longitude", "110.9255").putExtra("latitude", "21.6631");
		ConfirmationActiviy a = open(ConfirmationActiviy.class, i);
		settle(500);
		return a;
	}

	/**
	 * Both switches are turned on before every booking here, and the hourly order sends coverage
	 * 1.
	 */
	private static void switchesOn(Activity a) {
		((cn.zaldarix.createshare.ntool.SwitchButton) a.findViewById(R.id.switch_button1)).setChecked(true);
		((cn.zaldarix.createshare.ntool.SwitchButton) a.findViewById(R.id.switch_button2)).setChecked(true);
	}

	@Test
	public void bookingAnHourlyCarOpensTheCarInUse() {
		ConfirmationActiviy a = booking("0");
		assertEquals("0", Backend.last("carrentalCarById", "classify"));
		assertTrue(shown(a), shown(a).contains("共创车(示例)紧凑型"));
		switchesOn(a);
		waitGuard();
		click(a, R.id.next);
		positive();
		assertEquals("D10001", Backend.last("createCarrentalCarOrder", "deviceNum"));
		assertEquals("0", Backend.last("createCarrentalCarOrder", "classify"));
		assertEquals("1", Backend.last("createCarrentalCarOrder", "coverage"));
		// An hourly booking sends an empty day.
		assertEquals("", Backend.last("createCarrentalCarOrder", "day"));
		assertTrue(next(3000) instanceof CarRentalDetailsActivity);
	}

	private Activity bookDaily() {
		ConfirmationActiviy a = booking("1");
		// The daily flow enters 2 days, confirms with the 完成 text button, and then confirms the
		// dialog under the daily info tag.
		click(a, R.id.rental);
		((EditText) a.findViewById(R.id.etName)).setText("2");
		assertTrue(clickText(a.getWindow().getDecorView(), "完成"));
		switchesOn(a);
		click(a, R.id.next);
		dialogFragment(a, "日租信息弹窗", R.id.sure_btn).performClick();
		settle(1000);
		return a;
	}

	@Test
	public void bookingADailyCarOpensThePaymentWithTheTotal() {
		bookDaily();
		assertEquals("2", Backend.last("createCarrentalCarOrder", "day"));
		assertEquals("1", Backend.last("createCarrentalCarOrder", "classify"));
		Activity pay = next(3000);
		assertTrue(pay instanceof PayLockActivity);
		// 150 × 2 days + franchise 15 + coverage 10 + third 20
		assertTrue(shown(pay), shown(pay).contains("¥345.0"));
		Backend.setPaid(true);
		payWithBalance(pay);
		assertEquals("R20190001", Backend.last("createBills", "order_id"));
		assertEquals("molecular", Backend.last("createBills", "pay_way"));
		assertTrue(next(3000) instanceof CarRentalDetailsActivity);
	}

	@Test
	public void anUnpaidDailyBookingStaysOnThePayment() {
		bookDaily();
		Activity pay = next(3000);
		waitGuard();
		// Paying by zfb creates a bill with that pay_way and shows 支付失败. Then the unpaid balance
		// shows 未支付 and starts nothing.
		click(pay, R.id.zfb_pay_btn);
		click(pay, R.id.next);
		settle(1000);
		assertEquals("zfb", Backend.last("createBills", "pay_way"));
		assertEquals("支付失败", toast());
		payWithBalance(pay);
		assertEquals("未支付", toast());
		assertNull(next(500));
	}

	@Test
	public void bookingADailyCarWithoutDaysAsksForThem() {
		ConfirmationActiviy a = booking("1");
		switchesOn(a);
		click(a, R.id.next);
		// Without days the booking is refused locally, and no order request carries a device
		// number.
		assertEquals("请输入租车的天数", toast());
		assertNull(Backend.last("createCarrentalCarOrder", "deviceNum"));
	}

	@Test
	public void bookingWithArrearsOpensTheUnpaidOrder() {
		// The arrears variant makes the order request report an older unpaid order, R20180001.
		Backend.set("createCarrentalCarOrder", Backend.answer("createCarrentalCarOrder#arrears"));
		ConfirmationActiviy a = booking("0");
		switchesOn(a);
		waitGuard();
		click(a, R.id.next);
		positive();
		dialogFragment(a, "创建房间，需要支付比赛费用", R.id.sure_btn).performClick();
		Activity order = next(3000);
		assertTrue(order instanceof ChargeActivity);
		assertEquals("R20180001", Backend.last("carUserCarrentalOrder", "order_id"));
		waitGuard();
		click(order, R.id.go_to_pay);
		Intent i = started();
		assertEquals(SelectPayActivity.class.getName(), i.getComponent().getClassName());
		// Paying it starts the payment with flag "11" and the owed 35.00.
		assertEquals("11", i.getStringExtra("flag"));
		assertEquals("35.00", i.getStringExtra("pay_money"));
	}

	// ---- car in use ----

	private CarRentalDetailsActivity carInUse(String answer) {
		// The use-state answer and device number must be in place before the screen opens; time is
		// then advanced before it is read.
		Backend.set("carrentalCarUseState", answer);
		Global.DEVICENUM = "D10001";
		CarRentalDetailsActivity a = open(CarRentalDetailsActivity.class);
		later(3000);
		settle(500);
		return a;
	}

	@Test
	public void carInUseShowsTheCarAndCommandsIt() {
		CarRentalDetailsActivity a = carInUse(Backend.answer("carrentalCarUseState#in_use"));
		String s = shown(a);
		// Plate, charge level and rental fee come from the in-use answer.
		assertTrue(s, s.contains("粤K00001") && s.contains("80%") && s.contains("租车费用:¥20.00"));
		waitGuard();
		click(a, R.id.open_door);
		settle(500);
		// Door and lock commands send the device number; the open door and horn results appear in
		// dialogs.
		assertEquals("D10001", Backend.last("carOpen", "deviceNum"));
		assertTrue(shown(a), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("车门已打开"));
		waitGuard();
		click(a, R.id.lock_door);
		settle(500);
		assertEquals("D10001", Backend.last("carClose", "deviceNum"));
		waitGuard();
		click(a, R.id.car_king);
		settle(500);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("鸣笛成功"));
		click(a, R.id.parking);
		Activity park = next(3000);
		assertTrue(park instanceof MarParkingActivity);
		settle(1000);
		assertTrue(Backend.requests().stream().anyMatch(r -> "carrentalCarPark".equals(r.get("endpoint"))));
		((ViewGroup) park.findViewById(R.id.map)).getChildAt(0).performClick();
		settle(300);
		assertTrue(shown(park), shown(park).contains("茂名市茂南区示例路1号"));
	}

	@Test
	public void pickUpPhotosGoThroughTheCameraAndAreSent() {
		// driving_photo 0 means pick-up photos are still due, so the pick-up button is visible.
		CarRentalDetailsActivity a = carInUse(Backend.answer("carrentalCarUseState#in_use").replace("\"driving_photo\":\"1\"", "\"driving_photo\":\"0\""));
		assertEquals(View.VISIBLE, a.findViewById(R.id.get_car_btn).getVisibility());
		click(a, R.id.get_car_btn);
		Activity p = next(3000);
		assertTrue(p instanceof PhotogActivity);
		PhotogActivity photog = (PhotogActivity) p;
		waitGuard();
		click(photog, R.id.next);
		// Submitting before the four photos are taken is refused with a toast.
		assertEquals("请先按提示对车辆进行拍照~", toast());
		takeFourPhotos(photog);
		waitGuard();
		click(photog, R.id.next);
		settle(2000);
		assertEquals("R20190001", Backend.last("carrentalCarPhoto", "order_id"));
		// Pick-up photos are sent with type 0; return photos use type 1.
		assertEquals("0", Backend.last("carrentalCarPhoto", "type"));
		assertTrue(Backend.last("carrentalCarPhoto", "car_right").contains("/files/"));
		// 确定 on the success view leads back to the car in use.
		assertTrue(clickText(photog.getWindow().getDecorView(), "确定"));
		Intent i = started();
		assertEquals(CarRentalDetailsActivity.class.getName(), i.getComponent().getClassName());
	}

	// ---- return ----

	@Test
	public void returningTheCarWithPhotosPaysAndEnds() {
		CarRentalDetailsActivity car = carInUse(Backend.answer("carrentalCarUseState#in_use"));
		click(car, R.id.return_car_btn);
		Activity lock = next(3000);
		assertTrue(lock instanceof LockDoorActivity);
		settle(500);
		assertTrue(shown(lock), shown(lock).contains("茂南区示例停车场"));
		waitGuard();
		click(lock, R.id.next);
		Activity p = next(3000);
		assertTrue(p instanceof PhotogActivity);
		// The return photo screen is started with flag "1".
		assertEquals("1", p.getIntent().getStringExtra("flag"));
		takeFourPhotos((PhotogActivity) p);
		waitGuard();
		click(p, R.id.next);
		settle(2000);
		assertEquals("1", Backend.last("carrentalCarPhoto", "type"));
		Activity pay = next(3000);
		assertTrue(pay instanceof PayLockActivity);
		// The return bill shows 40.00元, and the same amount appears on the end screen after
		// paying.
		assertTrue(shown(pay), shown(pay).contains("40.00元"));
		Backend.setPaid(true);
		payWithBalance(pay);
		Activity over = next(3000);
		assertTrue(over instanceof OverActivity);
		assertTrue(shown(over), shown(over).contains("40.00元"));
	}

	@Test
	public void returningWithoutPhotosRoutesOnTheAmountOwed() {
		// With no photo needed and classify 1, returning goes straight to the end screen with the
		// daily fee and duration.
		Backend.set("carrentalCarCheck", Backend.answer("carrentalCarCheck").replace("\"is_need_photo\":\"1\"", "\"is_need_photo\":\"0\"").replace("\"classify\":\"0\"", "\"classify\":\"1\""));
		LockDoorActivity lock = open(LockDoorActivity.class);
		waitGuard();
		click(lock, R.id.next);
		settle(1000);
		Activity over = next(3000);
		assertTrue(over instanceof OverActivity);
		assertTrue(shown(over), shown(over).contains("日租费") && shown(over).contains("2小时"));
		open(AvigationOrActivity.class);
		// forget() is called again before the second return, which owes 0 and therefore leads back
		// home.
		forget();
		Backend.set("returnCarrentalCar", "{\"result\":1,\"msg\":\"还车成功\",\"data\":{\"money\":\"0\"}}");
		lock = open(LockDoorActivity.class);
		waitGuard();
		click(lock, R.id.next);
		settle(1000);
		assertTrue(next(3000) instanceof AvigationOrActivity);
	}

	@Test
	public void returningAwayFromAStationIsRefused() {
		Backend.set("carrentalCarCheck", "{\"result\":0,\"msg\":\"不在还车点\",\"data\":\"\"}");
		LockDoorActivity lock = open(LockDoorActivity.class);
		// The check runs when the screen opens; its refusal blocks the next button.
		assertEquals("不在还车点", toast());
		waitGuard();
		click(lock, R.id.next);
		assertEquals("您还没到指定的还车地点", toast());
		assertNull(Backend.last("returnCarrentalCar", "endpoint"));
		PhotogActivity photog = open(PhotogActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotogActivity.class).putExtra("flag", "1").putExtra("orderId", "R20190001"));
		settle(500);
		takeFourPhotos(photog);
		waitGuard();
		click(photog, R.id.next);
		settle(2000);
		assertEquals("您还没到指定的还车地点", toast());
		// Even after four return photos, the photo screen refuses too, and no return request is
		// sent.
		assertNull(Backend.last("returnCarrentalCar", "endpoint"));
	}

	// ---- renew ----

	@Test
	public void renewingADailyRentalQuotesAndPays() {
		// extra 2 shows the renew button; classify 1 makes renewal go by days.
		CarRentalDetailsActivity a = carInUse(Backend.answer("carrentalCarUseState#in_use").replace("\"extra\":\"1\"", "\"extra\":\"2\"").replace("\"classify\":\"0\"", "\"classify\":\"1\""));
		assertEquals(View.VISIBLE, a.findViewById(R.id.renew).getVisibility());
		click(a, R.id.renew);
		Activity renew = next(3000);
		assertTrue(renew instanceof RenewActivity);
		settle(500);
		assertTrue(shown(renew), shown(renew).contains("¥150.0"));
		click(renew, R.id.car_day);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.sure_btn).performClick();
		// An empty day count is refused; 2 days at ¥150.0 a day shows ¥300.0.
		assertEquals("亲,租车不能为空哦~", toast());
		((EditText) d.findViewById(R.id.input)).setText("2");
		d.findViewById(R.id.sure_btn).performClick();
		assertTrue(shown(renew), shown(renew).contains("¥300.0"));
		click(renew, R.id.next);
		settle(500);
		assertEquals("R20190001", Backend.last("carrentalCarDayRenewal", "order_id"));
		assertEquals("2", Backend.last("carrentalCarDayRenewal", "day"));
		Activity pay = next(3000);
		assertTrue(pay instanceof PayLockActivity);
		// The payable ¥185.00 comes from the renewal answer, and the bill goes to the renewal
		// order R20190002.
		assertTrue(shown(pay), shown(pay).contains("¥185.00"));
		Backend.setPaid(true);
		Activity paw = payWithBalance(pay);
		assertEquals("R20190002", Backend.last("createBills", "order_id"));
		dialogFragment(paw, "支付成功", R.id.sure_btn).performClick();
		assertTrue(next(3000) instanceof CarRentalDetailsActivity);
	}

	@Test
	public void renewingAnHourlyRentalShowsTheExtensionBill() {
		CarRentalDetailsActivity a = carInUse(Backend.answer("carrentalCarUseState#in_use").replace("\"extra\":\"1\"", "\"extra\":\"2\""));
		click(a, R.id.renew);
		Activity pay = next(3000);
		assertTrue(pay instanceof PayLockActivity);
		settle(500);
		// Hourly renewal skips the day picker and opens the payment directly, requesting the order
		// with is_renewal 1.
		assertEquals("1", Backend.last("carUserCarrentalOrder", "is_renewal"));
		assertTrue(shown(pay), shown(pay).contains("195.00元"));
		Backend.setPaid(true);
		Activity paw = payWithBalance(pay);
		dialogFragment(paw, "支付成功", R.id.sure_btn).performClick();
		settle(500);
		assertEquals("R20190001", Backend.last("carrentalCarDayRenewal", "order_id"));
		// After payment, the renewal is sent with an empty day.
		assertEquals("", Backend.last("carrentalCarDayRenewal", "day"));
		assertTrue(next(3000) instanceof CarRentalDetailsActivity);
	}

	// ---- rental orders ----

	@Test
	public void rentalOrdersListAndOpenTheDetail() {
		OrderActivity orders = open(OrderActivity.class);
		settle(1000);
		// The rental tab requests orders with type 2 and status 2, and the detail requests the
		// order with is_renewal 0.
		assertTrue(Backend.requests().stream().anyMatch(r -> "carUserOrder".equals(r.get("endpoint")) && "2".equals(r.get("type")) && "2".equals(r.get("status"))));
		assertTrue(shown(orders), shown(orders).contains("粤K00001"));
		android.widget.ListView list = (android.widget.ListView) orders.findViewById(R.id.cts_list_place);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = next(3000);
		assertTrue(detail instanceof ChargeActivity);
		settle(500);
		assertEquals("0", Backend.last("carUserCarrentalOrder", "is_renewal"));
		String s = shown(detail);
		assertTrue(s, s.contains("已完成") && s.contains("未支付") && s.contains("¥195.00"));
	}

	@Test
	public void noRentalOrdersShowTheEmptyText() {
		// An empty type=2 order list shows the no_order view.
		Backend.set("carUserOrder?type=2", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		OrderActivity orders = open(OrderActivity.class);
		settle(1000);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.no_order).getVisibility());
	}

	// ---- violations ----

	@Test
	public void violationsListAndSubmitForReview() {
		ViolatedActivity a = open(ViolatedActivity.class);
		settle(500);
		assertTrue(shown(a), shown(a).contains("违章停车"));
		click(a, R.id.processed2);
		settle(500);
		// Submitting sends the violation id I1001.
		assertEquals("I1001", Backend.last("submitUsersIllegal", "illegal"));
		// The request count is taken first, so the first request after the dialog's confirm can be
		// checked: it must reload the violations.
		int before = Backend.requests().size();
		dialogFragment(a, "支付成功", R.id.sure_btn).performClick();
		settle(500);
		assertEquals("usersIllegal", Backend.requests().get(before).get("endpoint"));
	}

	@Test
	public void aViolationUnderReviewCannotBeSubmittedAgain() {
		// is_deal 1 marks a violation under review; clicking submit then sends nothing.
		Backend.set("usersIllegal", Backend.answer("usersIllegal").replace("\"is_deal\":\"0\"", "\"is_deal\":\"1\""));
		ViolatedActivity a = open(ViolatedActivity.class);
		settle(500);
		assertTrue(shown(a), shown(a).contains("等待审核"));
		a.findViewById(R.id.processed2).performClick();
		settle(300);
		assertNull(Backend.last("submitUsersIllegal", "illegal"));
	}
}
