/*
 * Shows the goods of one order as a tappable list and moves on to the return screen. onCreate
 * reads order_id, binds the title and next button, then requests the order's bills. The reply
 * refills InviteData with one ConfirmInfo per goods entry and posts TIRENSUCCESS to mHandler,
 * which builds the list and its adapter. Tapping a row flips that item's selected flag and redraws
 * only that row. Next opens ReturnGoddsActivity, and the Intent carries only order_id.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.SelectGoodsAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler: DATALOADFINISH refreshes the adapter and TIRENSUCCESS builds the
     * list; the other codes have no case in handleMessage.
     */
    private static final int DATALOADFINISH = 50000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    private TextView next;
    /**
     * Has the same value as DATALOADFINISH, so a message sent with it would take the
     * DATALOADFINISH case.
     */
    private static final int DATALOADFINISH2 = 50000000;
    /**
     * The adapter is handed this same list, so selection changes made on its items are what the
     * adapter draws.
     */
    private ArrayList<ConfirmInfo> InviteData = new ArrayList<ConfirmInfo>();
    private SelectGoodsAdapter adapter;
    private View cView;
    private String order_id;
    private ConfirmInfo confirmInfo;
    /**
     * Set from order_info.id in the reply.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_goods_list);
        // A missing extra leaves order_id null, and that null is passed on both to the request and
        // to the next screen.
        order_id = getIntent().getStringExtra("order_id");
        intView();
        loadData();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("选择退货商品");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                intent.setClass(SelectGoodsActivity.this, ReturnGoddsActivity.class);
                intent.putExtra("order_id", order_id);
                // With CLEAR_TOP, if a ReturnGoddsActivity is already in the task, the activities
                // above it are removed and that instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    public void loadData() {
        YueDongHttpPost.carShopBillsByOrder(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            // Clearing before parsing keeps a repeated load from duplicating rows.
                            // This runs even when the result is not 1, in which case no list is
                            // built.
                            InviteData.clear();
                            if (serverAnswer.result == 1) {
                                JSONObject obj = serverAnswer.getDataObject();
                                // order_info, address_info and goods_info must all be present; a
                                // missing key throws. The catch only prints it, so TIRENSUCCESS is
                                // never sent and the list stays unbuilt.
                                JSONObject order_info = obj.getJSONObject("order_info");
                                id = order_info.getString("id");//订单号
                                String created = order_info.getString("created");//订单创建时间
                                String status = order_info.getString("status");//订单状态
                                String atom_money = order_info.getString("atom_money");//订单金额
                                String note = order_info.getString("note");//订单备注
                                String address_id = order_info.getString("address_id");//地址
                                String send_money = order_info.getString("send_money");//运费
                                JSONObject address_info = obj.getJSONObject("address_info");//地址详情
                                String user_id = address_info.getString("user_id");
                                String region_id = address_info.getString("region_id");
                                String is_default = address_info.getString("is_default");//是否默认
                                JSONArray array = obj.getJSONArray("goods_info");//商品信息
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject arr0 = array.getJSONObject(i);
                                    // Each goods entry gets a fresh ConfirmInfo; the field only
                                    // ever points at the last one made.
                                    confirmInfo = new ConfirmInfo();
                                    confirmInfo.setGoods_price(arr0.getString("goods_price"));
                                    confirmInfo.setGoods_num(arr0.getString("goods_num"));
                                    confirmInfo.setGoods_name(arr0.getString("goods_name"));
                                    confirmInfo.setOriginal_img(arr0.getString("original_img"));
                                    InviteData.add(confirmInfo);
                                }
                                // The message is queued on the main looper, so intDataList runs
                                // after this Runnable returns.
                                mHandler.sendEmptyMessage(TIRENSUCCESS);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void intDataList() {
        AutoHeightListView listview = (AutoHeightListView) findViewById(R.id.cts_list_place);
        // Each call creates a new adapter over InviteData and attaches it to the list view.
        adapter = new SelectGoodsAdapter(SelectGoodsActivity.this, listview, InviteData);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the item's selected state; for example, tapping row 2 twice returns it to
                // its first state, and updateItem(2) redraws only that row each time.
                if (InviteData.get(i).isSelected()) {
                    InviteData.get(i).setSelected(false);
                } else {
                    InviteData.get(i).setSelected(true);
                }
                adapter.updateItem(i);
            }
        });
    }

    /**
     * The Handler is built during field initialisation on the main thread, so it uses the main
     * looper. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:
                    adapter.notifyDataSetChanged();
                    break;
                case TIRENSUCCESS:
                    intDataList();
                    break;
            }
            return false;
        }
    });


}
