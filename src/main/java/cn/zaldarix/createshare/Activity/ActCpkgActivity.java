/*
 * Lists the recharge packages fetched from the server in a two-column grid and sends the selected
 * package's amount to RechargeActivity. The selection lives in the adapter's position, which a tap
 * on an item sets before the grid redraws. The recharge button is gated twice: first by
 * Check.isFastClick, then by a check that the list has loaded and the position falls inside it.
 * The inner SpaceItemDecoration reads the activity's adapter field, so it works only once that
 * field has been assigned.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.DensityUtils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.CarchargePkgsAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.CarchargePkgsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.AlertDialogs;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.z_utils.Logutil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值送礼Activity
 */

public class ActCpkgActivity extends BaseActivity2
        implements View.OnClickListener {
    private String flag;
    private CustomProgressDialog dialog;
    private RecyclerView rv_list;
    private List<CarchargePkgsInfo> carchargePkgsData = new ArrayList<>();
    /**
     * Reused for each parsed package; every loop pass assigns a new object to it before adding it
     * to the list.
     */
    private CarchargePkgsInfo info;
    private CarchargePkgsAdapter adapter;
    private boolean isBottom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_cpkg);
        flag = getIntent().getStringExtra("flag");
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("充值送礼");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        findViewById(R.id.btn_go_recharge).setOnClickListener(this);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Spacing of 12dp on the right and 16dp at the bottom, converted to pixels for this
        // screen's density.
        rv_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 12), DensityUtils.dp2px(this, 16)));
        getCarchargePkgsList();
    }

    /**
     * 从服务器获取充值包列表
     */
    private void getCarchargePkgsList() {
        // Each package needs all six keys. The first missing key throws, so refreshRvCarchargePkgs
        // is skipped and the grid stays empty, although the packages parsed before it remain in
        // carchargePkgsData.
        YueDongHttpPost.getCarchargePkgs(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                JSONArray arrays = serverAnswer.getDataArray();
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject obj = arrays.getJSONObject(i);
                                    info = new CarchargePkgsInfo();
                                    info.setId(obj.getString("id"));
                                    info.setMoney(obj.getString("money"));
                                    info.setGift_money(obj.getString("gift_money"));
                                    info.setStatus(obj.getString("status"));
                                    info.setCreate_time(obj.getString("create_time"));
                                    info.setUpdate_time(obj.getString("update_time"));

                                    carchargePkgsData.add(info);
                                }
                                refreshRvCarchargePkgs();
                            } else {
                                // A non-success result shows the server's message instead of a
                                // list.
                                Global.showToast(serverAnswer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新充值包列表
     */
    private void refreshRvCarchargePkgs() {
        // A new adapter is built over the same carchargePkgsData list on each call.
        adapter = new CarchargePkgsAdapter(this, carchargePkgsData);
        //选中点击的充值包
        adapter.setOnItemClickListener(new CarchargePkgsAdapter.OnItemClickListener() {
            @Override
            public void onClick(View mView, final int pos) {
                CarchargePkgsInfo model = carchargePkgsData.get(pos);
                // Stores the tapped index, then redraws every item so the new selection is shown.
                adapter.setPos(pos);
                adapter.notifyDataSetChanged();
            }
        });
        // Reports the adapter's position before any tap has been made.
        Logutil.showToast("pos=" + adapter.getPos());
        // Arguments are two columns, orientation 1 (vertical), and not reversed.
        GridLayoutManager mgLayout = new GridLayoutManager(MainApplication.context, 2, 1, false);
        rv_list.setLayoutManager(mgLayout);       //设置列表布局
        rv_list.setAdapter(adapter);             //设置列表适配器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.btn_go_recharge:
                // A true result lets the click go on; otherwise the user is told they are tapping
                // too fast.
                if (Check.isFastClick()) {
                    // The money comes from the adapter's selected position. Nothing happens until
                    // the list has loaded and the position is within it.
                    if (adapter == null || adapter.getPos() < 0 || adapter.getPos() >= carchargePkgsData.size()) {
                        break;
                    }
                    String money = carchargePkgsData.get(adapter.getPos()).getMoney();

                    Intent intent = new Intent();
                    intent.setClass(this, RechargeActivity.class);
                    // With CLEAR_TOP, an instance of RechargeActivity already in the task is
                    // brought forward, and the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("flag", "ActCpkgActivity");
                    // The amount string is parsed as a double and then truncated to an int, so
                    // "100.00" becomes 100 and "99.9" becomes 99.
                    intent.putExtra("money", Double.valueOf(money).intValue());
                    startActivity(intent);
                } else {
                    Global.showToast(this, "您点击的频率太快啦~");
                }
                break;
        }
    }

    /**
     * 充值确认对话框
     */
    private void showDialog(String msg, final String money) {
        // The continue button only creates and shows a progress dialog; the cancel button's
        // handler is empty.
        new AlertDialogs(ActCpkgActivity.this).builder()
                .setTitle("充值提示").setMsg(msg)
                .setPositiveButton("继续充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = new CustomProgressDialog(ActCpkgActivity.this, "系统正在为您创建支付订单",
                                R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }).setNegativeButton("取消", new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Adds right and bottom gaps around the grid cells. It reads the outer activity's adapter,
     * which is assigned before setAdapter, so offsets are only asked for once the field is set.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spaceRight = 0;
        int spaceBottom = 0;

        public SpaceItemDecoration(int spaceRight, int spaceBottom) {
            this.spaceRight = spaceRight;
            this.spaceBottom = spaceBottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // An item at a position below this count gets the bottom gap. A view with no layout
            // position reports -1, which is also below the count.
            int count = adapter.getItemCount();
            int itemPosition = parent.getChildLayoutPosition(view);

            // The offsets start at zero, and then only the bottom and right sides are set.
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;

            if (itemPosition < count) {
                outRect.bottom = spaceBottom;
            }
            // Every item gets the right gap, so the right-hand column also keeps a margin at the
            // grid's edge.
            outRect.right = spaceRight;
        }
    }


}
