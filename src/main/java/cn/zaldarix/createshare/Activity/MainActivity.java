/*
 * Walks a three-level region tree, one list per level: province, then city, then district. level
 * indexes two arrays: parents holds the id queried at each level, and names holds the choice made
 * there. ids and regionNames mirror the rows on screen. Picking a row at level 0 or 1 goes down a
 * level and queries that row's children. Picking at level 2 returns the three names under result
 * code 13. Back goes up one level, or finishes at the top, and reloads that level from the server.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 省市区选择：逐级查询下级地区，选好区县后以结果码 13 返回 mCurrent（省）、CityName、DistrictName。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private int level = 0;
    /**
     * "0" is the parent id for the top level. Entries 1 and 2 are filled on the way down and
     * reused on the way back up.
     */
    private String[] parents = {"0", "", ""};
    /**
     * Names chosen at each level. They feed the path text and the returned extras.
     */
    private String[] names = {"", "", ""};
    private ArrayList<String> ids = new ArrayList<String>();
    private ArrayList<String> regionNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView path;
    /**
     * Tags each request so that only the newest response fills the list.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region_picker);
        ((TextView) findViewById(R.id.nav_title)).setText("选择地区");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        path = (TextView) findViewById(R.id.region_path);
        ListView list = (ListView) findViewById(R.id.region_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, regionNames);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        loadRegion();
    }

    private void pick(int position) {
        // Example: at level 0, picking row 3 stores its name in names[0], moves to level 1 and
        // queries with ids[3] as the parent.
        names[level] = regionNames.get(position);
        if (level == 2) {
            Intent data = new Intent();
            data.putExtra("mCurrent", names[0]);
            data.putExtra("CityName", names[1]);
            data.putExtra("DistrictName", names[2]);
            setResult(13, data);
            finish();
            return;
        }
        level++;
        // Read before loadRegion clears ids.
        parents[level] = ids.get(position);
        loadRegion();
    }

    private void back() {
        if (level == 0) {
            finish();
        } else {
            // Going back reuses the parent id saved on the way down. The list is fetched again,
            // not cached.
            level--;
            loadRegion();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                back();
                break;
        }
    }

    private void loadRegion() {
        if (level == 0) {
            path.setText("请选择省份");
        } else if (level == 1) {
            path.setText(names[0]);
        } else {
            path.setText(names[0] + " " + names[1]);
        }
        // Cleared before the request, so taps while the next level loads find no stale rows.
        ids.clear();
        regionNames.clear();
        adapter.notifyDataSetChanged();
        // Example: going down and then quickly back sends requests 2 and 3. If request 2 answers
        // last, its forSeq 2 differs from requestSeq 3, and it is discarded.
        final int forSeq = ++requestSeq;
        YueDongHttpPost.rangeregion(parents[level], new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compared on the UI thread, the only thread that changes requestSeq, so
                        // the check always sees the latest value.
                        if (forSeq != requestSeq) {
                            return;
                        }
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONArray data = answer.getDataArray();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    ids.add(object.getString("id"));
                                    regionNames.add(object.getString("name"));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // On failure the list stays empty, and going back and forward
                                // again retries the request.
                                Global.showToast(MainActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
