/*
 * Shows one bank card, fetched by the "id" extra of the launching Intent, and lets the user unbind
 * it. When that extra is present, onCreate shows a progress dialog and calls loadData, whose
 * response fills the fields and shows the card's name, type, last four digits and background
 * color. Tapping next opens a MyDialogFragment with code "1"; a callBack with "1" starts the
 * unbind request in carUserBankCardSave. On success that method shows a second fragment with code
 * "0", and a callBack with "0" goes back to MyBankActivity. Both requests share the dialog field,
 * which is replaced each time a request starts.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class UnbundlingBankActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    /**
     * Filled from the bank info response in loadData; only bank_name, bank_type, account_no and
     * bank_code are read again in this class.
     */
    private String id;
    private String user_id;
    private String bank_type;
    private String bank_name;
    private String bank_code;
    private String account_no;

    private LinearLayout back_c;
    private TextView bankName;
    private TextView bankCard;
    private TextView bank_num;
    /**
     * Holds the Intent's "id" extra and is the key for both the load and the unbind request; it
     * stays null when no extra was passed, and then callBack ignores the unbind choice.
     */
    private String accountNo;
    /**
     * Created only when a request starts; loadData's handler and carUserBankCardSave's handler
     * dismiss it.
     */
    private CustomProgressDialog dialog;

    private TextView next;
    private MyDialogFragment dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_card);
        // Without the extra, no dialog is created and no request is sent, so the views keep their
        // layout defaults.
        if (getIntent().getStringExtra("id") != null) {
            accountNo = getIntent().getStringExtra("id");
            dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            loadData(accountNo);
        }
        intView();
    }

    // 初始化控件
    private void intView() {
        TextView nav_title = (TextView) findViewById(R.id.nav_title);
        nav_title.setText("我的银行卡");
        View left_region = findViewById(R.id.nav_left_region);
        left_region.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        bankName = (TextView) findViewById(R.id.bank_name);
        bankCard = (TextView) findViewById(R.id.bank_card);
        bank_num = (TextView) findViewById(R.id.bank_num);
        back_c = (LinearLayout) findViewById(R.id.back_c);
    }

    /**
     * Posts the id, then on the UI thread dismisses the progress dialog; result 1 copies the data
     * object into the fields and updates the views, any other result toasts the server message,
     * and a parse exception is printed with the views left as they were.
     */
    public void loadData(String id) {
        YueDongHttpPost.bankInfoById(id, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                // Drops the response once the activity is finishing, so no view or dialog of a
                // closing activity is touched.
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
                                JSONObject bankObject = answer.getDataObject();
                                UnbundlingBankActivity.this.id = bankObject.getString("id");
                                user_id = bankObject.getString("user_id");
                                bank_type = bankObject.getString("bank_type");
                                bank_name = bankObject.getString("bank_name");
                                account_no = bankObject.getString("account_no");
                                bank_code = bankObject.getString("bank_code");
                                bankName.setText(bank_name);
                                bankCard.setText(bank_type);

                                String access = account_no;
                                // Keeps the last four characters, e.g. "1234567890" shows "7890";
                                // a value shorter than four throws here, after name and type are
                                // already set, and the catch below prints it.
                                String disk = access.substring(access.length() - 4, access.length());
                                bank_num.setText(disk);
                                // Codes "0" and "1" give the same color, as do "2" and "4", and
                                // "3" and "5"; any other code keeps the layout's background.
                                if (bank_code.equals("0")) {
                                    back_c.setBackgroundColor(Color.parseColor("#01AEA7"));
                                } else if (bank_code.equals("1")) {
                                    back_c.setBackgroundColor(Color.parseColor("#01AEA7"));
                                } else if (bank_code.equals("2")) {
                                    back_c.setBackgroundColor(Color.parseColor("#C73F4F"));
                                } else if (bank_code.equals("3")) {
                                    back_c.setBackgroundColor(Color.parseColor("#5178B3"));
                                } else if (bank_code.equals("4")) {
                                    back_c.setBackgroundColor(Color.parseColor("#C73F4F"));
                                } else if (bank_code.equals("5")) {
                                    back_c.setBackgroundColor(Color.parseColor("#5178B3"));
                                }

                            } else {
                                MainApplication.toast(answer.msg);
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
     * Sends carUserBankCardDel with Global.ID and the given id; result 1 shows a fragment with
     * code "0", whose callBack returns to MyBankActivity, while any other result or an exception
     * only closes the progress dialog.
     */
    private void carUserBankCardSave(final String id) {
        YueDongHttpPost.carUserBankCardDel(Global.ID, id, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                dialog.dismiss();
                                dialogFragment = MyDialogFragment.newInstance("0", "解绑成功！");
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                // Registering this activity routes the fragment's answer into
                                // callBack below.
                                dialogFragment.setCallBack(UnbundlingBankActivity.this);
                            } else {
                                dialog.dismiss();
                            }

                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This local id hides the field of the same name; only view ids are compared here.
        int id = v.getId();
        if (id == R.id.nav_left_region) {
            finish();

        } else if (id == R.id.next) {
            // Code "1" marks the confirmation prompt, the only route by which callBack starts an
            // unbind.
            dialogFragment = MyDialogFragment.newInstance("1", "是否解绑银行卡？");
            dialogFragment.show(getSupportFragmentManager(), "退了保证金下次不能正常租车了哦");
            dialogFragment.setCallBack(this);

        }
    }

    /**
     * Serves both fragments: "0" from the success message opens MyBankActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above it when it is already in the
     * task, and "1" from the prompt starts the unbind; other values do nothing.
     */
    @Override
    public void callBack(String num) {
        if (num.equals("0")) {
            Intent intent = new Intent();
            intent.setClass(UnbundlingBankActivity.this, MyBankActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UnbundlingBankActivity.this.startActivity(intent);
        } else if (num.equals("1") && accountNo != null) {
            // Replaces the loading dialog, which loadData already dismissed, so that
            // carUserBankCardSave dismisses this new one.
            dialog = new CustomProgressDialog(this, "系统正在为您解绑银行卡，请稍后...",
                    R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            carUserBankCardSave(accountNo);

        }
    }
}
