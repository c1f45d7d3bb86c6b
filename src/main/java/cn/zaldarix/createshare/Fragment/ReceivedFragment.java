/*
 * Lists shop orders with the same fixed request as the payment list, using ReceivedAdapter and no
 * row click handling. The server callback parses the JSON on whichever thread delivers it, with no
 * check that the activity is still present. It fills myData and then posts MSG_CHANGE_DATA2 to
 * mHandler. The handler then attaches a new adapter on the handler's own thread, so the list view
 * has no adapter until the first response is handled.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zaldarix.createshare.Adapter.ReceivedAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceivedFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    private ReceivedAdapter adapter;
    private ArrayList<MyEventInfo> myData = new ArrayList<>();
    private LinearLayout event_bg;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int NOHASRECORD = 4132;
    private MyEventInfo myEventInfo;
    /**
     * Constructed with the fragment, so its callback runs on the looper of the constructing
     * thread; this is the hop that moves list setup off the callback thread.
     */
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

        // The view must be inflated before loadData, since initMemberCommentPage looks up the list
        // inside it.
        view = inflater.inflate(R.layout.all_shop_list, container, false);
        intView();
        loadData();
        return view;
    }

    /**
     * Deliberately sets up nothing; the list gets its adapter in initMemberCommentPage.
     */
    private void intView() {

    }

    @Override
    public void onClick(View v) {
    }


    public void loadData() {

        // The same fixed parameters as PaymentFragment, so both lists request the same orders.
        YueDongHttpPost.carUserOrder("2", "0", "", new YueDongHttpPostCallback() {

                                         @Override
                                         public void callBack(String json) {

                                             // This body runs on the thread that delivers the
                                             // callback, and it mutates myData there before any
                                             // hop to the handler.
                                             try {
                                                 ServerAnswer sa = new ServerAnswer(json);
                                                 // Cleared before the result check, so each response
                                                 // replaces the old rows.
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


                                                         // A missing or non-array "order_goods" throws here,
                                                         // so no message is sent for this response.
                                                         JSONArray jsonArray2 = jsonObject.getJSONArray("order_goods");

                                                         // Goods items overwrite one another's fields on the
                                                         // same entry; only the last item's price, count,
                                                         // name and image remain.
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
                                                 // Sent for any response that parses, even when
                                                 // result is not 1; an exception skips it and leaves
                                                 // the view as it was.
                                                 mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                                             } catch (Exception e) {
                                                 // Failures are only logged; no adapter is notified
                                                 // and no toast is shown.
                                                 e.printStackTrace();
                                             }
                                         }
                                     }

        );
    }

    /**
     * The first call attaches the list's adapter; later calls replace it with a new one over the
     * same myData.
     */
    private void initMemberCommentPage() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);

        adapter = new ReceivedAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);


    }

}
