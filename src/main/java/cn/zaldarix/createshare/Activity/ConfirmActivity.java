/*
 * Shows the confirmation screen for one order. The order id arrives as the "order_id" intent extra
 * and is also stored in Global.commodity_order_id. Each onResume shows a progress dialog and calls
 * loadData. Its server callback switches to the UI thread, fills the summary and address TextViews
 * and InviteData, and then posts TIRENSUCCESS to mHandler, which rebuilds the goods list through
 * intData. Clicks close the screen, open the address screen, or open payment with the order id and
 * the total from the last successful load.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.ConfirmAdapter;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品确定订单界面
 */
public class ConfirmActivity extends BaseActivity2 implements View.OnClickListener,
        MyDialogFragment.CallBack {
    /**
     * Message codes for mHandler's switch. Only TIRENSUCCESS is sent within this class.
     */
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    /**
     * Goods rows of the loaded order. The list is cleared at the start of every load response and
     * handed to a new ConfirmAdapter by intData.
     */
    private ArrayList<ConfirmInfo> InviteData = new ArrayList<ConfirmInfo>();
    private TextView all_money,order,address_name,collect_goods_name,
            tel,detailed_address,goodsPay,freight;
    private LinearLayout setting_address;
    private CustomProgressDialog dialog;
    private ConfirmAdapter adapter;
    private ConfirmInfo confirmInfo;
    /**
     * Filled by loadData from the server answer. id and payMondy are the values sent to the
     * payment screen, so they stay null until a load succeeds.
     */
    private String id,payMondy,userAddress,addressName,collectName,userTel,order_id;
    private View cView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_list);
        StatusBarUtil.setStatusBarMode(this,false,R.color.daohan_bg);
        // Saved both in the field that loadData sends and in Global.commodity_order_id.
        Global.commodity_order_id=order_id=getIntent().getStringExtra("order_id");
        intView();
    }


    // 重写onResume查询数据
    @Override
    public void onResume() {
        super.onResume();
        // A new dialog and a new load happen on every resume. Coming back from the address or
        // payment screen therefore reloads the order, including its address_info.
        dialog = new CustomProgressDialog(this, "正在加载订单详情，请稍后...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadData();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("订单确认");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        order = (TextView) findViewById(R.id.order);
        order.setOnClickListener(this);
        all_money = (TextView) findViewById(R.id.all_money);

        address_name=(TextView)findViewById(R.id.address_name);
        collect_goods_name=(TextView)findViewById(R.id.collect_goods_name);
        tel=(TextView)findViewById(R.id.tel);
        detailed_address=(TextView)findViewById(R.id.detailed_address);

        goodsPay=(TextView)findViewById(R.id.goodsPay);
        freight=(TextView)findViewById(R.id.freight);

        setting_address=(LinearLayout)findViewById(R.id.setting_address);
        setting_address.setOnClickListener(this);
    }

    public void loadData() {
        // Responses are handled inside runOnUiThread because they update views and the list the
        // adapter reads.
        YueDongHttpPost.carShopBillsByOrder(order_id,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Skips a response that arrives while the screen is closing, so the dialog and
                // views of a finishing activity are not touched.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {  try {
                        // Dismissed before parsing, so the dialog closes even when the answer
                        // fails or the JSON throws.
                        dialog.dismiss();
                        ServerAnswer answer = new ServerAnswer(result);
                        // Cleared for any answer. When result is not 1, the list ends up empty
                        // while the TextViews keep their previous text.
                        InviteData.clear();
                        if (answer.result == 1) {
                            JSONObject dataObject = answer.getDataObject();
                            JSONObject jsonObject = dataObject.getJSONObject("order_info");
                            id = jsonObject.getString("id");
                            // The values read here are discarded. getString still throws
                            // JSONException when a key is missing, which ends parsing before any
                            // TextView is updated.
                            jsonObject.getString("created");
                            jsonObject.getString("status");
                            jsonObject.getString("atom_money");
                            jsonObject.getString("note");
                            jsonObject.getString("address_id");
                            String send_money = jsonObject.getString("send_money");
                            payMondy = jsonObject.getString("money");
                            JSONObject jsonObject1=dataObject.getJSONObject("address_info");
                            jsonObject1.getString("user_id");
                            jsonObject1.getString("region_id");
                            jsonObject1.getString("is_default");
                            userAddress = jsonObject1.getString("address");
                            addressName = jsonObject1.getString("address_name");
                            collectName = jsonObject1.getString("consignee");
                            userTel = jsonObject1.getString("tel");
                            JSONArray jsonArray=dataObject.getJSONArray("goods_info");
                            // Each goods_info element becomes one ConfirmInfo, and an empty array
                            // leaves the list empty. A failure partway through the loop leaves the
                            // rows already added in InviteData.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                confirmInfo = new ConfirmInfo();
                                confirmInfo.setGoods_price(jsonObject2.getString("goods_price"));
                                confirmInfo.setGoods_num(jsonObject2.getString("goods_num"));
                                confirmInfo.setGoods_name(jsonObject2.getString("goods_name"));
                                confirmInfo.setOriginal_img(jsonObject2.getString("original_img"));
                                InviteData.add(confirmInfo);
                            }
                            // payMondy, the order's money field, is shown both as the total and as
                            // the goods amount. send_money is shown as freight with a leading
                            // plus, for example 10 becomes +10.
                            all_money.setText("合计:¥" + payMondy);
                            address_name.setText("收货地址:" + addressName + " " +userAddress);
                            goodsPay.setText("¥" + payMondy);
                            collect_goods_name.setText(collectName);
                            freight.setText("+" + send_money);
                            tel.setText(userTel);
                            detailed_address.setText(addressName + " " + userAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent whatever the answer, so the list is rebuilt from InviteData, which was
                    // cleared above, also after a failed reload.
                    mHandler.sendEmptyMessage(TIRENSUCCESS);

                    }
                });
            }

        });
    }

    /**
     * Dispatches the message codes. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Builds the list from InviteData after each load response.
                case TIRENSUCCESS:
                    intData();
                    break;
                case DATALOADFINISH2:
                    adapter.notifyDataSetChanged();
                    break;
                case TIRENSUCCESS_DATA:
                    break;
            }
            return false;
        }
    });

    /**
     * Creates a fresh ConfirmAdapter over InviteData each time instead of notifying an existing
     * one, so every load response redraws the goods list in full.
     */
    private void intData() {
        AutoHeightListView mListView = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new ConfirmAdapter(ConfirmActivity.this, InviteData);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            // Opens the address screen. On return, onResume reloads the order together with its
            // address_info.
            case R.id.setting_address:
                intent.setClass(this, TakeAddressActivity.class);
                startActivity(intent);
                break;
            // Hands the order id and amount to the payment screen with flag "5". Before the first
            // successful load, both extras are null.
            case R.id.order:
                intent.setClass(this, SelectPayActivity.class);
                intent.putExtra("orderId", id);
                intent.putExtra("pay_money", payMondy);
                intent.putExtra("flag","5");
                startActivity(intent);
                break;
        }

    }

    /**
     * No action on the dialog's password callback.
     */
    @Override
    public void callBack(String pasword) {

    }

}
