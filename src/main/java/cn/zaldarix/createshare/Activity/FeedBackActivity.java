/*
 * Collects feedback text and a second entry from two input fields and posts both to the server
 * under Global.ID. Clicking commit is throttled by Check.isFastClick and requires both fields to
 * be non-empty. It then shows a progress dialog and calls carUserBankCardSave, whose reply handler
 * closes that dialog on the UI thread. The empty-input notice and the success notice are both
 * MyDialogFragment dialogs registered with this activity, whose callBack does nothing.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

public class FeedBackActivity extends BaseFragmentActivity implements View.OnClickListener,MyDialogFragment.CallBack{
    private EditText my_coupon;
    private SuperButton commit;
    private EditText editext_conten;
    private CustomProgressDialog dialog;
    /**
     * Hold the last submitted texts: editext comes from editext_conten and centen from my_coupon.
     */
    private String editext;
    private String centen;

    MyDialogFragment dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        intView();
    }

    private void intView() {
        TextView aa = (TextView) findViewById(R.id.nav_title);
        aa.setText("意见反馈");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        commit = (SuperButton) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        my_coupon = (EditText) findViewById(R.id.my_coupon);
        editext_conten = (EditText) findViewById(R.id.editext_conten);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.commit:
                // When Check.isFastClick returns false the click came too soon, so only the toast
                // is shown and nothing is read or sent.
                if (!Check.isFastClick()) {
                    Global.showToast(FeedBackActivity.this,"您点击的频率太快啦~");
                }else{
                    editext = editext_conten.getText().toString();
                    centen = my_coupon.getText().toString();
                    // Empty strings block the send, but whitespace-only text passes because
                    // nothing is trimmed.
                    if (!editext.equals("") && !centen.equals("")){
                        dialog = new CustomProgressDialog(this, "系统正在提交信息...", R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        carUserBankCardSave(centen, editext);
                    }else{
                        // Opened with code "1", while the success notice below uses "0"; both
                        // register this activity through setCallBack.
                        dialogFragment = MyDialogFragment.newInstance("1",
                                "请您输入要反馈的信息内容");
                        dialogFragment.show(getSupportFragmentManager(), "支付成功");
                        dialogFragment.setCallBack(this);
                    }
                }
                break;
        }
    }
    //上传
    private void carUserBankCardSave(String centen, String editext) {
        // The arguments go in the order centen then editext, so the my_coupon text precedes the
        // editext_conten text.
        YueDongHttpPost.feedbackByUser(Global.ID, centen, editext, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(result);
                            // Any other result only closes the dialog; answer.msg is not shown.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                dialogFragment = MyDialogFragment.newInstance("0",
                                        "您宝贵的意见已经提交到后台,稍后会有工作人员做处理");
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack(FeedBackActivity.this);
                            }else{
                                dialog.dismiss();
                            }
                        }catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Does no work, so whichever notice calls it, the activity takes no further action.
     */
    @Override
    public void callBack(String content) {

    }
}
