/*
 * Lists rental cars near the user, fetched from a server, and lets the user sort and filter them,
 * open a car's confirmation screen or start driving navigation to it. onCreate starts AMap
 * location updates, and the first non-zero fix stores the coordinates and triggers the first
 * loadData for car type "0". loadData posts the coordinates, city and chosen filters; a reply with
 * result 1 is parsed on the UI thread into InviteData, then DATALOADFINISH goes to mHandler, which
 * toggles the empty-state view and rebuilds the list adapter. Filter buttons and pull-to-refresh
 * call loadData again, and ctype holds the last chosen car type, which is written onto every
 * parsed item.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.zaldarix.createshare.ntool.StatusBarUtil;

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

public class ShareCarActiviyt extends BaseActivity2 implements
		View.OnClickListener, INaviInfoCallback,AMapLocationListener, LocationSource{

	/**
	 * Created lazily by activate and released and nulled by deactivate, so activate after
	 * deactivate requests updates again.
	 */
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Both coordinates stay 0.0 until the first fix, so a load or map screen opened earlier sends
	 * "0.0" and 0.0.
	 */
	private double lats;// 纬度
	private double logs;// 经度
	/**
	 * Null until the first non-zero fix. It is the one-shot flag in onLocationChanged and decides
	 * whether navigation gets an explicit start point.
	 */
	private LatLng location;

	/**
	 * Holds the last item built by loadData, so it is non-null once any reply has produced at
	 * least one row; the item-click handler uses that as its guard.
	 */
	private CorpsListInfo corpsListInfo;
	private ImageView ordinary_img,luxury_car;
	private TextView near, money_text,ordinary_text ,luxury_text,all_sort;

	private CustomProgressDialog dialog;

	private FrameLayout right_click_region_a;
	private LinearLayout money_low, if_car ,select_all,lately,visbles, select, visble_car_btn,
			select_ordinary,select_luxury,selectBtn,selectBtn2,sort_btn,visbles_bg;
	private RelativeLayout select_btn1, select_btn2, select_btn3;
	
	private AutoHeightListView cts_list_place;
	private ShareAdapter adapter;

	/**
	 * Shared by loadData, which clears and refills it, and by every adapter, which is handed this
	 * same list instance.
	 */
	private ArrayList<CorpsListInfo> InviteData = new ArrayList<CorpsListInfo>();

	/**
	 * The only code mHandler checks for, sent after a successful load.
	 */
	private static final int DATALOADFINISH = 50000000;
	private static final int DATALOADFINISH2 = 50000000;
	private static final int TIRENSUCCESS = 60000000;
	private static final int MSG_CHANGE_DATA = 70000000;
	private static final int CHANGECURRENTUSERID = 40000000;

	/**
	 * Last chosen car type, "0" or "1", null until the first fix or a type button. It is read when
	 * a reply is parsed, not when the request is sent.
	 */
	private String ctype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		// The city comes from the launching intent, with a fixed default; it is sent with every
		// load and passed on to MarkerActivity.
		if (getIntent().getStringExtra("city") != null) {
			city = getIntent().getStringExtra("city");
		} else {
			city = "茂名市";
		}
		StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
		dialog= new CustomProgressDialog(this, "正在获取车辆数据信息...",
				R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is dismissed only inside a loadData reply, and the first automatic load waits
		// for a location fix.
		dialog.show();
		// Starts location updates; activate ignores its listener argument, so null is passed.
		activate(null);
		intView();
		// Global.carType is set along with ctype by the type buttons; it starts at "0" to match
		// the type the first fix loads.
		Global.carType = "0";
	}

	private String city;
	private void intView() {
		// 给标题栏文字赋值
		((TextView) findViewById(R.id.nav_title)).setText("共创");
		findViewById(R.id.nav_left_region).setOnClickListener(this);

		right_click_region_a= (FrameLayout) findViewById(R.id.right_click_region_a);
		right_click_region_a.setOnClickListener(this);

		//车辆分类
		visbles= (LinearLayout) findViewById(R.id.visbles);
		//列表
		cts_list_place= (AutoHeightListView) findViewById(R.id.cts_list_place);
		sort_btn= (LinearLayout) findViewById(R.id.sort_btn);
		sort_btn.setOnClickListener(this);
		select_all= (LinearLayout) findViewById(R.id.select_all);
		select_all.setOnClickListener(this);

		if_car= (LinearLayout) findViewById(R.id.if_car);

		money_low= (LinearLayout) findViewById(R.id.money_low);
		money_low.setOnClickListener(this);
		lately= (LinearLayout) findViewById(R.id.lately);
		lately.setOnClickListener(this);


		all_sort= (TextView) findViewById(R.id.all_sort);
		select_btn1= (RelativeLayout) findViewById(R.id.select_btn1);

		money_text= (TextView) findViewById(R.id.money_text);
		select_btn2= (RelativeLayout) findViewById(R.id.select_btn2);
		near= (TextView) findViewById(R.id.near);
		select_btn3= (RelativeLayout) findViewById(R.id.select_btn3);

		select= (LinearLayout) findViewById(R.id.select);
		select.setOnClickListener(this);

		visble_car_btn= (LinearLayout) findViewById(R.id.visble_car_btn);
		visble_car_btn.setOnClickListener(this);

		select_ordinary= (LinearLayout) findViewById(R.id.select_ordinary);
		select_ordinary.setOnClickListener(this);
		ordinary_img= (ImageView) findViewById(R.id.ordinary_img);
		ordinary_text= (TextView) findViewById(R.id.ordinary_text);
		select_luxury= (LinearLayout) findViewById(R.id.select_luxury);
		select_luxury.setOnClickListener(this);
		luxury_car= (ImageView) findViewById(R.id.luxury_car);
		luxury_text= (TextView) findViewById(R.id.luxury_text);

		selectBtn2= (LinearLayout) findViewById(R.id.selectBtn2);
		selectBtn2.setOnClickListener(this);
		selectBtn= (LinearLayout) findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(this);

		// The controller must exist before any navigation, because onGetNavigationText,
		// onStopSpeaking and onDestroy use it without a null check.
		amapTTSController = AmapTTSController.getInstance(getApplicationContext());
		amapTTSController.init();
		mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		HeaderView headerView = new HeaderView(this);
		// The header shows the last refresh time stored in SPUtil under LV_REFRESH_TIME, and only
		// a positive stored value is shown.
		long lastRefreshTime = SPUtil.getRefreshTime(LV_REFRESH_TIME);
		if (lastRefreshTime > 0) {
			headerView.setRefreshTime(new Date(lastRefreshTime));
		}
		mRefreshLayout.setHeaderView(headerView);
		// 设置上拉加载的样式（可选，但如果没有Footer则无法上拉加载）
		FooterView footerView = new FooterView(this);
		mRefreshLayout.setFooterView(footerView);

		mRefreshLayout
				.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// After a 500 ms delay the refresh is skipped if the screen is finishing;
						// otherwise the time is saved first, so the header shows this refresh next
						// time, and the list is then reloaded.
						mRefreshLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (isFinishing()) {
									return;
								}
								SPUtil.writeRefreshTime(LV_REFRESH_TIME,
										new Date().getTime());
								mRefreshLayout.finishRefresh(true);
								// 表示是否还有更多的数据
								mRefreshLayout.hasMore(true);
								// Pull-to-refresh reloads the last chosen car type (default "0")
								// with no sort or style.
								loadData(ctype == null ? "0" : ctype, "", "");
							}
						}, 500);
					}


				});
	}


	private static final String LV_REFRESH_TIME = "LV_Refresh_Time";
	private RefreshLayout mRefreshLayout;

	/**
	 * 条目列表数据填充适配器
	 */
	private void initMemberCommentPage() {

		// Runs after every successful load, so each time a new adapter and new listeners replace
		// the old ones, all over the same InviteData list.
		adapter = new ShareAdapter(this, InviteData);
		cts_list_place.setAdapter(adapter);
		adapter.setOnItemButtonClickListener(new ShareAdapter.InviteMembersSelectAdapterHandle() {
			public void btnClick(final int position, final View v) {

				final CorpsListInfo comment = InviteData.get(position);
				// 导航到车辆位置
				if (v.getId() == R.id.navigation) {

					Global.showToast(ShareCarActiviyt.this,"开始导航~");
					// The item stores its coordinates as strings, so Double.valueOf parses them
					// and throws NumberFormatException on non-numeric text.
					LatLng endPoint = new LatLng(Double.valueOf(InviteData.get(position).getLatitude()),Double.valueOf(InviteData.get(position).getLongitude()));
					// The start point is the first location fix, not the current position; before
					// it, the navigation page uses the current position.
					LatLng npoint = new LatLng(lats,logs);

					Poi start = location == null ? null : new Poi("", npoint, "");
					Poi end = new Poi("", endPoint, "");
					// No waypoint is passed. The driving route page opens with this activity as
					// its callback, and that callback sends the spoken text to the TTS controller.
					AmapNaviParams amapNaviParams = new AmapNaviParams(start,null ,end,AmapNaviType.DRIVER, AmapPageType.NAVI);
					AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), amapNaviParams, ShareCarActiviyt.this);
				}
			}
		});
		cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				// Clicks are ignored until some load has parsed at least one car.
				if (corpsListInfo == null) {
					return;
				}
				CorpsListInfo cpi = InviteData.get(position);
				gotoData(cpi.getDeviceNum(),cpi.getDistance(),cpi.getLongitude(),cpi.getLatitude());

			}
	    });
	}

    /**
     * Passes the car's device number, distance and coordinates as string extras to
     * ConfirmationActiviy.
     */
    private void gotoData(String deviceNum, String distance, String longitude, String latitude) {
		Intent gIntent=new Intent();
		gIntent.setClass(this, ConfirmationActiviy.class);
		gIntent.putExtra("deviceNum", deviceNum);
		gIntent.putExtra("distance", distance);
		gIntent.putExtra("longitude", longitude);
		gIntent.putExtra("latitude", latitude);
		startActivity(gIntent);
    }

	/**
	 * Built in a field initializer, so it binds to the looper of the thread that creates the
	 * activity. Returning false lets the Handler's own handleMessage run too.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == DATALOADFINISH) {
				// An empty result shows the empty-state view if_car, and a non-empty one hides it.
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

	@Override
	public void onClick(View v) {
		Intent bIntent=null;
		switch (v.getId()) {
		case R.id.sort_btn:
			// sort_btn and select open two drop-down panels that never show together: opening one
			// hides the other, and a second tap closes it.
			if (visbles.getVisibility()==View.GONE) {
				visble_car_btn.setVisibility(View.GONE);
				visbles.setVisibility(View.VISIBLE);
			}else {
			visbles.setVisibility(View.GONE);
			}
			break;
		case R.id.select_all:
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);

			// Green marks the active sort label and grey marks the other two; only the matching
			// select_btn marker is shown.
			all_sort.setTextColor(Color.parseColor("#21b866"));
			money_text.setTextColor(Color.parseColor("#b0b0b0"));
			near.setTextColor(Color.parseColor("#b0b0b0"));
			select_btn1.setVisibility(View.VISIBLE);
			select_btn2.setVisibility(View.GONE);
			select_btn3.setVisibility(View.GONE);

			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			// Sort choices send an empty car type and style, so only sortType 1, 2 or 3 varies;
			// ctype stays unchanged and still tags the parsed items.
			loadData("", "1", "");
			break;
		case R.id.money_low:
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);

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
		case R.id.lately:
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);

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

		case R.id.nav_left_region:
			finish();
			break;
		case R.id.right_click_region_a:
			bIntent=new Intent();
			bIntent.setClass(this,MarkerActivity.class);
			// The stored coordinates go out as double extras "lat" and "log", and they are 0.0
			// before the first fix.
			bIntent.putExtra("lat", lats);
			bIntent.putExtra("log", logs);
			bIntent.putExtra("city", city);
			startActivity(bIntent);
			break;

		case R.id.select:
			if (visble_car_btn.getVisibility()==View.GONE) {
				visbles.setVisibility(View.GONE);
			visble_car_btn.setVisibility(View.VISIBLE);
			}else {
				visble_car_btn.setVisibility(View.GONE);
			}

			break;
		case R.id.select_ordinary:
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);

			ordinary_img.setImageResource(R.mipmap.left_k);
			luxury_car.setImageResource(R.mipmap.vehicle_ma);

			select_ordinary.setBackgroundColor(Color.parseColor("#33c977"));
			select_luxury.setBackgroundColor(Color.parseColor("#f9f9f9"));
			ordinary_text.setTextColor(Color.parseColor("#ffffff"));
			luxury_text.setTextColor(Color.parseColor("#c1c1c1"));

			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			// Style filters send carStyle "0" or "1" with no car type and no sort.
			loadData("", "", "0");
			break;
		case R.id.select_luxury:
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);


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
		case R.id.selectBtn://共创车
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.frame);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.gou_ac);

			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			// ctype is what pull-to-refresh reloads and what parsed items are tagged with;
			// Global.carType is kept equal to it here.
			ctype="0";
			loadData("0", "", "");
			Global.carType = "0";

			break;
		case R.id.selectBtn2://快租车
			((ImageView)findViewById(R.id.select_day_btn)).setImageResource(R.drawable.gou_ac);
			((ImageView)findViewById(R.id.select_time_btn)).setImageResource(R.drawable.frame);

			visble_car_btn.setVisibility(View.GONE);
			visbles.setVisibility(View.GONE);
			dialog.show();
			ctype="1";
			loadData("1", "", "");
			Global.carType = "1";
			break;
		default:
			break;
		}
	}

	/**
	 * 获取车辆数据
	 * @param sortType 1：默认按车辆品牌分类  2：按费用最低  3：最近距离
	 */
	public void loadData(String carType,String sortType,String carStyle) {
		// Longitude is passed before latitude, both as strings, along with the filters and city.
		// The reply is handled through runOnUiThread, so views and InviteData change only on the
		// UI thread.
		YueDongHttpPost.carrentalCarList(carType,String.valueOf(logs), String.valueOf(lats),sortType,carStyle, city, new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String answer) {
				// A reply that arrives after the screen began finishing is dropped, and the dialog
				// and list are left as they are.
				if (isFinishing()) {
					return;
				}
				ShareCarActiviyt.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						try {
							// Every reply that gets here dismisses the dialog before parsing,
							// whatever its result.
							dialog.dismiss();
							ServerAnswer sa = new ServerAnswer(answer);
							sa.equals("");
							// Only result 1 replaces the list; any other result leaves the
							// previous cars on screen.
							if (sa.result == 1) {
								InviteData.clear();
								JSONArray jsonArray = sa.getDataArray();
								// Each field is read with getString, so a missing key throws. The
								// catch then leaves InviteData holding only the rows parsed so
								// far, and no DATALOADFINISH is sent.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									corpsListInfo = new CorpsListInfo();
									corpsListInfo.setDeviceNum(json.getString("deviceNum"));
									corpsListInfo.setDistance(json.getString("distance"));
									corpsListInfo.setImg(json.getString("img"));
									corpsListInfo.setLatitude(json.getString("latitude"));
									corpsListInfo.setLongitude(json.getString("longitude"));
									corpsListInfo.setRemainMileage(json.getString("remainMileage"));
									corpsListInfo.setPrice_day(json.getString("price_day"));
									corpsListInfo.setPark_name(json.getString("park_name"));
									corpsListInfo.setCar_plate(json.getString("car_plate"));
									corpsListInfo.setPrice_hour(json.getString("price_hour"));
									corpsListInfo.setName(json.getString("name"));
									// Tagged with the ctype current at parse time, whatever car
									// type the request sent.
									corpsListInfo.setCarRentalType(ctype);
									InviteData.add(corpsListInfo);
								}
								// The handler, not this runnable, updates the empty view and
								// rebuilds the adapter.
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

	/**
	 * Platform location callbacks, left empty; this screen takes its fixes from the AMapLocation
	 * overload further down.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {

	}

	@Override
	public View getCustomNaviView() {
		// Returning null supplies no custom view to the navigation page, and the same holds for
		// the other two view getters.
		return null;
	}

	@Override
	public View getCustomNaviBottomView() {
		return null;
	}

	/**
	 * The remaining navigation callbacks are left empty, and only the speech callbacks do any
	 * work.
	 */
	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onGetNavigationText(String s) {
		// Passes each spoken instruction from the navigation page to the TTS controller.
		amapTTSController.onGetNavigationText(s);
	}
	@Override
	public void onStopSpeaking() {
		amapTTSController.stopSpeaking();
	}
	@Override
	public void onStartNavi(int i) {

	}

	@Override
	public void onCalculateRouteSuccess(int[] ints) {

	}

	@Override
	public void onCalculateRouteFailure(int i) {

	}

	@Override
	public void onReCalculateRoute(int i) {

	}

	@Override
	public void onArrivedWayPoint(int i) {

	}

	@Override
	public void onArriveDestination(boolean b) {

	}

	@Override
	public View getCustomMiddleView() {
		return null;
	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}
	/**
	 * 自定义语音相关，不需要语音时，以下语音代码可不添加
	 */
	private AmapTTSController amapTTSController;

	@Override
	public void onMapTypeChanged(int i) {

	}

	@Override
	public void onNaviDirectionChanged(int i) {

	}

	@Override
	public void onDestroy() {
		// Location updates stop before the superclass teardown, and the TTS controller is released
		// last.
		deactivate();
		super.onDestroy();
		amapTTSController.destroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Only the first fix with a non-zero coordinate is used; once location is set, later fixes
		// are ignored, although updates keep arriving until deactivate. For example, a fix at (0,
		// 0) is skipped, while (21.5, 110.9) sets lats and logs and loads car type "0".
		if (location == null && (aLocation.getLatitude() != 0 || aLocation.getLongitude() != 0)) {

			location = new LatLng(aLocation.getLatitude(),
					aLocation.getLongitude());
			lats = location.latitude;
			logs = location.longitude;
			loadData("0","","");
			// ctype becomes "0", so pull-to-refresh and later parsing use that type.
			ctype="0";
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		// The null check keeps repeated calls from registering twice. Updates are requested as
		// "lbs" with GPS enabled, at 2000 ms and 10 m, and are delivered to
		// onLocationChanged(AMapLocation).
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			if (mAMapLocationManager != null) {
				mAMapLocationManager.setGpsEnable(true);
				mAMapLocationManager.requestLocationData(
						"lbs", 2000, 10, this);
			}
		}
	}

	@Override
	public void deactivate() {
		// A second call does nothing, because the manager is nulled after removeUpdates and
		// destroy.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
			mAMapLocationManager = null;
		}
	}

	/**
	 * The remaining navigation page callbacks are left empty.
	 */
	@Override
	public void onBroadcastModeChanged(int i) {

	}

	@Override
	public void onScaleAutoChanged(boolean b) {

	}

	@Override
	public void onDayAndNightModeChanged(int i) {

	}

	@Override
	public void onExitPage(int i) {

	}

	@Override
	public void onStrategyChanged(int i) {

	}
}
