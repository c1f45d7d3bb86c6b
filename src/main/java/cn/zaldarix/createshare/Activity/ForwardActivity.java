/*
 * Shows a paged list of account entries for the current user (Global.ID) and the balance the
 * server returns, filtered by the "type" extra. onCreate shows a loading dialog, starts loadData
 * for page 1 and then wires the views in intView. The response handler refills the shared myData
 * list, records the page number in inPage, and posts DATALOADFINISH to mHandler, which hands
 * myData to the adapter. Pull-to-refresh and load-more call loadData with inPage minus or plus
 * one, and the click handler opens the related screens.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.ForwardAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.pulltorefresh.BaseRefreshListener;
import cn.zaldarix.createshare.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForwardActivity extends BaseActivity implements View.OnClickListener {

    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private ForwardAdapter adapter;
    private ImageView nav_right_img_btn;
    private LinearLayout lin_bg;
    private TextView moneys;

    /**
     * Page number last reported under "page" in the response's "extra" object; it is 0 until a
     * response parses, and keeps its old value when parsing fails.
     */
    private int inPage;
    private AutoHeightListView cts_list_place;
    /**
     * One list instance for the whole activity: the adapter is built on it, and each loadData
     * response clears it and fills it with that page only.
     */
    private ArrayList<ForwardtInfo> myData = new ArrayList<>();
    private CustomProgressDialog dialog;
    private TextView my_money, my_car_charge;
    private ForwardtInfo forwardtInfo;
    private LinearLayout my_order,put_forward;
    private String type;
    private String car_name,rank;
    private String cashMoney;
    private PullToRefreshLayout pullToRefreshLayout;
    private static final int MSG_CHANGE_DATA = 70000000;
    /**
     * The Handler is built while the activity is constructed, so messages run on the main thread;
     * DATALOADFINISH shows the list and MSG_CHANGE_DATA ends the refresh animation.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:
                    initMemberCommentPage();
                    break;

                case MSG_CHANGE_DATA:
                    pullToRefreshLayout.finishRefresh();
                    break;
            }
            return false;
        }
    });
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward);
        // The "type" extra picks the theme in intView and is sent as the filter in every loadData
        // request.
        type = getIntent().getStringExtra("type");
        car_name = getIntent().getStringExtra("name");
        rank = getIntent().getStringExtra("rank");
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Replacing null with "" lets the type.equals(...) checks in intView run without a null
        // check.
        if (type == null) {
            type = "";
        }
        // The request starts before intView, but the response handler writes to my_money, which
        // intView assigns.
        loadData(1);
        intView();

    }

    private void intView() {
        put_forward = (LinearLayout) findViewById(R.id.put_forward);
        put_forward.setOnClickListener(this);
        lin_bg = (LinearLayout) findViewById(R.id.lin_bg);
        moneys = (TextView) findViewById(R.id.moneys);

        if (car_name != null) {
            ((TextView) findViewById(R.id.nav_title)).setText(car_name);
        } else {
            ((TextView) findViewById(R.id.nav_title)).setText("创业金");
        }
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        my_money = (TextView) findViewById(R.id.money);
        my_order = (LinearLayout) findViewById(R.id.my_order);
        my_order.setOnClickListener(this);
        my_car_charge = (TextView) findViewById(R.id.my_car_charge);
        my_car_charge.setOnClickListener(this);

        // Types "1" to "5" each set their own background and status bar colour; only "2" and "3"
        // show the put_forward button, and any other value leaves the layout as inflated.
        if (type.equals("1")) {
            lin_bg.setBackgroundColor(Color.parseColor("#36ccD0"));
            StatusBarUtil.setStatusBarMode(this, false, R.color.actionsheet_gray3);
            moneys.setText(car_name);
            put_forward.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            lin_bg.setBackgroundColor(Color.parseColor("#Fe4e3a"));
            StatusBarUtil.setStatusBarMode(this, false, R.color.actionsheet_gray4);
            moneys.setText(car_name);
            put_forward.setVisibility(View.VISIBLE);
        } else if (type.equals("3")) {
            lin_bg.setBackgroundColor(Color.parseColor("#FFCF0E"));
            StatusBarUtil.setStatusBarMode(this, false, R.color.actionsheet_gray5);
            moneys.setText(car_name);
            put_forward.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            StatusBarUtil.setStatusBarMode(this, false, R.color.actionsheet_gray6);
            lin_bg.setBackgroundColor(Color.parseColor("#6252FC"));
            moneys.setText(car_name);
            put_forward.setVisibility(View.GONE);
        } else if (type.equals("5")) {
            StatusBarUtil.setStatusBarMode(this, false, R.color.actionsheet_gray7);
            lin_bg.setBackgroundColor(Color.parseColor("#63aeee"));
            moneys.setText(car_name);
            put_forward.setVisibility(View.GONE);
        }
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The refresh waits 2000 ms. Then, if a page before the current one exists, it
                // requests it; for example, inPage 3 requests page 2. It always ends the refresh
                // spinner through MSG_CHANGE_DATA, even when no request was made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (inPage > 1) {
                            loadData(inPage - 1);
                            // The request is asynchronous, so this passes myData as it is now; the
                            // new page appears once the response posts DATALOADFINISH.
                            showListView(myData);
                        }
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // Asks for the page after the last one reported; with inPage still 0 this requests
                // page 1 again.
                loadData(inPage + 1);
                showListView(myData);
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initMemberCommentPage() {
        showListView(myData);
    }

    private void showListView(ArrayList<ForwardtInfo> list) {
        // The first call binds a new ForwardAdapter to myData itself; later calls pass the given
        // list to adapter.onDateChange.
        if (adapter == null) {
            cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
            adapter = new ForwardAdapter(ForwardActivity.this, myData);
            cts_list_place.setAdapter(adapter);
        } else {
            adapter.onDateChange(list);
        }
    }

    public void loadData(int page) {
        YueDongHttpPost.usersAccountDiaries(Global.ID, "0", String.valueOf(page), type, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String response) {
                // Skips all UI work once the activity is closing, so no views or dialog are
                // touched after finish.
                if (ForwardActivity.this.isFinishing()) return;
                final String json = response;
                ForwardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is dismissed first, so it closes even when parsing fails
                            // below.
                            dialog.dismiss();
                            ServerAnswer sa = new ServerAnswer(json);
                            // The list is cleared before the result is checked, so a failed result
                            // leaves myData empty but posts no DATALOADFINISH to redraw it.
                            myData.clear();
                            if (sa.result == 1) {
                                JSONArray da = sa.getDataArray();
                                // If any entry lacks one of the keys, getString throws. The outer
                                // catch then keeps the entries added so far, and neither the list
                                // message nor the balance update runs.
                                for (int i = 0; i < da.length(); i++) {
                                    JSONObject jsb = da.getJSONObject(i);
                                    forwardtInfo = new ForwardtInfo();
                                    forwardtInfo.setCategory(jsb.getString("category"));
                                    forwardtInfo.setCreated(jsb.getString("created"));
                                    forwardtInfo.setId(jsb.getString("id"));
                                    forwardtInfo.setUser_id(jsb.getString("user_id"));
                                    forwardtInfo.setMoney(jsb.getString("money"));
                                    forwardtInfo.setTowards(jsb.getString("towards"));
                                    // Each entry gets the activity's type, not a value from the
                                    // response.
                                    forwardtInfo.setType(type);
                                    forwardtInfo.setOrder_id(jsb.getString("order_id"));
                                    forwardtInfo.setTime(jsb.getString("effective_days"));
                                    myData.add(forwardtInfo);
                                }
                                // The list message is posted before "extra" is read, so the list
                                // still updates if "extra" or its "money" is missing; only the
                                // balance text is skipped.
                                mHandler.sendEmptyMessage(DATALOADFINISH);
                                JSONObject extra = sa.obj.getJSONObject("extra");
                                money = extra.getString("money");
                                // A missing or non-numeric "page" is ignored here, so paging
                                // continues from the previous inPage.
                                try {
                                    String pageText = extra.getString("page");
                                    inPage = Integer.parseInt(pageText);
                                } catch (Exception e) {
                                }
                                my_money.setText(money);

                                String millisText = String.valueOf(getMillisNextEarlyMorning());
                                // Dropping the last three digits turns milliseconds into whole
                                // seconds: 1700000000000 becomes "1700000000".
                                String seconds = millisText.substring(0, millisText.length() - 3);
                            } else {
                                Global.showToast(ForwardActivity.this, sa.msg);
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
    public void onClick(View v) {
        // A new Intent is built for every click, and only the four listed view ids start anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.my_order:
                intent.setClass(this, ExchangeActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.my_car_charge:
                intent.setClass(this, MyCarPileActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.put_forward:
                intent.setClass(this, PutForwardActivity.class);
                // With CLEAR_TOP, if PutForwardActivity is already in the task, the activities
                // above it are closed instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", type);
                intent.putExtra("rank", rank);
                startActivity(intent);
                break;
        }

    }

    private void checkPwd(String mString) {
        // Saves the string under the key "time" in the "data" preferences file; commit writes
        // synchronously and returns only after the write is done.
        SharedPreferences sp = MainApplication.context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("time", mString);
        editor.commit();
    }

    // 8:00 in the morning, 60 days from now
    private Long getMillisNextEarlyMorning() {
        Long millis = null;
        Calendar cal = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the next month or year as needed; the time fields are
        // then reset, leaving the date unchanged.
        cal.add(Calendar.DAY_OF_YEAR, 60);
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        millis = cal.getTimeInMillis();
        return millis;
    }


}
