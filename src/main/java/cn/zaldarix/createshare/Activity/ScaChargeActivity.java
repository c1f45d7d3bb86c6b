/*
 * Lets the user type a charging-gun pile number instead of scanning it. The confirm button
 * throttles taps, rejects empty input, shows a progress dialog and asks the server for the gun by
 * that number. On success it opens SelectChargeActivity with the typed number as "rawResult";
 * otherwise it shows the server message. The QR icon and the back region both just close this
 * screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 手动输入充电枪编号
 */
public class ScaChargeActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    private ImageView my_erweima;

    private EditText edit_txt;
    private SuperButton determine_btn;

    /**
     * Progress dialog created anew for each request; the reply handler dismisses the latest one
     * before parsing.
     */
    private CustomProgressDialog dialog;
    MyDialogFragment dialogFragment=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sca_charge);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("扫码充电");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        determine_btn=(SuperButton)findViewById(R.id.determine_btn);
        determine_btn.setOnClickListener(this);


        edit_txt=(EditText)findViewById(R.id.edit_txt);
        my_erweima=(ImageView)findViewById(R.id.my_erweima);
        my_erweima.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                this.finish();
                break;
            // Tapping the QR icon closes this screen and returns to whatever launched it.
            case R.id.my_erweima:
                this.finish();
                break;

            case R.id.determine_btn: {
                // The throttle is checked before the input, so a tap that comes too fast is
                // refused even when the box is empty.
                if (!Check.isFastClick()){
                    Global.showToast(this,"您点击的频率太快啦~");
                    return;
                }

                String edit_txt_s=edit_txt.getText().toString();
                // Only empty text is refused; any other text, including spaces or letters, is sent
                // as the pile id.
                if (!edit_txt_s.equals("")){
                    // String.valueOf yields the same text here; pileid is final so the anonymous
                    // callback can capture it.
                    final String pileid=String.valueOf(edit_txt_s);
                    dialog = new CustomProgressDialog(this, "正在获取充电枪...", R.drawable.text_loading);
                    dialog.show();
                    YueDongHttpPost.carchargeGunByPileId(Global.ID,pileid,"1", new YueDongHttpPostCallback() {
                        @Override
                        public void callBack(final String json) {
                            // A finishing activity ignores the reply; otherwise handling moves to
                            // the UI thread, which the dialog and toast require.
                            if (ScaChargeActivity.this.isFinishing()) return;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Dismissed first, so the spinner closes whether the reply
                                        // is accepted, refused or fails to parse.
                                        dialog.dismiss();
                                        ServerAnswer serverAnswer = new ServerAnswer(json);
                                        if (serverAnswer.result == 1) {
                                            // Passes the typed number, not data from the reply, to
                                            // the next screen.
                                            gotoSelectCharge(pileid);
                                        }else {
                                            Global.showToast(ScaChargeActivity.this, serverAnswer.msg);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }else {
                    Global.showToast(this,"输入正确的充电枪编号才能进行充电~");

                }
            }
            break;
        }
    }



    private void gotoSelectCharge(String pileid) {
        Intent intent = new Intent();
        intent.setClass(ScaChargeActivity.this, SelectChargeActivity.class);
        // The "rawResult" extra carries the pile number typed on this screen.
        intent.putExtra("rawResult", pileid);
        startActivity(intent);
    }

    @Override
    public void callBack(String id) {

        if (id.equals("0")) {
        }
    }
}
