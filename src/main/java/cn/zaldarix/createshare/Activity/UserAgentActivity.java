/*
 * Fetches the agent areas from the server and returns the chosen company name to the caller.
 * onCreate sets up the title bar and calls loadData, which parses the response into DataList on
 * the UI thread. It then sends DATALOADFINISH so that mHandler builds the list view and its
 * adapter in initMemberCommentPage. Choosing a row sets the result code Global.COMPANYNAME with a
 * "company_name" extra and finishes the activity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.agentAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.AgentInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理区域列表，选择后返回公司名称
 */

public class UserAgentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backs the adapter; it is cleared and refilled on each successful load, and the click
     * listener indexes it by row position.
     */
    private List<AgentInfo> DataList = new ArrayList<>();


    private AutoHeightListView cts_list_place;
    private agentAdapter adapter;
    /**
     * Reassigned for every parsed item; each pass builds a new AgentInfo, so the list holds
     * distinct entries.
     */
    private AgentInfo agentInfo;


    // 标识常量
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int TIRENSUCCESS = 60000000;

    private static final int MSG_CHANGE_DATA = 70000000;

    private static final int CHANGECURRENTUSERID = 40000000;

    /**
     * Made during field initialization, so it uses the looper of the thread building the activity;
     * only DATALOADFINISH is acted on, and returning false also lets the Handler's own
     * handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:
                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agent);
        intView();
        loadData();
    }

    // 初始化控件
    private void intView() {
        TextView nav_title = (TextView) findViewById(R.id.nav_title);
        nav_title.setText("代理区域");
        View left_region = findViewById(R.id.nav_left_region);
        left_region.setOnClickListener(this);
    }

    //用户代理信息
    public void loadData(){

        YueDongHttpPost.usersAgent(new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // Ignores late responses once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Any other result, or a parse exception, leaves the list unbuilt and
                            // shows nothing to the user.
                            if (answer.result == 1){
                                DataList.clear();
                                JSONArray dataArray = answer.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++){
                                    JSONObject dataObject = dataArray.getJSONObject(i);

                                    agentInfo = new AgentInfo();
                                    agentInfo.setArea(dataObject.getString("area"));
                                    agentInfo.setCompany_name(dataObject.getString("company_name"));
                                    agentInfo.setId(dataObject.getString("id"));
                                    agentInfo.setUser_id(dataObject.getString("user_id"));
                                    agentInfo.setLegal_person(dataObject.getString("legal_person"));

                                    DataList.add(agentInfo);
                                }
                                // Sending a message defers the list setup until this runnable has
                                // returned; each successful load builds a new adapter.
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
        switch (v.getId()) {
            case R.id.nav_left_region: // 返回
                finish();
                break;
        }
    }

    /**
     * 代理列表初始化
     */
    private void initMemberCommentPage() {
        // Looked up here instead of in intView, because the list is wired only once data has
        // arrived.
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new agentAdapter(UserAgentActivity.this, DataList);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("company_name", DataList.get(position).getCompany_name());
                // The result code is Global.COMPANYNAME rather than RESULT_OK, so the caller has
                // to compare against that value.
                UserAgentActivity.this.setResult(Global.COMPANYNAME, data);
                UserAgentActivity.this.finish();
            }
        });
    }
}
