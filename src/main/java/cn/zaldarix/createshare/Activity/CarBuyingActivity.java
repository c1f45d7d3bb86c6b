/*
 * Shows a car's details and deposit for the car_id extra, and turns a booking tap into an order to
 * pay. onCreate shows a progress dialog and requests the car info. The response fills the views
 * and sets book_money and is_book, which together decide what the booking button does. A booking
 * request creates an order. Its id is saved with the car id in Global fields and passed, with the
 * deposit, to SelectPayActivity. Both responses do their UI work through runOnUiThread.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PayInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

/**
 * 购车预定：显示车辆信息和定金，下单后交给 SelectPayActivity 支付（flag "carBuying"）。
 */
public class CarBuyingActivity extends BaseActivity implements View.OnClickListener {
    private String car_id;
    /**
     * Empty until the car info loads. While it is empty, the booking button only shows a wait
     * message.
     */
    private String book_money = "";
    /**
     * "1" means this car is already booked, which blocks a new order. It starts as "0", so a tap
     * before loading falls through to the book_money check.
     */
    private String is_book = "0";
    private ImageView car_img;
    private TextView car_name, car_price, book_money_txt, buy_btn;
    /**
     * Replaced for each request. Each response dismisses whichever dialog is current when it
     * arrives.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_buying);
        car_id = getIntent().getStringExtra("car_id");
        intView();
        dialog = new CustomProgressDialog(this, "正在获取车辆信息...", R.drawable.text_loading);
        dialog.show();
        carBookInfo();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("购车预定");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        car_img = (ImageView) findViewById(R.id.buy_car_img);
        car_name = (TextView) findViewById(R.id.buy_car_name);
        car_price = (TextView) findViewById(R.id.buy_car_price);
        book_money_txt = (TextView) findViewById(R.id.buy_book_money);
        buy_btn = (TextView) findViewById(R.id.buy_btn);
        buy_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.buy_btn:
                // Checks run in order: already booked, then still loading, then the click-rate
                // check. Check.isFastClick returning true lets the order go ahead; false shows the
                // too-fast message.
                if (is_book.equals("1")) {
                    Global.showToast(this, "您已预定该车辆");
                } else if (book_money.equals("")) {
                    Global.showToast(this, "车辆信息获取中，请稍候");
                } else if (Check.isFastClick()) {
                    dialog = new CustomProgressDialog(this, "正在生成订单...", R.drawable.text_loading);
                    dialog.show();
                    bookCarCreatBills();
                } else {
                    Global.showToast(this, "您点击的频率太快啦~");
                }
                break;
        }
    }

    private void carBookInfo() {
        YueDongHttpPost.carBookInfo(car_id, new YueDongHttpPostCallback() {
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
                            // Dismissed before parsing, so a malformed response caught below still
                            // clears the dialog.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // On any result other than 1, the server's msg is shown and book_money
                            // stays empty, so booking stays blocked.
                            if (answer.result == 1) {
                                JSONObject data = answer.getDataObject();
                                car_name.setText(data.getString("name"));
                                car_price.setText("指导价 : " + data.getString("price"));
                                // A missing key throws into the catch below, and every field after
                                // it keeps its previous value.
                                book_money = data.getString("book_money");
                                book_money_txt.setText("定金 : ¥" + book_money);
                                is_book = data.getString("is_book");
                                if (is_book.equals("1")) {
                                    buy_btn.setText("已预定");
                                }
                                Glide.with(CarBuyingActivity.this).load(data.getString("img")).into(car_img);
                            } else {
                                Global.showToast(CarBuyingActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void bookCarCreatBills() {
        YueDongHttpPost.bookCarCreatBills(car_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                // The order id is read as a string from the top-level data field
                                // of the answer.
                                String order_id = answer.obj.getString("data");
                                // Global.SAVECARBUYID and Global.payInfo carry the car and order
                                // to later screens. The extras carry the same order id and the
                                // deposit as loaded.
                                Global.SAVECARBUYID = car_id;
                                Global.payInfo = new PayInfo(order_id, "carBuying");
                                Intent intent = new Intent();
                                intent.setClass(CarBuyingActivity.this, SelectPayActivity.class);
                                intent.putExtra("orderId", order_id);
                                intent.putExtra("flag", "carBuying");
                                intent.putExtra("pay_money", book_money);
                                startActivity(intent);
                            } else {
                                Global.showToast(CarBuyingActivity.this, answer.msg);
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
