/*
 * Collects invoice details for the current user and submits them. The amount and content fields
 * start from Global.MONEY and Global.CARRENTING. Tapping select_btn1 or select_btn2 sets type to
 * "1" or "2", swaps the indicator images, and shows or hides the look_up block. The next button
 * checks the fields that type requires, shows a progress dialog and calls carUserReceipt, which
 * posts them with Global.ID. On a successful answer a MyDialogFragment shows the server's message,
 * and callBack with "1" opens OrderActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

/**
 * 发票填写
 */
public class WriteInvoiceActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    private RelativeLayout select_btn2, select_btn1;
    private ImageView select_company_btn, no_select_company_btn, no_sel_btn, select_per_btn;
    private LinearLayout look_up;
    private TextView next, invoice_money;
    private EditText centen, looked_up, i_number;
    /**
     * Sent to the server as it stands. Only "1" and "2" are ever assigned, so exactly one
     * validation block in onClick runs.
     */
    private String type = "1";//发票类型（1企业，2个人）
    private CustomProgressDialog dialog;
    private MyDialogFragment dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_invoice);
        Global.loadPop(this).hide();
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("填写发票信息");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        select_btn1 = (RelativeLayout) findViewById(R.id.select_btn1);
        select_btn2 = (RelativeLayout) findViewById(R.id.select_btn2);
        select_btn1.setOnClickListener(this);
        select_btn2.setOnClickListener(this);
        select_company_btn = (ImageView) findViewById(R.id.select_company_btn);
        no_select_company_btn = (ImageView) findViewById(R.id.no_select_company_btn);
        no_sel_btn = (ImageView) findViewById(R.id.no_sel_btn);
        select_per_btn = (ImageView) findViewById(R.id.select_per_btn);
        look_up = (LinearLayout) findViewById(R.id.look_up);
        invoice_money = (TextView) findViewById(R.id.invoice_money);
        invoice_money.setText(Global.MONEY);
        centen = (EditText) findViewById(R.id.centen);
        centen.setText(Global.CARRENTING);
        looked_up = (EditText) findViewById(R.id.looked_up);
        i_number = (EditText) findViewById(R.id.i_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.select_btn1:
                // The four images form two indicators: here the company one shows selected and the
                // personal one unselected. look_up is shown because a company invoice needs a
                // title.
                select_company_btn.setVisibility(View.VISIBLE);
                no_select_company_btn.setVisibility(View.GONE);
                no_sel_btn.setVisibility(View.VISIBLE);
                select_per_btn.setVisibility(View.GONE);
                look_up.setVisibility(View.VISIBLE);
                //企业
                type = "1";
                break;
            case R.id.select_btn2:
                // Mirror of the company case. Hiding look_up matches the personal path, which
                // never checks the title.
                select_company_btn.setVisibility(View.GONE);
                no_select_company_btn.setVisibility(View.VISIBLE);
                no_sel_btn.setVisibility(View.GONE);
                select_per_btn.setVisibility(View.VISIBLE);
                look_up.setVisibility(View.GONE);
                //个人
                type = "2";
                break;
            case R.id.next:
                // invoice_money is a TextView filled from Global.MONEY in intView, so the amount
                // check fails only when that value was empty.
                String s_money = invoice_money.getText().toString();
                String s_centen = centen.getEditableText().toString();
                String s_looked = looked_up.getEditableText().toString();
                String s_inumber = i_number.getEditableText().toString();
                // Fields are checked in the order amount, content, title, tax number, and the
                // first empty one gets its toast and stops the request. For example, filled
                // content with an empty title shows the title prompt and sends nothing.
                if (type.equals("1")) {
                    if (!s_money.equals("")) {
                        if (!s_centen.equals("")) {
                            if (!s_looked.equals("")) {
                                if (!s_inumber.equals("")) {
                                    dialog = new CustomProgressDialog(this, "请求发送中...", R.drawable.text_loading);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    carUserReceipt(s_looked, s_inumber, s_centen);
                                } else {
                                    Global.showToast(this, "请输入纳税人识别号");
                                }
                            } else {
                                Global.showToast(this, "请填写发票抬头");
                            }
                        } else {
                            Global.showToast(this, "请填写发票内容");
                        }
                    } else {
                        Global.showToast(this, "请输入发票金额");
                    }
                }
                // Same order without the title check; an empty string is sent in the title's
                // place.
                if (type.equals("2")) {
                    if (!s_money.equals("")) {
                        if (!s_centen.equals("")) {
                            if (!s_inumber.equals("")) {
                                dialog = new CustomProgressDialog(this, "请求发送中...", R.drawable.text_loading);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                carUserReceipt("", s_inumber, s_centen);
                            } else {
                                Global.showToast(this, "请输入纳税人识别号");
                            }
                        } else {
                            Global.showToast(this, "请填写发票内容");
                        }
                    } else {
                        Global.showToast(this, "请输入发票金额");
                    }
                }

                break;

        }
    }

    /**
     * 向服务器提交数据
     */
    private void carUserReceipt(String s_looked, String s_inumber,
                                String s_centen) {
        // Arguments go in the order Global.ID, type, title, tax number, content. The answer is
        // dropped once the activity is finishing and is otherwise handled on the UI thread.
        YueDongHttpPost.carUserReceipt(Global.ID, type, s_looked, s_inumber, s_centen, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (WriteInvoiceActivity.this.isFinishing()) {
                    return;
                }
                WriteInvoiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // The progress dialog is dismissed on every outcome. Only a result of
                            // 1 shows the message dialog; a refused answer or a parse error closes
                            // without any message.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                dialogFragment = MyDialogFragment.newInstance("1", answer.msg);
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                // Registered so that this activity's callBack receives the
                                // dialog's result.
                                dialogFragment.setCallBack(WriteInvoiceActivity.this);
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
    public void callBack(String string) {
        // Only "1" acts. CLEAR_TOP brings an OrderActivity already in the task forward and closes
        // the screens above it, this one included; this method itself does not call finish.
        if (string.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(this, OrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

}
