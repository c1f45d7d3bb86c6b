/*
 * Shows the account entries returned by usersAccount as a list. onCreate shows a progress dialog
 * and calls loadData once. The response is parsed on the UI thread into DataList, and on success
 * DATALOADFINISH goes to mHandler, which attaches a DetailsGoldAdapter and an item click handler.
 * Tapping an entry opens ForwardActivity with that entry's type, name and money. The left
 * navigation region and the back key both start AvigationOrActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * and the right icon opens Html_Entry on the /activity page.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.DetailsGoldAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.DetailsGoldInfo;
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
 * 余额详情界面
 */
public class DetailsActivity extends BaseActivity2 implements View.OnClickListener {
    private AutoHeightListView cts_list_place;
    /**
     * Message codes. Only DATALOADFINISH is sent and handled in this class.
     */
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int MSG_CHANGE_DATA = 70000000;
    private ImageView nav_right_img_btn;
    private DetailsGoldAdapter adapter;
    /**
     * Shared with the adapter and the item click handler, so list positions index straight into
     * it.
     */
    private List<DetailsGoldInfo> DataList = new ArrayList<DetailsGoldInfo>();
    private DetailsGoldInfo info;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        intView();
        StatusBarUtil.setStatusBarMode(this,false,R.color.lan);

        // Data is loaded only here, so the list is fetched once each time the activity is created.
        dialog = new CustomProgressDialog(this, "数据详情加载中...",
                R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadData();
    }


    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setVisibility(View.GONE);

        findViewById(R.id.nav_left_region).setOnClickListener(this);
        nav_right_img_btn=(ImageView) findViewById(R.id.nav_right_img_btn);
        // The title is hidden, and the right-hand button shows the wen_ui icon; onClick sends that
        // button to Html_Entry.
        nav_right_img_btn.setImageResource(R.drawable.wen_ui);
        nav_right_img_btn.setVisibility(View.VISIBLE);
        nav_right_img_btn.setOnClickListener(this);

    }

    public void loadData() {
        YueDongHttpPost.usersAccount(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Drops a response for a closing screen, so no dialog or view of a finishing
                // activity is touched.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed first, so a failed answer or a JSON error still closes the
                            // dialog.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(result);
                            if (answer.result == 1) {
                                // Cleared only for a successful answer. On failure the server's
                                // msg is shown as a toast and DataList keeps what it held.
                                DataList.clear();
                                JSONArray jsonArray =answer.getDataArray();
                                // Builds one DetailsGoldInfo per element. A missing key makes
                                // getString throw, which skips the DATALOADFINISH message, so no
                                // list is shown and the entries added so far stay in DataList.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    info=new DetailsGoldInfo();
                                    info.setName(jsonObject.getString("name"));
                                    info.setDetail(jsonObject.getString("detail"));
                                    info.setIs_used(jsonObject.getString("is_used"));
                                    info.setMoney(jsonObject.getString("money"));
                                    info.setNote(jsonObject.getString("note"));
                                    info.setType(jsonObject.getString("type"));
                                    DataList.add(info);
                                }
                                mHandler.sendEmptyMessage(DATALOADFINISH);

                            } else {
                                Global.showToast(DetailsActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
               });
            }

        });
    }


    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // Only this code is handled; other message codes fall through with no action.
                case DATALOADFINISH:
                    initMemberCommentPage();
                    break;
            }
            return false;
        }
    });

    /**
     * Attaches a new adapter over DataList and sets the click handler after each successful load.
     */
    private void initMemberCommentPage() {
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new DetailsGoldAdapter(DetailsActivity.this, DataList);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps directly into DataList because the adapter was built from the same
                // list.
                DetailsGoldInfo info1 = DataList.get(position);
                Intent intent = new Intent();
                intent.setClass(DetailsActivity.this, ForwardActivity.class);
                intent.putExtra("type", info1.getType());
                intent.putExtra("name", info1.getName());
                // The entry's money is sent under the key "rank".
                intent.putExtra("rank", info1.getMoney());
                // If a ForwardActivity is already in the task, CLEAR_TOP removes the activities
                // above it instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_region:
                // Returns to AvigationOrActivity with CLEAR_TOP instead of calling finish. When
                // that activity is already in the task, everything above it, this screen included,
                // is removed.
                Intent intent=new Intent(DetailsActivity.this,AvigationOrActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.nav_right_img_btn:
                Intent intent1=new Intent();
                intent1.setClass(DetailsActivity.this,Html_Entry.class);
                // Html_Entry gets flag "0" and the /activity page under the static host.
                intent1.putExtra("flag","0");
                intent1.putExtra("url",Global.static_url_no_port+"/activity");
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, starts AvigationOrActivity; repeats from
        // a held key skip it. Every key event still reaches super.onKeyDown for the activity's
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent=new Intent(DetailsActivity.this,AvigationOrActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
