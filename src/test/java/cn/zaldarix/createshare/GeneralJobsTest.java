package cn.zaldarix.createshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.ActCpkgActivity;
import cn.zaldarix.createshare.Activity.PickCityActivity;
import cn.zaldarix.createshare.customDialog.PosterDialog;
import cn.zaldarix.createshare.ntool.Global;

import static cn.zaldarix.createshare.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1–B8: main tabs and general. */
@RunWith(RobolectricTestRunner.class)
public class GeneralJobsTest {
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		backend();
		grant();
	}

	/** The first view under root whose text is text, or null. */
	private static View find(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static int count(String endpoint) {
		int n = 0;
		for (java.util.Map<String, String> r : Backend.requests()) {
			if (endpoint.equals(r.get("endpoint"))) {
				n++;
			}
		}
		return n;
	}

	private static View home(AvigationOrActivity main) {
		return ((ViewPager) main.findViewById(R.id.vpager)).getChildAt(0).getRootView().findViewById(R.id.activity_list).getRootView();
	}

	@Test
	public void eachOfTheFiveTabsOpens() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
		assertEquals(2, pager.getCurrentItem());
		int[] tabs = {R.id.rb_channel, R.id.rb_message, R.id.rb_better, R.id.car, R.id.rb_setting};
		Class<?>[] pages = {cn.zaldarix.createshare.Fragment.ShoppingMallFragment.class, cn.zaldarix.createshare.Activity.TradingAreaFragment.class,
				cn.zaldarix.createshare.Fragment.ChargePageCarFragment.class, cn.zaldarix.createshare.Fragment.CarBoothFragment.class,
				cn.zaldarix.createshare.Fragment.UserFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) main.findViewById(tabs[i])).setChecked(true);
			settle(300);
			assertEquals(i, pager.getCurrentItem());
			assertTrue(pages[i].isInstance(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
			assertTrue(pages[i].getSimpleName(), ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)).isResumed());
		}
		for (String e : new String[]{"carShopIndex", "billAdvert", "carchargeList", "carShowIndex", "personalCenter"}) {
			assertTrue(e, count(e) > 0);
		}
	}

	@Test
	public void withoutPermissionsTheTabsWaitForThem() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		AvigationOrActivity main = open(AvigationOrActivity.class);
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
		assertNull(((ViewPager) main.findViewById(R.id.vpager)).getAdapter());
		grant();
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		settle(300);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vpager)).getCurrentItem());
	}

	@Test
	public void homeTabShowsStationsPosterAndServicePhones() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		settle(1000);
		View root = main.getWindow().getDecorView();
		assertNotNull(find(root, "共创充电站(示例)"));
		assertEquals("22.5431", Backend.last("carchargeList", "latitude"));
		// the poster pops up and its tap opens the charging packages
		Dialog poster = ShadowDialog.getLatestDialog();
		assertTrue(poster instanceof PosterDialog);
		poster.findViewById(R.id.iv_posters_item).performClick();
		assertTrue(next(1000) instanceof ActCpkgActivity);
		// the service phones
		click(main, R.id.phone_btn);
		AlertDialog phones = (AlertDialog) ShadowDialog.getLatestDialog();
		View list = phones.findViewById(R.id.cts_list_place);
		System.out.println("PHONES " + texts(list));
		assertEquals(java.util.Arrays.asList("客服", "0668-0000000", "售后", "13900000000"), texts(list));
	}

	@Test
	public void pullingTheListDownLoadsItAgain() {
		AvigationOrActivity main = open(AvigationOrActivity.class);
		int before = count("carchargeList");
		View layout = main.findViewById(R.id.activity_list);
		long t = SystemClock.uptimeMillis();
		float y = 10, far = 10 + 600 * main.getResources().getDisplayMetrics().density;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + 50, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, far, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, far, 0));
		assertNotNull(find(layout, "正在刷新..."));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		settle(500);
		assertEquals(before + 1, count("carchargeList"));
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
		View bar = index.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
		settle(300);
		String letter = ((TextView) index.getChildAt(2)).getText().toString();
		ViewGroup rows = (ViewGroup) index.getChildAt(0);
		int title = 0;
		while (!texts(rows.getChildAt(title)).get(0).equals(letter)) {
			title++;
		}
		String city = texts(rows.getChildAt(title + 1)).get(0);
		System.out.println("PICK " + letter + " " + city);
		rows.getChildAt(title + 1).performClick();
		assertTrue(pick.isFinishing());
		shadowOf(main).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		settle(300);
		assertEquals(city, ((TextView) main.findViewById(R.id.nav_left_text)).getText().toString());
		// search
		pick = open(PickCityActivity.class, new Intent(app, PickCityActivity.class));
		SearchView search = (SearchView) pick.findViewById(R.id.searchview);
		search.setQuery("茂名", false);
		settle(300);
		assertTrue(pick.findViewById(R.id.city_search_empty).isShown());
		search.setQuery("苏州", false);
		settle(300);
		ListView results = (ListView) pick.findViewById(R.id.city_search_list);
		assertEquals(java.util.Arrays.asList("苏州市"), texts(results));
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertEquals("苏州市", shadowOf(pick).getResultIntent().getStringExtra("Dcity"));
	}
}
