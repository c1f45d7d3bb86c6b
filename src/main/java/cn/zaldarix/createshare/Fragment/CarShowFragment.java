/*
 * Shows a grid of cars on a booth page whose title bar has its left region hidden. loadData asks
 * the server for the booth list and runs the parse on the UI thread through Global.ac, filling
 * recommendationData with one CarInfo per entry. A successful parse sends DATALOADFINISH to
 * mHandler, which binds a new ShowCarAdapter over that list with the show_car_gv item layout.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.ShowCarAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CarInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarShowFragment extends Fragment implements View.OnClickListener {
    private View view ;

    private Context mContext;

    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    private static final int DATALOADFINISH2 = 50000000;
    /* 定义存储车型数据的容器 */
    private List<CarInfo> recommendationData = new ArrayList<CarInfo>();
    /* 定义和声明车型对象 */
    private CarInfo carInfo;
    /* 车型适配器对象 */
    private ShowCarAdapter recommendAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.show_car,container, false);
       mContext = getContext();
       initView();
        loadData();
        return view;
    }

    /**
     * Built with the Looper of the thread that creates the fragment; DATALOADFINISH binds the grid
     * there and other codes are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case DATALOADFINISH:
                    intAdpateList();
                    break;
            }
            return false;
        }
    });
    /**
     * 简述：初始化界面
     */
    private void initView(){
        TextView titleTextView = (TextView)view.findViewById(R.id.nav_title);
        titleTextView.setText("汽车展台");
        view.findViewById(R.id.nav_left_region).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch(v.getId()){

            default:
                break;
        }
    }
    /**
     * A new adapter is bound after each successful load; its context is Global.ac rather than this
     * fragment's activity.
     */
    private void intAdpateList(){
        /* 车型列表绑定适配器 */
        AutoHeightGridView musicRecommend = (AutoHeightGridView) view.findViewById(R.id.music_recommend);
        recommendAdapter = new ShowCarAdapter(Global.ac, recommendationData, R.layout.show_car_gv);
        musicRecommend.setAdapter(recommendAdapter);
    }

    /***
     * 加载数据
     */
    public void  loadData(){
        YueDongHttpPost.carboothIndex(new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                final String json = result;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Cleared before the result code is checked, so a failed answer
                            // empties the data without rebuilding the grid.
                            recommendationData.clear();
                            if (answer.result == 1) {//获取数据成功
                                JSONArray jsonArray = answer.getDataArray();
                                // Each array entry needs cover, created, id, img_url, price,
                                // parameter_url and name, or getString throws.
                                for(int i = 0 ; i < jsonArray.length() ; i ++){
                                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    carInfo =  new CarInfo();
                                    carInfo.setCover(jsonObject.getString("cover"));
                                    carInfo.setCreated(jsonObject.getString("created"));
                                    carInfo.setId(jsonObject.getString("id"));
                                    carInfo.setImg_url(jsonObject.getString("img_url"));
                                    carInfo.setCover(jsonObject.getString("cover"));
                                    carInfo.setPrice(jsonObject.getString("price"));
                                    carInfo.setParameter_url(jsonObject.getString("parameter_url"));
                                    carInfo.setName(jsonObject.getString("name"));
                                    recommendationData.add(carInfo);
                                }
                                mHandler.sendEmptyMessage(DATALOADFINISH);
                            }

                        } catch (Exception e) {
                            // A missing key stops the loop; entries already added stay, and no
                            // DATALOADFINISH is sent.
                            e.printStackTrace();
                        }
                    }
                };
                // The check uses this fragment's activity while the post goes through Global.ac;
                // if the activity is gone or finishing, the answer is dropped.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    Global.ac.runOnUiThread(runnable);
                }
            }
        });
    }
}
