/*
 * Shows the contact details of one travel item and offers in-app driving navigation to it. The
 * Travel arrives through the fragment arguments, is read in onCreate and drawn in onViewCreated.
 * Location updates start in onCreate through activate, and the first non-zero fix is kept in
 * location, lat and log for the navigation button to use as its start point. The fragment is also
 * the listener for the navigation page, whose callbacks here do nothing, and onDestroy stops the
 * location updates through deactivate.
 */
package cn.zaldarix.createshare.Fragment;

import ScanTool.util.AmapTTSController;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.CarIntroActivity;
import cn.zaldarix.createshare.Model.Travel;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.CustomTextView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.SuperButton;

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

public class FragmentBottom extends Fragment implements View.OnClickListener, INaviInfoCallback, AMapLocationListener, LocationSource {
    private TextView phone, address;
    private Button dao_btn;
    Travel travel;
    private Context mContext;
    /**
     * Bundle key shared by newInstance, which writes the Travel, and onCreate, which reads it
     * back.
     */
    static final String ARG_TRAVEL = "ARG_TRAVEL";
    private CustomTextView address_name;
    private SuperButton next;
    /**
     * First usable fix; once set it is never replaced, and its being non-null is what lets onClick
     * pass a start point.
     */
    private LatLng location;
    /**
     * Copies of the fix's latitude and longitude; they stay 0.0 until onLocationChanged stores a
     * fix.
     */
    private double lat, log;
    // 导航
    private AmapTTSController amapTTSController;
    /**
     * Created by activate and released by deactivate; null means no updates are running.
     */
    private LocationManagerProxy mAMapLocationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_bottom, container, false);
        return view;
    }

    /**
     * Packs the Travel as a Parcelable argument, so it is restored with the fragment's arguments
     * rather than kept only in a field.
     */
    public static FragmentBottom newInstance(Travel data) {
        Bundle arguments = new Bundle();
        FragmentBottom fragment = new FragmentBottom();
        arguments.putParcelable(ARG_TRAVEL, data);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts location updates before the view exists, so a fix may already be stored when the
        // user taps navigation; the null listener is fine because activate never reads it.
        activate(null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            travel = bundle.getParcelable(ARG_TRAVEL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext=getContext();
        address_name = (CustomTextView) view.findViewById(R.id.address_name);
        phone = (TextView) view.findViewById(R.id.phone);
        address = (TextView) view.findViewById(R.id.address);
        dao_btn = (Button) view.findViewById(R.id.dao_btn);
        dao_btn.setOnClickListener(this);
        next = (SuperButton) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        // Without a Travel the three text views keep whatever the layout gives them.
        if (travel != null) {
            address_name.setText(travel.getCompany_name());
            phone.setText("联系电话 : " + travel.getCompany_tel());
            address.setText("地址 : " + travel.getCompany_address());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dao_btn) {
            // 开始导航
            if (travel != null) {
                // Navigation starts from the stored fix. Before any fix the start is left null, so
                // the navigation page uses the current position.
                Global.showToast(Global.ac, "导航启动中,请打开手机媒体声音...");
                // The destination comes from the travel's own coordinates, converted with
                // Double.valueOf.
                LatLng latlon = new LatLng(Double.valueOf(travel.getLat()), Double.valueOf(travel.getLng()));
                LatLng latlon2 = new LatLng(Double.valueOf(lat), Double.valueOf(log));
                Poi start = location == null ? null : new Poi("", latlon2, "");
                Poi end = new Poi("", latlon, "");
                AmapNaviParams para = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                // The route page is started with the application context and reports back to this
                // fragment.
                AmapNaviPage.getInstance().showRouteActivity(mContext.getApplicationContext(), para, this);
            }
        } else if (i == R.id.next) {
            Intent i2 = new Intent();
            // With CLEAR_TOP, an existing CarIntroActivity in the task is brought back and the
            // activities above it are cleared instead of stacking a new copy.
            i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i2.setClass(getActivity(), CarIntroActivity.class);
            // CarIntroActivity receives the car to show under the extra key car_id.
            i2.putExtra("car_id", travel.getCar_id());
            startActivity(i2);
        }
    }

    /**
     * The navigation page callbacks from here on are no-ops; the fragment implements them only so
     * it can be passed as the page listener.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public View getCustomNaviView() {
        // Returning null supplies no custom view, so the page keeps its own layout; the two
        // methods below do the same.
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only the first fix is kept, and a fix of exactly 0,0 counts as no fix: a first report of
        // (0, 0) followed by (23.1, 113.3) stores the second.
        if (location == null && (amapLocation.getLatitude() != 0 || amapLocation.getLongitude() != 0)) {
            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            lat = location.latitude;
            log = location.longitude;
        }

    }

    /**
     * The plain Android listener methods below are left empty; only the AMapLocation overload
     * above records data.
     */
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
    public void activate(OnLocationChangedListener listener) {
        if (mAMapLocationManager == null) {
            // The null check keeps repeated activate calls from requesting updates twice.
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());

            mAMapLocationManager.setGpsEnable(true);
            // Asks the lbs provider for updates with a 2000 ms minimum interval and a 10 m minimum
            // distance, delivered to onLocationChanged; GPS is enabled first.
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }

    }

    @Override
    public void deactivate() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Clearing the field lets a later activate build a fresh proxy.
        mAMapLocationManager = null;

    }

    @Override
    public void onDestroy() {
        // Stops updates before the fragment goes away, so the proxy no longer calls back into it.
        deactivate();
        super.onDestroy();
    }
}
