/*
 * Shows the atom balance and a paged list of account entries for Global.ID, taken from two server
 * calls, and only opens the exchange screen when that balance is high enough. onCreate shows a
 * loading dialog and starts both requests. Each callback returns to the UI thread, dismisses the
 * dialog and fills shared fields: the balance string goes into atoms, and the entries go into
 * myData, with the page number the server reports kept in inPage. List redraws go through mHandler
 * messages, and pulling down or up asks for the page before or after inPage.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.AtomAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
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
 * Description: 原子
 */
public class AtomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both constants hold the same value, so the DATALOADFINISH2 message sent after each page load
     * is handled by the DATALOADFINISH case in mHandler.
     */
    private static final int DATALOADFINISH2 = 50000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    /**
     * The one list of entries for the current page; loadData refills this instance in place, and
     * the adapter is built on it.
     */
    private ArrayList<ForwardtInfo> myData = new ArrayList<>();
    private static final int CHANGECURRENTUSERID = 40000000;
    private AutoHeightListView cts_list_place;
    private CustomProgressDialog dialog;
    private PullToRefreshLayout pullToRefreshLayout;
    private AtomAdapter adapter;
    /**
     * Page number last reported by the server in extra.page; it stays 0 until a non-empty page
     * parses, so an early pull-down only ends the refresh and an early pull-up asks for page 1.
     */
    private int inPage;
    private static final int MSG_CHANGE_DATA = 70000000;
    private ForwardtInfo forwardtInfo;
    private ImageView nav_right_img_btn;
    private TextView next,ranking;
    /**
     * Balance string from atom_money; it stays null until loadMoneyData succeeds, and onClick
     * treats null as too few atoms.
     */
    private String atoms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom);
        intView();
        // Both request callbacks dismiss this dialog, so it closes when the first answer arrives.
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadMoneyData();
        loadData(1);

    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("能量原子");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next=(TextView)findViewById(R.id.next);
        next.setOnClickListener(this);
        ranking=(TextView)findViewById(R.id.ranking);

        //详细信息
        nav_right_img_btn = (ImageView) findViewById(R.id.nav_right_img_btn);
        nav_right_img_btn.setImageResource(R.drawable.nengliangwenhao);
        nav_right_img_btn.setVisibility(View.VISIBLE);
        nav_right_img_btn.setOnClickListener(this);
        //下拉刷新、上拉加载控件
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 下拉刷新操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        if (inPage > 1) {
                            loadData(inPage - 1);
                            showListView(myData);
                        }
                        // Ends the pull-down indicator through mHandler whether or not a page was
                        // requested.
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // 加载操作,上拉加载
                loadData(inPage + 1);
                showListView(myData);
                pullToRefreshLayout.finishLoadMore();


            }
        });
    }

    public void loadData(final int page) {
        // Asks for page number page of the entries for Global.ID; the second and fourth arguments
        // are fixed.
        YueDongHttpPost.usersAccountDiaries(Global.ID, "1", page + "", "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Drops the answer once the activity is finishing, so the dialog and views are not
                // touched after that.
                if (AtomActivity.this.isFinishing()) return;
                AtomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            myData.clear();
                            if (answer.result == 1) {
                                JSONArray json = answer.getDataArray();
                                JSONObject list;
                                // Every field is read with getString, so an item missing any of
                                // the six keys throws to the outer catch, and only the items
                                // parsed before it stay in myData.
                                for (int i = 0; i < json.length(); i++) {
                                    list = json.getJSONObject(i);
                                    forwardtInfo = new ForwardtInfo();
                                    forwardtInfo.setCategory(list.getString("category"));
                                    forwardtInfo.setCreated(list.getString("created"));
                                    forwardtInfo.setId(list.getString("id"));
                                    forwardtInfo.setUser_id(list.getString("user_id"));
                                    forwardtInfo.setMoney(list.getString("money"));
                                    forwardtInfo.setTowards(list.getString("towards"));

                                    myData.add(forwardtInfo);

                                }
                                // For example, an empty answer for page 3 calls loadData(1); if
                                // page 1 is also empty, no further request is made and the list
                                // stays empty.
                                if (myData.size() == 0) {
                                    // 空页时回到第一页，第一页本身为空则不再重复请求
                                    if (page != 1) {
                                        loadData(1);
                                    }
                                } else {
                                    //设置当前页数
                                    JSONObject extra = answer.obj.getJSONObject("extra");
                                    try {
                                        String pageIn = extra.getString("page");
                                        inPage = Integer.parseInt(pageIn);

                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Sent whatever the answer: it redraws the list, which was cleared above,
                        // also after a failed load.
                        mHandler.sendEmptyMessage(DATALOADFINISH2);

                    }
                });
            }
        });
    }

    //刷新界面,装载列表的数据
    private void initMemberCommentPage() {
        showListView(myData);
    }

    @SuppressWarnings("unchecked")
    private void showListView(ArrayList<ForwardtInfo> list) {

        // The list view and adapter are created on the first call only, bound to the passed list;
        // later calls hand the list to onDateChange instead.
        if (adapter == null) {
            cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
            adapter = new AtomAdapter(AtomActivity.this, list);
            cts_list_place.setAdapter(adapter);
        } else {
            adapter.onDateChange(list);
        }


    }

    //处理刷新完成和数据加载完成的消息
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // mHandler is created with the activity on its main thread, so these cases run there,
            // even when sent from the delayed runnable.
            switch (msg.what) {
                case MSG_CHANGE_DATA:
                    //通知控件下拉刷新结束
                    pullToRefreshLayout.finishRefresh();
                    break;

                case DATALOADFINISH:
                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });

    public void loadMoneyData() {
        // Fetches the balance for Global.ID; on result 1 the data object's atom_money is kept in
        // atoms and shown in the ranking view.
        YueDongHttpPost.userMoney(Global.ID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (AtomActivity.this.isFinishing()) return;
                AtomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);

                            if (answer.result == 1) {


                                    JSONObject obj = answer.getDataObject();
                                 atoms= obj.getString("atom_money");
                                    ranking.setText(atoms);


                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent is built up front and only filled in by the branches that start an activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_img_btn:
                intent.setClass(AtomActivity.this, PorxyActivity.class);
                intent.putExtra("flag","5");
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the
                // activities above it are closed and that instance is brought forward instead of a
                // new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.next:
                // A balance of at least 100 is needed: "99.5" shows the shortage toast, while
                // "100" opens ExchangeActivity with flag "1".
                if(atoms == null || Double.valueOf(atoms)<100){
                    Global.showToast(AtomActivity.this,"原子数量不足");
                }else {
                    intent.setClass(AtomActivity.this, ExchangeActivity.class);
                    intent.putExtra("flag","1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;
        }
    }
}
