/*
 * Shows the user's balance and a paged list of account records. onCreate shows a progress dialog
 * and fires two requests, userMoney for the balance and usersAccountDiaries for page 1. Either
 * reply, whichever comes first, dismisses the dialog. Each diary reply refills myData and sends
 * DATALOADFINISH to mHandler, which wires the buttons and creates or refreshes the MoleAdapter.
 * Pull-to-refresh requests page inPage−1 and load-more requests page inPage+1, where inPage is the
 * page number the server reports in "extra". The buttons lead to recharge, withdrawal with the
 * current balance, and an info screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.MoleAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.pulltorefresh.BaseRefreshListener;
import cn.zaldarix.createshare.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分子(我的余额)
 */
public class MoleActivity extends BaseActivity2 implements View.OnClickListener {

    private ForwardtInfo forwardtInfo;
    /**
     * A single list reused for every page: loadData clears and refills it, and showListView passes
     * it to the adapter.
     */
    private ArrayList<ForwardtInfo> myData = new ArrayList<>();
    private ArrayList<ForwardtInfo> saveData = new ArrayList<>();
    private LinearLayout my_order;
    private MoleAdapter adapter;
    /**
     * Message code sent after a diary page has been parsed; mHandler answers it by showing the
     * list.
     */
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int TIRENSUCCESS = 60000000;
    private AutoHeightListView cts_list_place;
    /**
     * Page last reported by the server; it stays 0 until the first non-empty reply, so refresh
     * steps back only when it is above 1.
     */
    private int inPage;
    /**
     * Message code that ends the pull-to-refresh animation.
     */
    private static final int MSG_CHANGE_DATA = 70000000;
    private PullToRefreshLayout pullToRefreshLayout;
    private CustomProgressDialog dialog;
    private TextView rankings;
    /**
     * Balance string from the server, shown with 元 and passed to PutForwardActivity; null until
     * the balance reply succeeds.
     */
    private String rank;
    private TextView next;
    private LinearLayout put_forward;
    private ImageView nav_right_img_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.molecule);
        intView();
        // Created after intView; both requests below dismiss this one dialog.
        dialog = new CustomProgressDialog(MoleActivity.this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadMoneyData();
        loadData(1);
    }

    /**
     * Runs on every DATALOADFINISH message, so the listeners are set again and the list is shown
     * or refreshed from myData each time.
     */
    private void initMemberCommentPage() {
        my_order = (LinearLayout) findViewById(R.id.my_order);
        my_order.setOnClickListener(this);
        put_forward = (LinearLayout) findViewById(R.id.put_forward);
        put_forward.setOnClickListener(this);
        showListView(myData);
    }

    /**
     * The first call finds the list view and attaches a new adapter; later calls pass the data to
     * onDateChange instead.
     */
    private void showListView(ArrayList<ForwardtInfo> data) {
        if (adapter == null) {
            cts_list_place = (AutoHeightListView) this.findViewById(R.id.cts_list_place);
            adapter = new MoleAdapter(this, data);
            cts_list_place.setAdapter(adapter);
        } else {
            adapter.onDateChange(data);
        }
    }

    private void intView() {
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("余额");

        findViewById(R.id.nav_left_region).setOnClickListener(this);
        rankings = (TextView) findViewById(R.id.rankings);
        nav_right_img_btn = (ImageView) findViewById(R.id.nav_right_img_btn);
        nav_right_img_btn.setImageResource(R.drawable.nengliangwenhao);
        nav_right_img_btn.setVisibility(View.VISIBLE);
        nav_right_img_btn.setOnClickListener(this);

        pullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Waits 2000 ms before acting and does nothing if the activity is finishing by
                // then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        //下拉刷新加载上一页的数据，上拉加载下一页的数据
                        if (inPage > 1) {
                            // For example, inPage 3 requests page 2; on page 1 nothing is
                            // requested, but the refresh indicator still ends. showListView here
                            // runs before the reply, so it shows the current myData, and the reply
                            // later triggers DATALOADFINISH.
                            loadData(inPage - 1);
                            showListView(myData);
                        }
                        // Sent whether or not a page was requested, so the refresh animation
                        // always stops.
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // For example, inPage 2 requests page 3; finishLoadMore is called right away, not
                // when the reply arrives.
                loadData(inPage + 1);
                showListView(myData);
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 使用Handler分发Message
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // DATALOADFINISH shows the list and MSG_CHANGE_DATA stops the refresh; returning false
            // lets Handler's own handleMessage run after this callback.
            switch (msg.what) {
                case DATALOADFINISH:
                    initMemberCommentPage();
                    break;
                case MSG_CHANGE_DATA:
                    pullToRefreshLayout.finishRefresh();
                    break;
                default:
                    break;

            }
            return false;
        }
    });


    //获取用户金额信息
    public void loadMoneyData() {
        // Requests the balance for Global.ID and reads "molecular_money" from the data object; on
        // a failed result the balance text is left unchanged.
        YueDongHttpPost.userMoney(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject object = answer.getDataObject();
                                rank = object.getString("molecular_money");
                                rankings.setText(rank + "元");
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
     * Requests one page of records for Global.ID with category "2"; the page number is sent as a
     * string.
     */
    public void loadData(final int page) {
        YueDongHttpPost.usersAccountDiaries(Global.ID, "2", String.valueOf(page), "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // myData is cleared before the result is checked; on a failed result
                            // no DATALOADFINISH is sent, so the list is not shown again.
                            myData.clear();
                            if (answer.result == 1) {
                                JSONArray listArray = answer.getDataArray();
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject item = listArray.getJSONObject(i);
                                    // A new ForwardtInfo is built for each record and added to
                                    // myData.
                                    forwardtInfo = new ForwardtInfo();
                                    forwardtInfo.setCategory(item.getString("category"));
                                    forwardtInfo.setCreated(item.getString("created"));
                                    forwardtInfo.setId(item.getString("id"));
                                    forwardtInfo.setUser_id(item.getString("user_id"));
                                    forwardtInfo.setMoney(item.getString("money"));
                                    forwardtInfo.setTowards(item.getString("towards"));
                                    myData.add(forwardtInfo);
                                }
                                if (myData.size() == 0) {
                                    // 当前页无数据时回到第一页
                                    if (page > 1) {
                                        // For example, a load-more to page 4 that returns no rows
                                        // reloads page 1; an empty page 1 is shown as an empty
                                        // list, and inPage is not changed.
                                        loadData(1);
                                    }
                                } else {
                                    // The page number comes from the top-level "extra" object; if
                                    // it is missing or not a number, the inner catch leaves inPage
                                    // unchanged.
                                    JSONObject object = answer.obj.getJSONObject("extra");
                                    try {
                                        String pageValue = object.getString("page");
                                        inPage = Integer.parseInt(pageValue);
                                    } catch (Exception e) {
                                    }
                                }
                                // Sent for every successful reply, including an empty page, so the
                                // list always reflects the cleared or refilled myData.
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

    @Override
    public void onClick(View v) {
        // One Intent serves every case; the back button finishes the activity without using it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.my_order:
                intent.setClass(MoleActivity.this, RechargeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "moleActivity");
                startActivity(intent);
                break;
            case R.id.put_forward:
                intent.setClass(MoleActivity.this, PutForwardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes type "0" and the balance string, which is still null if the balance reply
                // has not succeeded.
                intent.putExtra("type", "0");
                intent.putExtra("rank", rank);
                startActivity(intent);
                break;
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_img_btn:
                intent.setClass(this, PorxyActivity.class);
                // Opens PorxyActivity with flag "16".
                intent.putExtra("flag", "16");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
