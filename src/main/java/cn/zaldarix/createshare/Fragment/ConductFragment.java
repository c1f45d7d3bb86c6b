/*
 * Fetches the charging orders of the user in Global.ID, turns each JSON row into an EndFragInfo
 * and shows them in a list whose rows open OrderDActivity for that order. onCreateView inflates
 * the layout, binds the empty-state label, then starts loadData. The network callback refills the
 * shared myData list and posts MSG_CHANGE_DATA2 to mHandler, whose case sets the label's
 * visibility and builds the adapter. The list gets its adapter and click listener only after a
 * response has been parsed, and both the adapter and the click handler read the same myData list.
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

import cn.zaldarix.createshare.Activity.OrderDActivity;
import cn.zaldarix.createshare.Adapter.EndAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.EndFragInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConductFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    private ArrayList<EndFragInfo> myData = new ArrayList<>();
    private EndFragInfo endFragInfo;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private EndAdapter adapter;
    private TextView charge_v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.end_list, container, false);
        intView();
        // intView runs first so charge_v is bound before mHandler can reach the MSG_CHANGE_DATA2
        // case that changes its visibility.
        loadData();
        return view;
    }

    private void intView() {
        charge_v = (TextView) view.findViewById(R.id.charge_v);
    }


    /**
     * Called on every handled MSG_CHANGE_DATA2, so each load builds a fresh EndAdapter over myData
     * and replaces the listener; a clicked position therefore indexes the same myData row the
     * adapter displays.
     */
    private void initMemberCommentPage() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new EndAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EndFragInfo endFragInfo1 = myData.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDActivity.class);
                // Only the order id is handed to OrderDActivity, under the key "order_id"; the
                // other parsed fields stay in this fragment.
                intent.putExtra("order_id", endFragInfo1.getOrder_id());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public  void loadData(){
        // This is the same request EndFragment makes, except that the third argument is "0" here
        // rather than "1".
        YueDongHttpPost.carUserOrder(Global.ID,"1","0",new YueDongHttpPostCallback(){
            @Override
            public void callBack(String msg) {
                try{
                    ServerAnswer serverAnswer = new ServerAnswer(msg);
                    myData.clear();      //清空状态数据
                    // A result other than 1 skips parsing and leaves myData empty, which the
                    // handler then shows through the visible empty label.
                    if (serverAnswer.result == 1){
                        JSONArray jsonArray = serverAnswer.getDataArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws JSONException for a missing key, so one absent
                            // field jumps to the catch: rows added earlier stay in myData and no
                            // message is posted.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            endFragInfo = new EndFragInfo();
                            endFragInfo.setPay_way(jsonObject.getString("pay_way"));
                            endFragInfo.setCash_money(jsonObject.getString("cash_money"));
                            endFragInfo.setStatus(jsonObject.getString("status"));
                            endFragInfo.setCarcharge_power(jsonObject.getString("carcharge_power"));
                            endFragInfo.setCreated(jsonObject.getString("created"));
                            endFragInfo.setEnd_time(jsonObject.getString("end_time"));
                            endFragInfo.setForecast_time(jsonObject.getString("forecast_time"));
                            endFragInfo.setUser_id(jsonObject.getString("user_id"));
                            endFragInfo.setType(jsonObject.getString("type"));
                            endFragInfo.setParam(jsonObject.getString("param"));
                            endFragInfo.setPay_money(jsonObject.getString("pay_money"));
                            endFragInfo.setOrder_id(jsonObject.getString("order_id"));
                            endFragInfo.setRefund_money(jsonObject.getString("refund_money"));
                            endFragInfo.setGun_id(jsonObject.getString("gun_id"));
                            endFragInfo.setIs_over(jsonObject.getString("is_over"));
                            endFragInfo.setPile_id(jsonObject.getString("pile_id"));
                            endFragInfo.setCount(jsonObject.getString("count"));
                            endFragInfo.setCarchargedate(jsonObject.getString("carchargedate"));
                            myData.add(endFragInfo);
                        }
                    }
                    // Sent for both a result of 1 and any other result, so the label and list are
                    // refreshed either way; the view work runs on mHandler's looper thread.
                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Created by a field initializer with the no-looper constructor, so it binds to the looper of
     * the thread that constructs the fragment; returning false lets Handler.handleMessage run
     * afterwards as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(),"获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CHANGE_DATA2:
                    // Example: a response with an empty data array leaves size 0, so charge_v
                    // becomes visible; a response with three rows hides it.
                    if (myData.size()==0){
                        charge_v.setVisibility(View.VISIBLE);
                    }else{
                        charge_v.setVisibility(View.GONE);
                    }
                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });


}
