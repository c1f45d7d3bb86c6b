/*
 * Lists shop orders fetched with the fixed request parameters "2", "0" and "". intView attaches a
 * PaymentAdapter over the empty myData list and a row click handler. loadData parses the response
 * on the UI thread into myData, with one MyEventInfo per order. It then posts MSG_CHANGE_DATA2,
 * which swaps in a new adapter over the same list. Because the click listener sits on the list
 * view and not on the adapter, it keeps working after every adapter swap.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.Sctivity;
import cn.zaldarix.createshare.Adapter.PaymentAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    private PaymentAdapter adapter;
    private ArrayList<MyEventInfo> myData = new ArrayList<>();
    private LinearLayout event_bg;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int NOHASRECORD = 4132;
    /**
     * Scratch reference for the parse loop; each order gets its own new MyEventInfo.
     */
    private MyEventInfo myEventInfo;
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();


                    break;
                case MSG_CHANGE_DATA2:
                    initMemberCommentPage();
                    break;

            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation, then intView, then loadData: the adapter and list view must exist before any
        // response can reach the catch block's notifyDataSetChanged.
        view = inflater.inflate(R.layout.all_shop_list, container, false);
        intView();
        loadData();
        return view;
    }

    private void intView() {
        // Found here so that the list is on screen, empty, before the first response arrives.
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new PaymentAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
        // This listener survives later setAdapter calls in initMemberCommentPage because it
        // belongs to the list view.
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No row data is passed, so every row opens the same Sctivity screen.
                Intent intent = new Intent();
                intent.setClass(getActivity(), Sctivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    public void loadData() {

        // The request parameters are constants; every load asks the server for the same order set.
        YueDongHttpPost.carUserOrder("2", "0", "", new YueDongHttpPostCallback() {

            @Override
            public void callBack(String json) {
                // A response that arrives after the fragment is detached or the activity is
                // finishing is ignored.
                if (getActivity()!=null&&!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                ServerAnswer sa = new ServerAnswer(json);
                                // Cleared first, so each load replaces the previous rows.
                                myData.clear();
                                if (sa.result == 1) {
                                    JSONArray jsonArray = sa.getDataArray();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        myEventInfo = new MyEventInfo();
                                        myEventInfo.setId(jsonObject.getString("id"));
                                        myEventInfo.setConsignee(jsonObject.getString("consignee"));
                                        myEventInfo.setCreated(jsonObject.getString("created"));
                                        myEventInfo.setMembers_address(jsonObject.getString("members_address"));
                                        myEventInfo.setStatus(jsonObject.getString("status"));
                                        myEventInfo.setReceipt_id(jsonObject.getString("receipt_id"));
                                        myEventInfo.setSend_way(jsonObject.getString("send_way"));
                                        myEventInfo.setOut_trade_no(jsonObject.getString("out_trade_no"));
                                        myEventInfo.setSend_money(jsonObject.getString("send_money"));
                                        myEventInfo.setTelphone(jsonObject.getString("telphone"));
                                        myEventInfo.setPay_way(jsonObject.getString("pay_way"));
                                        myEventInfo.setMoney(jsonObject.getString("money"));
                                        myEventInfo.setOnDel(jsonObject.getString("onDel"));
                                        myEventInfo.setUser_id(jsonObject.getString("user_id"));
                                        myEventInfo.setReturn_reason(jsonObject.getString("return_reason"));


                                        // getJSONArray throws when "order_goods" is missing or is
                                        // not an array; the catch block then handles that order.
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("order_goods");

                                        // Every goods item writes into the same entry, so the last
                                        // one wins; for example, goods A then B leaves B's price,
                                        // count, name and image. An empty array leaves these
                                        // fields unset.
                                        for (int j = 0; j < jsonArray2.length(); j++) {

                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                            myEventInfo.setGoods_price(jsonObject2.getString("goods_price"));
                                            myEventInfo.setGoods_num(jsonObject2.getString("goods_num"));
                                            myEventInfo.setName(jsonObject2.getString("name"));
                                            myEventInfo.setOriginal_img(jsonObject2.getString("original_img"));


                                        }
                                        myData.add(myEventInfo);

                                    }
                                }
                                // Sent whenever parsing finishes without an exception, including
                                // when result is not 1; in that case the list is rebuilt empty.
                                mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a parse failure, the current adapter is told that myData
                                // changed, so the orders parsed before the error are displayed.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call re-finds the list view and replaces the adapter with a new one over the same
     * myData list.
     */
    private void initMemberCommentPage() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);

        adapter = new PaymentAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);


    }
}
