/*
 * Loads orders from the server and shows them one row per order. onCreateView attaches an adapter
 * over an empty myData and starts loadData. The load callback moves to the UI thread, rebuilds
 * myData from the JSON (including goods fields taken from each order's order_goods array), and
 * sends MSG_CHANGE_DATA2. The handler then swaps in a new CompleteAdapter over the same list.
 * Tapping any row opens Sctivity, whichever row was tapped.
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
import cn.zaldarix.createshare.Adapter.CompleteAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompleteFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes for mHandler; MSG_NO_DATA, MSG_ERROR_SERVER and MSG_CHANGE_DATA2 have cases in
     * handleMessage, and loadData sends only the last two.
     */
    private static final int NOHASRECORD = 0X1024;

    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int REFRESH_LAST_PAGE = 0X1023;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private AutoHeightListView cts_list_place;

    /**
     * Filled and cleared only on the UI thread, inside the load callback's runnable.
     */
    private ArrayList<MyEventInfo> myData=new ArrayList<>();

    private View view;
    private LinearLayout event_bg;
    private CompleteAdapter adapter;

    /**
     * Scratch reference for the order being parsed; a new object per pass keeps the rows distinct.
     */
    private MyEventInfo myEventInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // intView and initMemberCommentPage both look up cts_list_place in this layout.
        view = inflater.inflate(R.layout.all_shop_list, container, false);
        intView();
        loadData();
        return view;
    }

    private void intView() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new CompleteAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
        // The listener stays on the list view when initMemberCommentPage later sets a new adapter,
        // so it also covers reloaded rows. Neither the position nor the row is passed to Sctivity.
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), Sctivity.class);
                startActivity(intent);
            }
        });
    }

    public void loadData() {
        // All three arguments are fixed literals; nothing from Global or the fragment's state is
        // sent.
        YueDongHttpPost.carUserOrder("2", "0", "", new YueDongHttpPostCallback(){
            @Override
            public void callBack(final String json) {
                // Responses that arrive after the fragment has left its activity, or while the
                // activity is finishing, are dropped.
                if (getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            // The list is cleared before the result check, so a result other than
                            // 1 shows an empty list with no toast.
                            myData.clear();
                            if (serverAnswer.result == 1) {
                                // 当判断服务器返回的是数据的时候（也就是说result==1的时候）
                                JSONArray dataArray = serverAnswer.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject json = dataArray.getJSONObject(i);
                                    myEventInfo = new MyEventInfo();
                                    myEventInfo.setId(json.getString("id"));
                                    myEventInfo.setConsignee(json.getString("consignee"));
                                    myEventInfo.setCreated(json.getString("created"));
                                    myEventInfo.setMembers_address(json.getString("members_address"));
                                    myEventInfo.setStatus(json.getString("status"));
                                    myEventInfo.setReceipt_id(json.getString("receipt_id"));
                                    myEventInfo.setSend_way(json.getString("send_way"));
                                    myEventInfo.setOut_trade_no(json.getString("out_trade_no"));
                                    myEventInfo.setSend_money(json.getString("send_money"));
                                    myEventInfo.setTelphone(json.getString("telphone"));
                                    myEventInfo.setPay_way(json.getString("pay_way"));
                                    myEventInfo.setMoney(json.getString("money"));
                                    myEventInfo.setOnDel(json.getString("onDel"));
                                    myEventInfo.setUser_id(json.getString("user_id"));
                                    myEventInfo.setReturn_reason(json.getString("return_reason"));
                                    // order_goods must be present as an array; if it is missing,
                                    // getJSONArray throws and the catch empties the list and
                                    // shows the error toast.
                                    JSONArray names=json.getJSONArray("order_goods");
                                    // An empty order_goods array leaves that order's goods fields
                                    // unset, but the order is still added.
                                    for (int j = 0; j < names.length(); j++) {
                                        JSONObject json1 = names.getJSONObject(j);
                                        // Goods fields are set on the order-level object, so with
                                        // several goods entries the last element's values remain.
                                        myEventInfo.setGoods_price(json1.getString("goods_price"));
                                        myEventInfo.setGoods_num(json1.getString("goods_num"));
                                        myEventInfo.setName(json1.getString("name"));
                                        myEventInfo.setOriginal_img(json1.getString("original_img"));

                                    }

                                    myData.add(myEventInfo);
                                }
                            }
                            // Sent when the whole response parses; on an exception the rows are
                            // cleared, the list is refreshed and an error toast is shown.
                            mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            myData.clear();
                            mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                            // Queued after MSG_CHANGE_DATA2, so the emptied list is redrawn before
                            // the toast shows.
                            mHandler.sendEmptyMessage(MSG_ERROR_SERVER);
                        }
                    }
                });
            }
        });
    }

    /**
     * No Looper is passed, so the Handler is bound to the looper of the thread that constructs the
     * fragment. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CHANGE_DATA2:
                    initMemberCommentPage();
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Looks up the list view again and replaces its adapter on each load instead of notifying the
     * old one; both adapters wrap the same myData.
     */
    private void initMemberCommentPage() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new CompleteAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
    }

    /**
     * Has no cases, so every click falls through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
