/*
 * Shows the current user's shopping orders as a single-choice list and opens the invoice screen
 * from a button. onCreateView inflates the layout, binds the views, builds the list and starts the
 * request. The server callback moves to the UI thread, rebuilds myData from the JSON and signals
 * mHandler, which switches between the empty-state text and the next button and rebuilds the
 * adapter. Choosing a row writes its order id, amount and a fixed type label into static fields of
 * Global.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.OpenInvoiceActivity;
import cn.zaldarix.createshare.Adapter.ShopingOrderAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.Model.good_info;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes handled by mHandler's switch; MSG_CHANGE_DATA2 is the one this class sends,
     * after a successful parse.
     */
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int REFRESH_LAST_PAGE = 0x1023;
    private static final int NOHASRECORD = 0x1024;
    private TextView next,charge_v;
    private AutoHeightListView cts_list_place;
    private View view;
    private ShopingOrderAdapter adapter;
    /**
     * Rows shown by the list; cleared and refilled on every response, and the same list is handed
     * to every adapter built here.
     */
    private ArrayList<MyEventInfo> myData = new ArrayList<>();
    private ArrayList<MyEventInfo> goodsData = new ArrayList<>();
    /**
     * Scratch object reused while parsing; it holds the order currently being built.
     */
    private MyEventInfo myEventInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated before intView and initListView look up children, and
        // initListView must run before loadData because the callback's failure paths call
        // adapter.notifyDataSetChanged.
        view = inflater.inflate(R.layout.shopping_fragment,container,false);
        intView();
        initListView();
        loadData();
        return view;
    }

    private void intView() {
        next = (TextView) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        charge_v = (TextView) view.findViewById(R.id.charge_v);

    }

    /**
     * Each call builds a new adapter over myData and re-attaches the click listener; it runs once
     * on create and again after each successful load.
     */
    private void initListView() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new ShopingOrderAdapter(getActivity(), cts_list_place, myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the selected row deselects it and clears the chosen order in Global.
                if (myData.get(position).isSelected()) {
                    // Only ORDERID is cleared here; MONEY and CARRENTING keep the last chosen
                    // row's values.
                    myData.get(position).setSelected(false);
                    Global.ORDERID = "";
                    adapter.notifyDataSetChanged();
                } else {
                    // Clearing every flag first keeps at most one row selected: with row 0
                    // selected, tapping row 2 leaves only row 2 selected and Global.ORDERID
                    // becomes row 2's order id.
                    for (int i = 0; i < myData.size(); i++) {
                        myData.get(i).setSelected(false);
                    }
                    myData.get(position).setSelected(true);
                    Global.ORDERID = myData.get(position).getOrder_id();
                    Global.MONEY = myData.get(position).getMoney();
                    Global.CARRENTING = "购物";
                    adapter.notifyDataSetChanged();

                }

            }

        });
    }
    /**
     * Requests orders for user Global.ID with the fixed arguments "0" and ""; the response is
     * dropped if the activity is gone or finishing, otherwise it is handled on the UI thread.
     */
    public void loadData() {
        YueDongHttpPost.carUserOrder(Global.ID, "0","",new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ServerAnswer parser = new ServerAnswer(json);
                                // Clearing before the result check means a failed answer empties
                                // the list, and the notify in the else branch removes the old rows
                                // from screen.
                                myData.clear();
                                if (parser.result == 1) {
                                        // getString and getJSONArray throw JSONException on a
                                        // missing key, so one order without, say, "note" stops
                                        // parsing and jumps to the catch.
                                        JSONArray data = parser.getDataArray();
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject order_goods = data.getJSONObject(i);
                                            // One MyEventInfo is made per order and added once,
                                            // after its goods are read. Each goods entry below
                                            // overwrites its goods fields and is kept in
                                            // order_goods. An order with no goods still adds a row.
                                            myEventInfo = new MyEventInfo();
                                            myEventInfo.setId(order_goods.getString("id"));
                                            myEventInfo.setOrder_id(order_goods.getString("order_id"));
                                            myEventInfo.setCreated(order_goods.getString("created"));
                                            myEventInfo.setStatus(order_goods.getString("status"));
                                            myEventInfo.setReceipt_id(order_goods.getString("receipt_id"));
                                            myEventInfo.setAddress_id(order_goods.getString("address_id"));
                                            myEventInfo.setNote(order_goods.getString("note"));
                                            myEventInfo.setSend_way(order_goods.getString("send_way"));
                                            myEventInfo.setSend_money(order_goods.getString("send_money"));
                                            myEventInfo.setMoney(order_goods.getString("money"));
                                            myEventInfo.setOnDel(order_goods.getString("onDel"));
                                            myEventInfo.setUser_id(order_goods.getString("user_id"));
                                            myEventInfo.setReturn_reason(order_goods.getString("return_reason"));

                                            JSONArray order_goods1 = order_goods.getJSONArray("order_goods");
                                            myEventInfo.setOrder_goods(new ArrayList<good_info>());
                                            // For an order with goods A then B, the row's name,
                                            // price, count and image end as B's values while
                                            // getOrder_goods holds entries named A and B.
                                            for (int j = 0; j < order_goods1.length(); j++) {
                                                JSONObject order_goods2 = order_goods1.getJSONObject(j);
                                                myEventInfo.setGoods_price(order_goods2.getString("goods_price"));
                                                myEventInfo.setGoods_num(order_goods2.getString("goods_num"));
                                                myEventInfo.setName(order_goods2.getString("name"));
                                                myEventInfo.setOriginal_img(order_goods2.getString("original_img"));
                                                good_info goods = new good_info();
                                                goods.setName(order_goods2.getString("name"));
                                                myEventInfo.getOrder_goods().add(goods);
                                            }
                                            myData.add(myEventInfo);
                                        }
                                        // Success is shown through mHandler, which rebuilds the
                                        // adapter, rather than by notifying the current one.
                                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);

                                } else {
                                    Global.showToast(getActivity(), parser.msg);
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                // Orders added before the failing one stay in myData, so the list
                                // shows a partial result; if ServerAnswer itself throws, myData
                                // was not cleared and keeps the previous rows.
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                Intent intent = new Intent();
                intent.setClass(getActivity(), OpenInvoiceActivity.class);
                // If OpenInvoiceActivity is already in the task, the activities above it are
                // finished and that instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Returning false from the callback lets the Handler's own handleMessage run after it as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case MSG_CHANGE_DATA2:
                    // With at least one order the hint is hidden and next shown; with none the
                    // hint shows and next is hidden, so the invoice screen cannot be opened from
                    // an empty list.
                    if (myData.size() > 0) {
                        charge_v.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                    } else {
                        charge_v.setVisibility(View.VISIBLE);
                        next.setVisibility(View.GONE);
                    }
                    initListView();
                    break;
            }

            return false;
        }
    });
}
