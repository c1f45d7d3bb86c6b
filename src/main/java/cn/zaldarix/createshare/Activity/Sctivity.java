/*
 * Shows the details of one shop order. onCreate reads the "order_id" extra, binds the views, shows
 * a progress dialog that an outside touch cannot dismiss, and sends the id through
 * YueDongHttpPost.carShopBillsByOrder. The reply is parsed on the UI thread. order_info and
 * address_info fill the header fields and views, and each goods_info entry becomes a ConfirmInfo
 * in InviteData; a TIRENSUCCESS message then makes mHandler bind the list adapter. A row's retreat
 * button opens ReturnGoddsActivity with the order and item data, and the fund link opens
 * DetailsActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.GoodsListAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sctivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler; only DATALOADFINISH and TIRENSUCCESS have branches, and
     * DATALOADFINISH2 has the same value as DATALOADFINISH (50000000), so either code lands in the
     * same branch.
     */
    private static final int CHANGECURRENTUSERID = 10000000 * 4;
    private static final int DATALOADFINISH = 10000000 * 5;//加载数据返回
    private static final int TIRENSUCCESS_DATA = 10000000 * 7;
    private static final int DATALOADFINISH2 = 10000000 * 5;//加载数据返回
    private static final int TIRENSUCCESS = 10000000 * 6;//订单数据解析完成，生成列表

    private String Intent_status;
    private View cView;
    /**
     * Filled with one ConfirmInfo per goods_info entry and handed as the same list object to
     * GoodsListAdapter, so an adapter position indexes straight into it in the retreat handler.
     */
    private ArrayList<ConfirmInfo> InviteData = new ArrayList<ConfirmInfo>();// 存放Json数据
    private CustomProgressDialog dialog;
    private GoodsListAdapter adapter;
    private TextView goods_order_id, status;
    private TextView username, user_tel, address_name, pay_select, pay_money, goods_all, check_fund;
    private TextView order_time, yuanzi, send_money;
    private String payMondy, userTel, addressName, collectName;
    private String userAddress, address_id, created;
    /**
     * order_id comes from the launching intent and is both sent to the server and forwarded to the
     * return screen; id is the server's order_info id, shown as the order number and forwarded as
     * the "id" extra.
     */
    private String order_id, id;
    private ConfirmInfo confirmInfo;

    /**
     * Created while the activity is constructed on the main thread, so each message runs on the UI
     * thread after the code that queued it returns.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:
                    // adapter is assigned only in intDataList, so this branch relies on a
                    // TIRENSUCCESS message having been handled first.
                    adapter.notifyDataSetChanged();
                    break;
                case TIRENSUCCESS:
                    // Each TIRENSUCCESS builds a fresh adapter over InviteData instead of
                    // notifying the old one.
                    intDataList();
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
        setContentView(R.layout.shopping_order);
        // Read before loadData, which sends it unchanged as the order to fetch.
        order_id = getIntent().getStringExtra("order_id");
        intView();
        // The dialog is dismissed in each branch of the reply handler: success, a non-1 result and
        // an exception.
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadData();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("商品详情");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        goods_order_id = (TextView) findViewById(R.id.order_id);//订单编号
        status = (TextView) findViewById(R.id.status);//订单状态
        username = (TextView) findViewById(R.id.username);//用户姓名
        user_tel = (TextView) findViewById(R.id.user_tel);//用户电话
        address_name = (TextView) findViewById(R.id.address_name);//收货地址
        pay_select = (TextView) findViewById(R.id.pay_select);
        goods_all = (TextView) findViewById(R.id.goods_all);
        send_money = (TextView) findViewById(R.id.send_money);//快递费
        pay_money = (TextView) findViewById(R.id.pay_money);//总价
        order_time = (TextView) findViewById(R.id.order_time);//下单时间
        yuanzi = (TextView) findViewById(R.id.yuanzi);//原子数
        check_fund = (TextView) findViewById(R.id.check_fund);//查看基金详情
        // Only this view and nav_left_region get this activity as listener, which matches the two
        // ids onClick handles.
        check_fund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region://返回
                finish();
                break;
            case R.id.check_fund://跳转至基金详情页
                Intent intent = new Intent();
                // With CLEAR_TOP, an existing DetailsActivity in the task has the activities above
                // it removed instead of a new copy being stacked on top; no extras are passed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(Sctivity.this, DetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void loadData() {
        YueDongHttpPost.carShopBillsByOrder(order_id, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // A reply that arrives after the screen began closing is dropped before any view
                // or the dialog is touched.
                if (Sctivity.this.isFinishing())
                    return;
                // Parsing and all view updates are moved onto the UI thread, because the
                // callback's thread is not set by this code.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Cleared before the result is checked, so a failed reply also empties
                            // the list, though the bound adapter is not told.
                            InviteData.clear();
                            if (answer.result == 1) {
                                dialog.dismiss();
                                JSONObject data = answer.getDataObject();
                                // getString and getJSONObject throw when a key is missing; that
                                // jumps to the catch, leaving the fields set so far in place and
                                // the views unchanged.
                                final String jumpTo = data.getString("jump_to");
                                JSONObject jsonObject = data.getJSONObject("order_info");
                                id = jsonObject.getString("id");//订单编号
                                created = jsonObject.getString("created");//订单时间
                                // Held in final locals because the Runnable below reads them.
                                final String mstatus = jsonObject.getString("status");//订单状态
                                final String atom_money = jsonObject.getString("atom_money");//原子数
                                // These reads keep no value; their only effect is that a missing
                                // key throws and aborts the whole parse.
                                jsonObject.getString("note");//备注
                                jsonObject.getString("address_id");
                                final String sendMoney = jsonObject.getString("send_money");//快递费
                                payMondy = jsonObject.getString("money");//总价
                                JSONObject address_info = data.getJSONObject("address_info");
                                address_info.getString("user_id");
                                address_info.getString("region_id");
                                address_info.getString("is_default");
                                userAddress = address_info.getString("address");//收货地址
                                addressName = address_info.getString("address_name");//地址标签
                                collectName = address_info.getString("consignee");//用户姓名
                                userTel = address_info.getString("tel");//用户电话
                                JSONArray goods_info = data.getJSONArray("goods_info");
                                // Example: three goods_info entries give three ConfirmInfo
                                // objects, each also carrying the order-level status mstatus.
                                for (int i = 0; i < goods_info.length(); i++) {
                                    JSONObject info = goods_info.getJSONObject(i);
                                    confirmInfo = new ConfirmInfo();
                                    String goods_price = info.getString("goods_price");// 商品价格
                                    confirmInfo.setGoods_price(goods_price);
                                    String goods_num = info.getString("goods_num");// 商品件数
                                    confirmInfo.setGoods_num(goods_num);
                                    String goods_name = info.getString("goods_name");// 商品名称
                                    confirmInfo.setGoods_name(goods_name);
                                    String original_img = info.getString("original_img");//商品图片
                                    confirmInfo.setOriginal_img(original_img);
                                    String net_id = info.getString("goods_style_id");//商品款式id
                                    confirmInfo.setGoods_style_id(net_id);
                                    String goods_id = info.getString("goods_id");//商品id
                                    confirmInfo.setGoods_id(goods_id);
                                    confirmInfo.setStatus(mstatus);//订单状态
                                    InviteData.add(confirmInfo);
                                }

                                // Queued to the main looper; since this code already runs on the
                                // UI thread, the runOnUiThread below runs its body at once, so the
                                // header views are filled before the queued message builds the
                                // list.
                                mHandler.sendEmptyMessage(TIRENSUCCESS);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the exact string "1" shows the fund link; any other
                                        // value hides it.
                                        if (jumpTo.equals("1")) {
                                            check_fund.setVisibility(View.VISIBLE);
                                        } else {
                                            check_fund.setVisibility(View.GONE);
                                        }
                                        goods_order_id.setText("订单编号:" + id);
                                        username.setText(collectName);
                                        user_tel.setText(userTel);
                                        address_name.setText("收货地址:" + addressName + " " + userAddress);
                                        // These two views are blanked on every successful reply,
                                        // whatever it holds.
                                        pay_select.setText("");
                                        goods_all.setText("");
                                        send_money.setText("¥" + sendMoney);
                                        pay_money.setText("合计:¥" + payMondy);
                                        order_time.setText(created);
                                        yuanzi.setText(atom_money);
                                        // "0" and "4" both show 未支付, and "501" and "502" both show
                                        // 交易成功; any other code leaves the status text as it was.
                                        if (mstatus.equals("0")) {
                                            status.setText("未支付");
                                        } else if (mstatus.equals("1")) {
                                            status.setText("待发货");
                                        } else if (mstatus.equals("2")) {
                                            status.setText("已取消");
                                        } else if (mstatus.equals("3")) {
                                            status.setText("已发货");
                                        } else if (mstatus.equals("4")) {
                                            status.setText("未支付");
                                        } else if (mstatus.equals("501")) {
                                            status.setText("交易成功");
                                        } else if (mstatus.equals("502")) {
                                            status.setText("交易成功");
                                        }
                                    }
                                });
                            } else {
                                dialog.dismiss();
                                // answer.msg is the server's message for a non-1 result.
                                Global.showToast(Sctivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            // Only logged, with no toast; on the success path the dialog was
                            // already dismissed.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void intDataList() {
        AutoHeightListView auto_list = (AutoHeightListView) findViewById(R.id.cts_list_place);
        auto_list.setAdapter(adapter = new GoodsListAdapter(this, InviteData));
        // Only the retreat button acts; clicks on any other view id in a row are ignored.
        adapter.setOnItemButtonClickListener(new GoodsListAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.retreat://退货按钮

                        Intent it = new Intent();
                        it.setClass(Sctivity.this, ReturnGoddsActivity.class);
                        // order_id is the id this screen was opened with, while id and created
                        // come from the last successful reply; the per-item values are read from
                        // InviteData at the clicked position.
                        it.putExtra("order_id", order_id);
                        it.putExtra("id", id);
                        it.putExtra("money", InviteData.get(position).getGoods_price());
                        it.putExtra("goods_name", InviteData.get(position).getGoods_name());
                        it.putExtra("created", created);//订单时间
                        it.putExtra("goods_id", InviteData.get(position).getGoods_id());
                        it.putExtra("goods_style_id", InviteData.get(position).getGoods_style_id());
                        // Same CLEAR_TOP behaviour as the fund link: an existing
                        // ReturnGoddsActivity in the task has the activities above it removed.
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
