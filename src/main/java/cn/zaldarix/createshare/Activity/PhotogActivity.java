/*
 * Collects four car photos (front, back, left, right) before a time-share car is returned. The
 * four photos are taken through CameraPhontogActivity and their local paths are kept in imageArr
 * slots 0–3. "next" uploads them with Global.upLoadImg3, joins and splits the returned list into
 * four URLs and posts them with carrentalCarPhoto. The "flag" extra picks the mode. With "0", a
 * successful post shows an alert that leads to CarRentalDetailsActivity. With "1",
 * carrentalCarCheck runs at startup to fetch classify, money and time; after the photos are
 * accepted, returnCarrentalCar runs and classify routes to OverActivity or PayLockActivity.
 * Network callbacks return early once the screen is finishing and do their UI work through
 * runOnUiThread.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The dialog callback answers the next_text confirmation, and the AlertView listeners handle the
 * alert shown after a mode-"0" submission.
 */
public class PhotogActivity extends BaseFragmentActivity implements View.OnClickListener,
        MyDialogFragment.CallBack, OnItemClickListener, OnDismissListener {

    private ImageView car_img1;
    private ImageView car_img2;
    private ImageView car_img3;
    private ImageView car_img4;
    private TextView next_text;
    private AlertView mAlertView;
    /**
     * Comma-joined form of the last upload's returned list, rebuilt in each upload callback.
     */
    private String uploadImgs = "";
    private MyDialogFragment dialogFragment = null;

    private String orderId;
    private ImageView remove_img_btn_1;
    private ImageView remove_img_btn_2;
    private ImageView remove_img_btn_3;
    private ImageView remove_img_btn_4;
    /**
     * Mode from the launching intent: "1" sets up the progress dialog and the rental check, and
     * "0" or "1" decides which request follows the upload.
     */
    private String flag;
    private SuperButton next;
    /**
     * Created only in mode "1", and used only by openChargeAfter and carClose, which are reached
     * only in that mode.
     */
    private CustomProgressDialog dialog;
    private String result;
    private TextView go_to_btn;
    /**
     * Slot index 0–3 of the last tapped photo; onActivityResult stores the camera result in this
     * slot.
     */
    private int type = 0;
    /**
     * Four slots where "" means no photo yet; intView fills them before any click can read them.
     */
    private ArrayList<String> imageArr = new ArrayList<>();
    private ArrayList hadUploadImgArr = new ArrayList<>();
    private TextView go_to_check;
    /**
     * classify, money, time and time_txt are filled by carrentalCarCheck; classify stays null
     * until that check succeeds, and "next" in mode "1" waits for it.
     */
    private String classify;
    private String money;
    private String time;
    private String time_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photograph);
        // The alert has one button at position 0. The activity is both its item-click and dismiss
        // listener, and alertShow1 shows it after a mode-"0" submission succeeds.
        mAlertView = new AlertView("充电提示", "请检查充电枪是否已拔出",
                new String[]{"确定",}, null, this, AlertView.Style.Alert, this).setCancelable(true)
                .setOnDismissListener(this);
        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getStringExtra("flag");
        intView();
        // The dialog is built before the check starts so that openChargeAfter and carClose can
        // show and dismiss it.
        if (flag.equals("1")) {
            dialog = new CustomProgressDialog(this, "系统正在帮您还车，请稍后...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (flag.equals("1")) {
            // Starting the check at creation gives the server time to answer while the user takes
            // the four photos.
            carrentalCarCheck();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    private void intView() {
        TextView navTitle = (TextView) findViewById(R.id.nav_title);
        navTitle.setText("拍照上传");
        View leftRegion = findViewById(R.id.nav_left_region);
        leftRegion.setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        next_text = (TextView) findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
        go_to_check = (TextView) findViewById(R.id.go_to_check);
        go_to_check.setOnClickListener(this);
        go_to_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        remove_img_btn_1 = (ImageView) findViewById(R.id.remove_img_btn_1);
        remove_img_btn_1.setOnClickListener(this);
        remove_img_btn_2 = (ImageView) findViewById(R.id.remove_img_btn_2);
        remove_img_btn_2.setOnClickListener(this);
        remove_img_btn_3 = (ImageView) findViewById(R.id.remove_img_btn_3);
        remove_img_btn_3.setOnClickListener(this);
        remove_img_btn_4 = (ImageView) findViewById(R.id.remove_img_btn_4);
        remove_img_btn_4.setOnClickListener(this);

        car_img1 = (ImageView) findViewById(R.id.car_img1);
        car_img1.setOnClickListener(this);
        car_img2 = (ImageView) findViewById(R.id.car_img2);
        car_img2.setOnClickListener(this);
        car_img3 = (ImageView) findViewById(R.id.car_img3);
        car_img3.setOnClickListener(this);
        car_img4 = (ImageView) findViewById(R.id.car_img4);

        car_img4.setOnClickListener(this);
        // Adding at indexes 0–3 of the empty list appends four placeholders, so the later get and
        // set calls on 0–3 stay in range.
        imageArr.add(0, "");
        imageArr.add(1, "");
        imageArr.add(2, "");
        imageArr.add(3, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                // A true result lets the click through; otherwise only the too-fast toast is
                // shown.
                if (Check.isFastClick()) {

                    // All four slots must hold a path; for example, three photos and an empty back
                    // slot stop here.
                    if (imageArr.get(0).equals("") || imageArr.get(1).equals("") || imageArr.get(2).equals("") || imageArr.get(3).equals("")) {
                        Global.showToast(PhotogActivity.this, "请先按提示对车辆进行拍照~");
                        return;
                    }
                    // The return needs classify from carrentalCarCheck to choose the payment or
                    // completion screen, so it waits until the check has answered.
                    if (flag.equals("1") && classify == null) {
                        Global.showToast(PhotogActivity.this, "您还没到指定的还车地点");
                        return;
                    }

                    // Uploads the four local paths; the callback receives the uploaded list, or
                    // null.
                    Global.upLoadImg3(PhotogActivity.this, imageArr, new uploadCallBack() {
                        @Override
                        public void callback(ArrayList hadUploadImgArr) {
                            // The parameter shares the field's name, hence the qualified
                            // PhotogActivity.this on the assignment.
                            PhotogActivity.this.hadUploadImgArr = hadUploadImgArr;
                            if (PhotogActivity.this.hadUploadImgArr != null) {
                                uploadImgs = toStringWithComma(PhotogActivity.this.hadUploadImgArr);
                                if (uploadImgs != null) {
                                    // Joining then splitting gives one entry per uploaded item,
                                    // e.g. [u1,u2,u3,u4] → "u1,u2,u3,u4" → four URLs in slot
                                    // order.
                                    String[] imageUrls = uploadImgs.split(",");
                                    if (flag.equals("0")) {
                                        // Mode "0" passes the clicked view along so openCharge can
                                        // hand it to alertShow1.
                                        openCharge(imageUrls, "0", v);
                                    } else if (flag.equals("1")) {
                                        openChargeAfter(imageUrls, "1");
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Global.showToast(PhotogActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.next_text:
                if (Check.isFastClick()) {
                    // Opens a confirmation dialog; its answer comes back through callBack below.
                    dialogFragment = MyDialogFragment.newInstance("1", "照片上传完毕,请检查充电枪是否已拔出");
                    dialogFragment.show(getSupportFragmentManager(), "充电枪已拔出？");
                    dialogFragment.setCallBack(this);
                } else {
                    Global.showToast(PhotogActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.car_img1:
                // A tap on an empty slot opens the camera after setting the shared Global.FLAG to
                // "1". A tap on a filled slot opens nothing, but in both cases the slot becomes
                // the target for the next camera result.
                if (imageArr.get(0).equals("")) {
                    Global.FLAG = "1";
                    frontCard(v);
                }
                type = 0;
                break;
            case R.id.car_img2:
                if (imageArr.get(1).equals("")) {
                    Global.FLAG = "1";
                    backCard(v);
                }
                type = 1;
                break;
            case R.id.car_img3:
                if (imageArr.get(2).equals("")) {
                    Global.FLAG = "1";
                    carLeft(v);
                }
                type = 2;
                break;
            case R.id.car_img4:
                if (imageArr.get(3).equals("")) {
                    Global.FLAG = "1";
                    carRight(v);
                }
                type = 3;
                break;
            case R.id.remove_img_btn_1:
                // Hides the remove button, clears the preview and empties the slot, so the next
                // tap on that image reopens the camera and "next" refuses again.
                remove_img_btn_1.setVisibility(View.GONE);
                car_img1.setImageBitmap(BitmapFactory.decodeFile(""));
                imageArr.set(0,"");
                break;
            case R.id.remove_img_btn_2:
                remove_img_btn_2.setVisibility(View.GONE);
                car_img2.setImageBitmap(BitmapFactory.decodeFile(""));
                imageArr.set(1,"");
                break;
            case R.id.remove_img_btn_3:
                remove_img_btn_3.setVisibility(View.GONE);
                car_img3.setImageBitmap(BitmapFactory.decodeFile(""));
                imageArr.set(2,"");
                break;
            case R.id.remove_img_btn_4:
                remove_img_btn_4.setVisibility(View.GONE);
                car_img4.setImageBitmap(BitmapFactory.decodeFile(""));
                imageArr.set(3,"");
                break;
            case R.id.go_to_check:
                // Opens PorxyActivity with a flag naming this screen as the caller.
                Intent intent = new Intent();
                intent.setClass(PhotogActivity.this, PorxyActivity.class);
                intent.putExtra("flag", "PhotogActivity");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 车前照
     */
    public void frontCard(View view) {
        // Passes 1 for the front photo; the back, left and right handlers pass 2, 3 and 4.
        CameraPhontogActivity.toCameraActivity(this, 1);
    }

    /**
     * 车后照
     */
    public void backCard(View view) {
        CameraPhontogActivity.toCameraActivity(this, 2);
    }

    /**
     * 车左照
     */
    public void carLeft(View view) {
        CameraPhontogActivity.toCameraActivity(this, 3);
    }

    /**
     * 车右照
     */
    public void carRight(View view) {
        CameraPhontogActivity.toCameraActivity(this, 4);
    }


    /**
     * Joins each element's toString with commas, e.g. ["a","b"] → "a,b"; null or empty input gives
     * "", never null.
     */
    private String toStringWithComma(ArrayList upLoadArrarArr) {//用于将几个图片路径转化成用，隔开的路径。
        String string = "";
        if (upLoadArrarArr != null && upLoadArrarArr.size() > 0) {
            int i = 0;
            int length = upLoadArrarArr.size();
            for (; i < length; i++) {
                string += upLoadArrarArr.get(i).toString();
                if (i <(length-1)) {
                    string += ",";
                }
            }
        }
        return string;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so leaving the camera without a photo keeps the slot as
        // it was.
        if (resultCode == 0) {
            return;
        }
        // Only request code 17 with result code 18 is handled; an empty path changes nothing.
        if (requestCode == 17 && resultCode == 18) {
            String path = CameraPhontogActivity.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                // type selects which remove button, preview and slot take the new path.
                if (type == 0) {
                    remove_img_btn_1.setVisibility(View.VISIBLE);
                    car_img1.setImageBitmap(BitmapFactory.decodeFile(path));
                    imageArr.set(0, path);


                } else if (type == 1) {
                    remove_img_btn_2.setVisibility(View.VISIBLE);
                    car_img2.setImageBitmap(BitmapFactory.decodeFile(path));
                    imageArr.set(1, path);


                } else if (type == 2) {
                    remove_img_btn_3.setVisibility(View.VISIBLE);
                    car_img3.setImageBitmap(BitmapFactory.decodeFile(path));
                    imageArr.set(2, path);


                } else if (type == 3) {
                    remove_img_btn_4.setVisibility(View.VISIBLE);
                    car_img4.setImageBitmap(BitmapFactory.decodeFile(path));
                    imageArr.set(3, path);


                }

            }

        }
    }

    /**
     * 充电枪已拔出？弹出框的回调函数
     */
    @Override
    public void callBack(String content) {
        // "1" opens CarRentalDetailsActivity with CLEAR_TOP; any other answer leaves this screen
        // as it is.
        if (content.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(PhotogActivity.this, CarRentalDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", "visbles_car_activity");
            startActivity(intent);
        } else if (content.equals("0")) {
        }
    }


    /**
     * 分时租赁还车——车辆上传图片
     */
    private void openCharge(String[] imageUrls, String flag, View v) {
        // The four URLs go in slot order: front, back, left, right.
        YueDongHttpPost.carrentalCarPhoto(Global.ID, orderId, imageUrls[0], imageUrls[1], imageUrls[2], imageUrls[3], flag, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Checked on the callback thread before posting, so a screen already closing shows
                // no toast.
                if (PhotogActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(json);
                            if (sa.result == 1) {
                                Global.showToast(PhotogActivity.this, sa.msg);
                                // On success the alert opens, and its button leads to the details
                                // screen through onItemClick.
                                alertShow1(v);
                            } else {
                                Global.showToast(PhotogActivity.this, sa.msg);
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
     * 分时租赁还车————车辆照片上传之后
     */
    private void openChargeAfter(String[] imageUrls, String flag) {

        // Same photo request as openCharge, but sent with flag "1".
        YueDongHttpPost.carrentalCarPhoto(Global.ID, orderId, imageUrls[0], imageUrls[1], imageUrls[2], imageUrls[3], flag, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (PhotogActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The progress dialog opens here and is closed in carClose's
                            // callback, or below when the photo submission fails.
                            dialog.show();
                            // The dialog is already showing when parsing starts, so a parse
                            // exception here leaves it open.
                            ServerAnswer sa = new ServerAnswer(json);
                            if (sa.result == 1) {
                                // Accepted photos chain straight into the return request, and the
                                // dialog stays up until carClose's answer arrives.
                                carClose();
                            } else {
                                dialog.dismiss();
                                Global.showToast(PhotogActivity.this, sa.msg);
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
     * 分时租赁车辆还车
     */
    private void carClose() {
        // Runs only after the mode-"1" photo post succeeds.
        YueDongHttpPost.returnCarrentalCar(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (PhotogActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the answer
                            // cannot be parsed.
                            dialog.dismiss();
                            ServerAnswer sa = new ServerAnswer(json);
                            if (sa.result == 1) {
                                // Only the "1" branch is tried first, so a classify containing
                                // both digits goes to OverActivity. "1" opens OverActivity with
                                // flag "1", "0" opens PayLockActivity with flag "2", and any other
                                // value opens nothing.
                                if (classify.contains("1")) {
                                    Intent intent = new Intent();
                                    intent.setClass(PhotogActivity.this, OverActivity.class);
                                    intent.putExtra("flag", "1");
                                    // money, time and time_txt go to the next screen through
                                    // Global statics rather than intent extras.
                                    Global.TIMEPAYMONEY=money;
                                    Global.TIMECAR=time;
                                    Global.TIMETEXT=time_txt;
                                    startActivity(intent);
                                } else if (classify.contains("0")) {
                                    Intent intent = new Intent();
                                    intent.setClass(PhotogActivity.this, PayLockActivity.class);
                                    intent.putExtra("flag", "2");
                                    Global.TIMEPAYMONEY=money;
                                    Global.TIMECAR=time;
                                    Global.TIMETEXT=time_txt;
                                    startActivity(intent);
                                }
                            } else {
                                Global.showToast(PhotogActivity.this, sa.msg);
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
     * 检查分时租赁车租金
     */
    public void carrentalCarCheck() {
        // Fetches the rental figures that "next" and carClose depend on in mode "1".
        YueDongHttpPost.carrentalCarCheck(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (PhotogActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(json);
                            // result is read before sa.result is checked; a missing key throws
                            // into the catch, leaving classify null.
                            result = sa.obj.getString("result");
                            if (sa.result == 1) {
                                JSONObject obj = sa.getDataObject();
                                // Each getString throws on a missing key, so the fields read
                                // before that key keep their new values and the later ones do not.
                                classify = obj.getString("classify");
                                money = obj.getString("money");
                                time = obj.getString("time");
                                time_txt = obj.getString("time_txt");
                            } else {
                                // On failure classify stays null, so "next" keeps refusing in mode
                                // "1".
                                Global.showToast(PhotogActivity.this, sa.msg);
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
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the alert's only button; it opens the details screen with CLEAR_TOP, as
        // callBack does.
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(PhotogActivity.this, CarRentalDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", "visbles_car_activity");
            startActivity(intent);
        }


    }

    public void alertShow1(View view) {
        mAlertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press while the alert is showing only closes the alert, and a later Back
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mAlertView != null && mAlertView.isShowing()) {
                mAlertView.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
