/*
 * Collects a deposit-refund request: a single-choice dialog picks the refund channel and stores
 * its code in Num, an edit box takes the account details, and the next button checks both before
 * posting them to the server. The request callback may run off the UI thread, so its handling is
 * posted with runOnUiThread. Success opens RefundActivity, while a server refusal shows a dialog
 * whose callback id "1" leads to BondActivity. Num is the state shared between the chooser and the
 * submit path, and it stays empty until the user confirms a choice.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

public class ReturnBondActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack{

    private LinearLayout refunds;
    /**
     * Shows the label of the confirmed refund method; only the chooser's positive button sets it.
     */
    private TextView rental;
    private EditText editext_conten;

    private SuperButton next;

    private MyDialogFragment dialogFragment = null;
    /**
     * Index tapped in the chooser list; it is reset to -1 each time the dialog opens, so the OK
     * handler can tell when nothing was picked.
     */
    int yourChoice3;

    /**
     * Refund-method code sent to the server: "1", "2" or "3" by list position, or empty until a
     * choice is confirmed, which blocks submission.
     */
    String Num="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_bond);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("退保证金申请");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        refunds = (LinearLayout) findViewById(R.id.refunds);
        refunds.setOnClickListener(this);
        rental=(TextView)findViewById(R.id.rental);
        editext_conten=(EditText)findViewById(R.id.editext_conten);


        next=(SuperButton)findViewById(R.id.next);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                this.finish();
                break;
            case R.id.refunds:
                showSingleChoiceDialog3();
                break;
            case R.id.next:
                String editext_conten_mm =editext_conten.getEditableText().toString();

                // Checks run in order: method chosen, then account text non-empty, then the click
                // throttle; a failure at any step shows its own message and sends nothing.
                if (!Num.equals("")) {
                    if (!editext_conten_mm.equals("")) {
                        // When Check.isFastClick returns false the tap is dropped with a toast, so
                        // rapid repeat taps do not post the request twice.
                        if (!Check.isFastClick()){
                            Global.showToast(this,"您点击的频率太快啦~");
                            return;
                        }

                    usersMarginWithdraws(Num,editext_conten_mm);

                    } else {
                        // Ids "15244" and "1111" are not matched in callBack, so closing these
                        // prompts leaves the user on this screen to correct the input.
                        dialogFragment = MyDialogFragment.newInstance("15244", "请填写退款的账户信息");

                        dialogFragment.show(getSupportFragmentManager(), "报名成功");
                        dialogFragment.setCallBack(ReturnBondActivity.this);
                    }
                } else {


                    dialogFragment = MyDialogFragment.newInstance("1111", "请选择退款方式");

                    dialogFragment.show(getSupportFragmentManager(), "报名成功");
                    dialogFragment.setCallBack(ReturnBondActivity.this);
                }


                break;

        }
    }


    private void showSingleChoiceDialog3() {

        final String items[] = {"支付宝", "银联", "其它"};

        // Reset so that pressing OK without tapping an item changes neither Num nor the label; the
        // list also opens with no item checked (-1).
        yourChoice3 = -1;
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);

        singleChoiceDialog.setSingleChoiceItems(items,-1,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the tapped position; Num and the label change only when OK is
                // pressed.
                yourChoice3 = which;
            }
        });
        singleChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (yourChoice3 != -1) {


                    // Maps the chosen position to its code: for example, the second item (which =
                    // 1) gives Num "2" and puts that item's text in rental.
                    if (items[yourChoice3].equals("支付宝")) {
                        Num = "1";
                        rental.setText(items[yourChoice3]);

                    } else if (items[yourChoice3].equals("银联")) {
                        Num = "2";
                        rental.setText(items[yourChoice3]);
                    } else if (items[yourChoice3].equals("其它")) {
                        Num = "3";
                        rental.setText(items[yourChoice3]);
                    }

                }
            }
        });
        singleChoiceDialog.show();
    }

    private void usersMarginWithdraws(String Num,String editext_conten_mm) {
        // The reply can arrive after the user has left; a finishing activity skips it, otherwise
        // the UI work is posted to the main thread.
        YueDongHttpPost.usersMarginWithdraws(Num,editext_conten_mm, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ReturnBondActivity.this.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parse or UI errors are caught and only printed, so a malformed reply
                        // leaves the screen unchanged.
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(ReturnBondActivity.this, RefundActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if RefundActivity is already in
                                // the task, the activities above it, this one included, are
                                // closed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }else {
                                // Id "1" ties this dialog to callBack, which then opens
                                // BondActivity.
                                dialogFragment = MyDialogFragment.newInstance("1", serverAnswer.msg);
                                dialogFragment.show(getSupportFragmentManager(), "退了保证金下次不能正常租车了哦");
                                dialogFragment.setCallBack(ReturnBondActivity.this);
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
     * Only id "1", the one given to the server-refusal dialog, navigates, opening BondActivity
     * with CLEAR_TOP; the ids of the input prompts fall through and do nothing.
     */
    @Override
    public void callBack(String id) {

       if (id.equals("1")){
           Intent intent = new Intent();
           intent.setClass(ReturnBondActivity.this, BondActivity.class);
           intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivity(intent);
       }
    }
}
