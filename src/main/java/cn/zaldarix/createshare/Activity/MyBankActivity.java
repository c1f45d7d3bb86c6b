/*
 * Lists the user's bank cards, shows a placeholder text when there are none, and links to adding
 * or unbinding a card. onCreate reads the optional flag extra, sets up the title bar with an add
 * button, shows a loading dialog and calls loadData. The response callback parses rows into myData
 * and posts DATALOADFINISH to mHandler, which toggles the placeholder and binds BankAdapter.
 * Tapping a card opens UnbundlingBankActivity with that card's id. The title-bar back button and
 * the hardware back key both finish the screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.BankAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.BankInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBankActivity extends BaseActivity implements View.OnClickListener {


    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int MSG_CHANGE_DATA = 70000000;
    private static final int TIRENSUCCESS = 60000000;
    /**
     * Filled by the loadData callback and read by both the adapter and the item click handler.
     */
    private ArrayList<BankInfo> myData = new ArrayList<BankInfo>();
    private AutoHeightListView cts_list_place;
    private BankAdapter adapter;
    private BankInfo bankInfo;
    private CustomProgressDialog dialog;
    private String flag;
    private TextView visbles_car;
    /**
     * Runs on the looper of the thread that created the activity, so the view changes after
     * loading happen there, whichever thread delivered the network response.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case DATALOADFINISH:
                    // With no cards, visbles_car is shown as the empty-state text; with one or
                    // more it is hidden. The list is bound in both cases.
                    if (myData.size() > 0) {
                        visbles_car.setVisibility(View.GONE);
                    } else {
                        visbles_car.setVisibility(View.VISIBLE);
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
        setContentView(R.layout.my_bank_car);
        // flag stays null unless the starter passed one.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        intView();

        dialog = new CustomProgressDialog(this, "数据详情加载中...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        loadData();


    }


    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("我的银行卡");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        visbles_car = (TextView) findViewById(R.id.visbles_car);
        ImageView nav_right = (ImageView) findViewById(R.id.nav_right_img_btn);
        nav_right.setOnClickListener(this);
        nav_right.setImageResource(R.mipmap.add_to_b1);
        nav_right.setVisibility(View.VISIBLE);
    }


    private void initMemberCommentPage() {
        // Builds a new BankAdapter over myData on every DATALOADFINISH instead of updating an
        // existing one.
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new BankAdapter(this, myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myData != null) {
                    BankInfo info = myData.get(position);
                    openDynamicDetail(info.getId());
                }
            }
        });
    }


    private void openDynamicDetail(String id) {
        Intent intent1 = new Intent();
        // The detail screen gets only the card's id, under the "id" extra. FLAG_ACTIVITY_CLEAR_TOP
        // reuses an instance already in the task and closes the activities above it, instead of
        // stacking a second copy.
        intent1.putExtra("id", id);
        intent1.setClass(this, UnbundlingBankActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);

    }

    public void loadData() {
        // This callback touches views only through mHandler. dialog.dismiss runs on every path (a
        // result of 1, any other result, and an exception), so the loading dialog closes once a
        // response is handled.
        YueDongHttpPost.bankInfoByUser(Global.ID, new YueDongHttpPostCallback() {

            @Override
            public void callBack(String json) {
                try {
                    ServerAnswer ans = new ServerAnswer(json);
                    // Cleared before the result check, so a non-1 result leaves myData empty
                    // without sending DATALOADFINISH, and the list on screen is not rebound.
                    myData.clear();
                    if (ans.result == 1) {
                        dialog.dismiss();

                        JSONArray ja = ans.getDataArray();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            bankInfo = new BankInfo();
                            bankInfo.setId(jo.getString("id"));
                            bankInfo.setUser_id(jo.getString("user_id"));
                            bankInfo.setAccount_name(jo.getString("account_name"));
                            bankInfo.setAccount_no(jo.getString("account_no"));
                            bankInfo.setAccount_type(jo.getString("account_type"));
                            bankInfo.setTel(jo.getString("tel"));
                            bankInfo.setBank_info(jo.getString("bank_info"));
                            bankInfo.setId_no(jo.getString("id_no"));
                            bankInfo.setCity(jo.getString("city"));
                            bankInfo.setProvince(jo.getString("province"));
                            bankInfo.setId_type(jo.getString("id_type"));
                            bankInfo.setActive(jo.getString("active"));
                            bankInfo.setBank_code(jo.getString("bank_code"));
                            bankInfo.setBank_name(jo.getString("bank_name"));
                            bankInfo.setBank_type(jo.getString("bank_type"));
                            myData.add(bankInfo);

                        }
                        // Sent only after every row has parsed; a missing key throws into the
                        // catch, which closes the dialog but leaves the list unbound.
                        mHandler.sendEmptyMessage(DATALOADFINISH);
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar add button opens AddBankActivitys.
            case R.id.nav_right_img_btn:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddBankActivitys.class);
                startActivity(intent1);
                break;


            case R.id.nav_left_region:
                // Back closes the screen whether or not a flag was passed.
                if (flag != null) {
                    if (flag.equals("0")) {
                    }
                }
                finish();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回虚拟键的监听事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (flag != null) {
                if (flag.equals("0")) {
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
