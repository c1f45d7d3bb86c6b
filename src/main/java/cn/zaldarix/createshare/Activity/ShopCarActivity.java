/*
 * Shows the user's shopping cart and lets them pick rows, change quantities, delete picked items
 * or place an order for them. loadData fetches the cart on every resume, refills InviteData (the
 * list SCarAdapter is built over) and signals mHandler, which toggles the empty-cart view and
 * refreshes the list. Row taps, the select-all toggle and the quantity buttons keep payCarid,
 * goodsId and totalPrice in step with the selection, and the total label shows totalPrice. Each
 * server callback dismisses the shared dialog on the UI thread, so dialog must be assigned before
 * any request starts.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.SCarAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarActivity extends BaseActivity implements View.OnClickListener {
    private TextView nav_right_text_btn, nav_right_text_btn2, all_pay_money, pay_money, remove, settlement;// 导航右侧按钮
    private LinearLayout shopping_card;
    private LinearLayout txt_all_select;
    private ImageView isSelect, isSelect2;
    private SCarAdapter adapter;
    /**
     * Cart rows shown in the list. It is cleared and refilled in place, never reassigned, and
     * SCarAdapter is constructed with this same list object.
     */
    private ArrayList<MyEventInfo> InviteData = new ArrayList<>();
    private View cView;
    private MyEventInfo myEventInfo;
    private String info, money;
    private CustomProgressDialog dialog;
    private int selectNum;
    /**
     * Cart row ids (getId) of the selected rows; carShopCreateBills sends them comma-joined.
     */
    private ArrayList<String> payCarid = new ArrayList<>();
    /**
     * Ids sent with the delete request: single taps add the row id, while select-all adds each
     * row's goods id.
     */
    private ArrayList<String> goodsId = new ArrayList<>();
    private ArrayList<String> goodsNum = new ArrayList<>();
    /**
     * Sum of price times quantity over the selected rows, shown in all_pay_money as 合计:¥ followed
     * by the value.
     */
    private double totalPrice = 0;
    private int totalCount = 0;
    /**
     * Quantity of the row before the latest minus or plus tap; updateList uses it to roll back a
     * refused change or to work out the price difference.
     */
    private int oldNum;
    /**
     * True when the next tap on all_select selects every row; false after select-all, so the next
     * tap clears the selection.
     */
    private boolean select = true;

    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    /**
     * The only message code mHandler acts on; loadData sends it after each reply it processes.
     */
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    /**
     * Created on the activity's thread, so its callback may touch views. An empty InviteData shows
     * the shopping_card view, otherwise that view is hidden, and then the list is redrawn.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TIRENSUCCESS) {
                if (InviteData.size() > 0) {
                    shopping_card.setVisibility(View.GONE);
                } else {
                    shopping_card.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });
    private static final int DATALOADFINISH2 = 50000000;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.shop_car_list);
        intView();
        intAdpateList();
        // The dialog is created here, before onResume runs loadData, because that request's
        // callback dismisses it.
        dialog = new CustomProgressDialog(ShopCarActivity.this, "正在获取商品数据信息...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the cart in step after returning from checkout. The
        // selection lists, total, select-all state and total label are reset to match the cleared state.
        loadData();
        isSelect2.setVisibility(View.GONE);
        isSelect.setVisibility(View.VISIBLE);
        payCarid.clear();
        goodsId.clear();
        totalPrice = 0;
        select = true;
        all_pay_money.setText("合计:\u00A50");
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("购物车");
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        nav_right_text_btn = (TextView) findViewById(R.id.nav_right_text_btn);
        nav_right_text_btn.setText("编辑");
        nav_right_text_btn.setVisibility(View.VISIBLE);
        nav_right_text_btn.setOnClickListener(this);
        //推荐商品
        shopping_card = (LinearLayout) findViewById(R.id.shopping_card);
        txt_all_select = (LinearLayout) findViewById(R.id.all_select);
        txt_all_select.setOnClickListener(this);
        isSelect2 = (ImageView) findViewById(R.id.isSelect2);
        isSelect = (ImageView) findViewById(R.id.isSelect);
        nav_right_text_btn2 = (TextView) findViewById(R.id.nav_right_text_btn2);
        nav_right_text_btn2.setText("完成");
        nav_right_text_btn2.setOnClickListener(this);
        all_pay_money = (TextView) findViewById(R.id.all_pay_money);
        remove = (TextView) findViewById(R.id.remove);
        remove.setOnClickListener(this);
        settlement = (TextView) findViewById(R.id.settlement);
        settlement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;

            // Edit mode: the delete button takes the place of settlement, and the done button
            // replaces the edit button.
            case R.id.nav_right_text_btn:
                remove.setVisibility(View.VISIBLE);
                settlement.setVisibility(View.GONE);

                nav_right_text_btn2.setVisibility(View.VISIBLE);
                nav_right_text_btn.setVisibility(View.GONE);
                break;

            case R.id.nav_right_text_btn2://编辑情况下的完成
                remove.setVisibility(View.GONE);
                settlement.setVisibility(View.VISIBLE);

                nav_right_text_btn.setVisibility(View.VISIBLE);
                nav_right_text_btn2.setVisibility(View.GONE);
                break;
            case R.id.all_select://全选
                if (adapter != null) {
                    if (select) {
                        // The lists are cleared first, so ids already picked by single taps are
                        // not listed twice.
                        adapter.selectALL(true);
                        select = false;
                        isSelect2.setVisibility(View.VISIBLE);
                        isSelect.setVisibility(View.GONE);
                        payCarid.clear();
                        goodsId.clear();
                        for (int i = 0; i < InviteData.size(); i++) {
                            payCarid.add(InviteData.get(i).getId());
                            goodsId.add(InviteData.get(i).getGoods_id());
                        }
                        calculate();
                    } else {
                        select = true;
                        adapter.selectALL(false);
                        isSelect2.setVisibility(View.GONE);
                        isSelect.setVisibility(View.VISIBLE);
                        payCarid.clear();
                        goodsId.clear();
                        calculate();
                    }
                }

                break;
            // Sends the current goodsId list for deletion; a successful reply reloads the cart.
            case R.id.remove:
                dialog = new CustomProgressDialog(ShopCarActivity.this, "正在获删除商品...",
                        R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                carShopShoppingCartDel(goodsId);
                break;
            case R.id.settlement://跳结算页面
                // With nothing selected, no order request is made.
                if (payCarid.size() == 0) {
                    Global.showToast(this, "您还没选择订单哦");
                } else {
                    dialog = new CustomProgressDialog(ShopCarActivity.this, "下单中，请稍后...",
                            R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    carShopCreateBills(payCarid);
                }

                break;
        }
    }

    /**
     * Joins the ids with commas and asks the server to delete them. A successful reply reloads the
     * cart, and a failed one shows the server's message. The reply is ignored if the activity is
     * finishing, and handling moves to the UI thread because it touches the dialog and views.
     */
    private void carShopShoppingCartDel(final List<String> goodsId) {
        String s = listToString(goodsId, ',');
        YueDongHttpPost.carShopShoppingCartDel(Global.ID, s, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ShopCarActivity.this.isFinishing()) {
                    return;
                }
                ShopCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {

                                loadData();

                            } else {
                                Global.showToast(ShopCarActivity.this, answer.msg);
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
     * Creates an order from the given cart row ids. On success it opens ConfirmActivity with the
     * returned order id and then deletes those rows from the cart, which reloads the list. On
     * failure it shows the server message and opens AddressInfoActivity with flag "1".
     */
    private void carShopCreateBills(final List<String> payCarid) {
        String s = listToString(payCarid, ',');
        YueDongHttpPost.carShopCreateBills(Global.ID, s, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ShopCarActivity.this.isFinishing()) {
                    return;
                }
                ShopCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // The "data" field is read only once the result reports success.
                            if (answer.result == 1) {
                                String id = answer.obj.getString("data");

                                Intent intent = new Intent();
                                intent.setClass(ShopCarActivity.this, ConfirmActivity.class);
                                intent.putExtra("order_id", id);
                                startActivity(intent);
                                carShopShoppingCartDel(payCarid);
                            } else {
                                Global.showToast(ShopCarActivity.this, answer.msg);
                                //跳编辑地址页面
                                Intent intent = new Intent();
                                intent.setClass(ShopCarActivity.this, AddressInfoActivity.class);
                                intent.putExtra("flag", "1");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //把列表拼接成以分隔符隔开的字符串
    public static String listToString(List strList, char separator) {
        // Each element is followed by the separator, and the trailing one is cut off: for ["a",
        // "b"] and ',' the builder holds "a,b," and the result is "a,b". An empty list gives "".
        // Elements go through String.valueOf, so a null becomes "null".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strList.size(); i++) {
            stringBuilder.append(String.valueOf(strList.get(i)));
            stringBuilder.append(separator);
        }
        return strList.size() == 0 ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * 清单
     */

    public void loadData() {

        // Requests the cart for Global.ID and rebuilds InviteData from the reply's data array.
        // Each element must carry original_img, name, goods_id, price, id and num.
        YueDongHttpPost.carShopShoppingCartList(Global.ID, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                if (ShopCarActivity.this.isFinishing()) {
                    return;
                }
                ShopCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // The list is cleared before the result is checked. A failed reply
                            // therefore leaves the list empty, and TIRENSUCCESS is still sent, so the
                            // adapter is notified.
                            InviteData.clear();
                            if (answer.result == 1) {

                                JSONArray jsonArray = answer.getDataArray();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    myEventInfo = new MyEventInfo();

                                    myEventInfo.setOriginal_img(jsonObject.getString("original_img"));
                                    myEventInfo.setName(jsonObject.getString("name"));
                                    myEventInfo.setGoods_id(jsonObject.getString("goods_id"));
                                    myEventInfo.setPrice(jsonObject.getString("price"));
                                    myEventInfo.setId(jsonObject.getString("id"));
                                    // A "num" that is not an integer throws. The rows parsed so
                                    // far stay in InviteData, and TIRENSUCCESS is still sent.
                                    myEventInfo.setNum(Integer.valueOf(jsonObject.getString("num")));
                                    InviteData.add(myEventInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(TIRENSUCCESS);
                    }
                });
            }
        });
    }

    private void intAdpateList() {
        // The adapter is wired to InviteData here, and both handlers below edit InviteData and the
        // selection fields directly.
        AutoHeightListView list = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new SCarAdapter(this, list,
                InviteData);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payCarid.size(); i++) {
                    selectNum = i;
                }
                // A tap toggles the row. Selecting adds price times quantity to totalPrice: price
                // "9.9" with num 2 adds 19.8, and deselecting subtracts the same amount.
                if (InviteData.get(position).isSelected()) {
                    InviteData.get(position).setSelected(false);
                    // Deselecting one row removes only this row's ids from both selection lists,
                    // and totalPrice only loses this row's amount.
                    payCarid.remove(InviteData.get(position).getId());
                    // goodsId may hold this row's id (added by a tap) or its goods id (added by
                    // select-all), so the id is tried first, and the goods id only if that removal
                    // found nothing.
                    if (!goodsId.remove(InviteData.get(position).getId())) goodsId.remove(InviteData.get(position).getGoods_id());
                    totalPrice = totalPrice - Double.parseDouble(InviteData.get(position).getPrice()) * Integer.valueOf(InviteData.get(position).getNum());
                    all_pay_money.setText("合计:\u00A5" + String.valueOf(totalPrice));
                    // Any deselect leaves the set incomplete, so the select-all icon is reset and
                    // select goes back to true.
                    isSelect2.setVisibility(View.GONE);
                    isSelect.setVisibility(View.VISIBLE);
                    select = true;

                } else {
                    InviteData.get(position).setSelected(true);
                    payCarid.add(InviteData.get(position).getId());
                    goodsId.add(InviteData.get(position).getId());
                    totalPrice = totalPrice + Double.parseDouble(InviteData.get(position).getPrice()) * Integer.valueOf(InviteData.get(position).getNum());
                    all_pay_money.setText("合计:\u00A5" + String.valueOf(totalPrice));
                }
                adapter.updateItem(position);
            }
        });

        adapter.setOnItemButtonClickListener(new SCarAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(int position, View v) {
                // Handles the row's minus and plus buttons. Minus never takes the quantity below
                // 1: num 1 stays 1, and num 3 becomes 2. Plus has no upper limit, and a request is
                // sent even when minus left the value unchanged.
                MyEventInfo myInviteData = InviteData.get(position);
                int num = InviteData.get(position).getNum();
                oldNum = num;
                if (v.getId() == R.id.reduce_num) {
                    InviteData.get(position).setNum(myInviteData.getNum() <= 1 ? num : num - 1);
                }
                if (v.getId() == R.id.add_num) {
                    InviteData.get(position).setNum(myInviteData.getNum() + 1);
                }
                dialog = new CustomProgressDialog(ShopCarActivity.this, "数据更新中...",
                        R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The new quantity is already in InviteData before the request. A failed update is
                // rolled back to oldNum, and an accepted one adjusts totalPrice for selected rows.
                updateList(position, myInviteData);
            }
        });
    }

    //计算
    private void calculate() {
        // Recomputes the total from scratch, guided by the select flag. When select is false (all
        // picked) it sums every row, so rows of 10×2 and 5.5×1 give 25.5. When it is true the
        // label shows 0. If InviteData is empty the loop never runs, so the label is not
        // rewritten, while totalPrice and totalCount become 0.
        totalCount = 0;
        totalPrice = 0;

        for (int i = 0; i < InviteData.size(); i++) {
            MyEventInfo checkModel = InviteData.get(i);
            if (select) {
                all_pay_money.setText("合计:\u00A50");

            } else {
                totalCount++;
                totalPrice = totalPrice + Double.parseDouble(checkModel.getPrice()) * Integer.valueOf(checkModel.getNum());
                all_pay_money.setText("合计:\u00A5" + String.valueOf(totalPrice));
            }
        }
    }

    /**
     * Sends the row's new quantity, read from InviteData, together with its cart row id.
     */
    private void updateList(final int position, MyEventInfo myInviteData) {
        YueDongHttpPost.carShopShoppingCartChooseNum(Global.ID, myInviteData.getId(), String.valueOf(InviteData.get(position).getNum()), new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ShopCarActivity.this.isFinishing()) {
                    return;
                }
                ShopCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                if (InviteData.get(position).isSelected()) {
                                    // Only the difference is applied: price 12.5 going from 2 to 3
                                    // adds 12.5, and going from 3 to 2 subtracts 12.5.
                                    totalPrice = totalPrice + Double.parseDouble(InviteData.get(position).getPrice()) * (InviteData.get(position).getNum() - oldNum);
                                    all_pay_money.setText("合计:\u00A5" + String.valueOf(totalPrice));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                InviteData.get(position).setNum(oldNum);
                                Global.showToast(ShopCarActivity.this, answer.msg);
                                adapter.notifyDataSetChanged();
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
