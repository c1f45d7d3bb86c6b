/*
 * Drives a home screen listing charging stations near the user, plus shortcut buttons that open
 * rental, scan, city-picker and other screens. onCreateView inflates the layout and starts AMap
 * location updates. It builds the widgets and shows a progress dialog, then fires the server
 * requests for contact, poster and phone-list data. The first usable location fix fills lat, log
 * and current_addr and calls carchargeList. Its answer is parsed into InviteData on the UI thread
 * and handed to mHandler, which builds the list adapter and dismisses the progress dialog. Picking
 * a city or pulling to refresh changes lat/log through geocoding and repeats the list request, so
 * every request reads whatever coordinates these shared fields hold at call time.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.CaptureActivity2;
import cn.zaldarix.createshare.Activity.CarRentalDetailsActivity;
import cn.zaldarix.createshare.Activity.ChargePageActivity;
import cn.zaldarix.createshare.Activity.ChargingPActivity;
import cn.zaldarix.createshare.Activity.Html_Entry;
import cn.zaldarix.createshare.Activity.PickCityActivity;
import cn.zaldarix.createshare.Activity.ShareCarActiviyt;
import cn.zaldarix.createshare.Adapter.ChargePageAdapter2;
import cn.zaldarix.createshare.Adapter.MyListDailogAdapter;
import cn.zaldarix.createshare.Helper.NetImageHelper;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.Model.PhoneInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customDialog.PosterDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.pulltorefresh.BaseRefreshListener;
import cn.zaldarix.createshare.pulltorefresh.PullToRefreshLayout;
import cn.zaldarix.createshare.view.NormalCallback;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共乘充电页面
 */
public class ChargePageCarFragment extends Fragment implements View.OnClickListener,
		MyDialogFragment.CallBack, AMapLocationListener, LocationSource {
	private View view;
	private TextView nav_title;
	private LinearLayout setting, my_order, my_address, my_foul, save_money;
	private FrameLayout nav_left_region;
	private ImageView nav_left_img_btn, nav_right_img_btn;
	private LinearLayout right_click_region_a;
	private TextView nav_left_text;
	private ImageView use_a_car;
	private TextView tis_text;
	private LinearLayout go_to_pay;

	private String is_carrental;
	private AutoHeightListView cts_list_place;
	private LinearLayout nav_city;
	private Context mContext;
	private LinearLayout mole;
	private LinearLayout balance;
	private LinearLayout atom;
	private String tel;
	private String tcpHost;
	private String marginMoney;
	private ImageView phone_btn, car_bg;
	private ImageView hun_btn, kuai_btn, cheng_btn, wu_btn;
	private ImageView img;
	private ImageView serviceTel;
	private ImageView wu_t;
	private RelativeLayout ll;
	private ImageView iv_loading;
	private ImageView gift_package;
	private int duration;
	/**
	 * First accepted location fix; once set it stays non-null, so onLocationChanged ignores every
	 * later fix.
	 */
	private LatLng location;
	/**
	 * Latitude and longitude as strings for carchargeList; they stay empty until a location fix or
	 * a geocode result writes them.
	 */
	private String lat = "";
	private String log = "";
	private String flag = "0";

	/**
	 * Only DATALOADFINISH, MSG_ERROR_SERVER, MSG_NO_DATA and MSG_CHANGE_DATA have a case in
	 * mHandler; the other codes here fall to its default branch.
	 */
	private static final int MSG_CHANGE_DATA2 = 174013;
	private static final int MSG_NO_DATA = 174011;
	private static final int MESSAGE_SUCCESS = 0x1148;
	private static final int MSG_ERROR_SERVER = 133001;
	private static final int DATALOADFINISH = 4133;
	private static final int MSG_CHANGE_DATA = 174012;
	private PosterDialog posterDialog;
	private static final int REFRESH_LAST_PAGE = 4131;
	/** * 没有记录 */
	private static final int NOHASRECORD = 4132;
	/**
	 * Progress dialog shown by initView; it is dismissed by intAdpateList or by a failed or
	 * throwing carchargeList answer.
	 */
	private CustomProgressDialog dialog;
	private String phone_name;

	private String Pn_name;
	private PhoneInfo phoneInfo;
	/**
	 * Phone entries built by aboutUs and shown by actionAlertDialog; empty until that answer
	 * arrives.
	 */
	private ArrayList<PhoneInfo> infoData = new ArrayList<PhoneInfo>();

	private MyListDailogAdapter myListDailogAdapter;

	private String current_addr;

	private CarBoothFragment carBoothFragment;
	private ChargePageAdapter2 adapter;
	/**
	 * Station rows for the list; carchargeList refills it and the item click handler indexes into
	 * it by position.
	 */
	private ArrayList<ChargeInfo> InviteData = new ArrayList<ChargeInfo>();
	private ChargeInfo chargeInfo;
	private PullToRefreshLayout pullToRefreshLayout;
	private Runnable refreshTask;
	private MyDialogFragment dialogFragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be inflated before activate, because onLocationChanged writes the city
		// into nav_left_text through this view.
		view = inflater.inflate(R.layout.renting03, container, false);

		mContext = this.getContext();
		// The listener argument is not used; the fragment registers itself as the AMap location
		// listener.
		activate(null);
		initView();
		loadData();
		aboutUs();
		return view;
	}

	private void initView() {
		// The dialog stays up until the first station list is shown or its request fails, and a
		// touch outside it does not close it.
		dialog = new CustomProgressDialog(getActivity(), "正在获取车桩数据信息~",
				R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.activity_list);
		use_a_car = (ImageView) view.findViewById(R.id.use_a_car);
		use_a_car.setOnClickListener(this);
		ll = (RelativeLayout) view.findViewById(R.id.ll);

		// 左边选择城市的点击事件
		nav_left_region = (FrameLayout) view
				.findViewById(R.id.nav_left_region);
		nav_left_region.setOnClickListener(this);

		iv_loading = (ImageView) view.findViewById(R.id.iv_loading);

		car_bg = (ImageView) view.findViewById(R.id.car_bg);

		tis_text = (TextView) view.findViewById(R.id.tis_text);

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
		nav_title = (TextView) view.findViewById(R.id.nav_title);
		nav_title.setText("共创");
		nav_left_img_btn = (ImageView) view
				.findViewById(R.id.nav_left_img_btn);
		nav_left_img_btn.setVisibility(View.GONE);
		right_click_region_a = (LinearLayout) view
				.findViewById(R.id.right_click_region_a);
		right_click_region_a.setOnClickListener(this);
		nav_left_text = (TextView) view.findViewById(R.id.nav_left_text);
		gift_package = (ImageView) view.findViewById(R.id.gift_package);
		gift_package.setOnClickListener(this);
		// The flicker is attached with setAnimation, so it begins when the view is next drawn.
		setFlickerAnimation(gift_package);
		AnimationDrawable progressDrawable = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.test_loading2);
		iv_loading.setImageDrawable(progressDrawable);
		progressDrawable.start();

		AnimationDrawable progressDrawable2 = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.test_loading3);
		car_bg.setImageDrawable(progressDrawable2);
		progressDrawable2.start();

		// Refresh waits 2000 ms and then sends a new list request; loadMore sends it at once.
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// 延时2秒后重新加载列表并结束刷新
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						carchargeList();
						// MSG_CHANGE_DATA is sent right after the request goes out, so the refresh
						// indicator stops before the new list arrives.
						mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
					}
				}, 2000);
			}

			@Override
			public void loadMore() {
				// 重新加载列表并结束加载更多
				carchargeList();
				// Load-more finishes at once; the new rows appear only when DATALOADFINISH
				// rebuilds the adapter.
				pullToRefreshLayout.finishLoadMore();
			}
		});
	}

	/**
	 * 礼包闪动
	 */
	private void setFlickerAnimation(ImageView imageView) {
		// 透明度
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1f);
		// 动画时间
		anim.setDuration(1000);
		// 动画播放速度
		anim.setInterpolator(new LinearInterpolator());
		// 循环播放次数
		anim.setRepeatCount(-1);
		// 重复模式
		anim.setRepeatMode(Animation.REVERSE);
		// With the repeat count at -1 and REVERSE mode, the alpha runs 0.5 to 1 and back, one
		// second each way, for as long as the view holds the animation.
		imageView.setAnimation(anim);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.cheng_btn:
			Global.scaleAnimation(cheng_btn);
			// 防止快速点击
			if (!Check.isFastClick()) {
				// Check.isFastClick returning false means the tap came too soon after the last
				// one, so the tap is dropped with a toast.
				Global.showToast(getActivity(), "您点击的频率太快啦~");
				return;
			}
			carrentalCarUseState();
			break;
		case R.id.wu_btn:
			Global.scaleAnimation(wu_btn);
			Global.ac.goToPage("4");
			break;
		case R.id.kuai_btn:
			Global.scaleAnimation(kuai_btn);
			Global.showToast(Global.ac, "敬请期待！");
			break;
		case R.id.hun_btn:
			Global.scaleAnimation(hun_btn);
			Global.showToast(Global.ac, "敬请期待！");
			break;
		case R.id.gift_package:
			Global.scaleAnimation(gift_package);
			showCustomDialog(getActivity());
			// After the gift dialog opens, the flicker is attached to the button again.
			setFlickerAnimation(gift_package);
			break;
		case R.id.phone_btn:
			Global.scaleAnimation(phone_btn);
			actionAlertDialog();
			break;
		case R.id.right_click_region_a:
			Global.scaleAnimation(right_click_region_a);
			intent.setClass(Global.ac, CaptureActivity2.class);
			intent.putExtra("flag", "0");
			startActivity(intent);
			break;
		case R.id.nav_left_region:
			intent.setClass(Global.ac, PickCityActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 is not checked on return; onActivityResult looks only at the result
			// code.
			startActivityForResult(intent, 1);
			break;
		case R.id.use_a_car:
			// 防止快速点击
			if (!Check.isFastClick()) {
				Global.showToast(getActivity(), "您点击的频率太快啦~");
				return;
			}
			Global.scaleAnimation(use_a_car);
			intent.setClass(Global.ac, ChargePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city comes back as result code Global.CITYID with the name in the "Dcity" extra; any
		// other result code is ignored.
		if (resultCode == Global.CITYID) {
			String Dcity = data.getStringExtra("Dcity");
			if (Dcity != null) {
				TextView nav_left_belongto = (TextView) view
						.findViewById(R.id.nav_left_text);
				nav_left_belongto.setText(Dcity);
				// Only lat/log are updated, and only after the geocode answer arrives; the station
				// list is not reloaded here, so the next refresh uses the new coordinates.
				getLatlon(Dcity);
			}
		}
	}

	public void showCustomDialog(final Context ct) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ct,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		Window dialogWindow = dialog.getWindow();
		// The window content is replaced after show(), so the dialog displays tan_dialog instead
		// of its own AlertDialog layout.
		dialogWindow.setContentView(R.layout.tan_dialog);
		TextView exchange_btn = (TextView) dialogWindow
				.findViewById(R.id.exchange_btn);
		dialogWindow.findViewById(R.id.exchange_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, Html_Entry.class);
						intent.putExtra("flag", "0");
						// The exchange button opens Html_Entry on the server's /activity page and
						// closes this dialog.
						intent.putExtra("url", Global.static_url_no_port
								+ "/activity");
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Activity activity = (Activity) mContext;
						activity.startActivity(intent);

						dialog.dismiss();

					}
				});
	}

	/*
	 * 
	 * 通过地址获取经纬度
	 * 
	 */
	private void getLatlon(String s) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(Global.ac);
		geocoderSearch
				.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult result,
							int rCode) {

					}

					@Override
					public void onGeocodeSearched(GeocodeResult result,
							int rCode) {
						// Any response code other than 1000 is ignored without a message, and
						// lat/log keep their old values.
						if (rCode == 1000) {
							if (result != null
									&& result.getGeocodeAddressList() != null
									&& result.getGeocodeAddressList().size() > 0) {

								// Only the first geocode match is used; for example, two matches
								// for a city name still give one lat/log pair.
								GeocodeAddress address = result
										.getGeocodeAddressList().get(0);
								double latitude = address.getLatLonPoint()
										.getLatitude();
								double longitude = address.getLatLonPoint()
										.getLongitude();
								lat = String.valueOf(latitude);
								log = String.valueOf(longitude);
							} else {
								Global.showToast("地址名称不正确");
							}
						}

					}

				});
		if (s != null) {
			// With a null address the listener is set but no query is sent.
			GeocodeQuery query = new GeocodeQuery(s.trim(), "29");// 第一个参数表示地址，第二参数表示查询城市，citycode
			geocoderSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
		}
	}

	/**
	 * 弹出选择电话dialog
	 */
	protected void actionAlertDialog() {
		// infoData2 is the same list object as infoData, so the dialog shows whatever aboutUs has
		// added so far.
		ArrayList<PhoneInfo> infoData2 = infoData;
		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myFormView = li.inflate(R.layout.phone_dialog,
				(ViewGroup) view.findViewById(R.id.phone_item));
		AutoHeightListView cts_list_place = (AutoHeightListView) myFormView
				.findViewById(R.id.cts_list_place);
		MyListDailogAdapter myListDailogAdapter = new MyListDailogAdapter(
				mContext, infoData2);
		cts_list_place.setAdapter(myListDailogAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// 添加基本布局文件组件
		builder.setView(myFormView);

		// 创建对话框
		final AlertDialog dialog = builder.create();
		// Setting the view again with zero spacing removes the padding the dialog puts around a
		// custom view.
		dialog.setView(myFormView, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 用于拨打电话
	 * 
	 * @param phone
	 */
	public void callPhone(String phone) {
		Intent intent = new Intent();
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	// 跳转判断
	public void carrentalCarUseState() {

		YueDongHttpPost.carrentalCarUseState(Global.ID,
				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						// The answer may arrive after the fragment has left its activity, so
						// nothing runs without a live activity.
						if (getActivity() == null
								|| getActivity().isFinishing()) {
							return;
						}
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									ServerAnswer s = new ServerAnswer(json);
									// extra is read before result is checked, so an answer without
									// it falls into the catch and opens no screen.
									String extra = s.obj.getString("extra"); // 1
																				// 去车辆详情页面,2
																				// 弹出提示
									if (s.result == 1) {
										JSONObject obj = s.getDataObject();
										String deviceNum = obj
												.getString("deviceNum");
										String order_id = obj
												.getString("order_id");
										String classify = obj
												.getString("classify");
										// Device number, order id and classify are stored globally
										// for the screens opened next.
										Global.DEVICENUM = deviceNum;
										Global.ORDERIDCAR = order_id;
										Global.CLASSIFY = classify;
										if (extra.equals("1")) {
											Intent intent = new Intent();
											intent.setClass(Global.ac,
													CarRentalDetailsActivity.class);
											startActivity(intent);
										} else if (extra.equals("2")) {
											// Extra "2" shows the server message in a
											// MyDialogFragment whose callback goes to the main
											// activity, not to this fragment.
											MyDialogFragment dialog = MyDialogFragment
													.newInstance("1",
															s.msg);
											dialog.show(
													Global.ac
															.getSupportFragmentManager(),
													"");
											dialog.setCallBack(Global.ac);
										}
									} else {
										// 跳转到租赁登录页面
										Intent intent = new Intent();
										intent.setClass(Global.ac,
												ShareCarActiviyt.class);
										// The city passed on is the one from the first location
										// fix and is null if no fix has arrived yet.
										intent.putExtra("city",
												current_addr);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
	}

	public void loadData() {
		// This request and the poster request run independently; each handles its own answer.
		YueDongHttpPost.carrentalCarIndex(Global.ID,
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
									ServerAnswer s = new ServerAnswer(json);
									if (s.result == 1) {
										JSONObject obj = s.getDataObject();
										tel = obj.getString("tel");
										marginMoney = obj
												.getString("margin_money");
										obj.getString("company_name");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});

		// Only the first poster in the array is shown, and only after its image has been fetched.
		YueDongHttpPost.getPosters(new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							ServerAnswer s = new ServerAnswer(json);
							if (s.result == 1) {
								JSONArray dataArray = s.getDataArray();
								// An empty poster array shows no dialog.
								if (dataArray.length() > 0) {
									final JSONObject dataObject = dataArray
											.getJSONObject(0);
									NetImageHelper imageHelper = new NetImageHelper(
											getActivity(),
											new NormalCallback() {
												@Override
												public void callBack(
														final Object object) {
													if (getActivity() == null
															|| getActivity()
																	.isFinishing()) {
														return;
													}
													getActivity()
															.runOnUiThread(
																	new Runnable() {
																		@Override
																		public void run() {
																			try {
																				// The fetched image object is stored in the poster
																				// JSON under "bitmap" so PosterDialog can read both
																				// the image and the other poster fields from one
																				// object.
																				dataObject
																						.put("bitmap",
																								object);
																				posterDialog = new PosterDialog(
																						getActivity(),
																						dataObject);
																				posterDialog
																						.setCanceledOnTouchOutside(false);
																				posterDialog
																						.show();
																			} catch (JSONException e) {
																				e.printStackTrace();
																			}
																		}
																	});
												}
											});
									// The image download starts after the callback is set; the
									// callback checks again for a live activity because the
									// fragment may detach while the image loads.
									imageHelper
											.getImageByURL(dataObject
													.getString("img"));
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

	/**
	 * Returns true if any character lies in U+4E00 to U+9FA5; null or empty strings give false.
	 */
	public boolean isChinese(String str) {
		if (str == null) {
			return false;
		}
		char[] chars = str.toCharArray();
		boolean isGB2312 = false;
		// The loop does not stop at the first match; the result is the same as stopping there.
		for (int i = 0; i < chars.length; i++) {
			if (isChinese(chars[i])) {
				isGB2312 = true;
			}
		}
		return isGB2312;
	}

	public boolean isChinese(char c) {
		// The range is inclusive at both ends.
		return c >= '\u4e00' && c <= '\u9fa5';
	}

	private void aboutUs() {
		YueDongHttpPost.aboutUs(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServerAnswer s = new ServerAnswer(json);
							if (s.result == 1) {
								// 每行一条电话，名称与号码以空格分隔
								JSONObject obj = s.getDataObject();
								// A line is split at spaces and the second piece is always read as
								// the number, so a line with no space throws, and the catch keeps
								// the entries added before it.
								String str = obj.getString("tel");
								String[] split = str.split("\n");
								PhoneInfo phoneInfo = null;
								for (int i = 0; i < split.length; i++) {
									String[] p = split[i].split(" ");
									// A first piece with Chinese characters starts a new named
									// entry and the previous entry is stored; for example "客服 1"
									// starts "客服" holding 1.
									if (isContainChinese(p[0])) {
										if (i != 0) {
											infoData.add(phoneInfo);
										}
										phoneInfo = new PhoneInfo();
										phoneInfo.setPhone_name(p[0]);
										phoneInfo.phone.add(p[1]);
									} else {
										// A number line before any named line gets an entry with
										// no name.
										if (phoneInfo == null) {
											phoneInfo = new PhoneInfo();
										}
										phoneInfo.phone.add(p[1]);
									}
									// The last line always flushes the current entry, so with
									// lines "客服 1", " 2", "售后 3" the list holds "客服" with 1 and
									// 2, then "售后 3".
									if (i == split.length - 1) {
										infoData.add(phoneInfo);
									}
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

	public static boolean isContainChinese(String str) {

		// The pattern matches one character in U+4E00 to U+9FA5, so find succeeds when the string
		// has at least one such character anywhere.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	private LocationManagerProxy mAMapLocationManager;

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A fix at exactly 0,0 is skipped as having no position; only the first other fix is used.
		if (location == null && (aLocation.getLatitude() != 0 || aLocation.getLongitude() != 0)) {
			location = new LatLng(aLocation.getLatitude(),
					aLocation.getLongitude());
			try {
				lat = String.valueOf(location.latitude);
				log = String.valueOf(location.longitude);
			} catch (Exception e) {

			}
			// The city name goes to the title bar and is also geocoded, and that geocode answer
			// later overwrites lat/log.
			current_addr = aLocation.getCity();
			TextView nav_left_belongto = (TextView) view
					.findViewById(R.id.nav_left_text);
			nav_left_belongto.setText(current_addr);
			if (current_addr != null) {
				getLatlon(current_addr);
			}
			// The list request uses the fix's own coordinates, because the geocode answer has not
			// arrived yet.
			carchargeList();
		}

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Updates are requested only when no manager exists, so repeated calls do not register the
		// listener twice.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(Global.ac);
			/*
			 * setGpsEnable(true)表示混合定位中包含gps定位；
			 * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			if (mAMapLocationManager != null) {
				mAMapLocationManager.setGpsEnable(true);
				// Fixes are asked for at least 2000 ms and 10 metres apart through the "lbs"
				// provider, with GPS allowed.
				mAMapLocationManager.requestLocationData(
						"lbs", 2000, 10, this);
			}

		}
	}

	@Override
	public void deactivate() {
		if (mAMapLocationManager != null) {
			// Updates are removed before destroy, and the field is cleared so a later activate
			// builds a new manager.
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onDestroyView() {
		// Location stops before the view goes, because onLocationChanged writes into the view.
		deactivate();
		super.onDestroyView();
	}

	@Override
	public void callBack(String value) {
		if (value.equals("1")) {
		} else {
		}
	}

	// 共创首页充电桩列表数据
	public void carchargeList() {
		// The two empty strings are passed unchanged with every list request.
		YueDongHttpPost.carchargeList(log, lat, "", "",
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
									ServerAnswer s = new ServerAnswer(json);
									// The list is cleared on every answer, even one whose result
									// is not 1.
									InviteData.clear();
									if (s.result == 1) {
										JSONArray array = s.getDataArray();
										JSONObject object = null;
										for (int i = 0; i < array.length(); i++) {
											object = array.getJSONObject(i);
											chargeInfo = new ChargeInfo();
											chargeInfo.setAc(object
													.getString("ac"));
											chargeInfo.setAddress(object
													.getString("address"));
											chargeInfo
													.setCreated(object
															.getString("created"));
											chargeInfo.setDc(object
													.getString("dc"));
											chargeInfo.setTel(object
													.getString("tel"));
											chargeInfo.setOpen_time(object
													.getString("open_time"));
											chargeInfo.setName(object
													.getString("name"));
											chargeInfo.setLongitude(object
													.getString("longitude"));
											chargeInfo.setLatitude(object
													.getString("latitude"));
											chargeInfo.setId(object
													.getString("id"));
											chargeInfo
													.setGun_sum(object
															.getString("gun_sum"));
											chargeInfo.setDistance(object
													.getString("distance"));
											chargeInfo.setImg(object
													.getString("img"));
											chargeInfo.setPrice(object
													.getString("price"));
											chargeInfo
													.setService(object
															.getString("service"));
											chargeInfo
													.setIs_join_activity_reduce_service_money(object
															.getString("is_join_activity_reduce_service_money"));
											InviteData.add(chargeInfo);
										}
										// The adapter is built through mHandler, not directly,
										// once all rows are parsed.
										mHandler.sendEmptyMessage(DATALOADFINISH);
									} else {
										// A non-success answer closes the progress dialog and
										// shows the server message.
										dialog.dismiss();
										Global.showToast(getActivity(),
												s.msg);
									}
								} catch (Exception e) {
									dialog.dismiss();
									e.printStackTrace();
								}
							}
						});
					}
				});
	}

	/**
	 * The handler's thread is whichever thread creates the fragment instance; the callback returns
	 * false.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case DATALOADFINISH:
				intAdpateList();
				break;
			case MSG_ERROR_SERVER:
				Toast.makeText(Global.ac, "获取数据时发生错误", Toast.LENGTH_SHORT).show();
				break;
			case MSG_NO_DATA:
				Toast.makeText(Global.ac, "没有相关数据", Toast.LENGTH_SHORT).show();
				break;
			// Sent by the pull-to-refresh task to end the refresh animation.
			case MSG_CHANGE_DATA:
				pullToRefreshLayout.finishRefresh();
				break;
			default:
				break;
			}
			return false;
		}
	});

	private void intAdpateList() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Dismissing here ends the loading dialog on the first successful list and is repeated
		// harmlessly on later ones.
		dialog.dismiss();
		cts_list_place = (AutoHeightListView) view
				.findViewById(R.id.cts_list_place);
		// A new adapter is built on each load over the shared InviteData list.
		adapter = new ChargePageAdapter2(getActivity(), InviteData);
		cts_list_place.setAdapter(adapter);
		cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions map straight to InviteData, which holds the rows the adapter was built
				// from.
				ChargeInfo ii = InviteData.get(position);
				openDynamicDetail(ii.getId());

			}

		});
	}

	/**
	 * The station id is passed to ChargingPActivity as the "id" extra.
	 */
	private void openDynamicDetail(String id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChargingPActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

}
