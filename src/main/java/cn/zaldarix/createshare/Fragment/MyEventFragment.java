/*
 * Shows a list of the user's car orders, fetched from the server with two strings taken from the
 * fragment arguments that newInstance stores. onCreateView inflates the layout and starts
 * loadData. The response is parsed on the UI thread into the shared myData list, and then
 * MSG_CHANGE_DATA2 is posted to mHandler. The handler toggles the empty-state text and builds a
 * fresh adapter over myData. Tapping a row opens ChargeActivity with that row's order id. The
 * fragment must be created with its arguments set, because loadData reads getArguments() directly.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.ChargeActivity;
import cn.zaldarix.createshare.Adapter.MyActivityAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.EventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEventFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_ERROR_SERVER = 133001;
    private MyActivityAdapter adapter;
    private ArrayList<EventInfo> myData = new ArrayList<>();
    private TextView no_order;
    /**
     * Scratch reference reused by the parse loop; each iteration assigns a new EventInfo, so every
     * list entry is a distinct object.
     */
    private EventInfo eventInfo;
    private LinearLayout event_bg;
    private static final String ARG_PARAM = "arg1";
    private static final String STATUE = "arg2";
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so the
     * switch below runs there.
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
                    // A successful response with an empty array still reaches this case, so zero
                    // rows shows no_order and one or more rows hides it.
                    if (myData.size() <= 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                    // Builds a new adapter on every load rather than notifying an existing one;
                    // myData itself is shared with the adapter.
                    initMemberCommentPage();
                    break;
            }
            // Returning false lets Handler's own handleMessage run afterwards; it does nothing
            // here.
            return false;
        }
    });



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated into the view field before intView and loadData, since both
        // look up child views from it.
        view = inflater.inflate(R.layout.event, container, false);
        intView();
        loadData();
        return view;

    }


    private void intView() {
        no_order = (TextView) view.findViewById(R.id.no_order);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Puts param1 under "arg1" and param2 under "arg2"; loadData passes them as the second and
     * third arguments of carUserOrder, in that order.
     */
    static MyEventFragment newInstance(String param1, String param2) {
        MyEventFragment fragment = new MyEventFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString(STATUE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData() {

        // The first argument is always an empty string; only the two stored arguments vary between
        // instances.
        YueDongHttpPost.carUserOrder("", getArguments().getString(ARG_PARAM),getArguments().getString(STATUE), new YueDongHttpPostCallback() {

            @Override
            public void callBack(String json) {
                // If the fragment is detached (getActivity() is null) or its activity is
                // finishing, the response is dropped without touching myData or any view.
                if (getActivity()!=null&&!getActivity().isFinishing()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ServerAnswer sa = new ServerAnswer(json);
                                // Cleared before the result check, so each load replaces the
                                // previous rows instead of appending to them.
                                myData.clear();
                                // Only result 1 is treated as success; any other value leaves
                                // myData empty and sends no message, so the screen is not rebuilt.
                                if (sa.result == 1) {
                                    JSONArray jsonArray = sa.getDataArray();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        eventInfo = new EventInfo();
                                        // getString throws JSONException when a key is absent; the
                                        // catch below then ends the loop, and rows added so far
                                        // stay in myData unshown.
                                        eventInfo.setId(jsonObject.getString("id"));
                                        eventInfo.setCarrental_deviceNum(jsonObject.getString("carrental_deviceNum"));
                                        // classify is filled from the same "day" key as setDay
                                        // below, so both fields hold the same value.
                                        eventInfo.setClassify(jsonObject.getString("day"));
                                        eventInfo.setCoverage(jsonObject.getString("coverage"));
                                        eventInfo.setCreated(jsonObject.getString("created"));
                                        eventInfo.setDay(jsonObject.getString("day"));
                                        eventInfo.setFranchise(jsonObject.getString("franchise"));
                                        eventInfo.setUser_id(jsonObject.getString("user_id"));
                                        eventInfo.setTotalMileage(jsonObject.getString("totalMileage"));
                                        eventInfo.setOrder_id(jsonObject.getString("order_id"));
                                        eventInfo.setLevel(jsonObject.getString("level"));
                                        eventInfo.setStart_time(jsonObject.getString("start_time"));
                                        eventInfo.setEnd_time(jsonObject.getString("end_time"));
                                        eventInfo.setType(jsonObject.getString("type"));
                                        eventInfo.setName(jsonObject.getString("name"));
                                        eventInfo.setCar_plate(jsonObject.getString("car_plate"));
                                        eventInfo.setMoney(jsonObject.getString("money"));


                                        myData.add(eventInfo);
                                    }
                                    // Sent once per successful response, after every row has been
                                    // added, so the handler sees the complete list.
                                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                                }
                            } catch (Exception e) {
                                // Parse failures are only logged; neither error toast is shown and
                                // the view keeps its previous state.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
    private void initMemberCommentPage() {
        // The list view is looked up only here, so it exists only after the first successful load.
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        adapter = new MyActivityAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes myData directly; for example, tapping the third row
                // reads myData.get(2).getOrder_id().
                String order_id = myData.get(position).getOrder_id();
                Intent intent = new Intent();
                intent.setClass(getActivity(),ChargeActivity.class);
                // ChargeActivity receives the order id under the extra key "order_id".
                intent.putExtra("order_id",order_id);
                startActivity(intent);

            }
        });

    }
}
