/*
 * Loads the help-center entries, remembers the title and URL of the one titled 注册有礼, and opens
 * PorxyActivity with them when the tuijian row is tapped. The request starts in onCreate before
 * the click listeners are set, and its reply is handled on the UI thread.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PorxyInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecourtesyActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout tuijian;
   private List<PorxyInfo> myData = new ArrayList<PorxyInfo>();
   private PorxyInfo info;
    /**
     * Stays empty until a reply contains a matching entry, so a tap before that passes empty
     * strings to PorxyActivity.
     */
    private String getTitle="";
    private String getUrl="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_courtesy);
       getListData();
        ((TextView) findViewById(R.id.nav_title)).setText("注册有礼");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
     tuijian = (RelativeLayout)findViewById(R.id.tuijian);
        tuijian.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.tuijian:
                Intent i1 = new Intent();
                i1.setClass(RecourtesyActivity.this, PorxyActivity.class);
                // Passes flag 5 together with whatever title and URL the last reply set.
                i1.putExtra("flag","5");
                i1.putExtra("url",getUrl);
                i1.putExtra("title",getTitle);
                startActivity(i1);
        }

    }

    public void getListData() {
        YueDongHttpPost.helpCenter(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (RecourtesyActivity.this.isFinishing()) {
                    //界面已销毁,关闭回调
                    return;
                }

                RecourtesyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared on every reply so repeated loads do not duplicate entries.
                            myData.clear();
                            ServerAnswer sa = new ServerAnswer(json);
                            if (sa.result == 1) {
                                JSONArray array = sa.getDataArray();
                                JSONObject obj;
                                int l = array.length();
                                for (int i = 0; i < l; i++) {
                                    // getString throws on a missing key. That aborts the whole
                                    // parse in the catch and leaves the previous title and URL in
                                    // place.
                                    obj = array.getJSONObject(i);
                                    info = new PorxyInfo();
                                    info.setId(obj.getString("id"));
                                    info.setTitle(obj.getString("title"));
                                    info.setUrl(obj.getString("url"));
                                    myData.add(info);
                                }

                                for (int i = 0; i < myData.size(); i++) {
                                    // Exact string match; the loop does not stop, so if several
                                    // entries match, the last one wins.
                                    if (myData.get(i).getTitle().equals("注册有礼")) {
                                        getTitle=myData.get(i).getTitle();
                                        getUrl=myData.get(i).getUrl();
                                    }
                                }

                            } else {
                                // Any result other than 1 shows the server's message instead.
                                Global.showToast(RecourtesyActivity.this,sa.msg);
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
