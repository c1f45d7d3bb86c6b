/*
 * Loads the current user's order list from the server and shows it in a list on this fragment.
 * onCreateView inflates the layout and calls loadData, which sends a request through
 * YueDongHttpPost. The reply is parsed on the UI thread into MyEventInfo records in myData.
 * Parsing then sends MSG_CHANGE_DATA2 to mHandler, and the handler builds a new CancelAdapter over
 * myData and attaches it to the list view. The list view is looked up only at that point, so view
 * must already hold the inflated layout before any reply is handled.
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

import cn.zaldarix.createshare.Adapter.CancelAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    /**
     * Backing list handed to each new CancelAdapter; every load clears and refills this same
     * instance in place instead of replacing it.
     */
    private ArrayList<MyEventInfo> myData = new ArrayList<MyEventInfo>();
    private CancelAdapter adapter;
    private LinearLayout event_bg;
    /**
     * Reused as the record under construction, but a new MyEventInfo is created for every order,
     * so the entries added to myData are distinct objects.
     */
    private MyEventInfo myEventInfo;
    /**
     * Message codes; mHandler's switch reacts to MSG_CHANGE_DATA2, MSG_NO_DATA and
     * MSG_ERROR_SERVER.
     */
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int NOHASRECORD = 4132;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.all_shop_list, container, false);
        intView();
        loadData();
        return view;
    }

    public void loadData() {
        // The request arguments are fixed strings. The reply arrives in callBack, and the parsing
        // is handed to the UI thread because it changes myData, which the list adapter reads.
        YueDongHttpPost.carUserOrder("2", "0", "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String httpResoult) {
                final String answer = httpResoult;
                // A reply that arrives after the fragment is detached or its activity is finishing
                // is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(answer);
                            // The list is cleared before the result check. A reply whose result is
                            // not 1 still sends MSG_CHANGE_DATA2 and rebuilds the list with no
                            // rows.
                            myData.clear();
                            if (sa.result == 1) {
                                JSONArray array = sa.getDataArray();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    myEventInfo = new MyEventInfo();
                                    myEventInfo.setId(object.getString("id"));
                                    myEventInfo.setConsignee(object.getString("consignee"));
                                    myEventInfo.setCreated(object.getString("created"));
                                    myEventInfo.setMembers_address(object.getString("members_address"));
                                    myEventInfo.setStatus(object.getString("status"));
                                    myEventInfo.setReceipt_id(object.getString("receipt_id"));
                                    myEventInfo.setSend_way(object.getString("send_way"));
                                    myEventInfo.setOut_trade_no(object.getString("out_trade_no"));
                                    myEventInfo.setSend_money(object.getString("send_money"));
                                    myEventInfo.setTelphone(object.getString("telphone"));
                                    myEventInfo.setPay_way(object.getString("pay_way"));
                                    myEventInfo.setMoney(object.getString("money"));
                                    myEventInfo.setOnDel(object.getString("onDel"));
                                    myEventInfo.setUser_id(object.getString("user_id"));
                                    myEventInfo.setReturn_reason(object.getString("return_reason"));
                                    // Every pass over an order's goods overwrites the same goods
                                    // fields. For an order with three goods, the record ends up
                                    // with the third item's price, count, name and image.
                                    JSONArray arrayAge = object.getJSONArray("order_goods");
                                    for (int j = 0; j < arrayAge.length(); j++) {
                                        JSONObject objAge = arrayAge.getJSONObject(j);
                                        myEventInfo.setGoods_price(objAge.getString("goods_price"));
                                        myEventInfo.setGoods_num(objAge.getString("goods_num"));
                                        myEventInfo.setName(objAge.getString("name"));
                                        myEventInfo.setOriginal_img(objAge.getString("original_img"));
                                    }
                                    myData.add(myEventInfo);
                                }
                            }

                            // Reached only if every key was present. If a getString throws, the
                            // catch skips this message, so the old adapter stays attached while
                            // myData may be only partly refilled.
                            mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    private void intView() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Built with a Handler.Callback; the handler is bound to the looper of the thread that
     * constructs the fragment, and messages run after the current runnable returns.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHANGE_DATA2:
                    initMemberCommentPage();
                    break;
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });


    private void initMemberCommentPage() {
        // Each rebuild looks the list up again and attaches a fresh adapter instead of notifying
        // the previous one.
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new CancelAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
    }

}
