/*
 * Lets the user pick a transfer method and one of five fixed amounts, then opens the matching next
 * screen. The first two methods each fetch a payment code through carUserCode, which fills
 * pay_code, pay_id and id. Next sends those methods to NewUploadActivity and the third method to
 * Html_Entry. The type and money fields hold the current choices and are read when next is
 * pressed. carUserCode clears the stored code before each request and drops replies for a method
 * that is no longer the latest one requested.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class SelectImgActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Three method rows; each click swaps the icons wx_pay, zfb_pay and quick_pay between choice_m
     * for the picked row and choice_b for the others.
     */
    private LinearLayout wx_sele, zfb_sele, quick_sele;
    private TextView next;
    /**
     * Holds "1", "2" or "3" for the picked method; it starts at "1", the value the first code
     * request uses.
     */
    private String type = "1";
    /**
     * Each select_N row owns a pair select_moneyN and select_moneyN_N, and the click handlers keep
     * exactly one view of each pair visible.
     */
    private RelativeLayout select_1, select_2, select_3, select_4, select_5;
    private LinearLayout select_money1, select_money1_1, select_money2, select_money2_2,
            select_money3, select_money3_3, select_money4, select_money4_4,
            select_money5, select_money5_5;
    /**
     * Written only by a carUserCode reply; they are null while a request is pending, after a
     * failed reply, or before any reply.
     */
    private String pay_code, pay_id, id;
    /**
     * The method of the latest code request, compared against each reply so that an older reply is
     * ignored.
     */
    private String codeType;
    /**
     * Starts equal to the value select_1 sets, so next works without an amount being tapped.
     */
    private String money = "10000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_mode);
        ((TextView) findViewById(R.id.nav_title)).setText("选择转账的方式");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        intView();
        // The code request uses the type at creation, always "1", and is repeated when the
        // user picks the first or second method.
        carUserCode();
    }

    private void intView() {
        wx_sele = (LinearLayout) findViewById(R.id.wx_sele);
        wx_sele.setOnClickListener(this);
        zfb_sele = (LinearLayout) findViewById(R.id.zfb_sele);
        zfb_sele.setOnClickListener(this);
        quick_sele = (LinearLayout) findViewById(R.id.quick_sele);
        quick_sele.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

        select_1 = (RelativeLayout) findViewById(R.id.select_1);
        select_1.setOnClickListener(this);
        select_2 = (RelativeLayout) findViewById(R.id.select_2);
        select_2.setOnClickListener(this);
        select_3 = (RelativeLayout) findViewById(R.id.select_3);
        select_3.setOnClickListener(this);
        select_4 = (RelativeLayout) findViewById(R.id.select_4);
        select_4.setOnClickListener(this);
        select_5 = (RelativeLayout) findViewById(R.id.select_5);
        select_5.setOnClickListener(this);

        select_money1 = (LinearLayout) findViewById(R.id.select_money1);
        select_money1_1 = (LinearLayout) findViewById(R.id.select_money1_1);
        select_money2 = (LinearLayout) findViewById(R.id.select_money2);
        select_money2_2 = (LinearLayout) findViewById(R.id.select_money2_2);
        select_money3 = (LinearLayout) findViewById(R.id.select_money3);
        select_money3_3 = (LinearLayout) findViewById(R.id.select_money3_3);
        select_money4 = (LinearLayout) findViewById(R.id.select_money4);
        select_money4_4 = (LinearLayout) findViewById(R.id.select_money4_4);
        select_money5 = (LinearLayout) findViewById(R.id.select_money5);
        select_money5_5 = (LinearLayout) findViewById(R.id.select_money5_5);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            // The first two methods store the new type and then request a code for it, which also
            // clears the previous method's code.
            case R.id.wx_sele:
                ((ImageView) findViewById(R.id.wx_pay)).setImageResource(R.drawable.choice_m);
                ((ImageView) findViewById(R.id.zfb_pay)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay)).setImageResource(R.drawable.choice_b);
                type = "1";
                carUserCode();
                break;
            case R.id.zfb_sele:
                ((ImageView) findViewById(R.id.wx_pay)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay)).setImageResource(R.drawable.choice_m);
                ((ImageView) findViewById(R.id.quick_pay)).setImageResource(R.drawable.choice_b);
                type = "2";
                carUserCode();
                break;
            case R.id.quick_sele:
                ((ImageView) findViewById(R.id.wx_pay)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay)).setImageResource(R.drawable.choice_m);
                // No request is made for this method, so codeType keeps the earlier method. A
                // pending reply for that method is still applied, and its id is what Html_Entry
                // receives.
                type = "3";
                break;
            case R.id.next:
                if (!type.equals("")) {
                    // Method "3" goes to Html_Entry with flag "3", the current id and money.
                    if (type.equals("3")) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "3");
                        intent.putExtra("id", id);
                        intent.putExtra("money", money);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(SelectImgActivity.this, Html_Entry.class);
                        startActivity(intent);
                    } else {
                        // onClick already runs on the UI thread, so this Runnable runs at once. It
                        // passes whatever pay_code holds, which is null if the code reply has not
                        // arrived or failed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(SelectImgActivity.this, NewUploadActivity.class);
                                // flag carries the method, "1" or "2", matching the type the code
                                // was requested for.
                                intent.putExtra("flag", type);
                                intent.putExtra("pay_code", pay_code);
                                intent.putExtra("money", money);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    Global.showToast(SelectImgActivity.this, "请选择转账方式");
                }
                break;
            //选择金额
            case R.id.select_1:
                // Selecting amount 1 shows select_money1_1 instead of select_money1 and puts the
                // other four rows back to their plain view. Each later case does the same for its
                // own row, with money "20000" to "50000".
                select_money1.setVisibility(View.GONE);
                select_money1_1.setVisibility(View.VISIBLE);
                select_money2.setVisibility(View.VISIBLE);
                select_money2_2.setVisibility(View.GONE);
                select_money3.setVisibility(View.VISIBLE);
                select_money3_3.setVisibility(View.GONE);
                select_money4.setVisibility(View.VISIBLE);
                select_money4_4.setVisibility(View.GONE);
                select_money5.setVisibility(View.VISIBLE);
                select_money5_5.setVisibility(View.GONE);
                money = "10000";
                break;
            case R.id.select_2:
                select_money1.setVisibility(View.VISIBLE);
                select_money1_1.setVisibility(View.GONE);
                select_money2.setVisibility(View.GONE);
                select_money2_2.setVisibility(View.VISIBLE);
                select_money3.setVisibility(View.VISIBLE);
                select_money3_3.setVisibility(View.GONE);
                select_money4.setVisibility(View.VISIBLE);
                select_money4_4.setVisibility(View.GONE);
                select_money5.setVisibility(View.VISIBLE);
                select_money5_5.setVisibility(View.GONE);
                money = "20000";
                break;
            case R.id.select_3:
                select_money1.setVisibility(View.VISIBLE);
                select_money1_1.setVisibility(View.GONE);
                select_money2.setVisibility(View.VISIBLE);
                select_money2_2.setVisibility(View.GONE);
                select_money3.setVisibility(View.GONE);
                select_money3_3.setVisibility(View.VISIBLE);
                select_money4.setVisibility(View.VISIBLE);
                select_money4_4.setVisibility(View.GONE);
                select_money5.setVisibility(View.VISIBLE);
                select_money5_5.setVisibility(View.GONE);
                money = "30000";
                break;
            case R.id.select_4:
                select_money1.setVisibility(View.VISIBLE);
                select_money1_1.setVisibility(View.GONE);
                select_money2.setVisibility(View.VISIBLE);
                select_money2_2.setVisibility(View.GONE);
                select_money3.setVisibility(View.VISIBLE);
                select_money3_3.setVisibility(View.GONE);
                select_money4.setVisibility(View.GONE);
                select_money4_4.setVisibility(View.VISIBLE);
                select_money5.setVisibility(View.VISIBLE);
                select_money5_5.setVisibility(View.GONE);
                money = "40000";
                break;
            case R.id.select_5:
                select_money1.setVisibility(View.VISIBLE);
                select_money1_1.setVisibility(View.GONE);
                select_money2.setVisibility(View.VISIBLE);
                select_money2_2.setVisibility(View.GONE);
                select_money3.setVisibility(View.VISIBLE);
                select_money3_3.setVisibility(View.GONE);
                select_money4.setVisibility(View.VISIBLE);
                select_money4_4.setVisibility(View.GONE);
                select_money5.setVisibility(View.GONE);
                select_money5_5.setVisibility(View.VISIBLE);
                money = "50000";
                break;
        }
    }

    private void carUserCode() {
        // requested is fixed per call, while codeType follows the newest call. For example, if the
        // user taps method 1 then method 2, codeType becomes "2"; the reply for "1" fails the
        // check and is dropped, and only the reply for "2" is stored.
        final String requested = type;
        codeType = type;
        // Clearing first keeps next from sending a code that belongs to the previously chosen
        // method.
        pay_code = null;
        pay_id = null;
        id = null;
        YueDongHttpPost.carUserCode(type, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Replies arriving while the activity finishes are ignored.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison runs on the UI thread, where onClick also writes
                        // codeType, so both see the same value.
                        if (!requested.equals(codeType)) {
                            return;
                        }
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            // A non-1 result leaves the three fields null and shows the server's
                            // msg as a toast.
                            if (serverAnswer.result == 1) {
                                JSONObject obj = serverAnswer.getDataObject();
                                // getString throws on a missing key, so fields read before the
                                // missing one keep their new values; for example, a reply without
                                // pay_id sets pay_code and leaves pay_id and id null.
                                pay_code = obj.getString("pay_code");
                                pay_id = obj.getString("pay_id");
                                id = obj.getString("id");
                            } else {
                                Global.showToast(SelectImgActivity.this, serverAnswer.msg);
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
