/*
 * Lists the current user's car rental orders and lets one be picked before going on to the invoice
 * screen. onCreateView finds the views, binds an adapter to myData and calls loadData. The
 * loadData callback rebuilds myData from the server answer and sends MSG_CHANGE_DATA2. mHandler
 * then shows either the empty-state text or the next button and binds a fresh adapter. Picking an
 * order writes its id, amount and a rental label into Global fields.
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
import cn.zaldarix.createshare.Adapter.CarRentalAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.EventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 汽车租赁
 */
public class CarRentalFragment extends Fragment implements View.OnClickListener {
    private View view;
    /* 记录最新刷新最后一页 */
    private static final int REFRESH_LAST_PAGE = 4131;
    /* 没有记录 */
    private static final int NOHASRECORD = 4132;
    /* 用来显示租车订单列表 */
    private AutoHeightListView cts_list_place;
    /* 订单实体类 */
    private EventInfo eventInfo;
    /* 存储订单的容器列表 */
    private ArrayList<EventInfo> myData = new ArrayList<EventInfo>();
    /* 声明适配器 */
    private CarRentalAdapter adapter;

    /* 消息更改数据 */
    private static final int MSG_CHANGE_DATA = 174012;
    /* 消息没有数据 */
    private static final int MSG_NO_DATA = 174011;
    /* 消息更改数据 */
    private static final int MSG_CHANGE_DATA2 = 174013;
    /* 消息错误服务器 */
    private static final int MSG_ERROR_SERVER = 133001;

    private TextView order_v;
    private TextView next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.car_list, container, false);
        intView();
        initListView();
        loadData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                // FLAG_ACTIVITY_CLEAR_TOP brings forward an instance of the invoice screen already
                // in the task and closes the activities above it.
                Intent intent = new Intent();
                intent.setClass(getActivity(), OpenInvoiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
    /**
     * order_v is the empty-state text and next is the button; mHandler decides which of the two is
     * visible.
     */
    private void intView(){
        next= (TextView)view.findViewById(R.id.next);
        next.setOnClickListener(this);
        order_v = (TextView) view.findViewById(R.id.order_v);
    }

    private void initListView() {
        /* 声明和设置订单列表 */
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        // The adapter holds myData, so the selection flags changed below show once
        // notifyDataSetChanged is called.
        adapter = new CarRentalAdapter(getActivity(), cts_list_place,myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected order clears it and the chosen order in Global. Tapping
                // another one clears all and selects that one, so at most one order is selected.
                if(myData.get(position).isSelected()){
                    // Deselecting resets ORDERID alone; MONEY and CARRENTING keep the values of
                    // the last selection.
                    myData.get(position).setSelected(false);
                    Global.ORDERID="";
                    adapter.notifyDataSetChanged();
                }else{
                    // Example: with orders A, B and C and A selected, tapping C clears A, selects
                    // C and copies its order_id and money into Global.
                    for (int i = 0; i < myData.size(); i++) {
                        myData.get(i).setSelected(false);
                    }
                    myData.get(position).setSelected(true);
                    Global.ORDERID =   myData.get(position).getOrder_id();
                    Global.MONEY  = myData.get(position).getMoney();
                    Global.CARRENTING = "租车";
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    public void loadData() {
        // Asks for the orders of Global.ID with the fixed arguments "2" and "1"; the callback
        // parses and leaves view updates to mHandler.
        YueDongHttpPost.carUserOrder(Global.ID,"2","1", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                final String json = result;
                try {
                    ServerAnswer answer = new ServerAnswer(json);
                    // Cleared after ServerAnswer is built, so if that constructor throws, the
                    // previous orders stay.
                    myData.clear();
                    /* 获取数据后成功 */
                    if (answer.result == 1) {
                        JSONArray jsonarry = answer.getDataArray();
                        for (int i = 0; i < jsonarry.length(); i++) {
                            JSONObject jsonObjectOne = jsonarry.getJSONObject(i);
                            eventInfo = new EventInfo();
                            eventInfo.setId(jsonObjectOne.getString("id"));
                            eventInfo.setCarrental_deviceNum(jsonObjectOne.getString("carrental_deviceNum"));
                            eventInfo.setClassify(jsonObjectOne.getString("day"));
                            eventInfo.setCoverage(jsonObjectOne.getString("coverage"));
                            eventInfo.setCreated(jsonObjectOne.getString("created"));
                            eventInfo.setDay(jsonObjectOne.getString("day"));
                            eventInfo.setEnd_time(jsonObjectOne.getString("end_time"));
                            eventInfo.setFranchise(jsonObjectOne.getString("franchise"));
                            eventInfo.setUser_id(jsonObjectOne.getString("user_id"));
                            eventInfo.setTotalMileage(jsonObjectOne.getString("totalMileage"));
                            eventInfo.setOrder_id(jsonObjectOne.getString("order_id"));
                            eventInfo.setLevel(jsonObjectOne.getString("level"));
                            eventInfo.setStart_time(jsonObjectOne.getString("start_time"));
                            eventInfo.setType(jsonObjectOne.getString("type"));
                            eventInfo.setMoney(jsonObjectOne.getString("money"));
                            myData.add(eventInfo);
                        }
                    }
                    // Sent for both success and failure, and from the catch after an exception.
                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                } catch (Exception e) {
                    // A missing field stops the loop, so myData may hold only the orders parsed
                    // before it.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                }
            }
        });

    }
    /**
     * Built with the Looper of the thread that creates the fragment; the view changes after a load
     * run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_DATA2:
                    // Example: two orders hide order_v and show next; zero orders do the reverse.
                    if(myData.size()>0){
                        order_v.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                    }else{
                        order_v.setVisibility(View.VISIBLE);
                        next.setVisibility(View.GONE);
                    }
                    // Binds a new adapter over the same myData so the reloaded orders appear.
                    initListView();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
}
