/*
 * Shows the signed-in user's problem records fetched from the server and lets the user submit a
 * record for review. onCreate binds the title bar and then calls loadData, which posts
 * usersIllegal for Global.ID, parses the answer on the UI thread into InviteData and signals
 * mHandler. The handler toggles the empty-list notice and rebuilds the list adapter. A row button
 * calls submitUsersIllegal with that record's illegal_id, and a successful submission shows a
 * MyDialogFragment with this activity as its callback. When callBack receives "1", it runs
 * loadData again so the list is fetched afresh.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.ViolatedAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ViolatedInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViolatedActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    private TextView violoted_record;
    private TextView processed;
    MyDialogFragment dialogFragment = null;

    private AutoHeightListView cts_list_place;
    private ViolatedAdapter adapter;
    private CustomProgressDialog dialog;
    private ViolatedInfo violatedInfo;

    /**
     * Message code that loadData sends after a successful load, and the only code mHandler acts
     * on.
     */
    private static final int DATALOADFINISH = 50000000;  //数据加载成功
    private static final int DATALOADFINISH2 = 50000000;  //数据加载成功
    private static final int TIRENSUCCESS = 60000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int MSG_CHANGE_DATA = 70000000;

    /**
     * Records shown in the list. The adapter is built over this same object, and loadData refills
     * it in place with clear and addAll, so positions passed to btnClick index the records of the
     * latest load.
     */
    private ArrayList<ViolatedInfo> InviteData = new ArrayList<ViolatedInfo>(); //违章数据
    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DATALOADFINISH) {
                // The notice text is hidden when at least one record came back and shown
                // otherwise; for example, a server array of length 0 leaves the notice visible
                // over an empty list.
                if (InviteData.size() > 0) {
                    violoted_record.setVisibility(View.GONE);
                } else {
                    violoted_record.setVisibility(View.VISIBLE);
                }
                initMemberCommentPage();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violated_chapter);
        intView();
        loadData();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("问题记录");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        violoted_record = (TextView) findViewById(R.id.violoted_record);
    }


    /**
     * 初始化违章记录列表
     */
    private void initMemberCommentPage() {
        // Runs after every successful load, and each call creates a new adapter over InviteData
        // and registers the row button listener again.
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new ViolatedAdapter(this, InviteData);
        cts_list_place.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(new ViolatedAdapter.InviteMembersSelectAdapterHandle() {

            @Override
            public void btnClick(int position, View v) {
                // Captured before the branch so the submit step uses the record at the tapped
                // position.
                final ViolatedInfo info = InviteData.get(position);
                int id = v.getId();
                if (id == R.id.processed2) {
                    // Only is_deal "0" or "3" leads to a submission. "1" and "2" return at once,
                    // and any other value also does nothing.
                    if (InviteData.get(position).getIs_deal().equals("1")) {
                        return;
                    } else if (InviteData.get(position).getIs_deal().equals("2")) {
                        return;
                    } else if (InviteData.get(position).getIs_deal().equals("0") || InviteData.get(position).getIs_deal().equals("3")) {
                        // Kept in a field so the submit callback can dismiss it on every outcome,
                        // including a parse error.
                        dialog = new CustomProgressDialog(ViolatedActivity.this, "系统正在为您提交审核...", R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The record's illegal_id, not its id, identifies it to the server.
                        submitUsersIllegal(info.getIllegal_id());
                    }


                }
            }
        });


    }

    /**
     * 提交审核数据
     */
    private void submitUsersIllegal(final String id) {
        // Posts Global.ID with the record id. The answer is handled only while the activity is
        // still open.
        YueDongHttpPost.submitUsersIllegal(Global.ID, id, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                // Dialogs, toasts and fragments must be touched on the UI thread, so handling
                // moves there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                dialog.dismiss();
                                dialogFragment = MyDialogFragment.newInstance("1", "您的申请已提交，请耐心等待工作人员的审核");
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                // Registered after show so this activity's callBack receives the
                                // dialog's result.
                                dialogFragment.setCallBack(ViolatedActivity.this);
                            } else {
                                // A refused submission shows the server's message and leaves the
                                // list unchanged.
                                Global.showToast(ViolatedActivity.this, answer.msg);
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();

                        }

                    }
                });
            }
        });

    }

    /**
     * 请求服务器数据
     */
    public void loadData() {
        // Uses the same finishing guard and UI-thread hop as submitUsersIllegal. It runs at
        // start-up and again from callBack.
        YueDongHttpPost.usersIllegal(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // The list is replaced only after a successful answer is parsed in
                            // full. A failed answer or a parse error leaves the shown data as is.
                            if (answer.result == 1) {
                                //解析
                                ArrayList<ViolatedInfo> loaded = new ArrayList<ViolatedInfo>();
                                JSONArray Array = answer.getDataArray();
                                for (int i = 0; i < Array.length(); i++) {
                                    // getString throws if any key is missing. That aborts the
                                    // whole parse: the list keeps its previous records, and no
                                    // message is sent.
                                    JSONObject obj = Array.getJSONObject(i);
                                    violatedInfo = new ViolatedInfo();
                                    violatedInfo.setId(obj.getString("id"));
                                    violatedInfo.setCreated(obj.getString("created"));
                                    violatedInfo.setUser_id(obj.getString("user_id"));
                                    violatedInfo.setUp_date(obj.getString("up_date"));
                                    violatedInfo.setRefused_reason(obj.getString("refused_reason"));
                                    violatedInfo.setCreated(obj.getString("created"));
                                    violatedInfo.setIs_deal(obj.getString("is_deal"));
                                    violatedInfo.setCar_card(obj.getString("car_card"));
                                    violatedInfo.setIllegal_address(obj.getString("illegal_address"));
                                    violatedInfo.setCar_card(obj.getString("car_card"));
                                    violatedInfo.setIllegal_date(obj.getString("illegal_date"));
                                    violatedInfo.setIllegal_event(obj.getString("illegal_event"));
                                    violatedInfo.setIllegal_id(obj.getString("illegal_id"));
                                    violatedInfo.setIllegl_score(obj.getString("illegl_score"));
                                    violatedInfo.setIllegl_money(obj.getString("illegl_money"));
                                    loaded.add(violatedInfo);
                                }
                                InviteData.clear();
                                InviteData.addAll(loaded);
                                // Sent only after InviteData is refilled, so the handler builds
                                // the adapter over the complete list.
                                mHandler.sendEmptyMessage(DATALOADFINISH);
                            } else {
                                Global.showToast(ViolatedActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the back region in the title bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;

        }
    }

    @Override
    public void callBack(String string) {
        // Any other string is ignored; "1" fetches the records from the server again.
        if (string.equals("1")) {
            loadData();
        }
    }

}
