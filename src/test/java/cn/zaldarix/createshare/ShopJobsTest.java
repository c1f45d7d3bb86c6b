/*
 * Robolectric tests that drive the app's car show, car ads, shop, cart, address and order screens,
 * and check both the text on screen and the requests the Backend records. Each test opens a screen
 * through AppRunner, waits with settle, then acts with click, type or tapItem. Some tests first
 * swap a canned answer with Backend.set so the screen meets another server state. Screens started
 * by an action are taken with next() after a forget() call. The helpers tab and find locate
 * fragments, and sure and orderAction press the buttons of the app's dialogs.
 */
package cn.zaldarix.createshare;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import cn.zaldarix.createshare.Activity.*;
import cn.zaldarix.createshare.Fragment.CarBoothFragment;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;

/** Car show, car ads and shop jobs. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	/**
	 * Runs before each test. Tests that change a canned answer do so afterwards with Backend.set,
	 * before opening the screen that reads it.
	 */
	@Before
	public void setUp() {
		backend();
		grant();
	}

	/** The main tabs, with the fragment of the given class (all five pages are kept alive). */
	private <T extends Fragment> T tab(AvigationOrActivity main, Class<T> cls) {
		// Looks only at the activity's top-level fragments and returns the first instance of cls.
		// A missing tab fails the test with AssertionError, whereas find below returns null.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	private static void tapItem(View list, int position) {
		AbsListView l = (AbsListView) list;
		// The row view is built by the adapter rather than taken from the list's children, so even
		// a row that is not laid out can be clicked. The position is also passed as the item id,
		// and settle(300) lets the click's work run.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		settle(300);
	}

	@Test
	public void carShowTabShowsBrandsAndOpensTheModelLists() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		settle(1500);
		// The booth fragment already exists after the tab switch, since all main pages are kept
		// alive.
		click(main, R.id.car);
		CarBoothFragment booth = tab(main, CarBoothFragment.class);
		List<String> shown = texts(booth.getView());
		assertTrue(shown.contains("比亚迪"));
		assertTrue(shown.contains("秦EV"));
		// forget() comes before each action whose started activity the test then takes with
		// next().
		forget();
		tapItem(booth.getView().findViewById(R.id.music_recommend), 0);
		Activity list = next(2000);
		assertTrue(list instanceof LifeCarActivity);
		settle(1000);
		// Tapping row 0 of the brand list is expected to ask brandCarList for brandId 1.
		assertEquals("1", Backend.last("brandCarList", "brandId"));
		assertTrue(texts(list.getWindow().getDecorView()).contains("秦EV"));
	}

	@Test
	public void carShowTabOpensTheRangeRankingTheFilterAndTheSearch() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		settle(1500);
		View booth = tab(main, CarBoothFragment.class).getView();
		forget();
		booth.findViewById(R.id.car_sort).performClick();
		Activity ranking = next(2000);
		settle(800);
		// The ranking page is recognised by its title. The check below reads the very last
		// request, not Backend.last, so no other request may follow carContinueList.
		assertEquals("续航排行", ((android.widget.TextView) ranking.findViewById(R.id.nav_title)).getText().toString());
		assertEquals("carContinueList", Backend.requests().get(Backend.requests().size() - 1).get("endpoint"));
		assertTrue(texts(ranking.getWindow().getDecorView()).contains("秦EV"));
		booth.findViewById(R.id.select_car).performClick();
		Activity filter = next(2000);
		assertTrue(filter instanceof RangeSeekActivity);
		// Grid cell 2 is expected to be the 200-300 range, which determine then sends as the
		// continue parameter of findCarList.
		tapItem(filter.findViewById(R.id.gv), 2);
		click(filter, R.id.determine);
		Activity result = next(2000);
		settle(800);
		assertEquals("200-300", Backend.last("findCarList", "continue"));
		assertTrue(texts(result.getWindow().getDecorView()).contains("秦EV"));
		click(result, R.id.life_btn);
		settle(500);
		// life_btn changes the sort to continue-a while the range filter stays in the query.
		assertEquals("continue-a", Backend.last("findCarList", "sortKey"));
		assertEquals("200-300", Backend.last("findCarList", "continue"));
		android.widget.EditText box = (android.widget.EditText) booth.findViewById(R.id.search_edit);
		box.setText("秦");
		// Firing IME_ACTION_SEARCH on the booth's box opens the search page with flag 3 and the
		// typed keyword, and the box is expected to be emptied.
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		Activity search = next(2000);
		settle(800);
		assertEquals("3", search.getIntent().getStringExtra("flag"));
		assertEquals("秦", Backend.last("findCarList", "keyword"));
		assertEquals("", box.getText().toString());
	}

	@Test
	public void modelPageCallsTheConsultantBooksATestDriveAndBuysTheCar() {
		String outside = "http://www.example.com/parameter.html";
		// The canned model answer is edited twice. Its year list becomes 2019 and 2018, so a
		// year-tab request for 2019 proves the tabs follow the server's years. Its parameter_url
		// points at an outside page for the cookie check.
		Backend.set("carGounpData", Backend.answer("carGounpData").replace("\"2018\",\"2017\"", "\"2019\",\"2018\"")
				.replaceFirst("\"parameter_url\":\"[^\"]*\"", "\"parameter_url\":\"" + outside + "\""));
		mainTabs();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CarIntroActivity.class).putExtra("car_id", "1");
		CarIntroActivity intro = open(CarIntroActivity.class, in);
		settle(1000);
		assertEquals("1", Backend.last("carGounpData", "car_id"));
		assertTrue(texts(intro.getWindow().getDecorView()).contains("秦EV"));
		// the year tabs load the years the server names
		assertTrue(Backend.requests().stream().anyMatch(r -> "carGounpData".equals(r.get("endpoint")) && "2019".equals(r.get("type"))));
		// an outside page opens without the app's session cookie
		forget();
		click(intro, R.id.carnum);
		assertTrue(next(1000) instanceof Car_Html_Entry2);
		// The outside URL must carry no cookie after the parameter page opens.
		assertNull(android.webkit.CookieManager.getInstance().getCookie(outside));
		click(intro, R.id.next);
		// R.id.next asks a question in an AlertDialog, and only its positive button sends
		// carConsultantBindUser.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(800);
		assertNotNull(Backend.last("carConsultantBindUser", "endpoint"));
		forget();
		click(intro, R.id.next3);
		Activity reserve = next(2000);
		assertTrue(reserve instanceof ReserveActivity);
		click(reserve, R.id.go_to_pay);
		// With every field empty the city check fires first, so that toast is shown and nothing is
		// sent.
		assertEquals("请输入您的城市", toast());
		type(reserve, R.id.city_txt, "茂名");
		type(reserve, R.id.phone, "13800138000");
		type(reserve, R.id.name, "张三");
		click(reserve, R.id.go_to_pay);
		settle(800);
		assertEquals("张三", Backend.last("driveTest", "name"));
		assertEquals("预约试驾成功", toast());
		forget();
		click(intro, R.id.next2);
		Activity buy = next(2000);
		assertTrue(buy instanceof CarBuyingActivity);
		settle(800);
		assertTrue(texts(buy.getWindow().getDecorView()).contains("定金 : ¥5000.00"));
		// buy_btn creates the bill for car 1 and passes the returned order id B1001 to the pay
		// page as orderId, along with the ¥5000.00 deposit.
		click(buy, R.id.buy_btn);
		Activity pay = next(3000);
		assertTrue(pay instanceof SelectPayActivity);
		assertEquals("1", Backend.last("bookCarCreatBills", "car_id"));
		assertEquals("B1001", pay.getIntent().getStringExtra("orderId"));
		assertTrue(texts(pay.getWindow().getDecorView()).contains("¥5000.00"));
	}

	@Test
	public void aCarAlreadyBookedIsNotBookedAgain() {
		// Flipping is_book from 0 to 1 makes the page show the booked label. The buy button then
		// only toasts, and a null from Backend.last shows bookCarCreatBills was never sent.
		Backend.set("carBookInfo", Backend.answer("carBookInfo").replace("\"is_book\":\"0\"", "\"is_book\":\"1\""));
		Activity buy = open(CarBuyingActivity.class, new Intent().putExtra("car_id", "1"));
		settle(800);
		assertTrue(texts(buy.getWindow().getDecorView()).contains("已预定"));
		click(buy, R.id.buy_btn);
		assertEquals("您已预定该车辆", toast());
		assertNull(Backend.last("bookCarCreatBills", "car_id"));
	}

	@Test
	public void carAdsTabShowsAdsFavouritesOneAndListsTheFavourites() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		settle(1500);
		click(main, R.id.rb_message);
		// FragmentTop is looked up with the recursive find rather than tab, which searches the top
		// level only.
		cn.zaldarix.createshare.Fragment.FragmentTop top = find(main.getSupportFragmentManager(), cn.zaldarix.createshare.Fragment.FragmentTop.class);
		assertTrue(texts(top.getView()).contains("共创汽车(示例)"));
		top.getView().findViewById(R.id.like_btn).performClick();
		settle(800);
		assertEquals("收藏成功", toast());
		forget();
		TradingAreaFragment ads = tab(main, TradingAreaFragment.class);
		ads.getView().findViewById(R.id.right_click_region_a).performClick();
		Activity list = next(2000);
		assertTrue(list instanceof CollectionListActivity);
		settle(800);
		assertEquals(View.GONE, list.findViewById(R.id.null_tip).getVisibility());
		tapItem(list.findViewById(R.id.cts_list_place), 0);
		Activity item = next(2000);
		assertTrue(item instanceof CollectionItemActivity);
		settle(800);
		assertEquals("1", Backend.last("carAdvertCollectDetail", "id"));
		// The item opens as a favourite, so like_btn toggles it. The first press sends is_delete 1
		// with the cancel toast, the second sends an empty is_delete to favourite again, and the
		// third sends 1 once more.
		click(item, R.id.like_btn);
		settle(800);
		assertEquals("1", Backend.last("carAdvertCollect", "is_delete"));
		assertEquals("已取消收藏", toast());
		click(item, R.id.like_btn);
		settle(800);
		assertEquals("", Backend.last("carAdvertCollect", "is_delete"));
		click(item, R.id.like_btn);
		settle(800);
		assertEquals("1", Backend.last("carAdvertCollect", "is_delete"));
	}

	@Test
	public void noFavouritesShowsTheEmptyTip() {
		// The only change is an empty data array, and the list must then show null_tip.
		Backend.set("carAdvertCollectList", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		Activity list = open(CollectionListActivity.class);
		settle(800);
		assertEquals(View.VISIBLE, list.findViewById(R.id.null_tip).getVisibility());
	}

	@Test
	public void mallTabShowsGoodsAndOpensTheGoodsListsByType() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		settle(1500);
		click(main, R.id.rb_channel);
		View mall = tab(main, cn.zaldarix.createshare.Fragment.ShoppingMallFragment.class).getView();
		assertTrue(texts(mall).contains("便携充电枪"));
		// The first child of imageContainer is a sale item: item_music_name holds the sale price
		// ¥79.00 and goods_name holds ¥99.00.
		View sale = ((android.view.ViewGroup) mall.findViewById(R.id.imageContainer)).getChildAt(0);
		assertEquals("¥79.00", ((android.widget.TextView) sale.findViewById(R.id.item_music_name)).getText().toString());
		assertEquals("¥99.00", ((android.widget.TextView) sale.findViewById(R.id.goods_name)).getText().toString());
		forget();
		mall.findViewById(R.id.new_goods).performClick();
		Activity list = next(2000);
		assertTrue(list instanceof NeedBuyActivity);
		settle(800);
		// new_goods asks carShopSalesGoodsList for type 2, shows that type's heading and hides
		// need_empty.
		assertEquals("2", Backend.last("carShopSalesGoodsList", "type"));
		assertTrue(texts(list.getWindow().getDecorView()).contains("最新热恋"));
		assertEquals(View.GONE, list.findViewById(R.id.need_empty).getVisibility());
		assertTrue(texts(list.getWindow().getDecorView()).contains("便携充电枪"));
		tapItem(list.findViewById(R.id.need_list), 0);
		Activity goods = next(2000);
		assertTrue(goods instanceof GoodsNameActivity);
		assertEquals("1", goods.getIntent().getStringExtra("goods_id"));
	}

	@Test
	public void goodsListShowsTheEmptyTipWhenTheTypeHasNoGoods() {
		Backend.set("carShopSalesGoodsList", "{\"result\":1,\"msg\":\"\",\"data\":[]}");
		// NeedBuyActivity opens straight from an intent with type and flag 3. With no goods
		// returned, need_empty must be visible.
		Activity list = open(NeedBuyActivity.class, new Intent().putExtra("type", "3").putExtra("flag", "3"));
		settle(800);
		assertEquals(View.VISIBLE, list.findViewById(R.id.need_empty).getVisibility());
	}

	@Test
	public void categoriesShowSubCategoriesAndSearchFindsGoods() {
		Activity cls = open(ClassificationActivity.class);
		settle(1000);
		// The categories page requests the sub-categories of parent_id 1.
		assertEquals("1", Backend.last("carShopCategory", "parent_id"));
		assertTrue(texts(cls.getWindow().getDecorView()).contains("充电枪"));
		forget();
		AbsListView grid = (AbsListView) cls.findViewById(R.id.music_recommend);
		// The click goes to t_p_layout inside the first laid-out cell rather than through tapItem,
		// and the category name becomes the search keyword kw.
		grid.getChildAt(0).findViewById(R.id.t_p_layout).performClick();
		Activity result = next(2000);
		assertTrue(result instanceof SearchResultActivity);
		settle(800);
		assertEquals("充电枪", Backend.last("carShopGoodsSearch", "kw"));
		android.widget.EditText box = (android.widget.EditText) result.findViewById(R.id.search_edit);
		box.setText("充电");
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		settle(800);
		assertEquals("充电", Backend.last("carShopGoodsSearch", "kw"));
		assertTrue(texts(result.getWindow().getDecorView()).contains("便携充电枪"));
		// popularity re-sorts with type 1 and keeps the last typed keyword rather than the
		// category name.
		click(result, R.id.popularity);
		settle(800);
		assertEquals("充电", Backend.last("carShopGoodsSearch", "kw"));
		assertEquals("1", Backend.last("carShopGoodsSearch", "type"));
		forget();
		AbsListView rows = (AbsListView) result.findViewById(R.id.list_invite);
		// The shopping_cart button in a result row opens the goods page, not the cart.
		rows.getChildAt(0).findViewById(R.id.shopping_cart).performClick();
		Activity goodsPage = next(2000);
		assertTrue(goodsPage instanceof GoodsNameActivity);
		assertEquals("1", goodsPage.getIntent().getStringExtra("goods_id"));
	}

	private static Intent goods() {
		return new Intent().putExtra("goods_id", "1");
	}

	@Test
	public void goodsPageAddsThePickedStyleToTheCart() {
		GoodsNameActivity page = open(GoodsNameActivity.class, goods());
		settle(1000);
		assertTrue(texts(page.getWindow().getDecorView()).contains("便携充电枪"));
		forget();
		click(page, R.id.add_car);
		settle(800);
		// The style picker is a PopupWindow, so it is fetched from the application's shadow as the
		// latest popup rather than from the activity's views.
		android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View style = pop.getContentView();
		tapItem(style.findViewById(R.id.music_recommend), 1);
		assertTrue(texts(style).contains("¥129.00"));
		// Worked count: the amount starts at 1 and reduce_num leaves it at 1, so it cannot drop
		// below one. add_num raises it to 2, which is the amount sent with style id 2.
		style.findViewById(R.id.reduce_num).performClick();
		assertTrue(texts(style).contains("1"));
		style.findViewById(R.id.add_num).performClick();
		style.findViewById(R.id.add_car).performClick();
		settle(800);
		assertEquals("2", Backend.last("carShopJoinShoppingCart", "goods_style_id"));
		assertEquals("2", Backend.last("carShopJoinShoppingCart", "amount"));
		assertEquals("已加入购物车", toast());
		assertTrue(next(2000) instanceof AvigationOrActivity);
	}

	@Test
	public void goodsPageBuyNowBillsTheGoodsAndOpensTheOrder() {
		GoodsNameActivity page = open(GoodsNameActivity.class, goods());
		settle(1000);
		forget();
		click(page, R.id.add_car2);
		Activity confirm = next(3000);
		assertTrue(confirm instanceof ConfirmActivity);
		// add_car2 buys at once: carShopCreateBills is sent with id 1, and the returned order id
		// 1001 opens the confirm page.
		assertEquals("1001", confirm.getIntent().getStringExtra("order_id"));
		assertEquals("1", Backend.last("carShopCreateBills", "id"));
		settle(800);
		// Counting every recorded carShopCreateBills request checks that the settled confirm page
		// sends no second bill.
		assertEquals(1, Backend.requests().stream().filter(r -> "carShopCreateBills".equals(r.get("endpoint"))).count());
	}

	@Test
	public void buyNowWithoutAnAddressOpensTheAddressForm() {
		// A result of 0 with a message replaces the bill answer. The page then opens the address
		// form and toasts the server's message.
		Backend.set("carShopCreateBills", "{\"result\":0,\"msg\":\"请先添加收货地址\",\"data\":\"\"}");
		GoodsNameActivity page = open(GoodsNameActivity.class, goods());
		settle(1000);
		forget();
		click(page, R.id.add_car2);
		Activity form = next(3000);
		assertTrue(form instanceof AddressInfoActivity);
		assertEquals("请先添加收货地址", toast());
	}

	@Test
	public void cartChangesQuantityChecksOutAndDeletes() {
		Activity cart = open(ShopCarActivity.class);
		settle(800);
		assertTrue(texts(cart.getWindow().getDecorView()).contains("便携充电枪"));
		// The delete label must be absent until edit mode is switched on, and checkout with no row
		// selected only toasts.
		assertFalse(texts(cart.getWindow().getDecorView()).contains("删除"));
		click(cart, R.id.settlement);
		assertEquals("您还没选择订单哦", toast());
		AbsListView rows = (AbsListView) cart.findViewById(R.id.cts_list_place);
		// add_num on the first row sends the new count 2 to carShopShoppingCartChooseNum.
		rows.getChildAt(0).findViewById(R.id.add_num).performClick();
		settle(800);
		assertEquals("2", Backend.last("carShopShoppingCartChooseNum", "num"));
		// Tapping the row selects it. The total is count times the ¥99.00 price: 2 × 99 = 198.0,
		// and after another add_num, 3 × 99 = 297.0.
		tapItem(rows, 0);
		assertTrue(texts(cart.getWindow().getDecorView()).contains("合计:\u00A5198.0"));
		rows.getChildAt(0).findViewById(R.id.add_num).performClick();
		settle(800);
		assertTrue(texts(cart.getWindow().getDecorView()).contains("合计:\u00A5297.0"));
		forget();
		click(cart, R.id.settlement);
		Activity confirm = next(3000);
		assertTrue(confirm instanceof ConfirmActivity);
		assertEquals("1", Backend.last("carShopCreateBills", "id"));
		assertEquals("1001", confirm.getIntent().getStringExtra("order_id"));
		// A fresh cart page covers deleting: select row 0, enter edit mode, then remove. That
		// sends goodsid 1 and reloads the list as the very last request.
		Activity edit = open(ShopCarActivity.class);
		settle(800);
		tapItem(edit.findViewById(R.id.cts_list_place), 0);
		click(edit, R.id.nav_right_text_btn);
		click(edit, R.id.remove);
		settle(800);
		assertEquals("1", Backend.last("carShopShoppingCartDel", "goodsid"));
		assertEquals("carShopShoppingCartList", Backend.requests().get(Backend.requests().size() - 1).get("endpoint"));
	}

	@Test
	public void confirmShowsTheOrderAndPayingByBalanceOpensTheOrderDetail() {
		// HASPASSWORD is set before any page opens. With it, the balance choice is expected to
		// lead to the password page.
		Global.HASPASSWORD = "1";
		Activity confirm = open(ConfirmActivity.class, new Intent().putExtra("order_id", "1001"));
		settle(800);
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("合计:¥99.00"));
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("便携充电枪"));
		forget();
		click(confirm, R.id.order);
		Activity pay = next(2000);
		assertTrue(pay instanceof SelectPayActivity);
		assertEquals("1001", pay.getIntent().getStringExtra("orderId"));
		// On the pay page R.id.log_out is the choice that opens the password page, and next with
		// no code entered only toasts.
		click(pay, R.id.log_out);
		Activity password = next(2000);
		assertTrue(password instanceof ModifyPawActivity);
		settle(1100);
		click(password, R.id.next);
		assertEquals("请输入密码", toast());
		settle(1100);
		// Paid mode is switched on before the code is typed into the icv group. Only its EditText
		// children receive the digits.
		Backend.setPaid(true);
		android.view.ViewGroup icv = (android.view.ViewGroup) password.findViewById(R.id.icv);
		for (int k = 0; k < icv.getChildCount(); k++) {
			if (icv.getChildAt(k) instanceof android.widget.EditText) {
				((android.widget.EditText) icv.getChildAt(k)).setText("123456");
			}
		}
		click(password, R.id.next);
		settle(1000);
		// Paying sends createBills with pay_way molecular for order 1001. The success dialog then
		// leads to the order detail, which loads the same order.
		assertEquals("molecular", Backend.last("createBills", "pay_way"));
		assertEquals("1001", Backend.last("createBills", "order_id"));
		Fragment done = ((android.support.v4.app.FragmentActivity) password).getSupportFragmentManager().findFragmentByTag("支付成功");
		done.getView().findViewById(R.id.sure_btn).performClick();
		Activity detail = next(2000);
		assertTrue(detail instanceof Sctivity);
		settle(800);
		assertEquals("1001", Backend.last("carShopBillsByOrder", "order_id"));
	}

	/** Presses the sure button of the app's MyDialogFragment shown under tag. */
	private static void sure(Activity a, String tag) {
		// A wrong tag leaves dialog null, so the test fails on getView(). settle(800) lets the
		// button's work finish.
		Fragment dialog = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
		dialog.getView().findViewById(R.id.sure_btn).performClick();
		settle(800);
	}

	@Test
	public void addressesAreListedAndANewOneIsAddedWithTheRegionPicker() {
		Activity list = open(TakeAddressActivity.class);
		settle(800);
		assertTrue(texts(list.getWindow().getDecorView()).contains("张三"));
		assertTrue(texts(list.getWindow().getDecorView()).contains("默认"));
		forget();
		click(list, R.id.log_out);
		Activity form = next(2000);
		assertTrue(form instanceof AddressInfoActivity);
		// A new form hides R.id.address, and saving it empty stops at the consignee name check.
		assertEquals(View.GONE, form.findViewById(R.id.address).getVisibility());
		click(form, R.id.log_out);
		assertEquals("请填写收货人姓名", toast());
		click(form, R.id.address_name);
		Activity picker = next(2000);
		assertTrue(picker instanceof MainActivity);
		settle(800);
		// The picker has three levels, and the three taps choose rows 0, 0 and 1. The last tap
		// finishes the picker.
		tapItem(picker.findViewById(R.id.region_list), 0);
		settle(800);
		tapItem(picker.findViewById(R.id.region_list), 0);
		settle(800);
		tapItem(picker.findViewById(R.id.region_list), 1);
		assertTrue(picker.isFinishing());
		org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(picker);
		// The picker's result code and intent are delivered to the form through its shadow.
		org.robolectric.Shadows.shadowOf(form).receiveResult(picker.getIntent(), picked.getResultCode(), picked.getResultIntent());
		settle(800);
		// The form looks the district name up with regionIdByName and shows all three level names.
		assertEquals("电白区", Backend.last("regionIdByName", "name"));
		assertTrue(texts(form.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("广东省", "茂名市", "电白区")));
		type(form, R.id.name, "李四");
		type(form, R.id.num, "13900000000");
		type(form, R.id.de_address, "示例路2号");
		forget();
		click(form, R.id.log_out);
		settle(800);
		// The new address is saved with the looked-up region id and no id, and the address list
		// opens afterwards.
		assertEquals("440902", Backend.last("saveAddress", "region_id"));
		assertEquals("李四", Backend.last("saveAddress", "consignee"));
		assertNull(Backend.last("saveAddress", "id"));
		assertTrue(next(2000) instanceof TakeAddressActivity);
	}

	@Test
	public void anAddressIsEditedAndDeleted() {
		Activity list = open(TakeAddressActivity.class);
		settle(800);
		// Row 0's editor button opens the form filled from the existing address.
		forget();
		((AbsListView) list.findViewById(R.id.cts_list_place)).getChildAt(0).findViewById(R.id.editor).performClick();
		Activity form = next(2000);
		assertTrue(form instanceof AddressInfoActivity);
		settle(800);
		assertEquals("示例路1号", ((android.widget.TextView) form.findViewById(R.id.de_address)).getText().toString());
		type(form, R.id.de_address, "示例路3号");
		click(form, R.id.log_out);
		settle(800);
		// Saving an edit sends id 1 with the changed street and the unchanged region id.
		assertEquals("1", Backend.last("saveAddress", "id"));
		assertEquals("示例路3号", Backend.last("saveAddress", "address"));
		assertEquals("440902", Backend.last("saveAddress", "region_id"));
		// nav_right_text_btn starts deleting. The first sure confirms under the app's question
		// tag, which sends delAddress for id 1. The second closes the done dialog, and the form
		// then finishes.
		click(form, R.id.nav_right_text_btn);
		sure(form, "确定要申请加入当前战队？");
		assertEquals("1", Backend.last("delAddress", "id"));
		sure(form, "支付成功");
		assertTrue(form.isFinishing());
	}

	/** Clicks a button of row k in the shop orders list and presses 确定 in the app's question. */
	private static void orderAction(View orders, int k, int button) {
		((AbsListView) orders.findViewById(R.id.cts_list_place)).getChildAt(k).findViewById(button).performClick();
		// settle(300) lets the row button's AlertDialog appear before its positive button is
		// pressed.
		settle(300);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(800);
	}

	@Test
	public void shopOrdersAreCancelledReceivedDeletedAndPaid() {
		String one = Backend.answer("carUserOrder?type=0");
		// Worked slice: in data [{...}], indexOf("[{") + 1 lands on the first brace and
		// lastIndexOf("}]") + 1 ends just after the last one. That yields the whole array body,
		// here the single order object.
		String row = one.substring(one.indexOf("[{") + 1, one.lastIndexOf("}]") + 1);
		// Two edited copies follow the row: order 1002 with status 3 and order 1003 with status 2.
		// Rows 0, 1 and 2 then hold statuses 0, 3 and 2.
		Backend.set("carUserOrder?type=0", one.replace(row, row + "," + row.replace("1001", "1002").replace("\"status\":\"0\"", "\"status\":\"3\"")
				+ "," + row.replace("1001", "1003").replace("\"status\":\"0\"", "\"status\":\"2\"")));
		Activity orders = open(OrderActivity.class);
		click(orders, R.id.shopping_linear);
		settle(1000);
		View list = find(((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager(), cn.zaldarix.createshare.Fragment.AllGoodsFragment.class).getView();
		assertEquals("0", Backend.last("carUserOrder", "type"));
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("未支付", "订单编号:1002", "便携充电枪")));
		// The same two buttons act by row status. On row 0 cancel sends status 2, on row 1
		// go_to_pay confirms receipt with status 501, and on row 2 cancel deletes the order.
		orderAction(list, 0, R.id.cancel);
		assertEquals("1001", Backend.last("carUserCancelShopOrder", "order_id"));
		assertEquals("2", Backend.last("carUserCancelShopOrder", "status"));
		assertEquals("订单已取消", toast());
		orderAction(list, 1, R.id.go_to_pay);
		assertEquals("1002", Backend.last("carUserCancelShopOrder", "order_id"));
		assertEquals("501", Backend.last("carUserCancelShopOrder", "status"));
		assertEquals("已确认收货", toast());
		orderAction(list, 2, R.id.cancel);
		assertEquals("1003", Backend.last("carUserDelShopOrder", "order_id"));
		forget();
		// Row 0's go_to_pay then opens the pay page with orderId 1001 and flag 7.
		orderAction(list, 0, R.id.go_to_pay);
		Activity pay = next(2000);
		assertTrue(pay instanceof SelectPayActivity);
		assertEquals("1001", pay.getIntent().getStringExtra("orderId"));
		assertEquals("7", pay.getIntent().getStringExtra("flag"));
	}

	@Test
	public void orderDetailReturnsAGoodsLine() {
		// Status 3 in the detail answer makes the page show the shipped text and a return button
		// on each goods line.
		Backend.set("carShopBillsByOrder", Backend.answer("carShopBillsByOrder").replace("\"status\":\"0\"", "\"status\":\"3\""));
		Activity orders = open(OrderActivity.class, new Intent().putExtra("flag", "0"));
		settle(1000);
		View list = find(((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager(), cn.zaldarix.createshare.Fragment.AllGoodsFragment.class).getView();
		forget();
		((AbsListView) list.findViewById(R.id.cts_list_place)).getChildAt(0).findViewById(R.id.block).performClick();
		Activity detail = next(2000);
		assertTrue(detail instanceof Sctivity);
		settle(800);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("已发货"));
		((AbsListView) detail.findViewById(R.id.cts_list_place)).getChildAt(0).findViewById(R.id.retreat).performClick();
		Activity ret = next(2000);
		assertTrue(ret instanceof ReturnGoddsActivity);
		click(ret, R.id.next);
		assertEquals("请输入退货原因", toast());
		// dislike picks reason type 2. The return then sends order 1001, style 1 and the 99.00
		// paid for that line.
		click(ret, R.id.dislike);
		type(ret, R.id.reason, "尺寸不合适");
		click(ret, R.id.next);
		settle(800);
		assertEquals("2", Backend.last("carShopReturn", "reason_type"));
		assertEquals("尺寸不合适", Backend.last("carShopReturn", "reason"));
		assertEquals("1001", Backend.last("carShopReturn", "order_id"));
		assertEquals("1", Backend.last("carShopReturn", "goods_style_id"));
		assertEquals("99.00", Backend.last("carShopReturn", "money"));
		forget();
		// The done dialog reopens the order detail for order 1001.
		sure(ret, "支付成功");
		Activity back = next(2000);
		assertTrue(back instanceof Sctivity);
		assertEquals("1001", back.getIntent().getStringExtra("order_id"));
	}

	private static <T extends Fragment> T find(android.support.v4.app.FragmentManager fm, Class<T> cls) {
		// A null list from getFragments() is treated as empty, and null entries are passed over.
		for (Fragment f : fm.getFragments() == null ? new java.util.ArrayList<Fragment>() : fm.getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
			// The search is depth first: a fragment's child managers are searched before its next
			// sibling. It returns null when nothing matches anywhere.
			T inner = f == null ? null : find(f.getChildFragmentManager(), cls);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}
}
