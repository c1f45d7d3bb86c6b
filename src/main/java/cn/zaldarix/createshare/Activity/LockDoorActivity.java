/*
 * Runs the lock-and-return step of a car rental. On open it shows a blocking loading dialog and
 * asks the server whether the rental keyed by Global.ID can be returned here. It stores the
 * answer's flag, amounts, order id and photo flag in fields and shows the station name. The next
 * button reads those fields and either sends the user to PhotogActivity or posts the return
 * request. The return response then picks the next screen by the returned money and the classify
 * value, handing money and times over through Global statics.
 */
package cn.zaldarix.createshare.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import org.json.JSONObject;

public class LockDoorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the raw check response; only "1" lets the next button go on to the photo or return
     * step.
     */
    private String result;
    private String time;
    private String money;
    private String time_txt;
    /**
     * After a paid return, a value containing "1" leads to OverActivity and one containing "0" to
     * PayLockActivity. "1" is tested first, so a value holding both goes to OverActivity.
     */
    private String classify;
    private SuperButton next;
    private TextView address;
    /**
     * Shared loading dialog, shown on create and again before the return request; every response
     * path of both requests dismisses it, failures included.
     */
    private Dialog dialog;
    private ProgressDialog mydialog;
    private String order_id;
    /**
     * When "1", the next button opens the photo screen instead of posting the return.
     */
    private String is_need_photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_door_car);
        intView();
        // Created before the check request so that its callbacks can dismiss it; not cancelable by
        // outside touches, so it stays up until a response arrives.
        dialog = new CustomProgressDialog(this,"正在获取数据...",R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        carrentalCarCheck();
    }

    private void intView() {
        TextView tv = (TextView) findViewById(R.id.nav_title);
        tv.setText("锁门还车");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                this.finish();
                break;
            case R.id.next:
                // The step goes ahead only when Check.isFastClick reports the click as allowed;
                // otherwise a too-fast toast is shown.
                if(Check.isFastClick()){
                    // result, is_need_photo and the other fields are set only by a successful
                    // check response; before that they are null and are treated as not "1".
                    if("1".equals(result)){
                        if ("1".equals(is_need_photo)) {
                            Global.showToast(LockDoorActivity.this, "为了保障您的利益还车前请对车辆进行拍照,谢谢配合~");
                            intent.setClass(this, PhotogActivity.class);

                            // The order id from the check response travels to the photo screen
                            // together with the "1" flag, and CLEAR_TOP reuses an existing
                            // instance of that screen in the task.
                            intent.putExtra("orderId", order_id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                        } else {
                            // Shown again here because the check callback already dismissed it;
                            // carClose's callback dismisses it once more.
                            dialog.show();
                            carClose();
                        }
                    }else {
                        Global.showToast(this,"您还没到指定的还车地点");
                    }
                }else {
                    Global.showToast(this,"您点击的频率太快啦~");
                }
                break;
        }
    }


    private void carClose() {
        // Posts the return for the current rental with only a callback, so the server's answer
        // alone decides the outcome.
        YueDongHttpPost.returnCarrentalCar(new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try{
                    ServerAnswer answer = new ServerAnswer(json);
                    if(answer.result == 1){
                        dialog.dismiss();
                        String money = answer.getDataObject().getString("money");
                        // The returned money is parsed as a double: "12.5" takes the paid branch,
                        // while "0" or a negative value goes back home. A non-numeric value throws
                        // and lands in the catch below.
                        if (Double.valueOf(money) > 0) {
                            if (classify.contains("1")) {

                                Intent intentC = new Intent();
                                intentC.setClass(LockDoorActivity.this, OverActivity.class);
                                intentC.putExtra("flag", "1");
                                // The amount and times go to the next screen through Global
                                // statics rather than intent extras.
                                Global.TIMEPAYMONEY = money;
                                Global.TIMECAR = time;
                                Global.TIMETEXT = time_txt;
                                startActivity(intentC);

                            } else if (classify.contains("0")) {
                                Intent intentC = new Intent();
                                intentC.setClass(LockDoorActivity.this, PayLockActivity.class);
                                intentC.putExtra("flag", "2");
                                Global.TIMEPAYMONEY = money;
                                Global.TIMECAR = time;
                                Global.TIMETEXT = time_txt;
                                startActivity(intentC);
                            }
                        } else {
                            Global.showToast(LockDoorActivity.this,"即将返回首页");
                            Intent intentC = new Intent();
                            // Global.ac serves as the context, and CLEAR_TOP drops the screens
                            // stacked above an existing AvigationOrActivity.
                            intentC.setClass(Global.ac, AvigationOrActivity.class);
                            intentC.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentC);
                        }
                    }else {
                        Global.showToast(LockDoorActivity.this,answer.msg);
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
        });
    }


    public void carrentalCarCheck() {
        YueDongHttpPost.carrentalCarCheck(Global.ID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A response arriving after the screen started finishing is dropped, so no views
                // or dialog are touched.
                if(LockDoorActivity.this.isFinishing()){
                    return;
                }
                // Handling moves to the UI thread because it updates the address view and the
                // dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ServerAnswer answer = new ServerAnswer(json);
                            // Read before the success check, so even a failed answer sets the flag
                            // the next button tests.
                            result = answer.obj.getString("result");
                            if(answer.result ==1){
                                dialog.dismiss();
                                JSONObject obj = answer.getDataObject();
                                // Each getString throws when its key is absent, which skips the
                                // remaining assignments and leaves those fields null.
                                classify = obj.getString("classify");
                                money = obj.getString("money");
                                time = obj.getString("time");
                                time = obj.getString("time");
                                order_id = obj.getString("order_id");
                                is_need_photo = obj.getString("is_need_photo");
                                String stationName = obj.getString("stationName");
                                address.setText(stationName);
                            }else {
                                Global.showToast(LockDoorActivity.this,answer.msg);
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
