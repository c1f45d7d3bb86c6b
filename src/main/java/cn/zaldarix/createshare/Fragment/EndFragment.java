/*
 * Loads a second set of charging orders for Global.ID and maps each JSON row into an EndFragInfo,
 * including its id and parking fields. Tapping a row opens OrderDActivity for that order. Its
 * request differs from ConductFragment's only in the third argument. onCreateView binds the
 * empty-state label and starts loadData. The callback refills myData and posts MSG_CHANGE_DATA2 to
 * mHandler only when the server's result is 1; mHandler then sets the label's visibility and
 * builds the adapter and item listener. Until such a message arrives, the list has no adapter.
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
import cn.zaldarix.createshare.z_utils.Logutil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    private EndAdapter adapter;
    private ArrayList<EndFragInfo> myData = new ArrayList<>();
    private EndFragInfo endFragInfo;
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int NOHASRECORD = 4132;
    private TextView charge_v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.end_list, container, false);
        initListView();
        // initListView comes first so charge_v is set before mHandler can reach MSG_CHANGE_DATA2.
        loadData();
        return view;
    }

    private void initListView() {
        charge_v = (TextView) view.findViewById(R.id.charge_v);
    }


    /**
     * Runs on each handled MSG_CHANGE_DATA2 and replaces the adapter and the listener. Both read
     * the same myData list, so a tapped position indexes the row it displays.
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
                // Only the order id crosses to OrderDActivity, under the key "order_id".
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

        YueDongHttpPost.carUserOrder(Global.ID,"1","1",new YueDongHttpPostCallback(){
            @Override
            public void callBack(String msg) {
                // Logs the raw response before parsing, so it is recorded even when parsing later
                // throws.
                Logutil.i(msg);
                try{
                    ServerAnswer serverAnswer = new ServerAnswer(msg);
                    // The list is cleared before the result check. A response whose result isn't 1
                    // therefore empties myData but posts no message, leaving charge_v's visibility
                    // as it was.
                    myData.clear();
                    if (serverAnswer.result == 1){
                        JSONArray jsonArray = serverAnswer.getDataArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject =jsonArray.getJSONObject(i);
                            endFragInfo = new EndFragInfo();
                            // A missing key makes getString throw, which ends the loop with
                            // earlier rows kept in myData and no message sent.
                            endFragInfo.setId(jsonObject.getString("id"));
                            endFragInfo.setCarcharge_power(jsonObject.getString("carcharge_power"));
                            endFragInfo.setCreated(jsonObject.getString("created"));
                            endFragInfo.setEnd_time(jsonObject.getString("end_time"));
                            endFragInfo.setForecast_time(jsonObject.getString("forecast_time"));
                            endFragInfo.setUser_id(jsonObject.getString("user_id"));
                            endFragInfo.setType(jsonObject.getString("type"));
                            endFragInfo.setParam(jsonObject.getString("param"));
                            endFragInfo.setOrder_id(jsonObject.getString("order_id"));
                            endFragInfo.setPay_money(jsonObject.getString("pay_money"));
                            endFragInfo.setOrder_id(jsonObject.getString("order_id"));
                            endFragInfo.setRefund_money(jsonObject.getString("refund_money"));
                            endFragInfo.setCarchargedate(jsonObject.getString("carchargedate"));
                            endFragInfo.setGun_id(jsonObject.getString("gun_id"));
                            endFragInfo.setIs_over(jsonObject.getString("is_over"));
                            endFragInfo.setPile_id(jsonObject.getString("pile_id"));
                            endFragInfo.setCount(jsonObject.getString("count"));
                            endFragInfo.setParking(jsonObject.getString("parking"));
                            myData.add(endFragInfo);
                        }
                        // Posted inside the result-1 branch, so a successful response with an
                        // empty data array still refreshes the view, and its size of 0 makes
                        // charge_v visible.
                        mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * The no-looper constructor binds this handler to the looper of the thread that constructs the
     * fragment, which is where the label and adapter work below runs.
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
                    // Example: two parsed rows give size 2 and hide charge_v; the label shows only
                    // after a successful response with no rows.
                    if(myData.size()>0){
                        charge_v.setVisibility(View.GONE);
                    }else{
                        charge_v.setVisibility(View.VISIBLE);
                    }

                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });

}
