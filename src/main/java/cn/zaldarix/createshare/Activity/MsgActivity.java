/*
 * Shows the user's system messages in a list, with an empty-state view when there are none.
 * onCreate shows a loading dialog and calls loadData. On the UI thread, the response closes the
 * dialog, fills HisData and stores the unread count in Global.HADNOREAD. A DATALOADFINISH message
 * then makes mHandler choose the visible view and rebuild the adapter. Tapping a message reports
 * it through personalMessageCenterByUser, and a successful answer reruns loadData so the list and
 * unread count are fetched again.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.MsgAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.HistoryInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity2 implements View.OnClickListener {


    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int MSG_CHANGE_DATA = 70000000;
    private static final int TIRENSUCCESS = 60000000;
    private CustomProgressDialog dialog;
    private HistoryInfo historyInfo;
    private AutoHeightListView cts_list_place;
    private MsgAdapter adapter;
    private ArrayList<HistoryInfo> HisData = new ArrayList<HistoryInfo>();
    private LinearLayout msg;
    /**
     * Only DATALOADFINISH is acted on; any other message code falls through to the default branch.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case DATALOADFINISH:
                    // An empty result hides the list and shows the msg placeholder; otherwise the
                    // reverse. The adapter is rebuilt in both cases, so a reload replaces the
                    // earlier rows.
                    if (HisData.size() > 0) {
                        cts_list_place.setVisibility(View.VISIBLE);
                        msg.setVisibility(View.GONE);
                    } else {
                        cts_list_place.setVisibility(View.GONE);
                        msg.setVisibility(View.VISIBLE);
                    }
                    initMemberCommentPage();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list);
        intView();


        // Tapping outside cannot cancel the dialog; the loadData response handler closes it.
        dialog = new CustomProgressDialog(this, "数据详情加载中...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        loadData();


    }

    private void intView() {
        StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
        ((TextView) findViewById(R.id.nav_title)).setText("系统消息");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        msg = (LinearLayout) findViewById(R.id.msg);
    }


    private void initMemberCommentPage() {
        adapter = new MsgAdapter(this, HisData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the tapped message's id. The click does not change the list locally; the
                // refresh comes from loadData once the server answers.
                personalMessageCenterByUser(HisData.get(position).getId());

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }

    public void loadData() {
        YueDongHttpPost.personalMessageCenter(Global.ID, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // Responses that arrive after the activity has started finishing are dropped, so
                // no view or dialog of a closing screen is touched.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the result
                            // is not 1 or parsing throws. For a result other than 1, the list is
                            // left as it was.
                            dialog.dismiss();
                            ServerAnswer ans = new ServerAnswer(json);
                            if (ans.result == 1) {
                                HisData.clear();
                                // Reads had_no_read from the response object; if that key is
                                // missing, the code throws before any row is parsed.
                                Global.HADNOREAD = ans.obj.getString("had_no_read");
                                JSONArray ja = ans.getDataArray();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    historyInfo = new HistoryInfo();
                                    historyInfo.setCreated(jo.getString("created"));
                                    historyInfo.setId(jo.getString("id"));
                                    historyInfo.setActivity_id(jo.getString("activity_id"));
                                    historyInfo.setIs_read(jo.getString("is_read"));
                                    historyInfo.setType(jo.getString("type"));
                                    historyInfo.setUser_id(jo.getString("user_id"));
                                    historyInfo.setContent(jo.getString("content"));
                                    HisData.add(historyInfo);
                                }
                                // Sent only after every row has parsed; the handler then switches
                                // views and binds the adapter.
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

    public void personalMessageCenterByUser(final String id) {

        YueDongHttpPost.personalMessageCenterByUser(id, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // Same finishing guard as loadData. Only a result of 1 triggers the reload, and
                // that reload shows no loading dialog.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer ans = new ServerAnswer(json);
                            if (ans.result == 1) {
                                loadData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }
}
