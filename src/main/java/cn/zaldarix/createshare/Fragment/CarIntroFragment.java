/*
 * Shows the cars of one vehicle type for one model year, grouped under titles, and opens a finance
 * page for a chosen car. newInstance stores the type and year in the arguments, and both
 * onCreateView and setYears start loadData. loadData clears both lists and posts a request. Its
 * answer is parsed on the UI thread into myData, one CarListInfo per car, and myListData, that
 * car's group at the same index. A successful parse sends DATALOADFINISH to mHandler, which builds
 * a new adapter over myListData and wires its calculation button to the same position in myData.
 * Reading the arguments needs an instance made through newInstance, since getArguments() is
 * otherwise null.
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
import android.widget.RelativeLayout;

import cn.zaldarix.createshare.Activity.Car_Html_Entry;
import cn.zaldarix.createshare.Adapter.CarIntroAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CarListDataInfo;
import cn.zaldarix.createshare.Model.CarListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CarIntroFragment extends Fragment implements View.OnClickListener {
    private View view;

    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    private RelativeLayout right_click_region_a;
    private static final int DATALOADFINISH2 = 50000000;
    /* 车的参数声明 */
    private CarListDataInfo carListDataInfo;
    private CarListInfo carListInfo ;
    /**
     * Every car from the last answer, in server order across all groups; the calculation button
     * handler indexes it by adapter position.
     */
    private ArrayList<CarListInfo> myData = new ArrayList<CarListInfo>();
    /* 声明适配器 */
    private CarIntroAdapter adapter;
    /* 用来显示车辆列表的 */
    private AutoHeightListView cts_list_place;
    /**
     * Holds the group of each car at the matching index of myData, so a group with three cars
     * appears three times in a row.
     */
    private ArrayList<CarListDataInfo> myListData = new ArrayList<CarListDataInfo>();

    private static final String ARG_PARAM = "arg1";
    private static final String YEARS = "arg2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.car_frg, container, false);
        intView();
        loadData();
        return view;
    }
    /**
     * The first value is the vehicle type sent to the server and the second is the model year;
     * setYears and the answer check in loadData compare against the stored year.
     */
    public static CarIntroFragment newInstance(String param1,String param2) {
        CarIntroFragment fragment = new CarIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString(YEARS, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the model year this page shows. A page already on screen loads again for it.
     */
    public void setYears(String years) {
        // The new year must not be null, since equals is called on it. An unchanged year does
        // nothing, and before onCreateView has run only the argument changes, because onCreateView
        // loads it later.
        if (!years.equals(getArguments().getString(YEARS))) {
            getArguments().putString(YEARS, years);
            if (view != null) {
                loadData();
            }
        }
    }


    /**
     * Built with the Looper of the thread that creates the fragment; other message codes fall
     * through and are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case DATALOADFINISH:
                    intListData();
                    break;
            }
            return false;
        }
    });

    private void intView(){

    }

    /**
     * Runs after each successful load, so every load binds a new adapter rather than notifying the
     * old one.
     */
    private void intListData() {
        /* 声明和设置车辆列表 */
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new CarIntroAdapter(getActivity(),myListData);
        cts_list_place.setAdapter(adapter);
        /* 适配器item项目控件点击监听 */
        adapter.setOnItemButtonClickListener(new CarIntroAdapter.InviteMembersSelectAdapterHandle() {
            @Override

            public void btnClick(final int position,View preView){
                switch (preView.getId()) {
                    //查看计算器
                    case R.id.calculation:
                        // Example: groups of 2 and 1 cars give myData [c1, c2, c3] and myListData
                        // [g1, g1, g2], so position 2 opens the finance_url of c3.
                        String finance_url = myData.get(position).getFinance_url();
                        Intent it = new Intent();
                        it.setClass(getActivity(), Car_Html_Entry.class);
                        it.putExtra("finance_url", finance_url);
                        it.putExtra("flag", "0");
                        getActivity().startActivity(it);
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
       switch (v.getId()){
         case 0:

             break;
         default:
             break;
       }
    }
    /***
     * 按车辆类型和年份加载车型数据
     */
    public void  loadData(){
        String type = getArguments().getString(ARG_PARAM);
        final String years = getArguments().getString(YEARS);
        // Both lists are emptied when a request starts, before any answer arrives, so a later
        // parse appends to empty lists.
        myData.clear();
        myListData.clear();
        // The fixed area string and Global.ID are sent with the type and year; the callback hands
        // parsing to the UI thread, where the adapter also reads these lists.
        YueDongHttpPost.carGounpData(type, "茂南区", Global.ID, years, new YueDongHttpPostCallback() {
            @Override

            public void callBack(String result) {
                final String json = result;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // An answer for a year this page no longer shows is dropped.
                        if (!years.equals(getArguments().getString(YEARS))) {
                            return;
                        }
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Any other result code leaves the lists as cleared and sends no
                            // message, so the list on screen is not rebuilt.
                            if (answer.result == 1) {//获取数据成功
                                JSONObject tnp = answer.getDataObject();
                                // Expected shape: data.listData is an array of groups, each with a
                                // title and a list array of cars; a missing key throws and lands
                                // in the catch below.
                                JSONArray jsonArray = tnp.getJSONArray("listData");
                                for(int i = 0 ; i < jsonArray.length() ; i ++){
                                    final JSONObject jsonObjectTwo = jsonArray.getJSONObject(i);
                                    carListDataInfo =  new CarListDataInfo();
                                    carListDataInfo.setTitle(jsonObjectTwo.getString("title"));
                                    JSONArray jsonArraylist = jsonObjectTwo.getJSONArray("list");
                                    for(int j = 0 ; j < jsonArraylist.length() ; j ++){
                                        final JSONObject jsonObjectledtail = jsonArraylist.getJSONObject(j);
                                        carListInfo =  new CarListInfo();
                                        carListInfo.setCreated(jsonObjectledtail.getString("created"));
                                        carListInfo.setYears(jsonObjectledtail.getString("years"));
                                        carListInfo.setId(jsonObjectledtail.getString("id"));
                                        carListInfo.setCar_kw_id(jsonObjectledtail.getString("car_kw_id"));
                                        carListInfo.setGounp_id(jsonObjectledtail.getString("gounp_id"));
                                        carListInfo.setPrice(jsonObjectledtail.getString("price"));
                                        carListInfo.setName(jsonObjectledtail.getString("name"));
                                        carListInfo.setFinance_url(jsonObjectledtail.getString("finance_url"));
                                        carListInfo.setCar_type(jsonObjectledtail.getString("car_type"));
                                        carListInfo.setShop_price(jsonObjectledtail.getString("shop_price"));
                                        myData.add(carListInfo);
                                        // Each group is given the whole shared myData, not only
                                        // its own cars.
                                        carListDataInfo.setList(myData);
                                        // one list entry per car, so adapter positions match myData
                                        myListData.add(carListDataInfo);
                                    }
                                }
                                mHandler.sendEmptyMessage(DATALOADFINISH);
                            }

                        } catch (Exception e) {
                            // A failure midway keeps the cars appended before it but sends no
                            // DATALOADFINISH.
                            e.printStackTrace();
                        }
                    }
                };
                // If the activity is gone or finishing, the answer is dropped and the lists stay
                // cleared.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(runnable);
                }
            }
        });

    }

}
