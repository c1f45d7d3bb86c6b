/*
 * Builds a car-browsing screen from one server request, a city picker and location updates.
 * onCreateView wires the search box and buttons in intView, then carShowIndex fetches a single
 * reply whose data object holds three arrays: hot brands, hot car series and all brands. The two
 * hot lists are turned into grids through mHandler messages, and the full brand list is sorted
 * with PinyinComparator and shown in a RecyclerView with a letter sidebar for jumping. Taps start
 * other activities with extras such as flag, brandId, car_name and car_id. Picking a city, or the
 * first location fix, updates city_txt and the lat and log strings.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.CarIntroActivity;
import cn.zaldarix.createshare.Activity.LifeCarActivity;
import cn.zaldarix.createshare.Activity.PickCityActivity;
import cn.zaldarix.createshare.Activity.RangeSeekActivity;
import cn.zaldarix.createshare.Adapter.CarBootn2GridAdapter;
import cn.zaldarix.createshare.Adapter.CarBootnGridAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CarBoothInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.sortrecyNoot.PinyinComparator;
import cn.zaldarix.createshare.sortrecyNoot.SideBar;
import cn.zaldarix.createshare.sortrecyNoot.SortAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * function:汽车车系fragment
 */
public class CarBoothFragment extends Fragment implements View.OnClickListener, AMapLocationListener, LocationSource {
    private View view;
    private LinearLayout city_btn;
    private LinearLayout car_sort;
    // 所选定的城市
    private TextView city_txt;
    private RelativeLayout sousou_btn;
    private EditText search_edit;
    private LinearLayout select_car;
    private CarBootnGridAdapter adapter;
    /**
     * Codes mHandler switches on: MSG_DATA_LOADED builds the hot brand grid and MSG_DATA_LOADED2
     * builds the hot series grid.
     */
    private static final int MSG_DATA_LOADED = 1000;//获取数据成功
    private static final int MSG_DATA_LOADED2 = 1002;//获取数据成功
    /**
     * Null until the first location fix. onLocationChanged uses it as a once-only guard, and
     * nothing in this class sets it back to null.
     */
    private LatLng location;
    //声明mAMapLocationManager对象,定位服务类。
    private LocationManagerProxy mAMapLocationManager;
    private String current_addr;
    private TextView dialog;
    private SideBar sideBar;
    private RecyclerView mRecyclerView;
    private SortAdapter sortAdapter;
    /**
     * The three lists filled from one reply. Each is cleared at the start of every parse, and
     * click listeners read them by position, so their order must match what the adapters display.
     */
    private List<CarBoothInfo> hotBrandData = new ArrayList<>();
    private List<CarBoothInfo> hotCarData = new ArrayList<>();
    private List<CarBoothInfo> allBrandData = new ArrayList<>();
    private CarBootn2GridAdapter adapter2;
    private PinyinComparator pinyinComparator;
    private CarBoothInfo info;
    private CarBoothInfo brandInfo;
    private CarBoothInfo hotCarInfo;
    /**
     * Latitude and longitude kept as strings. They are written either by the first location fix or
     * by geocoding a picked city, and whichever finishes later wins.
     */
    private String lat = "";
    private String log = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.car_booth_fragment, container,
                false);
        // intView only binds the header controls. The grids, sidebar and RecyclerView are looked
        // up later, when carShowIndex's reply is handled.
        intView();
        carShowIndex();
        return view;
    }

    private void intView() {
        city_btn = (LinearLayout) view.findViewById(R.id.city_btn);
        city_btn.setOnClickListener(this);
        car_sort = (LinearLayout) view.findViewById(R.id.car_sort);
        car_sort.setOnClickListener(this);
        city_txt = (TextView) view.findViewById(R.id.city_txt);
        sousou_btn = (RelativeLayout) view.findViewById(R.id.sousou_btn);
        sousou_btn.setOnClickListener(this);
        search_edit = (EditText) view.findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts LifeCarActivity, passing the typed text
                // and flag "3", and then the box is emptied. Both branches return false, so the
                // editor's default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String sear = search_edit.getText().toString();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LifeCarActivity.class);
                    intent.putExtra("sear_name", sear);
                    intent.putExtra("flag", "3");
                    // With FLAG_ACTIVITY_CLEAR_TOP, if LifeCarActivity is already in the task, the
                    // activities above it are finished and that instance is reused instead of a
                    // new one being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    search_edit.setText("");
                    return false;
                }
                return false;
            }
        });
        select_car = (LinearLayout) view.findViewById(R.id.select_car);
        select_car.setOnClickListener(this);


    }


    /**
     * 汽车品牌
     */
    public void carShowIndex() {
        YueDongHttpPost.carShowIndex(new YueDongHttpPostCallback() {
            @Override
            public void callBack(String httpResoult) {
                final String answer = httpResoult;
                // A reply that arrives after the fragment is detached or its activity is finishing
                // is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(answer);
                            // All three lists are emptied before the result check. If the result
                            // is not 1, sa.msg is shown as a toast and no views are rebuilt, so
                            // existing adapters keep pointing at now-empty lists.
                            hotBrandData.clear();
                            hotCarData.clear();
                            allBrandData.clear();
                            if (sa.result == 1) {
                                JSONObject object = sa.getDataObject();
                                JSONArray array = object.getJSONArray("hotBrand");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject arrayObj = array.getJSONObject(i);
                                    info = new CarBoothInfo();
                                    info.setBrandId(arrayObj.getString("brandId"));
                                    info.setImg(arrayObj.getString("img"));
                                    info.setName(arrayObj.getString("name"));
                                    hotBrandData.add(info);
                                }
                                // Queued rather than handled immediately, so the grid is built
                                // after this runnable returns, when hotBrandData is complete. If
                                // hotCarSerial or allBrand parsing later throws, this message is
                                // already queued and the hot brand grid still appears, while the
                                // later sections are not built.
                                mHandler.sendEmptyMessage(MSG_DATA_LOADED);

                                JSONArray arr = object.getJSONArray("hotCarSerial");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject arrObj = arr.getJSONObject(i);
                                    hotCarInfo = new CarBoothInfo();
                                    hotCarInfo.setSerialId(arrObj.getString("serialId"));
                                    hotCarInfo.setImg(arrObj.getString("img"));
                                    hotCarInfo.setName(arrObj.getString("name"));
                                    hotCarInfo.setPrice(arrObj.getString("price"));
                                    hotCarInfo.setContinueDistance(arrObj.getString("continueDistance"));

                                    hotCarData.add(hotCarInfo);
                                }
                                // Queued only after every hot series parsed. A missing key in any
                                // series entry skips this message and the brand list below.
                                mHandler.sendEmptyMessage(MSG_DATA_LOADED2);

                                JSONArray item = object.getJSONArray("allBrand");
                                for (int i = 0; i < item.length(); i++) {
                                    JSONObject objAge = item.getJSONObject(i);
                                    brandInfo = new CarBoothInfo();
                                    brandInfo.setBrandId(objAge.getString("brandId"));
                                    brandInfo.setImg(objAge.getString("img"));
                                    brandInfo.setName(objAge.getString("name"));
                                    allBrandData.add(brandInfo);
                                }
                                // Called directly rather than through mHandler, so the sorted
                                // brand list is set up inside this runnable, before either queued
                                // grid message is handled.
                                intSortModel();

                            } else {
                                Global.showToast(sa.msg);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Each message rebuilds its grid from scratch, so a second successful load replaces
            // the adapters instead of refreshing them.
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    gridViewList();
                    break;
                case MSG_DATA_LOADED2:
                    gridViewList2();
                    break;
                default:
                    break;
            }

            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    private void gridViewList() {
        AutoHeightGridView mygrid = (AutoHeightGridView) view.findViewById(R.id.music_recommend);
        // The cast holds because hotBrandData is created as an ArrayList. The adapter gets the
        // same list object that the click listener indexes.
        adapter = new CarBootnGridAdapter(Global.ac, (ArrayList<CarBoothInfo>) hotBrandData,
                R.layout.car_booth_time);
        mygrid.setAdapter(adapter);
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(Global.ac, LifeCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                // The grid position indexes hotBrandData directly: tapping the third tile sends
                // the brandId and name at index 2, with flag "1".
                intent.putExtra("brandId", hotBrandData.get(position).getBrandId());
                intent.putExtra("car_name", hotBrandData.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void gridViewList2() {
        AutoHeightGridView mygrid = (AutoHeightGridView) view.findViewById(R.id.music_recommend2);
        adapter2 = new CarBootn2GridAdapter(Global.ac, (ArrayList<CarBoothInfo>) hotCarData,
                R.layout.car_booth_time);

        mygrid.setAdapter(adapter2);
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The tapped series' serialId is sent to CarIntroActivity as car_id.
                intent.putExtra("car_id", hotCarData.get(position).getSerialId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(getActivity(), CarIntroActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Assigned in intSortModel. The sidebar listener reads it only when a letter is touched, which
     * happens after that assignment.
     */
    LinearLayoutManager manager;

    private void intSortModel() {
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) view.findViewById(R.id.sideBar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        // While the sidebar is touched, it shows the current letter in this dialog TextView.
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 is ignored, so the list stays where it is. Otherwise
                // scrollToPositionWithOffset with offset 0 puts the first brand for that letter at
                // the top of the list.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }

            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Turning nested scrolling off stops this list from passing its scroll gestures to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Sorted in place before the adapter is created, so the positions passed to onItemClick
        // index the sorted order. For example, position 0 is the first brand in PinyinComparator
        // order, not the first one in the reply.
        Collections.sort(allBrandData, pinyinComparator);
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        sortAdapter = new SortAdapter(getActivity(), allBrandData);

        mRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


                Intent intent = new Intent();
                intent.setClass(Global.ac, LifeCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                // Reads the sorted allBrandData at the tapped position and opens LifeCarActivity
                // with flag "1", as the hot brand grid does.
                intent.putExtra("brandId", allBrandData.get(position).getBrandId());
                intent.putExtra("car_name", allBrandData.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();


        // city_btn and select_car both start their activities with request code 1.
        // onActivityResult ignores the request code and checks only the result code.
        switch (v.getId()) {

            case R.id.city_btn:
                intent.setClass(Global.ac, PickCityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            case R.id.car_sort:

                intent.setClass(Global.ac, LifeCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The sort button opens LifeCarActivity with flag "0" and no brand or search
                // extras.
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;

            case R.id.select_car:

                intent.setClass(Global.ac, RangeSeekActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        // Only a result code equal to Global.CITYID is handled. The city name is then read from
        // "Dcity", and if that extra is missing the displayed city stays unchanged.
        if (resultcode == Global.CITYID) {
            String result = data.getStringExtra("Dcity");
            if (result != null) {
                TextView et_sear = (TextView) view.findViewById(R.id.city_txt);
                et_sear.setText(result);
                // The label changes at once, but lat and log change only when the asynchronous
                // geocode reply arrives.
                getLatlon(result);
            }
        }
    }

    /**
     * 地址转经纬度
     */
    private void getLatlon(String cityName) {
        //转换地址为经纬度
        GeocodeSearch geocoderSearch = new GeocodeSearch(Global.ac);
        // The listener is set before the query is sent, so the asynchronous reply has somewhere to
        // go.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {


            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            /**
             * Geocode result callback.
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 counts as a completed search, and other codes are ignored with
                // no message. A completed search that returns no addresses shows a toast.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // When a name matches several places, only the first returned address is
                        // used.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude(); //纬度
                        double log = address.getLatLonPoint().getLongitude(); //经度
                        // Qualified with CarBoothFragment.this because the local lat and log
                        // doubles hide the fields of the same names.
                        CarBoothFragment.this.lat = String.valueOf(lat);
                        CarBoothFragment.this.log = String.valueOf(log);


                    } else {
                        Global.showToast(Global.ac, "地址名称不正确");
                    }
                }
            }
        });

        // With a null name the search object is still created, but no query is sent.
        if (cityName != null) {
            GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
            geocoderSearch.getFromLocationNameAsyn(query);
        }
    }

    /**
     * 定位的经纬度
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only the first fix is used. It sets location, so every later callback skips this block
        // and the city label is not overwritten by later fixes.
        if (location == null) {

            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // String.valueOf on these doubles does not throw, so the catch only guards the two
            // assignments.
            try {
                lat = String.valueOf(location.latitude);
                log = String.valueOf(location.longitude);
            }catch (Exception e){
            }

            // The city reported by the fix replaces whatever city_txt showed, including a city
            // picked earlier.
            current_addr = amapLocation.getCity();
            TextView et_sear = (TextView) view.findViewById(R.id.city_txt);
            et_sear.setText(current_addr);

        }
    }


    /**
     * 激活定位
     */

    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check means repeated activate calls reuse the existing manager instead of
        // registering this listener a second time.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(Global.ac);
            // 混合定位（含GPS），间隔2000毫秒，距离10米
            mAMapLocationManager.setGpsEnable(true);
            // Uses the network provider with GPS enabled. Updates come at most every 2000 ms or
            // after a 10 m move and go to this fragment's onLocationChanged(AMapLocation).
            mAMapLocationManager.requestLocationData(
                    LocationProviderProxy.AMapNetwork, 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Cleared even when it was already null, so the next activate call builds and registers a
        // new manager.
        mAMapLocationManager = null;
    }


    /**
     * The platform Location callback has an empty body; only the AMapLocation overload acts on
     * fixes.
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

}
