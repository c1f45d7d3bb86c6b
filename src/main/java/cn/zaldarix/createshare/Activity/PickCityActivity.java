/*
 * Shows a searchable, letter-indexed list of city names and returns the city the user picks to the
 * calling screen. onCreate starts AMap location updates behind a progress dialog, then loads the
 * city list from a string array and adds two header sections: fixed hot cities, and a current-city
 * entry that starts as the placeholder "定位中". The first location fix that carries a city name
 * replaces that placeholder in the shared gpsCity list, refreshes its header and closes the
 * dialog. Picking a city, or pressing the title-bar back button, puts the name into the "Dcity"
 * extra of the launching intent and returns it with result code Global.CITYID.
 */
package cn.zaldarix.createshare.Activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.city.CityAdapter;
import cn.zaldarix.createshare.city.CityEntity;
import cn.zaldarix.createshare.city.SearchFragment;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.LocationClient;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

/**
 * 城市选择
 */
public class PickCityActivity extends BaseActivity2 implements View.OnClickListener, AMapLocationListener, LocationSource {
    private SearchView mSearchView;
    private FrameLayout mProgressBar;
    private SearchFragment mSearchFragment;
    /**
     * Full city list; the same list feeds the indexed adapter and, once indexing finishes, the
     * search fragment.
     */
    private List<CityEntity> mDatas;
    private SimpleHeaderAdapter<CityEntity> gpsHeaderAdapter;
    private SimpleHeaderAdapter mHotCityAdapter;
    /**
     * Single-element list shared with gpsHeaderAdapter; onLocationChanged renames its only entry
     * in place so the header updates without a new list.
     */
    private List<CityEntity> gpsCity;
    private CustomProgressDialog dialog;
    private String lat = "";
    private String log = "";
    /**
     * City name from the first location fix; null until then, so the back button returns null
     * before a fix arrives.
     */
    private String Dcity;
    /**
     * Stays null until the first usable fix; onLocationChanged ignores all later fixes once it is
     * set.
     */
    private LatLng location;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_city);
        StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
        dialog = new CustomProgressDialog(this, "开始启动定位系统...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by touching outside it and closes only once a fix with a
        // city name arrives.
        dialog.show();
        // Starts location updates; the listener argument is not used by activate, so null is
        // passed.
        activate(null);
        ((TextView) findViewById(R.id.nav_title)).setText("选择城市");
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        mSearchView = (SearchView) findViewById(R.id.searchview);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);

        // 1. 设置LayoutManager
        indexableLayout.setLayoutManager(new GridLayoutManager(this, 1));


        // 2. 初始化汉字转拼音引擎,目前是使用TinyPinyin实现
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        // 3. 设置排序比较模式
        indexableLayout.setCompareMode(0);

        // 4. 设置Adapter
        final CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);

        // 5. 设置数据
        mDatas = initDatas();

        // Indexing runs before this callback fires; the search fragment gets its data and the
        // progress overlay is hidden only after it does.
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                //数据处理完成后，回调该接口
                mSearchFragment.bindDatas(mDatas);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        indexableLayout.setOverlayStyle_MaterialDesign(R.color.blue);

        // 7. 点击事件
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // originalPosition is checked, but either sign leads to the same handling: the
                // placeholder entry only shows a toast, and any other name is returned to the
                // caller.
                if (originalPosition >= 0) {
                    if (entity != null) {
                        if (entity.getName().equals("定位中")) {
                            Global.showToast(PickCityActivity.this, "信息定位中");
                        } else {
                            // The launching intent itself is reused as the result data, carrying
                            // the chosen name under "Dcity".
                            getIntent().putExtra("Dcity", entity.getName());
                            PickCityActivity.this.setResult(Global.CITYID, getIntent());
                            PickCityActivity.this.finish();
                        }
                    }
                } else {
                    if (entity != null) {
                        if (entity.getName().equals("定位中")) {
                            Global.showToast(PickCityActivity.this, "信息定位中");
                        } else {
                            getIntent().putExtra("Dcity", entity.getName());
                            PickCityActivity.this.setResult(Global.CITYID, getIntent());
                            PickCityActivity.this.finish();
                        }
                    }
                }

            }
        });

        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
            }
        });

        // 8. 添加头部（SimpleHeaderAdapter）
        mHotCityAdapter = new SimpleHeaderAdapter<>(adapter, "热", "热门城市", iniyHotCityDatas());
        indexableLayout.addHeaderAdapter(mHotCityAdapter);
        // Keeps a reference to this list so onLocationChanged can rename its entry; the header is
        // added after the hot-city header.
        gpsCity = iniyGPSCityDatas();

        gpsHeaderAdapter = new SimpleHeaderAdapter<>(adapter, "定", "当前城市", gpsCity);
        indexableLayout.addHeaderAdapter(gpsHeaderAdapter);

        initSearch();

    }


    /**
     * Appends the same four hot cities to the hot-city header and shows a toast; each call adds
     * them again, so repeated calls give duplicates.
     */
    public void update(View view) {
        List<CityEntity> testHeader = new ArrayList<>();
        testHeader.add(new CityEntity("杭州市"));
        testHeader.add(new CityEntity("北京市"));
        testHeader.add(new CityEntity("上海市"));
        testHeader.add(new CityEntity("广州市"));
        mHotCityAdapter.addDatas(testHeader);
        Toast.makeText(this, "更新数据", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds one CityEntity per string in R.array.city_array, keeping resource order; an empty
     * array gives an empty list.
     */
    private List<CityEntity> initDatas() {
        String[] data = getResources().getStringArray(R.array.city_array);
        List<CityEntity> mDatas = new ArrayList<>();
        List<String> list = Arrays.asList(data);
        for (String city : list) {
            CityEntity entity = new CityEntity();
            entity.setName(city);
            mDatas.add(entity);
        }
        return mDatas;
    }

    //添加热门城市信息
    private List<CityEntity> iniyHotCityDatas() {
        List<CityEntity> mHotDatas = new ArrayList<>();
        mHotDatas.add(new CityEntity("杭州市"));
        mHotDatas.add(new CityEntity("北京市"));
        mHotDatas.add(new CityEntity("上海市"));
        mHotDatas.add(new CityEntity("广州市"));
        return mHotDatas;
    }

    //添加当前城市信息
    private List<CityEntity> iniyGPSCityDatas() {
        List<CityEntity> mGPSDatas = new ArrayList<>();
        mGPSDatas.add(new CityEntity("定位中"));
        return mGPSDatas;
    }



    /**
     * The search fragment starts hidden. Any non-blank query shows it, and a blank or
     * whitespace-only query hides it again. Every query, including a blank one, is still passed to
     * bindQueryText.
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While search results are visible, back clears the query without submitting it and hides
        // the results instead of leaving the screen.
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_region) {
            getIntent().putExtra("Dcity", Dcity);
            PickCityActivity.this.setResult(Global.CITYID, getIntent());
            PickCityActivity.this.finish();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Accepts only the first fix that has a city name. For example, a fix with a null city is
        // skipped and the dialog stays open; a later fix naming a city fills in lat, log, Dcity
        // and Global.CITYNAME. Updates keep arriving until onDestroy, but they are ignored from
        // then on.
        if (location==null && aMapLocation.getCity() != null) {
            location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            lat = String.valueOf(location.latitude);
            log = String.valueOf(location.longitude);
            Global.CITYNAME = Dcity=aMapLocation.getCity();
            gpsCity.get(0).setName(Dcity);
            gpsHeaderAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

    /**
     * Required by the listener interface; the AMap overload above handles all updates.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * 定位的配置
     */

    private LocationManagerProxy mAMapLocationManager;


    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The null check keeps repeated calls from registering a second update request.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            /*
             * 混合定位中包含gps定位；定位间隔2000毫秒，距离间隔10米
			 */
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);

        }
    }

    @Override
    public void deactivate() {
        if (mAMapLocationManager != null) {
            // Updates are removed before the proxy is destroyed. Clearing the field afterwards
            // lets a later activate register again.
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no callbacks reach the activity after it is destroyed.
        deactivate();
        super.onDestroy();
    }
}
