/*
 * Shows the main car-rental home screen and routes each button to a screen, dialog or server
 * request. onCreateView inflates the layout, starts AMap location updates, wires the buttons, and
 * fires two async requests: loadData stores the hotline and margin money, and aboutUs builds the
 * phone list. The first usable location fix sets current_addr, shows the city in the nav bar and
 * geocodes it into lat/log; picking a city in PickCityActivity geocodes again. Tapping "use a car"
 * asks the server for the user's usage state and opens details, a dialog or ShareCarActiviyt with
 * current_addr. infoData, filled by aboutUs, is what the phone dialog lists, and deactivate in
 * onDestroyView stops location updates.
 */
package cn.zaldarix.createshare.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.CaptureActivity2;
import cn.zaldarix.createshare.Activity.CarRentalDetailsActivity;
import cn.zaldarix.createshare.Activity.HelpActivity;
import cn.zaldarix.createshare.Activity.Html_Entry;
import cn.zaldarix.createshare.Activity.MyErWeiMa2Activity;
import cn.zaldarix.createshare.Activity.OrderActivity;
import cn.zaldarix.createshare.Activity.PickCityActivity;
import cn.zaldarix.createshare.Activity.ShareCarActiviyt;
import cn.zaldarix.createshare.Activity.TradingAreaActivity;
import cn.zaldarix.createshare.Activity.ViolatedActivity;
import cn.zaldarix.createshare.Adapter.MyListDailogAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PhoneInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RentingCarFragment extends Fragment implements
		View.OnClickListener,MyDialogFragment.CallBack, AMapLocationListener, LocationSource {

	private static final int MESSAGE_SUCCESS = 0x1148;
	private ImageView use_a_car;
	private ImageView gift_package;
	private LinearLayout nav_city;
	private TextView nav_title;
	private ImageView nav_left_img_btn, nav_right_img_btn;
	private FrameLayout nav_left_region;
	private LinearLayout atom;
	private TextView  tis_text;
	private ImageView hun_btn, kuai_btn, cheng_btn, wu_btn, phone_btn;
	private ImageView img, serviceTel;
	private LinearLayout mole, my_foul,my_record,treasure,prize;

	private LinearLayout my_address, my_trip, go_to_pay, save_money, my_order,
			setting, balance;
	private ImageView iv_loading;
	private Runnable r;
	private String Pn_name;
	private Context mContext;
	private LinearLayout right_click_region_a;

	private String is_carrental;

	private CarBoothFragment carBoothFragment;


	private String phone_name;
	private ImageView wu_t;
	private RelativeLayout ll;
	private LatLng location;
	private View view;
	private static final int REFRESH_LAST_PAGE = 0x1023;
	private MyListDailogAdapter myListDailogAdapter;
	private static final int DATALOADFINISH = 0x1025;
	private static final int MSG_CHANGE_DATA = 0x2A7BC;
	private static final int MSG_CHANGE_DATA2 = 0x2A7BD;
	private static final int MSG_NO_DATA = 0x2A7BB;
    private static final int NOHASRECORD = 0x1024;
	private static final int MSG_ERROR_SERVER = 0x20789;
	private TextView nav_left_text;
	private String marginMoney;
	/**
	 * Coordinates as strings, empty until a location fix or a geocode result writes them; each
	 * later geocode result overwrites both.
	 */
	private String lat = "";
	private String log = "";
	/**
	 * City from the first location fix; it stays null until then and is passed as the "city" extra
	 * to ShareCarActiviyt.
	 */
	private String current_addr;
	private String flag = "0";
	private PhoneInfo phoneInfo;
	private  String tel;
	/**
	 * Null while location updates are inactive; activate creates it and deactivate sets it back to
	 * null.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private  String tcpHost;
	/**
	 * Grouped hotline entries appended by aboutUs and read by actionAlertDialog; the same list
	 * instance is handed to the adapter.
	 */
	private ArrayList<PhoneInfo> infoData = new ArrayList<PhoneInfo>();
	private int duration;
	private MyDialogFragment dialogFragment =null;
	/*********** 获取数据回调数据*************/
    private Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case MSG_NO_DATA:
					Toast.makeText(Global.ac, "没有相关数据", Toast.LENGTH_SHORT).show();
					break;
				case MSG_ERROR_SERVER:
					Toast.makeText(Global.ac, "获取数据时发生错误", Toast.LENGTH_SHORT).show();
					break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView, onActivityResult and actionAlertDialog look up views
		// in it later.
		view = inflater.inflate(R.layout.renting02, container, false);
		mContext=getContext();
		// The fragment registers itself as the AMap listener, so the listener argument is not
		// needed here.
		activate(null);
		initView();
		// loadData and aboutUs return at once; their results arrive later in the callbacks.
		loadData();
		aboutUs();
		return view;
	}




	private void initView() {
		use_a_car = (ImageView) view.findViewById(R.id.use_a_car);
		use_a_car.setOnClickListener(this);
		my_trip = (LinearLayout) view.findViewById(R.id.my_trip);
		my_trip.setOnClickListener(this);
		ll = (RelativeLayout) view.findViewById(R.id.ll);
		my_record = (LinearLayout) view.findViewById(R.id.my_record);
		my_record.setOnClickListener(this);
		nav_left_region = (FrameLayout) view.findViewById(R.id.nav_left_region);
		nav_left_region.setOnClickListener(this);
		treasure =(LinearLayout) view.findViewById(R.id.treasure);
		treasure.setOnClickListener(this);
		prize =(LinearLayout) view.findViewById(R.id.prize);
		prize.setOnClickListener(this);
		iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
		tis_text=(TextView) view.findViewById(R.id.tis_text);
		hun_btn = (ImageView) view.findViewById(R.id.hun_btn);
		hun_btn.setOnClickListener(this);
		kuai_btn = (ImageView) view.findViewById(R.id.kuai_btn);
		kuai_btn.setOnClickListener(this);
		cheng_btn = (ImageView) view.findViewById(R.id.cheng_btn);
		cheng_btn.setOnClickListener(this);
		wu_btn = (ImageView) view.findViewById(R.id.wu_btn);
		wu_btn.setOnClickListener(this);
		phone_btn = (ImageView) view.findViewById(R.id.phone_btn);
		phone_btn.setOnClickListener(this);
		((TextView) view.findViewById(R.id.nav_title)).setText("共创");
		nav_left_img_btn = (ImageView) view
				.findViewById(R.id.nav_left_img_btn);
		nav_left_img_btn.setVisibility(View.GONE);
		right_click_region_a=(LinearLayout) view.findViewById(R.id.right_click_region_a);
		right_click_region_a.setOnClickListener(this);
		nav_left_text=(TextView) view.findViewById(R.id.nav_left_text);
		gift_package=(ImageView) view.findViewById(R.id.gift_package);
		gift_package.setOnClickListener(this);
		// Starts the pulsing on the gift icon as soon as the view is built.
		setFlickerAnimation(gift_package);

		// The loading spinner is a frame animation and must be started explicitly after being set
		// on the view.
		AnimationDrawable spinner3 = (AnimationDrawable) getResources().getDrawable(R.drawable.test_loading2);
		iv_loading.setImageDrawable(spinner3);
		spinner3.start();

	}

	//设置闪烁动画的方法:定义一个透明度的动画
	private void setFlickerAnimation(ImageView img){
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(1000);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);//设置重复的次数
		anim.setRepeatMode(Animation.REVERSE);
		img.setAnimation(anim);
	}


	@Override
	public void onClick(View v) {
		// One Intent serves every case; only the branches that call setClass use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.gift_package: //活动

				Global.scaleAnimation(gift_package);
				showCustomDialog(getActivity());
				// Attaches the flicker animation again after the click animation has played on the
				// same view.
				setFlickerAnimation(gift_package);

			break;
			case R.id.use_a_car: //立即用车
				// A false result from Check.isFastClick() is treated as a repeated tap, so the
				// server request is skipped.
				if (!Check.isFastClick()) {
					Global.showToast(getActivity(),"您点击的频率太快啦~");
					return;
				}
				Global.scaleAnimation(use_a_car);
				carrentalCarUseState();
				break;
			case R.id.nav_left_region:
				intent.setClass(Global.ac,
						PickCityActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The city comes back through onActivityResult, which tests only the result code.
				startActivityForResult(intent, 1);
				break;
			case R.id.my_record: //违章查询
				Global.scaleAnimation(my_record);
				intent.setClass(Global.ac, ViolatedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.treasure:
				Global.scaleAnimation(treasure);
				intent.setClass(Global.ac, HelpActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;

			case R.id.prize://个人二维码
				Global.scaleAnimation(prize);
				intent.setClass(Global.ac, MyErWeiMa2Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.right_click_region_a://扫一扫
				Global.scaleAnimation(right_click_region_a);
				intent.setClass(Global.ac, CaptureActivity2.class);
				// "0" is passed as the scanner's "flag" extra.
				intent.putExtra("flag", "0");
				startActivity(intent);
				break;
			case R.id.my_trip://共创订单
				Global.scaleAnimation(my_trip);
				intent.setClass(Global.ac, OrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		case R.id.hun_btn:
			Global.scaleAnimation(hun_btn);
			Global.showToast(Global.ac,"敬请期待！");
			break;
		case R.id.kuai_btn:
			Global.scaleAnimation(kuai_btn);
			Global.showToast(Global.ac,"敬请期待！");
			break;
		case R.id.cheng_btn://商圈
			Global.scaleAnimation(cheng_btn);
			intent.setClass(Global.ac,TradingAreaActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.wu_btn:
			Global.scaleAnimation(wu_btn);
			// Hands off to the host activity's page 4 instead of starting a new activity.
			Global.ac.goToPage("4");
			break;
			case R.id.phone_btn:
				Global.scaleAnimation(phone_btn);
				actionAlertDialog();
				break;

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code equal to Global.CITYID is handled; the chosen city is read from the
		// "Dcity" extra.
		if (resultCode==Global.CITYID){
			String city=data.getStringExtra("Dcity");
			TextView nav_left_text=(TextView) view.findViewById(R.id.nav_left_text);
			nav_left_text.setText(city);
			// Geocoding the chosen city makes lat/log follow the new selection.
			getLatlon(city);

		}
	}
	public void showCustomDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// setContentView is called after show(), so the tan_dialog layout replaces the builder's
		// default content.
		dialog.show();
		//可任意布局
		Window window = dialog.getWindow();
		window.setContentView(R.layout.tan_dialog);
		TextView exchange_btn=(TextView)window.findViewById(R.id.exchange_btn);
		window.findViewById(R.id.exchange_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent();
				intent.setClass(mContext, Html_Entry.class);
				intent.putExtra("flag","0");
				// The page URL is Global.static_url_no_port with "/activity" appended.
				intent.putExtra("url",Global.static_url_no_port+"/activity");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity)mContext).startActivity(intent);
				dialog.dismiss();
			}
		});

	}

	//根据详细地址返回latlon经纬度
	private void getLatlon(String city) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(Global.ac);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

				@Override
				public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

				}

				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult,
						int rCode) {
					// 1000 表示查询成功
					if (rCode == 1000) {
						if (geocodeResult != null
								&& geocodeResult.getGeocodeAddressList() != null
								&& geocodeResult.getGeocodeAddressList().size() > 0) {
							GeocodeAddress address = geocodeResult
									.getGeocodeAddressList().get(0);
							double latitude = address.getLatLonPoint()
									.getLatitude();
							double longitude = address.getLatLonPoint()
									.getLongitude();
							lat = String.valueOf(latitude);
							log = String.valueOf(longitude);
						} else {

							Global.showToast(Global.ac, "地址名称不正确");
						}
					}
				}
			});
            GeocodeQuery query = new GeocodeQuery(city.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
            geocodeSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求

	}

	/****************   客服电话列表弹窗 *****************/
	protected void actionAlertDialog() {
		// Shows whatever aboutUs has added so far, so before that reply arrives the list can be
		// empty.
		ArrayList<PhoneInfo> phonelist = infoData;// 弹出列表的内容

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// LayoutInflater
																	// 是用来找layout文件夹下的xml布局文件，并且实例化
		View view = inflater.inflate(R.layout.phone_dialog, //找到这个phone的布局文件
				(ViewGroup) this.view.findViewById(R.id.phone_item));
		AutoHeightListView cts_list_place=(AutoHeightListView)view.findViewById(R.id.cts_list_place);
		MyListDailogAdapter adapter = new MyListDailogAdapter(mContext, phonelist);
		cts_list_place.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);// 在这个Context里构建一个builder
		builder.setView(view);
		AlertDialog dialog = builder.create();
		// Zero spacing puts the inflated layout flush against the dialog edges.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();

	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
	 * call.
	 */
	public void callPhone(String service) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:" + service));
		startActivity(intent);
	}

	/**
	 * On result 1 the user has a car in use: deviceNum, order_id and classify go into Global, then
	 * extra "1" opens CarRentalDetailsActivity and "2" shows MyDialogFragment with the server
	 * message; other extra values open nothing. Any other result opens ShareCarActiviyt for
	 * current_addr.
	 */
	public void carrentalCarUseState() {

		YueDongHttpPost.carrentalCarUseState(Global.ID, new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						// The reply can arrive after the fragment has left its activity, so the UI
						// work runs only while the activity exists and is not finishing.
						if (getActivity() != null && !getActivity().isFinishing()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
								try {
									ServerAnswer sJson = new ServerAnswer(json);
									// extra is read from the top-level object before the result
									// check; if it is missing, the exception is caught below and
									// no screen opens.
									String extra =sJson.obj.getString("extra");
										if (sJson.result==1){
											JSONObject extraObj= sJson.getDataObject();
											String deviceNum=extraObj.getString("deviceNum");
											String orderId=extraObj.getString("order_id");
											String classify=extraObj.getString("classify");
											Global.DEVICENUM = deviceNum;
											Global.ORDERIDCAR =orderId;
											Global.CLASSIFY =classify;
											if (extra.equals("1")){
												Intent it=new Intent();
												it.setClass(Global.ac, CarRentalDetailsActivity.class);
												startActivity(it);
											}else if (extra.equals("2")){
												MyDialogFragment fragment=MyDialogFragment.newInstance("1",sJson.msg);
												fragment.show(Global.ac.getSupportFragmentManager(),"");
												// The dialog reports back to the host activity, not
												// to this fragment's callBack.
												fragment.setCallBack(Global.ac);
											}



										}else {
											Intent intent=new Intent();
											intent.setClass(Global.ac, ShareCarActiviyt.class);
											intent.putExtra("city",current_addr);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
					}

				}});
	}



	/**
	 * On result 1 stores the hotline and margin money in fields; the company name is read but kept
	 * only locally, and failures are only logged.
	 */
	public void loadData() {
		YueDongHttpPost.carrentalCarIndex(Global.ID, new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
								try {
									ServerAnswer sJson = new ServerAnswer(json);

										if (sJson.result==1){
											JSONObject extraObj= sJson.getDataObject();
									tel=extraObj.getString("tel");
								    marginMoney =extraObj.getString("margin_money");
									String pn_name=extraObj.getString("company_name");
											}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
					}

				}});
	}

	/***********************判断是否是汉子开始*************************/

	public boolean isChinese(String strName) {
		if (strName == null){
			return false;
		}
		char[] ch = strName.toCharArray();
		for (char c : ch) {
			if (isChinese(c)) {
				return true;
			}
		}
		return false;
	}

	public boolean isChinese(char c) {
		return c >= 0x4E00 && c <= 0x9FA5;// 根据字节码判断
	}

/********* 获取服务电话 ********/
	private void aboutUs() {
		YueDongHttpPost.aboutUs(new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				try {

					final ServerAnswer sJson = new ServerAnswer(json);
					if(sJson.result==1){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JSONObject jsonData = sJson.getDataObject();

								try {
									final String tel = jsonData.getString("tel");
									// This already runs on the UI thread, so runOnUiThread
									// executes the inner Runnable immediately.
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											String[] strings = tel.split("\n");
											PhoneInfo info=null;
											for (int i = 0; i < strings.length; i++) {
												String[] strings2 = strings[i].split(" ");
												if (isContainChinese(strings2[0])){
													// The previous entry is added only when a new name
													// line starts; the first line has no previous entry.
													if (i!=0){
														infoData.add(info);
													}
													info=new PhoneInfo();
													info.setPhone_name(strings2[0]);
													info.phone.add(strings2[1]);
												}else {
													info.phone.add(strings2[1]);
										        }
												// The last entry never meets another name line, so
												// it is added after the final line.
												if (i==strings.length-1){
													infoData.add(info);
												}
											}
										}
									});

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}
	/**********   判断是否是中文汉子 ************/
	public static boolean isContainChinese(String str) {
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if (m.find())
			return true;
		return false;

	}


	@Override
	public void onLocationChanged(AMapLocation aLocation) {
	       // Only the first fix counts: once location is set, later updates are ignored, and a fix
	       // at 0,0 is treated as no fix.
	       if (location==null && (aLocation.getLatitude() != 0 || aLocation.getLongitude() != 0)) {
			   location=new LatLng(aLocation.getLatitude(),aLocation.getLongitude());
	           lat =String.valueOf(location.latitude);
			   log=String.valueOf(location.longitude);
			   current_addr=aLocation.getCity();
			   // nav_left_text comes from initView, so this needs the view to be built.
			   nav_left_text.setText(current_addr);
			   // The geocoded city coordinates later overwrite the exact fix just stored in
			   // lat/log.
			   getLatlon(current_addr);
		   }
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// The null check keeps a second call from registering the listener again.
		if (mAMapLocationManager==null){
			mAMapLocationManager = LocationManagerProxy.getInstance(Global.ac);
			mAMapLocationManager.setGpsEnable(true);

			// Asks the "lbs" provider for updates at most every 2000 ms or every 10 metres of
			// movement.
			mAMapLocationManager.requestLocationData("lbs", 2000,
					10, this);
		}

	}

	@Override
	public void deactivate() {
		// Stops updates before destroying the proxy; resetting to null lets activate create a new
		// one.
		if (mAMapLocationManager!= null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager=null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onDestroyView() {
		// Stops updates before the view goes, because onLocationChanged writes into nav_left_text.
		deactivate();
		super.onDestroyView();
	}

	@Override
	public void callBack(String value) {
		if (value.equals("1")){
		}
	}
}
