/*
 * Gathers why the user wants to return goods. Five option rows act as a radio group: each sets
 * reason_type from "1" to "5" and marks its own indicator image, and a text box holds the
 * free-form explanation. The order and goods identifiers and the amount arrive as intent extras in
 * onCreate and are passed unchanged into the return request along with Global.ID. Submitting
 * requires non-empty text. A successful reply shows a dialog with id "0", whose callback opens
 * Sctivity for the same order; a failure only shows the server message as a toast.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

/**
 * 退货原因选择
 */
public class ReturnGoddsActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {
    /**
     * Option rows; a tap on one marks its own indicator among p1 to p5 and sets reason_type.
     */
    private LinearLayout  buy_wrong,dislike,do_not,mistake,other;
    private TextView next;
    private EditText reason;
    /**
     * Reason code sent with the request; it starts at "1", so submitting without tapping any row
     * sends the first option.
     */
    private String reason_type="1";
    /**
     * These four values are copied from the launching intent; getStringExtra yields null for a
     * missing extra, and that value is passed as is into the request.
     */
    private String order_id;
    private String money;
    private String goods_id;
    private String goods_style_id;
    /**
     * Explanation text captured at submit time and sent as the request's text field.
     */
    private String centen;
    private  MyDialogFragment dialogFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_reason);
        order_id=getIntent().getStringExtra("order_id");
        money=getIntent().getStringExtra("money");
        goods_id=getIntent().getStringExtra("goods_id");
        goods_style_id=getIntent().getStringExtra("goods_style_id");
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("退货原因");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next=(TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        buy_wrong=(LinearLayout)findViewById(R.id.buy_wrong);
        buy_wrong.setOnClickListener(this);
        dislike=(LinearLayout)findViewById(R.id.dislike);
        dislike.setOnClickListener(this);
        do_not=(LinearLayout)findViewById(R.id.do_not);
        do_not.setOnClickListener(this);
        mistake=(LinearLayout)findViewById(R.id.mistake);
        mistake.setOnClickListener(this);
        other=(LinearLayout)findViewById(R.id.other);
        other.setOnClickListener(this);
        reason=(EditText)findViewById(R.id.reason);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nav_left_region:
                this.finish();
                break;
            case R.id.next:
                // Only an empty text is rejected here; non-empty text is stored in centen and
                // sent with the chosen reason_type as the return request.
                centen=reason.getEditableText().toString();
                if (centen.equals("")){
                    Global.showToast(ReturnGoddsActivity.this, "请输入退货原因");
                }else{
                    carShopReturn();
                }
                break;
            // Each reason case repaints all five indicators so exactly one shows choice_g; for
            // example, tapping dislike makes p2 selected, sets the rest to choice_b and sets
            // reason_type to "2".
            case R.id.buy_wrong:
                ((ImageView)findViewById(R.id.p1)).setImageResource(R.drawable.choice_g);
                ((ImageView)findViewById(R.id.p2)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p3)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p4)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p5)).setImageResource(R.drawable.choice_b);
                reason_type="1";
                break;
            case R.id.dislike:
                ((ImageView)findViewById(R.id.p1)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p2)).setImageResource(R.drawable.choice_g);
                ((ImageView)findViewById(R.id.p3)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p4)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p5)).setImageResource(R.drawable.choice_b);
                reason_type="2";
                break;
            case R.id.do_not:
                ((ImageView)findViewById(R.id.p1)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p2)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p3)).setImageResource(R.drawable.choice_g);
                ((ImageView)findViewById(R.id.p4)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p5)).setImageResource(R.drawable.choice_b);
                reason_type="3";
                break;
            case R.id.mistake:
                ((ImageView)findViewById(R.id.p1)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p2)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p3)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p4)).setImageResource(R.drawable.choice_g);
                ((ImageView)findViewById(R.id.p5)).setImageResource(R.drawable.choice_b);
                reason_type="4";
                break;
            case R.id.other:
                ((ImageView)findViewById(R.id.p1)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p2)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p3)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p4)).setImageResource(R.drawable.choice_b);
                ((ImageView)findViewById(R.id.p5)).setImageResource(R.drawable.choice_g);
                reason_type="5";
                break;
        }
    }

    private void carShopReturn() {
        // Arguments are positional: user id, order, reason code, text, style id, goods id, an
        // empty string, amount and a fixed "2"; their order has to match
        // YueDongHttpPost.carShopReturn.
        YueDongHttpPost.carShopReturn(Global.ID, order_id, reason_type, centen, goods_style_id, goods_id, "", money, "2", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Skips the reply when the activity is finishing; otherwise it is handed to the UI
                // thread, because dialogs and toasts have to be created there.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                // Id "0" is the value callBack checks before moving on to
                                // Sctivity.
                                dialogFragment = MyDialogFragment.newInstance("0", answer.msg);
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack(ReturnGoddsActivity.this);
                            } else {
                                Global.showToast(ReturnGoddsActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and the user gets no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Navigates only for id "0"; the order id goes along as the "order_id" extra, and CLEAR_TOP
     * removes activities above an existing Sctivity instance.
     */
    @Override
    public void callBack(String id) {
        if(id.equals("0")){
            Intent intent = new Intent();
            intent.setClass(this, Sctivity.class);
            intent.putExtra("order_id",order_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


}
