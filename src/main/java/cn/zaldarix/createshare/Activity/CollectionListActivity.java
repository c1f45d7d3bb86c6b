/*
 * Lists the cars the user has collected. onCreate shows a loading dialog and requests the list.
 * The callback turns each JSON entry into a TravelInfo in collectionData, then either binds the
 * list view to a MyLikeCarAdapter over that list or shows null_tip. Tapping an entry opens the
 * detail screen with that entry's id. The title-bar back region and the hardware back key both
 * return to AvigationOrActivity with the flag "coll".
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.MyLikeCarAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.TravelInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 我收藏的汽车
 */
public class CollectionListActivity extends BaseActivity2 implements View.OnClickListener
{
    private AutoHeightListView cts_list_place;
    /**
     * Filled only by the list callback and never cleared; the adapter and the item click handler
     * both read this same list.
     */
    private List<TravelInfo> collectionData = new ArrayList<>();
    /**
     * Reused as a temporary while parsing; each loop pass assigns a new object before adding it.
     */
    private TravelInfo collectionInfo;
    private TextView null_tip;
    private MyLikeCarAdapter adapter;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_item);
        intView();
        // The dialog is shown before the request and dismissed first thing in its callback,
        // whatever the result.
        dialog = new CustomProgressDialog(this, "正在获取相关数据信息~", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        carAdvertCollectList();
    }

    private void intView()
    {
        StatusBarUtil.setStatusBarMode(this, true, R.color.textColorWhite);
        TextView textView = (TextView)findViewById(R.id.nav_title);
        textView.setText("我喜欢的");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        null_tip = (TextView)findViewById(R.id.null_tip);
    }

    /**
     * Runs only after a non-empty response, so the list view has no adapter until there is data to
     * show.
     */
    private void InfoData()
    {
        cts_list_place = (AutoHeightListView)findViewById(R.id.cts_list_place);
        adapter = new MyLikeCarAdapter(this, collectionData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes collectionData directly, which matches the rows because the
                // adapter was built over the same list.
                TravelInfo collectionInfo = collectionData.get(position);

                Intent intetnt = new Intent();

                intetnt.setClass(CollectionListActivity.this, CollectionItemActivity.class);

                // The detail screen reads this as its "id" extra and sends it with its detail
                // request.
                intetnt.putExtra("id", collectionInfo.getId());

                intetnt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intetnt);
            }
        });
    }

    /**
     * 车辆收藏列表
     */
    public void carAdvertCollectList()
    {
        YueDongHttpPost.carAdvertCollectList(new YueDongHttpPostCallback()
        {
            @Override
            public void callBack(final String json)
            {
                // A response that arrives while the screen is finishing is ignored.
                if (isFinishing())
                    return;

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);

                            if (answer.result == 1)
                            {
                                JSONArray data = answer.getDataArray();

                                // A missing key throws JSONException out of this loop into the
                                // catch, so entries added before it stay in the list, but neither
                                // the list view nor null_tip is updated.
                                for (int i = 0; i < data.length(); i++)
                                {
                                    JSONObject jsonObject = data.getJSONObject(i);

                                    collectionInfo = new TravelInfo();
                                    collectionInfo.setImage(jsonObject.getString("img"));
                                    collectionInfo.setCompany_address(jsonObject.getString("company_address"));
                                    collectionInfo.setCompany_name(jsonObject.getString("company_name"));
                                    collectionInfo.setCompany_tel(jsonObject.getString("company_tel"));
                                    collectionInfo.setId(jsonObject.getString("id"));
                                    collectionInfo.setUrl(jsonObject.getString("url"));
                                    collectionInfo.setPrice(jsonObject.getString("price"));
                                    collectionInfo.setLat(jsonObject.getString("lat"));
                                    collectionInfo.setLng(jsonObject.getString("lng"));
                                    collectionInfo.setContinues(jsonObject.getString("continue"));

                                    collectionData.add(collectionInfo);
                                }

                                // An empty data array shows null_tip instead of binding the
                                // adapter.
                                if(collectionData.size() > 0){
                                    InfoData();
                                    null_tip.setVisibility(View.GONE);
                                }else{
                                    null_tip.setVisibility(View.VISIBLE);
                                }

                            } else
                            {
                                // On a failed result only the server message is shown, and
                                // null_tip keeps its layout visibility.
                                Global.showToast(CollectionListActivity.this, answer.msg);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.nav_left_region:
                Intent intent = new Intent();
                intent.setClass(this, AvigationOrActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same target, flag and extra as the back-key path in onKeyDown, so both exits
                // lead to the same place.
                intent.putExtra("flag", "coll");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first down event of a back press opens AvigationOrActivity; the key is then still
        // passed to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            Intent intent = new Intent();
            intent.setClass(this, AvigationOrActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", "coll");
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
