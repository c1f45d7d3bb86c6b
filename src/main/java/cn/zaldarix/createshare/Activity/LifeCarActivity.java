/*
 * Shows a list of cars in one of four modes, chosen by the intent's "flag" extra: a driving-range
 * ranking, one brand's cars, filter results, or name-search results. onCreate reads every extra,
 * then intView sets the title and header visibility and starts the request for that mode. Each
 * request callback drops the response if the activity is finishing. Otherwise it parses the JSON
 * on the UI thread, into sortCarData for modes 0 and 1 or into findCarData for modes 2 and 3. On
 * success it binds that list to the list view through a new LifeAdapter. The price and range
 * buttons store a sort order in price_sort and re-run the filter request, sharing a single
 * direction toggle between them.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.LifeAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.sortCarInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeCarActivity extends BaseActivity2 implements View.OnClickListener {

    private String flag;            //intent页面传值
    private String car_name;        //页面传值
    private String brandId;         //品牌车id
    /**
     * A scratch holder reused by every parse loop. Each iteration replaces it with a new object
     * before adding it, so the list entries stay distinct.
     */
    private sortCarInfo info;
    /**
     * Holds the data for flag modes 0 and 1. Every callback clears it before checking the result,
     * so a failure response still empties it.
     */
    private List<sortCarInfo> sortCarData = new ArrayList<>();      //传递车的类型
    /**
     * Holds the data for flag modes 2 and 3. The sort buttons refill it through findCarList.
     */
    private List<sortCarInfo> findCarData = new ArrayList<>();      //筛选车的类型
    private LifeAdapter adapter;                    //续航和品牌车的adapter
    private String keyword;
    private String price;
    private String life;                            //接受续航
    /**
     * The sort key sent with the filter request. It starts as the intent extra and is then
     * replaced by the buttons with price-a, price-d, continue-a or continue-d.
     */
    private String price_sort;
    /**
     * The empty default is overwritten in onCreate by the sear_name extra, which is null when the
     * caller does not pass it.
     */
    private String sear = "";

    private LinearLayout cases;
    private TextView price_text;
    private LinearLayout life_btn;                  //续航
    private TextView life_text;
    private LinearLayout price_btn;
    private TextView xinxi;
    private ImageView price_img;
    private ImageView life_img;

    /**
     * A single toggle shared by both sort buttons, flipped on every tap. The direction a button
     * sends therefore depends on the last tap of either button, not only its own.
     */
    private boolean isSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_list);

        // Callers must pass the flag extra, because intView calls flag.equals on it.
        flag = getIntent().getStringExtra("flag");
        car_name = getIntent().getStringExtra("car_name");
        brandId = getIntent().getStringExtra("brandId");
        StatusBarUtil.setStatusBarMode(this,true, R.color.textColorWhite);


        // Only findCarList sends these four values. In other modes they are read but not used
        // until a sort button triggers findCarList.
        price = getIntent().getStringExtra("price");
        keyword = getIntent().getStringExtra("keyword");
        life = getIntent().getStringExtra("continue");
        price_sort = getIntent().getStringExtra("price_sort");

        sear = getIntent().getStringExtra("sear_name");

        intView();
    }

    private void intView() {
        xinxi = (TextView) findViewById(R.id.xinxi);
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        cases = (LinearLayout) findViewById(R.id.cases);
        cases.setOnClickListener(this);

        price_btn = (LinearLayout) findViewById(R.id.price_btn);
        price_btn.setOnClickListener(this);
        price_text = (TextView) findViewById(R.id.price_text);

        life_btn = (LinearLayout) findViewById(R.id.life_btn);
        life_btn.setOnClickListener(this);
        life_text = (TextView) findViewById(R.id.life_text);

        price_img = (ImageView) findViewById(R.id.price_img);
        life_img = (ImageView) findViewById(R.id.life_img);

        //  "flag" 0  ==> 续航列表续航排序
        //  "flag" 1  ==> 品牌车列表品牌车查看
        //  "flag" 2  ==> 筛选车页面
        //  "flag" 3  ==> 搜索车页面
        if (flag.equals("0")) {
            ((TextView) findViewById(R.id.nav_title)).setText("续航排行");
            // Modes 0 and 1 show the xinxi text and hide cases, mode 2 shows cases instead, and
            // mode 3 hides both. A flag outside 0 to 3 matches no branch, so no title is set and
            // no request is sent.
            xinxi.setVisibility(View.VISIBLE);
            cases.setVisibility(View.GONE);
            carContinueList();
        } else if (flag.equals("1")) {
            ((TextView) findViewById(R.id.nav_title)).setText("品牌车列表");
            xinxi.setVisibility(View.VISIBLE);
            cases.setVisibility(View.GONE);
            brandCarList();
            xinxi.setText(car_name);
        } else if (flag.equals("2")) {
            ((TextView) findViewById(R.id.nav_title)).setText("筛选结果");
            xinxi.setVisibility(View.GONE);
            cases.setVisibility(View.VISIBLE);
            findCarList();
        } else if (flag.equals("3")) {
            ((TextView) findViewById(R.id.nav_title)).setText("筛选结果");
            xinxi.setVisibility(View.GONE);
            cases.setVisibility(View.GONE);
            // Search mode sends sear, taken from the sear_name extra, not the keyword field.
            searFindCarList(sear);
        }
    }

    //获取续航车列表
    public void carContinueList() {
        // The finishing check drops the response once the screen is closing. The remaining work is
        // posted with runOnUiThread so that the list and the views are changed on the UI thread.
        YueDongHttpPost.carContinueList(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (LifeCarActivity.this.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared before the result check, so a failed request also leaves
                            // this list empty.
                            sortCarData.clear();
                            ServerAnswer answer = new ServerAnswer(json);
                            // A result of 1 means success. Any other value shows the server's msg
                            // as a toast and the list view is not rebound.
                            if (answer.result == 1) {
                                JSONArray array = answer.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    info = new sortCarInfo();
                                    // getString throws if any of these keys is missing, which
                                    // jumps to the catch. The list is then not rebound, and the
                                    // entries parsed so far stay in sortCarData.
                                    info.setSerialId(object.getString("serialId"));
                                    info.setPrice(object.getString("price"));
                                    info.setContinueDistance(object.getString("continueDistance"));
                                    info.setName(object.getString("name"));
                                    // Type 1 marks entries from the range ranking. The brand list
                                    // uses 0 and the filter and search lists use 2, and the value
                                    // travels with each item to LifeAdapter.
                                    info.setType("1");
                                    info.setImg(object.getString("img"));
                                    sortCarData.add(info);
                                }
                                // This code is already on the UI thread, so runOnUiThread runs
                                // intListPage at once rather than queuing it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        intListPage();
                                    }
                                });
                            } else {
                                Global.showToast(LifeCarActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //获取品牌车列表
    public void brandCarList() {
        // Follows the same flow as carContinueList, but limits the request to the brandId from the
        // intent and marks entries with type 0.
        YueDongHttpPost.brandCarList(brandId, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (LifeCarActivity.this.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sortCarData.clear();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONArray array = answer.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    info = new sortCarInfo();
                                    info.setSerialId(object.getString("serialId"));
                                    info.setPrice(object.getString("price"));
                                    info.setType("0");
                                    info.setContinueDistance(object.getString("continueDistance"));
                                    info.setName(object.getString("name"));
                                    info.setImg(object.getString("img"));
                                    sortCarData.add(info);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        intListPage();
                                    }
                                });
                            } else {
                                Global.showToast(LifeCarActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //筛选车型
    public void findCarList() {
        // Sends the current price, life, keyword and price_sort. The sort buttons change only
        // price_sort before calling this again, so the other three keep their intent values.
        YueDongHttpPost.findCarList(price, life, keyword, price_sort, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (LifeCarActivity.this.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Every reload clears findCarData first, so re-sorting replaces the
                            // rows instead of appending to them.
                            findCarData.clear();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONArray array = answer.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    info = new sortCarInfo();
                                    info.setSerialId(object.getString("serialId"));
                                    info.setPrice(object.getString("price"));
                                    info.setType("2");
                                    info.setContinueDistance(object.getString("continueDistance"));
                                    info.setName(object.getString("name"));
                                    info.setImg(object.getString("img"));
                                    findCarData.add(info);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds a new adapter and item listener on every
                                        // successful reload, including after each sort-button tap.
                                        intCarListPage();
                                    }
                                });
                            } else {
                                Global.showToast(LifeCarActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //按名称搜索车型
    public void searFindCarList(String keyword) {
        // The parameter hides the keyword field, so only the search text passed in is sent.
        YueDongHttpPost.searFindCarList(keyword, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (LifeCarActivity.this.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            findCarData.clear();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONArray array = answer.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    info = new sortCarInfo();
                                    info.setSerialId(object.getString("serialId"));
                                    info.setPrice(object.getString("price"));
                                    info.setType("2");
                                    info.setContinueDistance(object.getString("continueDistance"));
                                    info.setName(object.getString("name"));
                                    info.setImg(object.getString("img"));
                                    findCarData.add(info);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        intCarListPage();
                                    }
                                });
                            } else {
                                Global.showToast(LifeCarActivity.this, answer.msg);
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
     * Binds sortCarData to the list. Tapping a row opens CarIntroActivity with that row's serialId
     * as car_id.
     */
    private void intListPage() {
        final AutoHeightListView list = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new LifeAdapter(LifeCarActivity.this, sortCarData);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The clicked position is used directly as an index into sortCarData.
                intent.putExtra("car_id", sortCarData.get(i).getSerialId());
                // If a CarIntroActivity is already in the task, the activities above it are
                // cleared instead of a new one being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(LifeCarActivity.this, CarIntroActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Works like intListPage but binds findCarData, and is used for filter and search results.
     */
    private void intCarListPage() {
        final AutoHeightListView list = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new LifeAdapter(LifeCarActivity.this, findCarData);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("car_id", findCarData.get(i).getSerialId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(LifeCarActivity.this, CarIntroActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            // The price button turns the price label green and the range label black, and greys
            // the range arrow.
            case R.id.price_btn:
                price_text.setTextColor(Color.parseColor("#00BB55"));
                life_text.setTextColor(Color.parseColor("#000000"));
                if (isSelect) {
                    ((ImageView) findViewById(R.id.price_img)).setImageResource(R.drawable.px_u);
                    ((ImageView) findViewById(R.id.life_img)).setImageResource(R.drawable.px_grey);
                    // When isSelect is true, the button shows px_u and sends price-d, then flips
                    // the toggle. The next tap then sends price-a and shows px_d.
                    price_sort = "price-d";
                    findCarList();
                    isSelect = false;
                } else {
                    ((ImageView) findViewById(R.id.price_img)).setImageResource(R.drawable.px_d);
                    ((ImageView) findViewById(R.id.life_img)).setImageResource(R.drawable.px_grey);
                    price_sort = "price-a";
                    findCarList();
                    isSelect = true;
                }
                break;
            // The range button mirrors the price button with the opposite pairing: here isSelect
            // true sends continue-a with px_u.
            case R.id.life_btn:
                price_text.setTextColor(Color.parseColor("#000000"));
                life_text.setTextColor(Color.parseColor("#00BB55"));
                // Example starting from isSelect true. Tap price: it sends price-d and isSelect
                // becomes false. Tap range: it sends continue-d and isSelect becomes true. Tap
                // range again: it sends continue-a.
                if (isSelect) {
                    ((ImageView) findViewById(R.id.price_img)).setImageResource(R.drawable.px_grey);
                    ((ImageView) findViewById(R.id.life_img)).setImageResource(R.drawable.px_u);
                    // The endurance filter in life is kept. The request uses "continue-a" or
                    // "continue-d" depending on isSelect.
                    price_sort = "continue-a";
                    findCarList();
                    isSelect = false;
                } else {
                    ((ImageView) findViewById(R.id.price_img)).setImageResource(R.drawable.px_grey);
                    ((ImageView) findViewById(R.id.life_img)).setImageResource(R.drawable.px_d);
                    price_sort = "continue-d";
                    findCarList();
                    isSelect = true;
                }
                break;
        }
    }
}
