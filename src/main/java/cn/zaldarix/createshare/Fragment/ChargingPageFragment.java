/*
 * Lists the user's charging orders, lets the user pick one, and opens the invoice screen. loadData
 * posts a request; its callback moves onto the UI thread, rebuilds myData from the JSON and sends
 * MSG_CHANGE_DATA2 to mHandler. mHandler then switches between the empty-state text and the next
 * button, and rebuilds the list adapter. Tapping a row keeps at most one row selected and copies
 * that order's id and amount into Global.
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
import cn.zaldarix.createshare.Adapter.ChargeOrderAdapter;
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

public class ChargingPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes for mHandler; only MSG_NO_DATA, MSG_ERROR_SERVER and MSG_CHANGE_DATA2 have
     * cases in handleMessage.
     */
    private static final int NOHASRECORD = 0X1024;

    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int REFRESH_LAST_PAGE = 0X1023;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private AutoHeightListView cts_list_place;

    /**
     * Shared by the adapter and the load callback. It is changed only inside the runOnUiThread
     * runnable or the item click handler, so the adapter always reads it on the UI thread.
     */
    private ArrayList<EndFragInfo> myData=new ArrayList<>();

    private View view;
    private ChargeOrderAdapter adapter;

    /**
     * Scratch reference for the row being parsed; each loop pass assigns a new object, so the rows
     * that are added stay distinct.
     */
    private EndFragInfo endFragInfo;
    private TextView next,charge_v;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // intView and initListView look up next, charge_v and cts_list_place in this layout and
        // cast them.
        view = inflater.inflate(R.layout.charge_order_list, container, false);
        intView();
        initListView();
        // The list starts empty and is filled only when the request's callback returns.
        loadData();

        return view;
    }

    private void intView() {
        next= (TextView) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        charge_v=(TextView)view.findViewById(R.id.charge_v);
    }

    private void initListView() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        // The adapter is handed myData itself; the handler calls this method again after each
        // load, building a fresh adapter and click listener over the same list.
        adapter = new ChargeOrderAdapter(getActivity(), cts_list_place, myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the selected row clears the selection and the chosen order in Global.
                if(myData.get(position).isSelected ()){
                    myData.get(position).setSelected(false);
                    // Deselecting resets only ORDERID, so MONEY and CARRENTING keep their last
                    // values.
                    Global.ORDERID="";
                    adapter.notifyDataSetChanged();
                }else{
                    // Every row is cleared first, so at most one row is selected. For example,
                    // with row A selected, tapping row C leaves only C selected and Global.ORDERID
                    // holding C's order_id.
                    for(int i=0;i<myData.size();i++){
                        myData.get(i).setSelected(false);
                    }
                    myData.get(position).setSelected(true);
                    Global.ORDERID=myData.get(position).getOrder_id();
                    Global.MONEY=myData.get(position).getPay_money();
                    Global.CARRENTING="充电";
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    public void loadData() {
        YueDongHttpPost.carUserOrder(Global.ID, "1", "0", new YueDongHttpPostCallback(){
            @Override
            public void callBack(final String json) {
                // The callback can arrive after the fragment has left its activity; in that case
                // the response is dropped.
                if (getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                // Parsing and list changes run on the UI thread, so they never overlap the adapter
                // reading myData.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            // The list is cleared before the result check, so any result other
                            // than 1 leaves it empty and shows the empty-state text.
                            myData.clear();
                            if (serverAnswer.result == 1) {
                                // 当判断服务器返回的是数据的时候（也就是说result==1的时候）
                                JSONArray dataArray = serverAnswer.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Every field is read with getString, which throws when a key
                                    // is missing; the catch below then redraws the rows added so
                                    // far.
                                    JSONObject json = dataArray.getJSONObject(i);
                                    endFragInfo = new EndFragInfo();
                                    endFragInfo.setPay_way(json.getString("pay_way"));
                                    endFragInfo.setCash_money(json.getString("cash_money"));
                                    endFragInfo.setStatus(json.getString("status"));
                                    endFragInfo.setCreated(json.getString("created"));
                                    endFragInfo.setEnd_time(json.getString("end_time"));
                                    endFragInfo.setForecast_time(json.getString("forecast_time"));
                                    endFragInfo.setUser_id(json.getString("user_id"));
                                    endFragInfo.setType(json.getString("type"));
                                    endFragInfo.setParam(json.getString("param"));
                                    endFragInfo.setPay_money(json.getString("pay_money"));
                                    endFragInfo.setOrder_id(json.getString("order_id"));
                                    endFragInfo.setRefund_money(json.getString("refund_money"));
                                    endFragInfo.setGun_id(json.getString("gun_id"));
                                    endFragInfo.setIs_over(json.getString("is_over"));
                                    endFragInfo.setPile_id(json.getString("pile_id"));
                                    endFragInfo.setCount(json.getString("count"));
                                    endFragInfo.setCarchargedate(json.getString("carchargedate"));
                                    myData.add(endFragInfo);
                                }
                            }
                            // This message is sent on success and from the catch alike, so the
                            // next button and the empty text are always set to match the rows
                            // present.
                            mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                        }
                    }
                });
            }
        });
    }
    /**
     * No Looper is passed, so the Handler uses the looper of the thread that constructs the
     * fragment. Returning false also lets Handler's own handleMessage run.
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
                    // With two parsed rows, charge_v is hidden and next is shown; with zero rows
                    // the reverse happens, so next appears only when there is an order to pick.
                    if(myData.size ()>0){
                        charge_v.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                    }else{
                        charge_v.setVisibility(View.VISIBLE);
                        next.setVisibility(View.GONE);
                    }
                    initListView();
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                Intent intent=new Intent();
                intent.setClass(getActivity(), OpenInvoiceActivity.class);
                // If an OpenInvoiceActivity is already in the task, the activities above it are
                // closed rather than a second copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
