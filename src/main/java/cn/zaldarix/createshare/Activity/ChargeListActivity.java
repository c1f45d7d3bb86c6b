/*
 * Lists charging stations near the device, lets the user search them by text, and opens a
 * station's details or price schedule. onCreate starts AMap network location updates and shows a
 * progress dialog. The first fix with coordinates stores lat/log and calls carchargeList with an
 * empty key, and each search action calls it again with the typed text. Replies are parsed on the
 * UI thread into the shared InviteData list, and a DATALOADFINISH message through mHandler
 * rebuilds the list adapter and its listeners. The check_price button loads priceData through
 * chargePrices and opens TariffdetailsActivity, and location updates stop in onDestroy.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.ChargePageAdapter;
import cn.zaldarix.createshare.Adapter.PriceDetailsDailogAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ChargeCurrentFee;
import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充电站
 */
public class ChargeListActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource {
    private FrameLayout right_click_region_a;
    private AutoHeightListView cts_list_place;

    private EditText search_edit;
    private View cView;
    /**
     * Reused while parsing, but each row gets a new instance, so InviteData holds distinct
     * objects.
     */
    private ChargeInfo chargeInfo;
    private PriceDetailsInfo priceDetailsInfo;
    /**
     * Progress dialog shown at creation and on each search, and dismissed in both response
     * callbacks.
     */
    private CustomProgressDialog dialog;
    private ChargePageAdapter adapter;
    /**
     * Shared by the adapter and both click listeners, whose positions index straight into it.
     */
    private ArrayList<ChargeInfo> InviteData = new ArrayList<ChargeInfo>();
    private static final int CHANGECURRENTUSERID = 4 * 10000000;    //切换用户
    /**
     * The only code mHandler acts on; it makes the handler call intAdpateList.
     */
    private static final int DATALOADFINISH = 5 * 10000000;        //数据加载完成
    /**
     * Equals DATALOADFINISH (5 × 10000000 = 50000000), so a message with either code reaches the
     * same case in mHandler.
     */
    private static final int DATALOADFINISH2 = 5 * 10000000;    //数据分页加载完成
    private static final int TIRENSUCCESS = 6 * 10000000;
    /**
     * Set by activate and cleared by deactivate; null means no updates are registered.
     */
    private LocationManagerProxy mAMapLocationManager;
    private static final int TIRENSUCCESS_DATA = 7 * 10000000;
    /**
     * Empty strings until the first usable fix, so a search made earlier sends no coordinates.
     */
    private String lat = "", log = "";

    private ArrayList<PriceDetailsInfo> priceData = new ArrayList<PriceDetailsInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_station);
        // activate ignores its argument, so null is enough; the fixes it requests trigger the
        // first list load.
        activate(null);
        if(getIntent().hasExtra("is_activity_rsm")){
            is_activity_rsm = getIntent().getStringExtra("is_activity_rsm");
        }
        intView();
        // Touches outside do not close it, and only a response callback dismisses it, so it stays
        // up until a reply arrives.
        dialog = new CustomProgressDialog(ChargeListActivity.this, "正在获取数据...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Field initializers run before onCreate, so the request sends "0" unless the starting intent
     * carries the extra.
     */
    private String is_activity_rsm = "0";

    private void intView() {
        right_click_region_a = (FrameLayout) findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
        ((TextView) findViewById(R.id.nav_title)).setText("充电站");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action loads; returning false keeps the editor's default
                // handling. An empty box sends an empty key, as the location-triggered load does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String address = search_edit.getText().toString();
                    dialog.show();
                    carchargeList(address);
                }
                return false;
            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so intAdpateList runs on the UI
     * thread after the parsing callback has returned.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:        //全部数据获取完成
                    intAdpateList();
                    break;
            }
            return false;
        }
    });

    /**
     * Runs after every successful reply, building a fresh ChargePageAdapter over the same
     * InviteData each time and setting both listeners again.
     */
    private void intAdpateList() {
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new ChargePageAdapter(ChargeListActivity.this, InviteData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used as an index into InviteData, which holds because the adapter
                // wraps that same list.
                ChargeInfo itemData = InviteData.get(position);
                openDynamicDetail(itemData.getId());
            }
        });
        adapter.setOnItemButtonClickListener(new ChargePageAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(int curID, View view) {
                // curID is treated as a row index into InviteData, as position is for row clicks.
                ChargeInfo itemData = InviteData.get(curID);
                switch (view.getId()) {
                    case R.id.check_price:
                        chargePrices(itemData.getId());
                        break;
                    default:
                        break;

                }
            }
        });
    }

    // 查看收费标准
    public void showCustomDialog(Context context) {
        // Refers to the same list that chargePrices fills, so the dialog shows whatever was last
        // loaded.
        final ArrayList<PriceDetailsInfo> data = priceData;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
        builder.setCancelable(true);
        // This local dialog hides the progress-dialog field inside this method.
        final AlertDialog dialog = builder.create(); // 创建对话框
        dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕关闭对话框
        // The content is set after show() so it replaces the layout the dialog installs when first
        // shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.price_details);
        AutoHeightListView list_view;
        TextView close_btn;
        close_btn = (TextView) window.findViewById(R.id.close_btn);
        list_view = (AutoHeightListView) window.findViewById(R.id.cts_list_place);
        list_view.setAdapter(new PriceDetailsDailogAdapter(this, data));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //收费标准
    public void chargePrices(String id) {
        // Its response dismisses the progress dialog too, though this path does not show it.
        YueDongHttpPost.chargePrices(id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A reply arriving after finish() is dropped rather than touching a closing
                // activity.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer result = new ServerAnswer(json);
                            // Cleared before the result check, so a failed answer leaves the list
                            // empty.
                            priceData.clear();
                            if (result.result == 1) {
                                JSONArray array = result.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    priceDetailsInfo = new PriceDetailsInfo();
                                    priceDetailsInfo.setElectricity_price(obj.getString("electricity_price"));
                                    priceDetailsInfo.setId(obj.getString("id"));
                                    priceDetailsInfo.setTime(obj.getString("time"));
                                    priceDetailsInfo.setServer_price(obj.getString("service_charge"));
                                    priceDetailsInfo.setPrice(obj.getString("price"));
                                    priceDetailsInfo.setStartTime(obj.getString("StartTime"));
                                    priceDetailsInfo.setEndTime(obj.getString("EndTime"));
                                    priceData.add(priceDetailsInfo);
                                }
                            }
                            // Runs whatever the result was, so a failed answer opens the screen
                            // with an empty list; a missing key throws first, and then no screen
                            // opens.
                            TariffdetailsActivity.openActivity(ChargeListActivity.this, priceData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }

    private void openDynamicDetail(String id) {
        Intent intent = new Intent();
        intent.setClass(this, ChargingPActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                Intent ophelper = new Intent();
                ophelper.setClass(this, AvigationOrActivity.class);
                // The target activity receives "3" as its flag extra.
                ophelper.putExtra("flag", "3");
                startActivity(ophelper);
                break;
            case R.id.right_click_region_a:

                // The right header region closes this list.
                finish();
                break;
        }
    }


    public void carchargeList(String searchKey) {

        // Longitude is passed before latitude, together with the search key and the
        // is_activity_rsm value.
        YueDongHttpPost.carchargeList(log, lat, searchKey, is_activity_rsm, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Same guard as in chargePrices: replies after finish() are ignored.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer result = new ServerAnswer(json);
                            // The list is cleared before the result check, so a failed answer
                            // empties InviteData; the existing adapter is notified below so the
                            // view is redrawn then.
                            InviteData.clear();
                            if (result.result == 1) {
                                JSONArray array = result.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    chargeInfo = new ChargeInfo();
                                    chargeInfo.setAc(obj.getString("ac"));
                                    chargeInfo.setAddress(obj.getString("address"));
                                    chargeInfo.setCreated(obj.getString("created"));
                                    chargeInfo.setDc(obj.getString("dc"));
                                    chargeInfo.setTel(obj.getString("tel"));
                                    chargeInfo.setOpen_time(obj.getString("open_time"));
                                    chargeInfo.setName(obj.getString("name"));
                                    chargeInfo.setLongitude(obj.getString("longitude"));
                                    chargeInfo.setLatitude(obj.getString("latitude"));
                                    chargeInfo.setId(obj.getString("id"));
                                    chargeInfo.setGun_sum(obj.getString("gun_sum"));
                                    chargeInfo.setDistance(obj.getString("distance"));
                                    chargeInfo.setImg(obj.getString("img"));
                                    chargeInfo.setPrice(obj.getString("price"));
                                    chargeInfo.setService(obj.getString("service"));
                                    chargeInfo.setIs_join_activity_reduce_service_money(obj.getString("is_join_activity_reduce_service_money"));
                                    // Each row must carry a fee object with current, service and
                                    // price, or getJSONObject throws.
                                    JSONObject fee_obj = obj.getJSONObject("fee");
                                    ChargeCurrentFee fee = new ChargeCurrentFee(fee_obj.getString("current"),
                                            fee_obj.getString("service"), fee_obj.getString("price"));
                                    chargeInfo.setFee(fee);
                                    InviteData.add(chargeInfo);
                                }
                                // onStop only drops pending messages, so a reply arriving after
                                // the activity stops is still shown.
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(DATALOADFINISH);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            // A missing key lands here after InviteData has been cleared, keeping
                            // only the rows parsed so far, with no handler message and no notify.
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }


    @Override
    public void onStop() {
        if (mHandler != null) {
            // Drops pending DATALOADFINISH messages; the handler itself is kept for later
            // searches after a restart.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (runnable != null) {
            runnable = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the location manager before the activity is torn down, so no fixes
        // arrive afterwards.
        deactivate();
        super.onDestroy();
    }

    /**
     * Provider callbacks required by the listener interface; left empty.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    private Runnable runnable;

    /**
     * Left empty, so only the AMapLocation overload below acts on fixes.
     */
    @Override
    public void onLocationChanged(Location arg0) {

    }

    @Override
    public void onLocationChanged(AMapLocation arg0) {
        // only the first fix with coordinates (a failed fix reports 0,0) triggers the initial list load
        if (location == null && arg0 != null && (arg0.getLatitude() != 0 || arg0.getLongitude() != 0)) {
            // Once set, location is never cleared, so later fixes leave the list alone while
            // updates keep arriving until deactivate.
            location = new LatLng(arg0.getLatitude(), arg0.getLongitude());
            try {
                lat = String.valueOf(location.latitude);
                log = String.valueOf(location.longitude);
            } catch (Exception e) {
            }
            // For example, a fix at 30.5, 114.3 stores lat "30.5" and log "114.3" and loads with
            // an empty key, while a 0,0 fix is skipped.
            carchargeList("");
        }
    }

    private LatLng location;

    @Override
    public void activate(OnLocationChangedListener onlocationchangedlistener) {
        // The null check keeps repeated calls from registering this listener twice.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            if (mAMapLocationManager != null) {
                mAMapLocationManager.setGpsEnable(true);
                // Network-based fixes at most every 2000 ms and only after a move of 10 metres.
                mAMapLocationManager.requestLocationData(
                        LocationProviderProxy.AMapNetwork, 2000, 10, this);
            }
        }

    }

    @Override
    public void deactivate() {
        // Unregisters this listener before destroying the manager.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Nulling the manager lets a later activate register again.
        mAMapLocationManager = null;

    }


}
