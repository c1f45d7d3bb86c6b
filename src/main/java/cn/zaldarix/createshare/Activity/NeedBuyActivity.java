/*
 * Shows the goods of one shop category chosen by the caller's "type" extra. intView picks the
 * title from it and wires the list, and loadData sends it to
 * YueDongHttpPost.carShopSalesGoodsList. The callback for that request rebuilds InviteData and a
 * fresh SignAdapter on the UI thread. A row tap and the adapter's item button both go through
 * openGoods, which opens GoodsNameActivity with that row's goods id. The empty text shows only
 * when the latest load ended with no rows, including after an error answer.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.SignAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商城分类商品列表：type "1" 灰常想要，"2" 最新热恋，"3" 降价清仓。
 */
public class NeedBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Category code from the intent; null, "1" or any unknown value gets the default title, and
     * the value is sent to the server unchanged.
     */
    private String type;
    private ListView list;
    private TextView empty;
    /**
     * Rows of the latest answer; list positions index into it, so it must match the adapter
     * currently set on list.
     */
    private ArrayList<SearchListInfo> InviteData = new ArrayList<SearchListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need_buy);
        type = getIntent().getStringExtra("type");
        intView();
        loadData();
    }

    private void intView() {
        String title = "灰常想要";
        if ("2".equals(type)) {
            title = "最新热恋";
        } else if ("3".equals(type)) {
            title = "降价清仓";
        }
        ((TextView) findViewById(R.id.nav_title)).setText(title);
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        empty = (TextView) findViewById(R.id.need_empty);
        list = (ListView) findViewById(R.id.need_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGoods(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }

    /**
     * Valid only for positions of the adapter built from the current InviteData; the extra carries
     * that row's id string.
     */
    private void openGoods(int position) {
        Intent it = new Intent();
        it.setClass(this, GoodsNameActivity.class);
        it.putExtra("goods_id", InviteData.get(position).getId());
        startActivity(it);
    }

    private void loadData() {
        YueDongHttpPost.carShopSalesGoodsList(type, "1", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // The answer can arrive after the screen was closed; returning early skips
                // updating views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // View and adapter changes are posted to the UI thread, where Android requires
                // them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Cleared first so a non-success answer shows an empty list instead of
                            // the previous rows.
                            InviteData.clear();
                            // Only result 1 is parsed; any other value toasts answer.msg and still
                            // sets an empty adapter and shows the empty text.
                            if (answer.result == 1) {
                                JSONArray data = answer.getDataArray();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    SearchListInfo info = new SearchListInfo();
                                    // getString throws on a missing key; the catch then skips the
                                    // adapter update, leaving the rows read so far in InviteData.
                                    info.setId(object.getString("id"));
                                    info.setName(object.getString("name"));
                                    info.setOriginal_img(object.getString("original_img"));
                                    info.setShop_price(object.getString("shop_price"));
                                    info.setPay_num(object.getString("pay_num"));
                                    InviteData.add(info);
                                }
                            } else {
                                Global.showToast(NeedBuyActivity.this, answer.msg);
                            }
                            SignAdapter adapter = new SignAdapter(NeedBuyActivity.this, InviteData);
                            adapter.setOnItemButtonClickListener(new SignAdapter.InviteMembersSelectAdapterHandle() {
                                @Override
                                public void btnClick(int position, View view) {
                                    openGoods(position);
                                }
                            });
                            list.setAdapter(adapter);
                            empty.setVisibility(InviteData.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
