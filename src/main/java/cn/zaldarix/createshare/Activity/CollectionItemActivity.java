/*
 * Shows one collected car's details and lets the user share its link, start driving navigation to
 * the dealer, open the car's intro page and toggle its collected state. onCreate starts location
 * updates. When an "id" extra is present, it also requests the detail, whose callback fills the
 * views and the fields that later taps read (ids, carId, lat_d, lng_d, share_url). The first
 * usable device fix is kept in lat and log as the navigation start. A collect tap posts a status
 * chosen from isDelete, and the callback flips isDelete and the icon when the server accepts.
 * Location updates stop in onDestroy through deactivate.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.zaldarix.createshare.sharesdk.ShareModel;
import cn.zaldarix.createshare.sharesdk.SharePopupWindow;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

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
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own click, share-result, navigation-page and location listener, so every
 * callback lands in this one instance and works on its fields.
 */
public class CollectionItemActivity extends BaseActivity2 implements View.OnClickListener, PlatformActionListener,INaviInfoCallback, AMapLocationListener, LocationSource
        {
    private TextView money ;
    private ImageView dao , car_img;
    private ImageButton share_btn , like_btn;
    /**
     * Device latitude and longitude from the first usable fix; both stay 0.0 until then.
     */
    private double lat , log;
    private SuperButton next;
    /**
     * These start as empty strings and are filled only after a successful detail response. Until
     * then, tapping the navigation icon does nothing.
     */
    private String car_id = "" , lng_d = "" , lat_d = "" , share_url = "";
    /**
     * Created only when a detail request is sent, so it stays null when the activity starts
     * without an id.
     */
    private CustomProgressDialog dialog;
    private TextView continue_txt , company_name , phone , company_address;
    /**
     * Built on the first share tap and reused for later ones.
     */
    private SharePopupWindow shareWindow;
    // 定位
    private LatLng location;
    /**
     * Non-null while location updates are requested; activate creates it and deactivate clears it.
     */
    private LocationManagerProxy mAMapLocationManager;
    /**
     * isDelete holds the collect state as a string, as the server's is_delete: "0" means collected
     * (a tap sends status "1" to remove it) and "1" means removed (a tap sends "" to collect it
     * again). ids is the collection record id from the detail response.
     */
    private String ids = "" , isDelete = "0" , carId = "" , isSelect = "0" , send = "";
    private AmapTTSController amapTTSController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_car);


        // ShareSDK is initialised here, before any share window can be opened from a tap.
        ShareSDK.initSDK(this);

        // Passing null works because activate never reads its listener argument; it requests a fix
        // every 2000 ms or 10 m.
        activate(null);

        // The id comes from the list screen's item tap and is the key sent with the detail
        // request.
        car_id = getIntent().getStringExtra("id");
        intView();

        // Without an id no dialog is made and no request is sent, so the views keep their layout
        // defaults and the navigation icon stays inactive.
        if (car_id != null && !car_id.equals(""))
        {
            // The dialog cannot be closed by touching outside it; it is dismissed only in the
            // detail callback.
            dialog = new CustomProgressDialog(CollectionItemActivity.this, "正在获取相关数据信息~", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            carAdvertCollectDetail(car_id);
        }
    }

    private void intView()
    {
        StatusBarUtil.setStatusBarMode(this, true, R.color.textColorWhite);

        TextView textView = (TextView)findViewById(R.id.nav_title);
        textView.setText("车辆详情");
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        next = (SuperButton)findViewById(R.id.next);
        next.setOnClickListener(this);
        money = (TextView)findViewById(R.id.money);
        // setFlags replaces the paint's existing flags with the underline flag rather than adding
        // it to them.
        money.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
        continue_txt = (TextView)findViewById(R.id.continue_txt);
        company_name = (TextView)findViewById(R.id.company_name);
        phone = (TextView)findViewById(R.id.phone);
        company_address = (TextView)findViewById(R.id.company_address);
        dao = (ImageView)findViewById(R.id.dao);
        dao.setOnClickListener(this);
        car_img = (ImageView)findViewById(R.id.car_img);
        share_btn = (ImageButton)findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        like_btn = (ImageButton)findViewById(R.id.like_btn);
        like_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.share_btn:
                // Only the title is given; share fills in the default image and text because the
                // other two are empty, and the link stays empty until the detail has loaded.
                share("热门汽车商圈", "", "", share_url);
                break;
            case R.id.nav_left_region:
                // CLEAR_TOP brings back an existing list screen in this task and closes the
                // screens above it, instead of stacking another one.
                Intent intent = new Intent(this, CollectionListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.next:
                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setClass(this, CarIntroActivity.class);
                // carId is the car_id from the detail response, not the collection id this screen
                // was opened with; it is "" before the response arrives.
                intent2.putExtra("car_id", carId);
                startActivity(intent2);

                break;
            case R.id.dao:
                if (TextUtils.isEmpty(lat_d) || TextUtils.isEmpty(lng_d))
                    break;

                Global.showToast(Global.ac, "导航启动中,请打开手机媒体声音...");

                // The destination is the dealer position from the detail response. The start is
                // the first device fix; before it, the navigation page uses the current position.
                LatLng latLng11 = new LatLng(Double.valueOf(lat_d) ,Double.valueOf(lng_d) );
                // lat and log are primitives boxed by Double.valueOf; they are 0.0 until the first
                // fix, and in that case start1 is null anyway.
                LatLng latLng12 = new LatLng(Double.valueOf(lat) ,Double.valueOf(log) );

                Poi start1 = location == null ? null : new Poi("", latLng12 , "");
                Poi end1 = new Poi("", latLng11 , "");

                // No waypoints are passed, and DRIVER with the NAVI page type opens straight into
                // driving navigation; this activity receives the page's callbacks.
                AmapNaviParams params1 = new AmapNaviParams(start1, null, end1, AmapNaviType.DRIVER, AmapPageType.NAVI);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params1, this);

                break;

            case  R.id.like_btn:
                // Any isDelete value other than "0" or "1" sends nothing.
                if(isDelete.equals("0")){
                    carAdvertCollect(ids , "1" ,v);
                }else if(isDelete.equals("1")){
                    carAdvertCollect(ids , "" ,v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @category 车辆收藏详情
     */
    public void carAdvertCollectDetail(String car_id)
    {
        // The callback may arrive off the main thread, so the views are touched only inside
        // runOnUiThread.
        YueDongHttpPost.carAdvertCollectDetail(car_id, new YueDongHttpPostCallback()
        {
            @Override
            public void callBack(final String json)
            {
                // A response that arrives while the screen is closing is dropped, so no view of a
                // finished activity is updated.
                if (isFinishing())
                    return;

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // The dialog is dismissed first, so it closes even when the answer
                            // fails to parse or result is not 1.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1)
                            {
                                // Every getString runs before any view or field is changed, so a
                                // missing key throws into the catch and leaves the screen and its
                                // state untouched rather than half-filled.
                                JSONObject object = answer.obj.getJSONObject("data");
                                String img = object.getString("img");
                                String company_address = object.getString("company_address");
                                String company_name = object.getString("company_name");
                                String company_tel = object.getString("company_tel");
                                String id = object.getString("id");
                                String url = object.getString("url");
                                String price = object.getString("price");
                                String lat = object.getString("lat");
                                String lng = object.getString("lng");
                                // These locals shadow the fields of the same names, which is why
                                // the views below are reached through CollectionItemActivity.this.
                                String car_id = object.getString("car_id");
                                String continues = object.getString("continue");

                                // With price "12.98" and continue "400", the labels read "指导价  :
                                // 12.98" and "续 航  :   400 km".
                                money.setText("指导价  : "+ price);
                                continue_txt.setText("续 航  :   "+continues+" km");
                                CollectionItemActivity.this.company_name.setText(company_name);
                                CollectionItemActivity.this.company_address.setText("地址 : " + company_address);
                                phone.setText("联系电话 : " + company_tel);
                                // Glide shows the placeholder until the image loads; dontAnimate
                                // skips the fade, so the image replaces the placeholder directly.
                                Glide.with(CollectionItemActivity.this).load(img).placeholder(R.mipmap.gavatar_circle).dontAnimate().into(car_img);
                                // ids is what collect taps send, and lat_d and lng_d enable the
                                // navigation icon once both are non-empty.
                                ids = id;
                                carId = car_id;
                                lat_d = lat;
                                lng_d = lng;
                                share_url = url;
                                // A car reached through the collection list counts as already
                                // collected, so the filled icon is shown and isDelete stays "0".
                                Drawable iconDrawable = CollectionItemActivity.this.getResources().getDrawable(R.drawable.like2);

                                like_btn.setBackgroundDrawable(iconDrawable);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Returning null adds no custom view to the navigation page; the same holds for the two
     * methods below.
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    /**
     * The navigation page's events are not acted on; these empty bodies only satisfy
     * INaviInfoCallback.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }



    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }



    /**
     * ShareSDK may report on a worker thread, so the toast is posted to the UI thread, and it is
     * skipped once the screen is finishing.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
    {
        if (isFinishing())
            return;

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                Global.showToast(CollectionItemActivity.this, "您已成功的分享了一条消息！");
            }
        });
    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onError(Platform platform, final int i, Throwable throwable)
    {
        if (isFinishing())
            return;

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only error codes 8 and 9 produce a toast; any other code ends silently.
                if (i == 8 || i == 9)
                {
                    Global.showToast(CollectionItemActivity.this, "分享失败!");
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i)
    {
        // Unlike the other two share results, this toast is shown directly, with no runOnUiThread
        // and no finishing check.
        Global.showToast(this, "分享已关闭！");
    }

    private void share(String title, String img, String content, String url)
    {
        // Null or empty arguments fall back to defaults: the fixed title, a logo under
        // Global.static_url_no_port, and the company name as text. The url has no fallback.
        if(TextUtils.isEmpty(title)){
            title = "热门汽车商圈";
        }

        if(TextUtils.isEmpty(img)){
            img = Global.static_url_no_port+"/project/style/img/use_share_logo.png";
        }

        if(content==null||content.equals("")){
            content = "广东共创新能源汽车有限公司";
        }
        // The popup and its listener are set up once; each later call only refreshes the share
        // parameters.
        if (shareWindow == null)
        {
            shareWindow = new SharePopupWindow(this);
            shareWindow.setPlatformActionListener(this);
        }

        ShareModel model = new ShareModel();
        model.setImageUrl(img);
        model.setText(content);
        model.setTitle(title);
        model.setUrl(url);

        shareWindow.initShareParams(model);
        shareWindow.showShareWindow();
        // The popup is anchored to the share_b view and placed at the bottom centre.
        shareWindow.showAtLocation(this.findViewById(R.id.share_b),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 收藏或是取消
     */
    private void carAdvertCollect(String car_id , String status ,View view)
    {
        // The first argument carries the collection record id (ids) from the detail response, and
        // status is "1" to remove or "" to collect again.
        YueDongHttpPost.carAdvertCollect(car_id,status, new YueDongHttpPostCallback()
        {
            @Override
            public void callBack(final String json)
            {
                if (isFinishing())
                    return;

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            ServerAnswer answer = new ServerAnswer(json);

                            // On success, a removal ("0" to "1") shows the empty icon and a new
                            // collect ("1" to "0") the filled one. On failure,
                            // the state and icon return to "0" only if it was "1". The server
                            // message is toasted in both cases.
                            if (answer.result == 1)
                            {
                                if (isDelete.equals("0")){
                                    playStarAnimationFalse(view);
                                    isDelete = "1";
                                } else {
                                    playStarAnimationTrue(view);
                                    isDelete = "0";
                                }

                            } else{
                                // For example, a failed collect tap made from "1" restores "0" and
                                // the filled icon, while a failed remove tap made from "0" changes
                                // nothing.
                                if(isDelete.equals("1")){
                                    playStarAnimationTrue(view);
                                    isDelete = "0";
                                }
                            }

                            Global.showToast(CollectionItemActivity.this , answer.msg);

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void playStarAnimationFalse(View view)
    {
        // Sets the uncollected icon, like, as the button background at once.
        Drawable iconDrawable = getResources().getDrawable(R.drawable.like);

        like_btn.setBackgroundDrawable(iconDrawable);
    }

    private void playStarAnimationTrue(View view)
    {
        // Sets the collected icon, like2, the same one the detail load shows.
        Drawable iconDrawable = getResources().getDrawable(R.drawable.like2);

        like_btn.setBackgroundDrawable(iconDrawable);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first fix is stored, because location is non-null afterwards. A fix of exactly
        // (0, 0) is skipped, while (23.1, 0) counts, since only one coordinate has to be non-zero.
        if (location == null && (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0)) {
            location = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
            lat = location.latitude;
            log = location.longitude;
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check keeps a second call from registering a second manager.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // GPS use is switched on before updates are requested from the "lbs" provider.
            mAMapLocationManager.setGpsEnable(true);
            // 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Setting the field to null lets a later activate() create a fresh manager. onDestroy
        // calls deactivate, so updates stop when the activity is destroyed.
        mAMapLocationManager = null;
    }

            @Override
            public void onDestroy() {
                // Location updates are stopped before the superclass teardown runs.
                deactivate();
                super.onDestroy();
            }


            @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press opens the list; key repeats fall straight
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent(this, CollectionListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The key is still passed on, so the default back handling also runs after the list screen
        // is started.
        return super.onKeyDown(keyCode, event);
    }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public void onBroadcastModeChanged(int i) {

            }

            @Override
            public void onExitPage(int i) {

            }

            @Override
            public void onStrategyChanged(int i) {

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
            public void onStopSpeaking() {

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

            /**
             * Android's own Location callback does nothing; fixes are read only through the
             * AMapLocation overload above.
             */
            @Override
            public void onLocationChanged(Location location) {

            }

}
