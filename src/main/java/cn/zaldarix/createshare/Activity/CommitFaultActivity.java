/*
 * Collects a charging-pile fault report and submits it. Pile and gun numbers are required, and the
 * description may be empty. The fault type starts at 1 and switches between 1 and 2, with the two
 * choice images kept in step. One optional photo comes back from the gallery or camera through
 * onActivityResult. On submit, a chosen photo is uploaded first and its first returned URL is sent
 * with the report; with no photo, an empty string is sent instead. The server's message is shown,
 * and only result 1 closes the screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

/**
 * 充电桩故障申报：桩号、枪号、故障类型、照片、描述。
 */
public class CommitFaultActivity extends BaseActivity implements View.OnClickListener {
    private EditText pile_id, gun_id, content;
    private ImageView img;
    /**
     * Sent to the server as is. onClick keeps it and the two choice images in step.
     */
    private String errCode = "1";
    /**
     * Holds at most one local path, because each new pick clears it first.
     */
    private ArrayList<String> imageArr = new ArrayList<String>();
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commit_fault);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("故障申报");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        pile_id = (EditText) findViewById(R.id.fault_pile_id);
        gun_id = (EditText) findViewById(R.id.fault_gun_id);
        content = (EditText) findViewById(R.id.fault_content);
        img = (ImageView) findViewById(R.id.fault_img);
        img.setOnClickListener(this);
        findViewById(R.id.fault_type1).setOnClickListener(this);
        findViewById(R.id.fault_type2).setOnClickListener(this);
        findViewById(R.id.fault_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.fault_type1:
                errCode = "1";
                ((ImageView) findViewById(R.id.fault_p1)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.fault_p2)).setImageResource(R.drawable.choice_b);
                break;
            case R.id.fault_type2:
                errCode = "2";
                ((ImageView) findViewById(R.id.fault_p1)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fault_p2)).setImageResource(R.drawable.choice_g);
                break;
            case R.id.fault_img:
                // The pick comes back through onActivityResult with request code 5 or 6.
                Global.SelectCategory(this);
                break;
            case R.id.fault_submit:
                commit();
                break;
        }
    }

    private void commit() {
        final String pile = pile_id.getText().toString().trim();
        final String gun = gun_id.getText().toString().trim();
        final String text = content.getText().toString().trim();
        // Only the pile and gun numbers are checked; the description may be empty.
        if (pile.equals("")) {
            Global.showToast(this, "请输入充电桩编号");
            return;
        }
        if (gun.equals("")) {
            Global.showToast(this, "请输入充电枪编号");
            return;
        }
        // isFastClick returning false blocks the submit.
        if (!Check.isFastClick()) {
            Global.showToast(this, "您点击的频率太快啦~");
            return;
        }
        dialog = new CustomProgressDialog(this, "正在提交故障信息...", R.drawable.text_loading);
        // Touching outside does not cancel it, so it stays up until a response or an upload
        // failure dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (imageArr.isEmpty()) {
            applyCarchargeFault(pile, gun, "", text);
            return;
        }
        // The success branch calls applyCarchargeFault directly, since that method touches the UI
        // only through runOnUiThread. The failure branch posts its own UI work.
        Global.upLoadImg3(this, imageArr, new uploadCallBack() {
            @Override
            public void callback(final ArrayList<String> images) {
                // A null or empty list counts as an upload failure. Only the first URL is sent.
                if (images != null && images.size() > 0) {
                    applyCarchargeFault(pile, gun, images.get(0), text);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Global.showToast(CommitFaultActivity.this, "照片上传失败，请重试");
                        }
                    });
                }
            }
        });
    }

    private void applyCarchargeFault(String pile, String gun, String photo, String text) {
        YueDongHttpPost.applyCarchargeFault(pile, gun, errCode, photo, text, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Responses that arrive after the activity began finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            Global.showToast(CommitFaultActivity.this, answer.msg);
                            // The message shows either way. On failure the screen stays open with
                            // the entered data for a retry.
                            if (answer.result == 1) {
                                finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        // Code 5 returns a content Uri in data, which is resolved to a file path. Code 6 ignores
        // data and takes Global.current_image_url for any result code other than RESULT_CANCELED
        // (0).
        if (requestCode == 5 && data != null) {
            Uri uri = data.getData();
            path = Global.getRealFilePath(this, uri);
        }
        if (requestCode == 6 && resultCode != 0) {
            path = Global.current_image_url;
        }
        // A null path, as after a cancel or an unknown request code, leaves the current photo
        // unchanged.
        if (path != null) {
            imageArr.clear();
            imageArr.add(path);
            Global.setImageViewImg2(this, img, path);
        }
    }
}
