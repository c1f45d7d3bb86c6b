/*
 * Shows the shared charging piles the server returns: a header with the pile count and money
 * total, and a list of piles. onCreate sets the title and calls loadData. Its callback parses the
 * response on the UI thread into listData and the two header values. It queues DATALOADFINISH and
 * then sets the header texts. The queued message is handled afterwards, when mHandler builds a
 * MyCarPileAdapter over listData.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.MyCarPileAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.KnockListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarPileActivity extends BaseActivity implements View.OnClickListener {


    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int MSG_CHANGE_DATA = 70000000;
    private static final int TIRENSUCCESS = 60000000;
    /**
     * Cleared on every response before the result check and refilled only for a result of 1.
     */
    private ArrayList<KnockListInfo> listData = new ArrayList<KnockListInfo>();
    private KnockListInfo info;
    private MyCarPileAdapter adapter;
    private TextView zhuang_num, money;
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case DATALOADFINISH:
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
        setContentView(R.layout.my_car_pile);
        intView();
        loadData();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("我的共享车桩");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        zhuang_num = (TextView) findViewById(R.id.zhuang_num);
        money = (TextView) findViewById(R.id.money);
    }

    public void loadData() {

        // The request passes no id, unlike the bank and message screens, which send Global.ID.
        YueDongHttpPost.carchargeActivity(new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // Responses that arrive once the activity is finishing are ignored. Everything
                // after this runs on the UI thread because it writes to views.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer ans = new ServerAnswer(json);
                            listData.clear();
                            if (ans.result == 1) {
                                // Expects data to be an object holding money, pileNum and a list
                                // array. Each list entry must have all eight keys read below;
                                // otherwise getString throws and the catch skips both the list and
                                // the header update.
                                JSONObject jo = ans.getDataObject();
                                String myMoney = jo.getString("money");
                                String myPileNum = jo.getString("pileNum");
                                JSONArray list = jo.getJSONArray("list");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject jsonObject = list.getJSONObject(j);
                                    info = new KnockListInfo();
                                    info.setCreated(jsonObject.getString("created"));
                                    info.setId(jsonObject.getString("id"));
                                    info.setPileImg(jsonObject.getString("pileImg"));
                                    info.setReturnMoney(jsonObject.getString("returnMoney"));
                                    info.setRemainPeriod(jsonObject.getString("remainPeriod"));
                                    info.setPileNum(jsonObject.getString("pileNum"));
                                    info.setRemainDay(jsonObject.getString("remainDay"));
                                    info.setReturnDate(jsonObject.getString("returnDate"));
                                    listData.add(info);
                                }
                                // Queued rather than handled inline: intUi below runs first within
                                // this runnable, and the adapter is bound when the UI looper
                                // reaches the message.
                                mHandler.sendEmptyMessage(DATALOADFINISH);

                                intUi(myMoney, myPileNum);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private void intUi(String myMoney, String myPileNum) {
        // Header values are shown exactly as the server sent them, with no formatting; for
        // example, a money string of "12.50" appears as 12.50.
        zhuang_num.setText(myPileNum);
        money.setText(myMoney);
    }

    private void initMemberCommentPage() {
        // Looks up the list view and builds a fresh adapter on each DATALOADFINISH, so the
        // previous adapter is replaced.
        AutoHeightListView cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new MyCarPileAdapter(this, listData);
        cts_list_place.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }


}
