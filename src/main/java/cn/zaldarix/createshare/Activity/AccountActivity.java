/*
 * Shows one balance account, either the charge package or the service package, chosen by the
 * "flag" extra. The same flag is a key into the title and category maps, and it is also the field
 * name read from the balance reply. Two requests start together under one progress dialog, which
 * the first reply to arrive dismisses: one for the balance and one for a page of account entries.
 * Each entry reply replaces myData with that page and signals the handler, which binds the list to
 * the MoleAdapter. Pull-down loads the previous page and pull-up loads the next one, both counted
 * from inPage, the page number the server last reported.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户2
 */
public class AccountActivity extends BaseActivity2
        implements View.OnClickListener {
    private ImageView nav_right_img_btn;
    private PullToRefreshLayout pullToRefreshLayout;
    private MoleAdapter adapter;
    private AutoHeightListView cts_list_place;
    private TextView rankings;
    /**
     * Page number from the last non-empty reply's extra.page; it stays 0 until such a reply
     * arrives.
     */
    private int inPage;
    private String rank;
    private ForwardtInfo forwardtInfo;
    /**
     * Holds only the most recently loaded page, because each reply clears it before parsing. The
     * adapter keeps this same list instance.
     */
    private ArrayList<ForwardtInfo> myData = new ArrayList<>();
    private ArrayList<ForwardtInfo> saveData = new ArrayList<>();
    private TextView next;
    private CustomProgressDialog dialog;
    /**
     * DATALOADFINISH2 has the same value, so a message sent with it would be handled as
     * DATALOADFINISH.
     */
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int MSG_CHANGE_DATA = 70000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    /**
     * These strings serve as keys of both maps below and as field names in the balance reply.
     */
    public static String FLAG_EPM = "elec_pkg_money";
    public static String FLAG_SPM = "service_pkg_money";
    private Map<String, String> FLAG_TITLE = new HashMap<String, String>() {{
        put(FLAG_EPM, "充电包");
        put(FLAG_SPM, "服务包");
    }};
    /**
     * Maps the account flag to the category code sent to the entries endpoint; for example,
     * "elec_pkg_money" sends "16".
     */
    private Map<String, String> FLAG_CATEGORY = new HashMap<String, String>() {{
        put(FLAG_EPM, "16");
        put(FLAG_SPM, "17");
    }};
    /**
     * Stays empty when the intent has no "flag" extra, and then neither map has an entry for it.
     */
    private String flag = "";
    private TextView txt_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        if (getIntent().hasExtra("flag"))
            flag = getIntent().getStringExtra("flag");
        intView();
        dialog = new CustomProgressDialog(this, "数据详情加载中...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before both requests are sent; whichever reply comes first dismisses
        // it.
        dialog.show();
        loadMoneyData();
        loadData(1);
    }

    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * activity. DATALOADFINISH re-renders the list, and MSG_CHANGE_DATA ends the pull-down
     * animation.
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

    private void initMemberCommentPage() {
        showListView(myData);
    }

    /**
     * 装配数据
     */
    private void showListView(ArrayList<ForwardtInfo> list) {
        // The adapter is created on the first call only; later calls hand the list to onDateChange
        // to refresh it.
        if (adapter == null) {
            cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
            adapter = new MoleAdapter(this, list);
            cts_list_place.setAdapter(adapter);
        } else {
            adapter.onDateChange(list);
        }
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText(FLAG_TITLE.get(flag));
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        rankings = (TextView) findViewById(R.id.rankings);
        txt_account = (TextView) findViewById(R.id.txt_account);
        txt_account.setText(FLAG_TITLE.get(flag));
        nav_right_img_btn = (ImageView) findViewById(R.id.nav_right_img_btn);
        nav_right_img_btn.setImageResource(R.drawable.nengliangwenhao);
        nav_right_img_btn.setVisibility(View.VISIBLE);
        nav_right_img_btn.setOnClickListener(this);
        // The help button is first made visible and then hidden, so it ends up GONE with its
        // listener still attached.
        nav_right_img_btn.setVisibility(View.GONE);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Waits two seconds before acting. Beyond page 1 it requests the previous page,
                // but showListView runs before that reply arrives, and the reply re-renders the
                // list through DATALOADFINISH. On page 1 only the animation is stopped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (inPage > 1) {
                            loadData(inPage - 1);
                            showListView(myData);
                        }
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // Requests the page after inPage and ends the load-more state at once, without
                // waiting for the reply.
                loadData(inPage + 1);
                showListView(myData);
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Reads the balance field named by flag; for example, flag "service_pkg_money" reads that key
     * and shows its value followed by "元". A missing key throws inside the try and is printed.
     */
    public void loadMoneyData() {
        YueDongHttpPost.userMoney(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A reply arriving after the activity has started finishing is dropped, so no
                // dialog or view is touched.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                JSONObject obj = serverAnswer.getDataObject();
                                rank = obj.getString(flag);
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
     * 接口  获取账户明细
     */
    public void loadData(final int page) {
        String category = FLAG_CATEGORY.get(flag);
        // The page number is sent as a string, and the fourth argument is always an empty string.
        YueDongHttpPost.usersAccountDiaries(Global.ID, category,
                String.valueOf(page), "",
                new YueDongHttpPostCallback() {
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
                                    ServerAnswer serverAnswer = new ServerAnswer(json);
                                    // Clearing before parsing makes the list reflect only this
                                    // reply, and a failed result leaves it empty.
                                    myData.clear(); // 清空一次
                                    if (serverAnswer.result == 1) {
                                        JSONArray arrays = serverAnswer.getDataArray();
                                        for (int i = 0; i < arrays.length(); i++) {
                                            JSONObject obj = arrays.getJSONObject(i);
                                            forwardtInfo = new ForwardtInfo();
                                            forwardtInfo.setCategory(obj.getString("category"));
                                            forwardtInfo.setCreated(obj.getString("created"));
                                            forwardtInfo.setId(obj.getString("id"));
                                            forwardtInfo.setUser_id(obj.getString("user_id"));
                                            forwardtInfo.setMoney(obj.getString("money"));
                                            forwardtInfo.setTowards(obj.getString("towards"));
                                            myData.add(forwardtInfo);
                                        }


                                        // Example: with inPage 3, pull-up asks for page 4; if that
                                        // page is empty, page 1 is loaded instead, and inPage is
                                        // not changed by the empty reply.
                                        if (myData.size() == 0) {
                                            // 第一页本身为空时不再重复请求
                                            if (page > 1) {
                                                loadData(1);
                                            }
                                        } else {
                                            // An absent or non-numeric "page" inside extra is
                                            // swallowed, which keeps the previous inPage.
                                            JSONObject extra = serverAnswer.obj.getJSONObject("extra");
                                            try {
                                                String p = extra.getString("page");
                                                inPage = Integer.parseInt(p);
                                            } catch (Exception e) {

                                            }
                                        }
                                        // Sent for every successful reply, including an empty one,
                                        // so an empty page clears the shown list.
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
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_img_btn:
                intent.setClass(this, PorxyActivity.class);
                // The help button opens PorxyActivity with flag "16", whatever the account flag
                // is.
                intent.putExtra("flag", "16");
                startActivity(intent);
                break;
        }
    }
}
