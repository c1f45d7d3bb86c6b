/*
 * Shows a list of nearby shared cars, lets the user filter it by car type, sort order and level,
 * and opens navigation or a booking screen for a chosen car. Location updates start when the view
 * is created; the first usable fix stores the coordinates and triggers the first load, and every
 * later load sends those coordinates along with the city. Each load posts to the server, parses
 * the reply on the UI thread into the shared InviteData list, then sends a handler message that
 * rebuilds the adapter. A separate request at creation checks the user's current rental and may
 * open its details screen or show a dialog.
 */
package cn.zaldarix.createshare.Fragment;

import ScanTool.util.AmapTTSController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.CarRentalDetailsActivity;
import cn.zaldarix.createshare.Activity.ConfirmationActiviy;
import cn.zaldarix.createshare.Activity.MarkerActivity;
import cn.zaldarix.createshare.Adapter.ShareAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CorpsListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.SPUtil;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.HeaderView;
import com.donkingliang.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 共享汽车
 */
public class ShareCarFragment extends Fragment implements View.OnClickListener,
		INaviInfoCallback, AMapLocationListener, LocationSource {

	private View view;
	private FrameLayout right_click_region_a;
	private LinearLayout visbles, sort_btn, select_all;
	private AutoHeightListView cts_list_place;
	/**
	 * Backs the list adapter. Each successful load clears it and refills it in server order, and
	 * item and button clicks index into it by position.
	 */
	private ArrayList<CorpsListInfo> InviteData = new ArrayList<CorpsListInfo>();
	private static final int DATALOADFINISH = 50000000; // 数据下载成功
	private static final int TIRENSUCCESS = 60000000;
	private static final int CHANGECURRENTUSERID = 40000000;
	private static final int MSG_CHANGE_DATA = 70000000;
	private ShareAdapter adapter;
	private LinearLayout selectBtn2, selectBtn, select, visble_car_btn,
			select_ordinary, select_luxury;
	private LinearLayout lately, money_low;
	private Context mContext;
	private LinearLayout visbles_bg;
	/**
	 * Runs on the main thread. On DATALOADFINISH it shows the empty-state view when no cars came
	 * back and hides it otherwise, then builds a fresh adapter over InviteData. Returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (msg.what == DATALOADFINISH) {
				if (InviteData.size() <= 0) {
					if_car.setVisibility(View.VISIBLE);
				} else {
					if_car.setVisibility(View.GONE);
				}
				initMemberCommentPage();
			}
			return false;
		}
	});
	/**
	 * Highlight indicators under the three sort labels; after any sort tap, exactly one of them is
	 * visible, matching the chosen option.
	 */
	private RelativeLayout select_btn1, select_btn2, select_btn3;
	private TextView all_sort, money_text, near, luxury_text, ordinary_text;
	private CorpsListInfo corpsListInfo;
	private ImageView luxury_car, ordinary_img;
	/**
	 * Key under which SPUtil stores the last pull-to-refresh time, which is read back to label the
	 * refresh header.
	 */
	private static final String LV_REFRESH_TIME = "LV_Refresh_Time";
	private RefreshLayout mRefreshLayout;
	/**
	 * Null until the first fix with a nonzero coordinate. onLocationChanged uses it to act only
	 * once, and navigation uses it to decide whether to pass a start point.
	 */
	private LatLng location;
	private CustomProgressDialog dialog;
	/**
	 * Latitude and longitude of that first fix. Both stay 0.0 before it and are sent as strings
	 * with every list request.
	 */
	private double lats;
	private double logs;
	private AmapTTSController amapTTSController;
	private LinearLayout if_car;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Fixed city name sent with each list request and passed to the map screen.
	 */
	private String city;
	/**
	 * Last selected car type, "0" or "1". Sort and level filters leave it unchanged; it is stamped
	 * onto each parsed car and reused by pull-to-refresh.
	 */
	private String ctype;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.share, container, false);
		mContext = getContext();
		// The loading dialog is shown at once and stays up until a list response reaches the
		// loadData callback.
		dialog = new CustomProgressDialog(getActivity(), "数据详情加载中...",
				R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		city = "茂名市";
		// Starts location updates. activate ignores its listener argument and registers this
		// fragment for AMapLocation callbacks.
		activate(null);
		intView();
		// This load runs only if a fix has already been stored; otherwise the first load comes
		// from onLocationChanged.
		if (location != null) {
			ctype="0";
			loadData("0", "", "");
		}
		// Global.carType is kept in step with ctype; the type buttons in onClick set both.
		Global.carType="0";
		// Checks whether the user already has a rental in progress, independently of the car list.
		carrentalCarUseState();
		return view;
	}

	/**
	 * 初始化界面
	 */
	private void intView() {
		((TextView) view.findViewById(R.id.nav_title)).setText("共创");
		view.findViewById(R.id.nav_left_region).setVisibility(View.GONE);
		right_click_region_a = (FrameLayout) view
				.findViewById(R.id.right_click_region_a);
		right_click_region_a.setOnClickListener(this);

		visbles = (LinearLayout) view.findViewById(R.id.visbles);
		cts_list_place = (AutoHeightListView) view
				.findViewById(R.id.cts_list_place);
		sort_btn = (LinearLayout) view.findViewById(R.id.sort_btn);
		sort_btn.setOnClickListener(this);
		select_all = (LinearLayout) view.findViewById(R.id.select_all);
		select_all.setOnClickListener(this);

		if_car = (LinearLayout) view.findViewById(R.id.if_car);

		money_low = (LinearLayout) view.findViewById(R.id.money_low);
		money_low.setOnClickListener(this);
		lately = (LinearLayout) view.findViewById(R.id.lately);
		lately.setOnClickListener(this);
		all_sort = (TextView) view.findViewById(R.id.all_sort);
		select_btn1 = (RelativeLayout) view.findViewById(R.id.select_btn1);
		money_text = (TextView) view.findViewById(R.id.money_text);
		select_btn2 = (RelativeLayout) view.findViewById(R.id.select_btn2);
		near = (TextView) view.findViewById(R.id.near);
		select_btn3 = (RelativeLayout) view.findViewById(R.id.select_btn3);

		select = (LinearLayout) view.findViewById(R.id.select);
		select.setOnClickListener(this);
		visble_car_btn = (LinearLayout) view.findViewById(R.id.visble_car_btn);
		visble_car_btn.setOnClickListener(this);
		select_ordinary = (LinearLayout) view
				.findViewById(R.id.select_ordinary);
		select_ordinary.setOnClickListener(this);
		ordinary_img = (ImageView) view.findViewById(R.id.ordinary_img);
		ordinary_text = (TextView) view.findViewById(R.id.ordinary_text);
		select_luxury = (LinearLayout) view.findViewById(R.id.select_luxury);
		select_luxury.setOnClickListener(this);
		luxury_car = (ImageView) view.findViewById(R.id.luxury_car);
		luxury_text = (TextView) view.findViewById(R.id.luxury_text);
		selectBtn2 = (LinearLayout) view.findViewById(R.id.selectBtn2);
		selectBtn2.setOnClickListener(this);
		selectBtn = (LinearLayout) view.findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(this);
		// 语音合成开启
		amapTTSController = AmapTTSController.getInstance(getActivity()
				.getApplicationContext());
		// The TTS controller is a shared instance. It is initialised here, destroyed in onDestroy,
		// and speaks text forwarded from navigation callbacks.
		amapTTSController.init();

		// 刷新查询数据
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);

		HeaderView headerView = new HeaderView(getActivity());
		long time = SPUtil.getRefreshTime(LV_REFRESH_TIME);
		// A stored time of 0 or less means no refresh has been recorded yet, so the header keeps
		// its default label.
		if (time > 0) {
			headerView.setRefreshTime(new Date(time));
		}

		mRefreshLayout.setHeaderView(headerView);
		mRefreshLayout.setFooterView(new FooterView(getActivity()));
		mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The refresh ends after a fixed 3000 ms delay, then the time is saved and the
				// list reloaded; the reload's outcome does not affect the refresh indicator.
				mRefreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						SPUtil.writeRefreshTime(LV_REFRESH_TIME, new Date()
								.getTime());
						mRefreshLayout.finishRefresh(true);
						mRefreshLayout.hasMore(true);
						// Pull-to-refresh reloads the last chosen car type (default "0") with no
						// sort or level.
						loadData(ctype == null ? "0" : ctype, "", "");
					}
				}, 3000);
			}
		});

	}

	private void initMemberCommentPage() {
		// A new adapter is created on every successful load instead of updating the old one, and
		// its button listener is attached again each time.
		adapter = new ShareAdapter(getActivity(), InviteData);
		cts_list_place.setAdapter(adapter);

		adapter.setOnItemButtonClickListener(new ShareAdapter.InviteMembersSelectAdapterHandle() {

			@Override
			public void btnClick(int position, View habdles) {
				CorpsListInfo car = InviteData.get(position);
				// Only the navigation button is handled; any other button id reaches default and
				// does nothing.
				switch (habdles.getId()) {
				case R.id.navigation:
					// After the toast, the car's latitude and longitude strings are parsed with
					// Double.valueOf, which throws NumberFormatException if the server sent a
					// non-numeric value.
					Global.showToast(getActivity(), "开始导航~");
					// 从当前位置导航到车辆所在位置
					LatLng carPoint = new LatLng(
							Double.valueOf(InviteData.get(position).getLatitude()),
							Double.valueOf(InviteData.get(position)
									.getLongitude()));
					// The start point is the fragment's first location fix; before it, the
					// navigation page uses the current position.
					LatLng userPoint = new LatLng(lats, logs);
					Poi carPoi = new Poi("", carPoint, "");
					Poi userPoi = location == null ? null : new Poi("", userPoint, "");
					// Arguments are start, no waypoints, then end, so the route runs from the user
					// (userPoi) to the car (carPoi).
					AmapNaviParams startParams = new AmapNaviParams(userPoi, null,
							carPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
					// This fragment is passed as the INaviInfoCallback, so spoken guidance from
					// the route page comes back through onGetNavigationText.
					AmapNaviPage
							.getInstance()
							.showRouteActivity(
									getActivity().getApplicationContext(),
									startParams, ShareCarFragment.this);
					break;

				default:

					break;
				}
			}
		});

		// 设置ListView的点击事件
		cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// corpsListInfo is assigned only while parsing a non-empty reply, so taps before
				// any car has loaded are ignored. The tapped car itself is read from InviteData by
				// position.
				if (corpsListInfo != null) {
					CorpsListInfo info = InviteData.get(position);
					gotoData(info.getDeviceNum(), info.getDistance(),
							info.getLongitude(), info.getLatitude());
				}

			}
		});
	}

	/**
	 * 详情界面
	 */
	private void gotoData(String deviceNum, String distance, String longitude,
			String latitude) {
		// Passes the car's device number, distance and coordinates as string extras to the
		// confirmation screen.
		Intent render_p1 = new Intent();
		render_p1.setClass(getActivity(), ConfirmationActiviy.class);
		render_p1.putExtra("deviceNum", deviceNum);
		render_p1.putExtra("distance", distance);
		render_p1.putExtra("longitude", longitude);
		render_p1.putExtra("latitude", latitude);
		startActivity(render_p1);
	}

	@Override
	public void onClick(View v) {
		// One Intent is created per click, but only the map-button case uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// selectBtn and selectBtn2 pick car type "0" and "1". Each ticks one of the two checkbox
		// images, closes both panels, reloads with that type and no sort or level, and updates
		// ctype and Global.carType.
		case R.id.selectBtn:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.gou_ac);
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			ctype="0";
			loadData("0", "", "");
			Global.carType="0";
			break;
		// Opens the map screen with the stored coordinates, which are still 0.0 before the first
		// fix, and with the city.
		case R.id.right_click_region_a:
			intent.setClass(getActivity(), MarkerActivity.class);
			intent.putExtra("lat", lats);
			intent.putExtra("log", logs);
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		// Sort option "2": highlights the middle label and its indicator, clears both type ticks,
		// closes the panels and reloads with an empty type argument. ctype keeps its previous
		// value.
		case R.id.money_low:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			all_sort.setTextColor(Color.parseColor("#b0b0b0"));
			money_text.setTextColor(Color.parseColor("#21b866"));
			near.setTextColor(Color.parseColor("#b0b0b0"));
			select_btn1.setVisibility(View.GONE);
			select_btn2.setVisibility(View.VISIBLE);
			select_btn3.setVisibility(View.GONE);
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			loadData("", "2", "");
			break;
		// Sort option "3", handled like money_low but highlighting the third label.
		case R.id.lately:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			all_sort.setTextColor(Color.parseColor("#b0b0b0"));
			money_text.setTextColor(Color.parseColor("#b0b0b0"));
			near.setTextColor(Color.parseColor("#21b866"));
			select_btn1.setVisibility(View.GONE);
			select_btn2.setVisibility(View.GONE);
			select_btn3.setVisibility(View.VISIBLE);
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			loadData("", "3", "");
			break;
		// sort_btn and select toggle two drop-down panels. Opening one always closes the other,
		// and tapping the same button again closes it.
		case R.id.sort_btn:
			if (visbles.getVisibility() == View.GONE) {
				visble_car_btn.setVisibility(View.GONE);
				visbles.setVisibility(View.VISIBLE);
			} else {
				visbles.setVisibility(View.GONE);
			}
			break;
		case R.id.select:

			if (visble_car_btn.getVisibility() == View.GONE) {
				visbles.setVisibility(View.GONE);
				visble_car_btn.setVisibility(View.VISIBLE);
			} else {
				visble_car_btn.setVisibility(View.GONE);
			}
			break;

		// Sort option "1", following the same pattern with the first label highlighted.
		case R.id.select_all:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			all_sort.setTextColor(Color.parseColor("#21b866"));
			money_text.setTextColor(Color.parseColor("#b0b0b0"));
			near.setTextColor(Color.parseColor("#b0b0b0"));
			select_btn1.setVisibility(View.VISIBLE);
			select_btn2.setVisibility(View.GONE);
			select_btn3.setVisibility(View.GONE);
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			loadData("", "1", "");

			break;
		case R.id.selectBtn2:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.gou_ac);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			ctype="1";
			loadData("1", "", "");
			Global.carType="1";
			break;
		// Level "0" here and level "1" under select_luxury swap the highlighted background, icon
		// and text colour between the two level buttons, then reload with only the level argument
		// set.
		case R.id.select_ordinary:

			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			ordinary_img.setImageResource(R.mipmap.left_k);
			luxury_car.setImageResource(R.mipmap.vehicle_ma);
			select_ordinary.setBackgroundColor(Color.parseColor("#33c977"));
			select_luxury.setBackgroundColor(Color.parseColor("#f9f9f9"));
			ordinary_text.setTextColor(Color.parseColor("#ffffff"));
			luxury_text.setTextColor(Color.parseColor("#c1c1c1"));
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			loadData("", "", "0");

			break;
		case R.id.select_luxury:
			((ImageView) view.findViewById(R.id.select_day_btn))
					.setImageResource(R.drawable.frame);
			((ImageView) view.findViewById(R.id.select_time_btn))
					.setImageResource(R.drawable.frame);
			ordinary_img.setImageResource(R.mipmap.vehicle_mb);
			luxury_car.setImageResource(R.mipmap.vehicle_mc);
			select_ordinary.setBackgroundColor(Color.parseColor("#f9f9f9"));
			select_luxury.setBackgroundColor(Color.parseColor("#33c977"));
			ordinary_text.setTextColor(Color.parseColor("#c1c1c1"));
			luxury_text.setTextColor(Color.parseColor("#ffffff"));
			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			loadData("", "", "1");

			break;
		default:
			break;
		}
	}

	/**
	 * Requests the car list for the stored coordinates and city. Callers set one filter at a time
	 * and pass the others as empty strings; for example, loadData("", "2", "") sends sort 2 with
	 * no type or level. The ctype parameter shadows the field, so parsed cars are tagged with the
	 * field value rather than the argument.
	 */
	public void loadData(String ctype, String sort, String levl) {
		YueDongHttpPost.carrentalCarList(ctype, String.valueOf(logs),
				String.valueOf(lats), sort, levl,city,
				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						// The reply may arrive after the fragment has left its activity; in that
						// case it is dropped and the dialog is left as it is.
						if (getActivity() == null
								|| getActivity().isFinishing()) {
							return;
						}
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									// The dialog is dismissed for every reply, including failed
									// ones, while InviteData changes only when result is 1.
									dialog.dismiss();
									ServerAnswer answer = new ServerAnswer(json);
									if (answer.result == 1) {
										InviteData.clear();
										JSONArray Jarray = answer
												.getDataArray();
										// getString throws on any missing key, which stops the
										// loop and lands in the catch. DATALOADFINISH is then not
										// sent, so the list view keeps its previous adapter.
										for (int i = 0; i < Jarray.length(); i++) {
											JSONObject car = Jarray
													.getJSONObject(i);
											// 每个数据对象
											corpsListInfo = new CorpsListInfo();
											corpsListInfo.setDeviceNum(car
													.getString("deviceNum"));
											corpsListInfo.setDistance(car
													.getString("distance"));
											corpsListInfo.setImg(car
													.getString("img"));
											corpsListInfo.setLatitude(car
													.getString("latitude"));
											corpsListInfo.setLongitude(car
													.getString("longitude"));
											corpsListInfo.setRemainMileage(car
													.getString("remainMileage"));
											corpsListInfo.setPrice_day(car
													.getString("price_day"));
											corpsListInfo.setPark_name(car
													.getString("park_name"));
											corpsListInfo.setCar_plate(car
													.getString("car_plate"));
											corpsListInfo.setPrice_hour(car
													.getString("price_hour"));
											corpsListInfo.setName(car
													.getString("name"));
											corpsListInfo.setCarRentalType(ShareCarFragment.this.ctype);
											InviteData.add(corpsListInfo);
										}

										// 数据加载成功
										mHandler.sendEmptyMessage(DATALOADFINISH);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}
				});

	}

	@Override
	public void onGetNavigationText(String text) {
		// Forwards navigation voice text to the shared TTS controller; onStopSpeaking likewise
		// stops its speech.
		amapTTSController.onGetNavigationText(text);
	}

	@Override
	public void onStopSpeaking() {
		amapTTSController.stopSpeaking();
	}

	@Override
	public void onDestroy() {
		// Stops location updates and releases the TTS controller when the fragment is destroyed.
		super.onDestroy();
		deactivate();
		amapTTSController.destroy();
	}

	/**
	 * This and the following empty callbacks satisfy INaviInfoCallback, AMapLocationListener and
	 * LocationSource; none of them changes any state.
	 */
	@Override
	public void onCalculateRouteFailure(int errorCode) {

	}

	@Override
	public void onCalculateRouteSuccess(int[] routeIds) {

	}

	@Override
	public void onDayAndNightModeChanged(int mode) {

	}

	@Override
	public void onExitPage(int pageType) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation naviLocation) {

	}

	/**
	 * Platform Location callback. The AMapLocation overload below is the one that stores the fix.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onMapTypeChanged(int mapType) {

	}

	@Override
	public void onNaviDirectionChanged(int direction) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	/**
	 * The getCustom...View methods return null, so this fragment supplies no custom view to the
	 * navigation page.
	 */
	@Override
	public View getCustomNaviView() {
		return null;
	}

	@Override
	public View getCustomMiddleView() {
		return null;
	}

	@Override
	public void onArriveDestination(boolean arrived) {

	}

	@Override
	public void onArrivedWayPoint(int wayPoint) {

	}

	@Override
	public void onBroadcastModeChanged(int mode) {

	}

	@Override
	public void onReCalculateRoute(int type) {

	}

	@Override
	public void onScaleAutoChanged(boolean auto) {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onStrategyChanged(int strategy) {

	}

	@Override
	public View getCustomNaviBottomView() {
		return null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Acts only on the first fix whose latitude or longitude is nonzero: a (0, 0) report is
		// skipped, while (21.6, 0), for example, is accepted. Later fixes are ignored, so lats and
		// logs never change after the first one. It then loads car type "0".
		if (this.location == null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
			this.location = new LatLng(location.getLatitude(),
					location.getLongitude());
			lats = this.location.latitude;
			logs = this.location.longitude;
			loadData("0", "", "");
			ctype="0";
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Registers only once, guarded by the null check. It enables GPS and requests updates from
		// the "lbs" provider at most every 2000 ms and 10 m, with this fragment as listener.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			mAMapLocationManager.setGpsEnable(true);
			mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Removes this listener and destroys the manager; setting the field to null lets a later
		// activate create a new one.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	/**
	 * 网约车查询状态
	 */
	public void carrentalCarUseState() {
		// Asks the server for the current user's rental state, identified by Global.ID.
		YueDongHttpPost.carrentalCarUseState(Global.ID,
				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						if (getActivity() == null
								|| getActivity().isFinishing()) {
							return;
						}
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									ServerAnswer answer = new ServerAnswer(
											json);
									// extra is read before result is checked; if the reply has no
									// extra key, getString throws and nothing below runs.
									String extra = answer.obj
											.getString("extra");

									// On result 1, the active rental's device number, order id and
									// classify are stored in Global. extra "1" then opens the
									// rental details screen, "2" shows a dialog with the server
									// message, and any other value only stores the globals.
									if (answer.result == 1) {
										JSONObject car = answer.getDataObject();
										String deviceNum = car
												.getString("deviceNum");
										String order_id = car
												.getString("order_id");
										String classify = car
												.getString("classify");
										Global.DEVICENUM = deviceNum;
										Global.ORDERIDCAR = order_id;
										Global.CLASSIFY = classify;

										if (extra.equals("1")) {
											Intent ihas = new Intent();
											// Global.ac is the activity used as the Intent's
											// context here and, in the "2" branch, supplies the
											// fragment manager and the dialog callback.
											ihas.setClass(Global.ac,
													CarRentalDetailsActivity.class);
											startActivity(ihas);
											
										} else if (extra.equals("2")) {
											MyDialogFragment dialog = MyDialogFragment
													.newInstance("1",
															answer.msg);
											dialog.show(
													Global.ac.getSupportFragmentManager(),
													"");
											dialog.setCallBack(Global.ac);
											
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}
				});
	}

}
