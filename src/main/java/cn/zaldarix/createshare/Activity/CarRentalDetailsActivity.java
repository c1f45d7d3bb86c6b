/*
 * Shows the car in use for the current rental order and keeps its details up to date by polling
 * the server. onCreate inflates the layout, wires the buttons through intView and shows a loading
 * dialog. intView starts a timer that calls carrentalCarUseState after 3 seconds and then every 5
 * seconds. Each successful response fills the text views, switches between the photo button and
 * the car-control panel, and stores order_id and classify for later clicks. The horn and door
 * buttons send commands for Global.DEVICENUM and show the server's message, while onStop cancels
 * polling and onRestart starts it again.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

/**
 * Serves as the click listener for every button that intView registers, and as the
 * MyDialogFragment.CallBack target.
 */
public class CarRentalDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    private TextView carMileage; //续航
    private ImageView return_car_btn;
    private LinearLayout get_car_btn;
    /**
     * Message codes read by mHandler's callback, which shows a toast only for MSG_NO_DATA and
     * MSG_ERROR_SERVER.
     */
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private TextView name;
    private LinearLayout kf;
    private LinearLayout car_king;
    private LinearLayout open_door;
    private LinearLayout lock_door;
    private LinearLayout parking;
    private String flag;
    private LinearLayout visbles_car_activity;//用车界面
    private ImageView iv_loading;
    private TextView price_hour;
    private TextView power;
    private TextView driving_time; //行驶时间
    private TextView car_plate;
    /**
     * Set by each successful poll and passed to the photo, payment and renewal screens, so it is
     * null until a poll has succeeded.
     */
    private String order_id; //订单编号
    private String orderId;
    private TextView driving_times; //租车时间
    /**
     * Shared by the initial load and the three car commands: each command replaces it with a new
     * progress dialog, and whichever callback runs next dismisses the dialog the field holds at
     * that moment.
     */
    private Dialog dialog;
    private static final int NOHASRECORD = 0x1024;
    private static final int REFRESH_LAST_PAGE = 0x1023;
    /**
     * Filled from every successful poll, but the horn and door commands send Global.DEVICENUM
     * rather than this value.
     */
    private String deviceNum;  //设备号
    private String longitude;
    private String latitude;
    private String price_day;
    private TextView renew; //续费
    /**
     * Rental category from the last poll; the price label and the renew button's target act only
     * on the values "0" and "1".
     */
    private String classify; //租车类别
    private static final int MSG_CHANGE_DATA2 = 174013;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_car);
        intView();
        //获取传递的数据
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        // Stays on screen until the first poll response arrives, because that callback dismisses
        // the shared dialog field.
        dialog = new CustomProgressDialog(CarRentalDetailsActivity.this, "正在努力加载数据...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false); // 点击屏幕时，不消失
        dialog.show();

    }

    /**
     * Looks up the views, registers this activity as their click listener, starts the loading
     * animation and starts polling last, so the first request goes out about 3 seconds after
     * creation.
     */
    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("正在用车");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        return_car_btn = (ImageView) findViewById(R.id.return_car_btn);
        return_car_btn.setOnClickListener(this);
        visbles_car_activity = (LinearLayout) findViewById(R.id.visbles_car_activity);
        get_car_btn = (LinearLayout) findViewById(R.id.get_car_btn);
        get_car_btn.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);//名字
        power = (TextView) findViewById(R.id.tv_power);//电量
        driving_time = (TextView) findViewById(R.id.driving_time);
        car_plate = (TextView) findViewById(R.id.car_plate);
        price_hour = (TextView) findViewById(R.id.price_hour);
        carMileage = (TextView) findViewById(R.id.mileage); //续航
        renew = (TextView) findViewById(R.id.renew);
        renew.setOnClickListener(this);

        //客服
        kf = (LinearLayout) findViewById(R.id.kf);
        kf.setOnClickListener(this);
        //鸣笛找车
        car_king = (LinearLayout) findViewById(R.id.car_king);
        car_king.setOnClickListener(this);
        //开门
        open_door = (LinearLayout) findViewById(R.id.open_door);
        open_door.setOnClickListener(this);
        //关门
        lock_door = (LinearLayout) findViewById(R.id.lock_door);
        lock_door.setOnClickListener(this);
        //停车
        parking = (LinearLayout) findViewById(R.id.parking);
        parking.setOnClickListener(this);
        driving_times = (TextView) findViewById(R.id.drivingTime);

        if (flag != null) {
            if (flag.equals("visbles_car_activity")) {
                visbles_car_activity.setVisibility(View.VISIBLE);
            }
        }
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // The cast requires the resource to be an animation-list drawable; the animation does not
        // run until start() is called.
        AnimationDrawable mAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.test_loading2);
        iv_loading.setImageDrawable(mAnimation);
        //开启动画
        mAnimation.start();
        //开始轮询
        setupTimer();
    }

    @Override
    public void onClick(View v) {
        // Branches that only need a target class fill this shared Intent, while the nav branch
        // builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.return_car_btn:
                intent.setClass(this, LockDoorActivity.class);
                // With CLEAR_TOP, if LockDoorActivity is already in the task, the activities above
                // it are finished instead of a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.nav_left_region:
                Intent intent2 = new Intent(this, AvigationOrActivity.class);
                // The nav button passes flag "1", whereas the back key in onKeyDown opens the same
                // screen with no extra.
                intent2.putExtra("flag", "1");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case R.id.get_car_btn:
                Global.showToast(CarRentalDetailsActivity.this, "即将跳转拍照界面");
                /**
                 * 跳转到拍照
                 */
                intent.setClass(this, PhotogActivity.class);
                // Carries whatever order_id the last successful poll stored, or null if no poll
                // has succeeded yet.
                intent.putExtra("orderId", order_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "0");
                startActivity(intent);

                break;
            case R.id.kf:
                Global.scaleAnimation(kf);
                onBack();
                break;
            case R.id.car_king:
                // Continues only when Check.isFastClick() returns true; otherwise it shows the
                // too-fast toast and sends no request.
                if (Check.isFastClick()) {

                    Global.scaleAnimation(car_king);
                    // Overwrites the shared dialog field, so the next callback that runs, whether
                    // a command or a poll, dismisses this dialog.
                    dialog = new CustomProgressDialog(CarRentalDetailsActivity.this, "正在启动鸣笛找车功能，请留意...", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false); // 点击屏幕时，不消失
                    dialog.show();
                    //进行鸣笛找车
                    carHonking();
                } else {
                    Global.showToast(CarRentalDetailsActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.open_door:
                if (Check.isFastClick()) {
                    Global.scaleAnimation(open_door);
                    // Same guard and dialog handling as the horn button, followed by the unlock
                    // request.
                    dialog = new CustomProgressDialog(CarRentalDetailsActivity.this, "系统正在为您开启车门...", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false); // 点击屏幕时，不消失
                    dialog.show();
                    //开门
                    carOpen();
                } else {
                    Global.showToast(CarRentalDetailsActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.lock_door:
                if (Check.isFastClick()) {
                    Global.scaleAnimation(lock_door);
                    // Same guard and dialog handling as the horn button, followed by the lock
                    // request.
                    dialog = new CustomProgressDialog(CarRentalDetailsActivity.this, "系统正在为您关闭车门...", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false); // 点击屏幕时，不消失
                    dialog.show();
                    //关门
                    carClose();
                } else {
                    Global.showToast(CarRentalDetailsActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.parking:
                Global.scaleAnimation(parking);
                /**
                 * 跳转到地图
                 */
                intent.setClass(this, MarParkingActivity.class);
                // Opens the parking map with no order data attached.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.renew:
                // classify is set only by a successful poll; only "0" and "1" lead to another
                // screen, and any other value does nothing.
                if (classify.equals("0")) {
                    //进入客户续费首页
                    intent.setClass(this, PayLockActivity.class);
                    intent.putExtra("orderId", order_id);
                    intent.putExtra("flag", "3");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (classify.equals("1")) {
                    //租车跳转续费界面
                    intent.setClass(this, RenewActivity.class);
                    // RenewActivity receives the order under the key "order_id", while
                    // PayLockActivity and PhotogActivity receive it as "orderId".
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);

                }

                break;
        }
    }


    /**
     * Asks whether to call the service hotline; the positive button opens the dialer with the
     * number already entered through ACTION_DIAL, which places no call by itself, and the negative
     * button just closes the dialog.
     */
    public void onBack() {
        new AlertDialog.Builder(this).setTitle("客服电话010-5550100").setIcon(R.drawable.phone_1).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-5550100"));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * Posts Global.ID to the car-use-state endpoint. The callback returns early if the activity is
     * finishing; otherwise it moves to the UI thread, because the response updates views.
     */
    private void carrentalCarUseState() {
        //请求车辆使用状态
        YueDongHttpPost.carrentalCarUseState(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //关闭对话框
                            dialog.dismiss();
                            final ServerAnswer serverAnswer = new ServerAnswer(json);
                            // extra is read before result is checked; org.json's getString throws
                            // when a key is missing, and the catch below then skips the whole
                            // update.
                            String extra = serverAnswer.obj.getString("extra");
                            // Only result 1 updates the screen and stores the order id in
                            // Global.RUNNING_HOUR_ORDER_ID; any other result leaves the last shown
                            // values in place.
                            if (serverAnswer.result == 1) {
                                // Every field below is read with getString, so one missing key
                                // stops the update partway, after deviceNum, price_day, longitude
                                // or latitude may already hold new values.
                                JSONObject jsonObject = serverAnswer.getDataObject();
                                //id
                                String id = jsonObject.getString("id");
                                //type
                                String type = jsonObject.getString("type");
                                //车名
                                String car_name = jsonObject.getString("name");
                                //车型
                                String car_style = jsonObject.getString("car_style");
                                //车级
                                String level = jsonObject.getString("level");
                                //门店id
                                String shop_id = jsonObject.getString("shop_id");
                                //设备id
                                deviceNum = jsonObject.getString("deviceNum");
                                //车牌
                                String car_plate = jsonObject.getString("car_plate");
                                //单天租金
                                price_day = jsonObject.getString("price_day");
                                //单小时租金
                                String price_hours = jsonObject.getString("price_hour");
                                //到期时间
                                String life = jsonObject.getString("life");
                                //经度
                                longitude = jsonObject.getString("longitude");
                                //纬度
                                latitude = jsonObject.getString("latitude");
                                //所属站点id
                                String park_id = jsonObject.getString("park_id");
                                //颜色
                                String color = jsonObject.getString("color");
                                //车架号
                                String vin = jsonObject.getString("vin");
                                //车型
                                String car_models = jsonObject.getString("car_models");
                                //购买时间
                                String buy_time = jsonObject.getString("buy_time");
                                //保修期
                                String as_time = jsonObject.getString("as_time");
                                //续费日期
                                String renewal_time = jsonObject.getString("renewal_time");
                                //车辆状态
                                String state = jsonObject.getString("state");
                                //停车场名
                                String park_name = jsonObject.getString("park_name");
                                //车电量
                                String power = jsonObject.getString("power");
                                //续航
                                String mileage = jsonObject.getString("mileage");
                                //0下单1取车
                                String driving_phone = jsonObject.getString("driving_photo");

                                //拿到剩余时间
                                String sum = jsonObject.getString("sum");
                                //拿到驾驶时间
                                String driving_time = jsonObject.getString("driving_time");

                                // Shown later with the prefix "租车时间", for example a start_time of
                                // "09:00" displays as "租车时间09:00".
                                String start_time = jsonObject.getString("start_time");
                                //订单编号
                                order_id = jsonObject.getString("order_id");
                                //租车类别
                                classify = jsonObject.getString("classify");
                                //判断下单拍照
                                if (driving_phone.equals("0")) { //0下单
                                    //显示拍摄上车界面
                                    visbles_car_activity.setVisibility(View.GONE);
                                    // The photo step is still pending, so only the take-photo
                                    // button shows; a value other than "0" or "1" changes neither
                                    // view.
                                    get_car_btn.setVisibility(View.VISIBLE);
                                } else if (driving_phone.equals("1")) { //1取车
                                    get_car_btn.setVisibility(View.GONE);
                                    visbles_car_activity.setVisibility(View.VISIBLE);
                                }

                                //电量
                                CarRentalDetailsActivity.this.power.setText(power + "%");
                                //驾驶时间
                                CarRentalDetailsActivity.this.driving_time.setText(driving_time);
                                //车型 名称
                                name.setText(car_name + car_style);
                                //车牌
                                CarRentalDetailsActivity.this.car_plate.setText(car_plate);
                                //判断点击租车还是点击到期续费
                                if (classify.equals("0")) {
                                    // For classify "0", sum is shown as a fee, so a sum of "25"
                                    // displays as "租车费用:¥25"; for classify "1", the same field is
                                    // shown as remaining time.
                                    price_hour.setText("租车费用:" + "¥" + sum);
                                } else if (classify.equals("1")) {
                                    price_hour.setText("剩余时间:" + sum);
                                }
                                //判断续费按钮
                                if (extra.equals("1")) {
                                    //不显示
                                    renew.setVisibility(View.GONE);
                                } else if (extra.equals("2")) {
                                    //显示
                                    renew.setVisibility(View.VISIBLE);
                                }

                                //租车时间
                                driving_times.setText("租车时间" + start_time);
                                //续航
                                carMileage.setText(mileage);

                                // 保存当前订单ID
                                Global.RUNNING_HOUR_ORDER_ID = order_id;
                            }
                        } catch (Exception e) {
                            // JSON errors are only printed; the timer reposts itself no matter how
                            // the response turned out, so polling carries on.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * Built with a callback that only shows toasts; it also schedules refreshRunnable. onStop sets
     * it to null, and setupTimer then replaces it with a plain Handler that has no such callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    Toast.makeText(CarRentalDetailsActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(CarRentalDetailsActivity.this, "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler carry on with its own handleMessage, which does
            // nothing further here.
            return false;
        }
    });
    /**
     * The self-reposting poll task, created by setupTimer and cleared by onStop.
     */
    private Runnable refreshRunnable;
    private Handler handler;
    private Runnable runnable;
    /**
     * Never assigned in this class, so it stays null.
     */
    private MyDialogFragment dialogFragment = null;

    /**
     * Schedules the first poll 3 s out, and each run requests the state and then reposts itself 5
     * s later. Counted from the call, polls fire at 3 s, 8 s, 13 s and so on, regardless of when
     * responses arrive.
     */
    private void setupTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Reuses an existing runnable; because onStop clears it, a restart creates a fresh one.
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    //请求车辆使用状态
                    carrentalCarUseState();
                    // 5秒钟刷新一次
                    mHandler.postDelayed(this, 5000); // 5000毫秒 = 5秒
                }
            };
        }
        // 首次调用，需要延时一点
        mHandler.postDelayed(refreshRunnable, 3000);
    }

    @Override
    public void onStop() {
        // 停止handler的定时
        if (mHandler != null) {
            // Passing null removes every pending post on this handler, including the next
            // scheduled poll, so no request goes out while the activity is stopped.
            mHandler.removeCallbacksAndMessages(null);
            // With the handler set to null, setupTimer creates a new one on restart.
            mHandler = null;
        }
        if (refreshRunnable != null) {
            refreshRunnable = null;
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // onRestart runs only after a stop and not on first launch, where intView has already
        // started polling, so only one poll chain is running at a time.
        super.onRestart();
        // 重新开始轮询
        setupTimer();
    }

    /**
     * Sends the horn command for Global.DEVICENUM. The success and failure branches both pass the
     * server's msg to Global.DialogView, so the user sees whatever the server reports.
     */
    private void carHonking() {
        YueDongHttpPost.carHonking(Global.DEVICENUM, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            final ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);
                            } else {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);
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
     * Same flow as carHonking with the unlock endpoint: dismiss the shared progress dialog, then
     * show the server's message in both outcomes.
     */
    private void carOpen() {
        YueDongHttpPost.carOpen(Global.DEVICENUM, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            final ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);

                            } else {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);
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
     * Same flow as carHonking with the lock endpoint; errors while parsing the response are only
     * printed, after the dialog has been dismissed.
     */
    private void carClose() {
        YueDongHttpPost.carClose(Global.DEVICENUM, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            final ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);
                            } else {
                                //弹出的dialog
                                Global.DialogView(CarRentalDetailsActivity.this, serverAnswer.msg);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens AvigationOrActivity; the event still goes
        // on to the default key handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent2 = new Intent(this, AvigationOrActivity.class);
            startActivity(intent2);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void callBack(String value) {
        if (value.equals("1")) {
        }
    }
}
