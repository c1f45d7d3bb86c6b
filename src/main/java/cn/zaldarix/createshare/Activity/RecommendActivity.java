/*
 * Shows a paged list of recommended members fetched from the server, with pull-to-refresh and
 * load-more. loadData requests one page and handles the reply on the UI thread. It appends each
 * returned record to InviteData, stores the server's page number in inPage and sends
 * DATALOADFINISH to mHandler. The handler toggles the empty-state label and redraws the list
 * through showListView. showListView builds the adapter over InviteData on first use and pushes
 * later changes into it. The loading dialog opened in onCreate is closed by the first reply.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.RecommendAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.RecommendListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.pulltorefresh.BaseRefreshListener;
import cn.zaldarix.createshare.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    private RecommendAdapter adapter;
    /**
     * Shared backing list for the adapter. Every successful reply appends to it and only the
     * refresh path clears it, so page results build up in the order the replies arrive.
     */
    private ArrayList<RecommendListInfo> InviteData = new ArrayList<RecommendListInfo>();
    private TextView recommend_null;
    private TextView r_time;
    private RecommendListInfo recommendListInfo;
    private CustomProgressDialog dialog;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page number taken from the reply's extra.page field. It stays 0 until a non-empty reply
     * parses, so while it is 0 or 1 a pull-to-refresh only ends the animation.
     */
    private int inPage;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int CHANGECURRENTUSERID = 40000000;

    private static final int MSG_CHANGE_DATA = 70000000;

    /**
     * Runs on the main thread; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_DATA: // 下拉刷新结束
                    pullToRefreshLayout.finishRefresh();
                    break;
                case DATALOADFINISH:
                    // The empty-state label is shown only when nothing has been collected across
                    // all loaded pages.
                    if (InviteData.size() <= 0) {
                        recommend_null.setVisibility(View.VISIBLE);
                    } else {
                        recommend_null.setVisibility(View.GONE);
                    }
                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_list);
        intView();
        dialog = new CustomProgressDialog(RecommendActivity.this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The first page is 1; later pages come from inPage + 1.
        loadData(1);
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("推荐会员");
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        recommend_null = (TextView) findViewById(R.id.recommend_null);
        r_time = (TextView) findViewById(R.id.r_time);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {


                // Waits 2000 ms before reloading, then always sends MSG_CHANGE_DATA so the pull
                // animation ends even when nothing was reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after pages up to 3 are loaded inPage is 3, so the list is
                        // cleared and page 1 is requested again; with inPage at 1 the current list
                        // is kept.
                        if (inPage > 1) {
                            InviteData.clear();
                            loadData(1);
                            // The reload is asynchronous, so this redraws the cleared list; the
                            // rows return when the reply triggers DATALOADFINISH.
                            showListView(InviteData);
                        }
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
                    }
                }, 2000);

            }

            @Override
            public void loadMore() {
                // With inPage 3 this asks for page 4. The new rows are appended when the reply
                // arrives, but the load-more indicator closes right away.
                loadData(inPage + 1);
                showListView(InviteData);
                pullToRefreshLayout.finishLoadMore();
            }
        });

    }

    public void loadData(final int page) {
        YueDongHttpPost.childMemberByUser("2", String.valueOf(page), new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Runs on the callback's thread; a finishing activity drops the reply before any
                // view is touched.
                if (RecommendActivity.this.isFinishing()) {
                    //界面已销毁,关闭回调
                    return;
                }

                RecommendActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Every reply closes the loading dialog, whatever its result.
                            dialog.dismiss();
                            ServerAnswer sa = new ServerAnswer(json);
                            if (sa.result == 1) {
                                JSONArray array = sa.getDataArray();
                                JSONObject obj;
                                int l = array.length();
                                for (int i = 0; i < l; i++) {
                                    // getString throws when a key is missing. That ends the loop
                                    // and skips DATALOADFINISH through the catch below, and
                                    // records added before it stay in InviteData.
                                    obj = array.getJSONObject(i);
                                    recommendListInfo = new RecommendListInfo();
                                    recommendListInfo.setDrive_card(obj.getString("drive_card"));
                                    recommendListInfo.setId_card(obj.getString("id_card"));
                                    recommendListInfo.setUsername(obj.getString("username"));
                                    recommendListInfo.setReward(obj.getString("reward"));
                                    recommendListInfo.setJpush_name(obj.getString("jpush_name"));
                                    recommendListInfo.setPhoto(obj.getString("photo"));
                                    recommendListInfo.setRegistration_time(obj.getString("registration_time"));
                                    recommendListInfo.setTelphone(obj.getString("telphone"));
                                    InviteData.add(recommendListInfo);

                                }
                                // Checks the whole accumulated list, not just this page. If it is
                                // still empty after a page other than 1, page 1 is requested
                                // again.
                                if (InviteData.size() == 0) {
                                    if (page != 1) {
                                        loadData(1);
                                    }
                                } else {
                                    // getJSONObject throws if the reply has no extra object, which
                                    // skips the handler message through the outer catch. A
                                    // non-numeric page is swallowed by the inner catch and keeps
                                    // the previous inPage.
                                    JSONObject object = sa.obj.getJSONObject("extra");
                                    try {
                                        String end_page = object.getString("page");
                                        inPage = Integer.parseInt(end_page);
                                    } catch (Exception e) {
                                    }
                                }
                                // Sent only when result is 1; other results leave the list and the
                                // label as they were.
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

    /**
     * The first call binds a new adapter to InviteData itself, so its argument is not used then;
     * later calls hand orderData to onDateChange.
     */
    private void showListView(ArrayList<RecommendListInfo> orderData) {
        if (adapter == null) {
            AutoHeightListView listView = (AutoHeightListView) findViewById(R.id.cts_list_place);
            adapter = new RecommendAdapter(this, InviteData);
            listView.setAdapter(adapter);
        } else {
            adapter.onDateChange(orderData);
        }
    }

    /**
     * 刷新推荐会员列表
     */
    private void initMemberCommentPage() {
        showListView(InviteData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.nav_left_region:
                finish();
                break;
        }
    }

}
