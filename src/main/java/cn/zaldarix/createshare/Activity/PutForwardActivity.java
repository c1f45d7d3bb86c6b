/*
 * Runs a withdrawal screen where the "type" intent extra picks the title, tip, balance label and
 * amount rule, and the "rank" extra is the available amount that is shown and checked. onCreate
 * builds the views, shows a loading dialog and calls loadData, which fills bankData with the
 * user's cards and shows the first one. The submit button checks the typed amount against rank and
 * the type's rule. usersWithdraws then posts the amount with the first card's account number,
 * using "getBalance" for type "0" and "getFund" plus the type for "1" to "3". The server's answer
 * opens a MyDialogFragment whose callBack navigates away on flag "0".
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.PutForwardAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.BankInfo;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现
 */

public class PutForwardActivity extends BaseFragmentActivity implements View.OnClickListener
, MyDialogFragment.CallBack{

    /**
     * Selects the mode: "0" is the account balance, and "1", "2" and "3" are the other funds. It
     * is read once in onCreate and must be non-null, since intView and onClick call equals on it.
     */
    private String type;
    /**
     * Available amount as text, read from the "rank" extra. Submit parses it with Double.valueOf,
     * and callBack passes it back unchanged to ForwardActivity.
     */
    private String rank;
    private String flag;
    private LinearLayout money_id;
    private TextView car_name,car_num;
    private TextView put_money,dan_money;
    private EditText money;
    private SuperButton btn_forward;
    /**
     * Progress dialog shared by loadData and usersWithdraws. Each submit replaces it, so a late
     * bank-list answer dismisses whichever dialog is current.
     */
    private CustomProgressDialog dialog;
    private  LinearLayout bank_list;
    MyDialogFragment dialogFragment = null;
    private TextView next;
    private PutForwardAdapter adapter;
    private AutoHeightListView cts_list_place;
    private LinearLayout s_money,ti_say,balance,titel;
    private ArrayList<MyEventInfo> myData = new ArrayList<>();
    /**
     * Cards from the last bank-list answer. Submit uses only index 0 and treats an empty list as
     * having no card.
     */
    private ArrayList<BankInfo> bankData = new ArrayList<>();
    /**
     * Fallback account sent when the first card has no account number. loadData stores the card's
     * bank code here through setCardValue.
     */
    private String bank_id = "";
    /**
     * Window attributes shared between showing the popup, which dims the window to 0.7, and its
     * dismiss listener, which restores 1.
     */
    private WindowManager.LayoutParams params;
    private TextView tip;
    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.put_forward);
        // Both extras must be read before intView, which branches on type and displays rank.
        type=getIntent().getStringExtra("type");
        rank=getIntent().getStringExtra("rank");
        intView();
        // Shown before loadData so it covers the request. It is dismissed in each branch of
        // loadData's UI callback, but not when that callback is skipped because the activity is
        // finishing.
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false); //外部取消触屏
        dialog.show();
        loadData();   //开始加载数据
    }

    private void intView() {
        s_money = (LinearLayout)findViewById(R.id.s_money);
        tip = (TextView)findViewById(R.id.tip);
        // Each known type sets its own title and tip, and any other value keeps the layout's
        // defaults. The s_money row is shown only for type "0".
        if(type.equals("0")){
            ((TextView) findViewById(R.id.nav_title)).setText("提现余额");
            s_money.setVisibility(View.VISIBLE);

            tip.setText("温馨提示:用于提现的余额不能少于100元");
        }else if(type.equals("2")){
            ((TextView) findViewById(R.id.nav_title)).setText("奖金");
            tip.setText("温馨提示:整百提现（例如100,200,300）");

            s_money.setVisibility(View.GONE);
        }else if(type.equals("1")){
            ((TextView) findViewById(R.id.nav_title)).setText("共享金");
            tip.setText("温馨提示:整万提现（例如10000,20000,30000）");
            s_money.setVisibility(View.GONE);
        }else if(type.equals("3")){
            ((TextView) findViewById(R.id.nav_title)).setText("共享分红");
            tip.setText("温馨提示:整百提现（例如100,200,300,....）");
            s_money.setVisibility(View.GONE);
        }
        (findViewById(R.id.nav_left_region)).setOnClickListener(this);
        btn_forward = (SuperButton) findViewById(R.id.btn_forward);
        btn_forward.setOnClickListener(this);
        money_id = (LinearLayout) findViewById(R.id.money_id);
        money_id.setOnClickListener(this);

        ((TextView) findViewById(R.id.nav_right_text_btn)).setText("银行卡");
        findViewById(R.id.nav_right_text_btn).setOnClickListener(this);
        findViewById(R.id.nav_right_text_btn).setVisibility(View.VISIBLE);

        put_money = (TextView)findViewById(R.id.put_money);
        car_name = (TextView)findViewById(R.id.car_name);
        car_num = (TextView)findViewById(R.id.car_num);
        money = (EditText)findViewById(R.id.money);
        dan_money = (TextView) findViewById(R.id.dan_money);
        // rank is inserted as received; for example, type "2" with rank "350" shows 您当前的奖金:350元.
        if(type.equals("1")){
            dan_money.setText("您当前的共享金额:"+rank+"元");
        }else if(type.equals("2")){
            dan_money.setText("您当前的奖金:"+rank+"元");
        }else if(type.equals("3")){
            dan_money.setText("您当前的共享分红:"+rank+"元");
        }else if(type.equals("0")){
            dan_money.setText("您当前的账户余额:"+rank+"元");
        }

        // Only the balance mode gets a live estimate of the amount after the deduction, so the
        // other modes never show put_money through this watcher.
        if(type.equals("0")){
            money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The trimmed check hides the estimate for blank or whitespace-only text. The
                    // parse below uses the untrimmed text, which Double.valueOf accepts with
                    // surrounding whitespace.
                    if(!money.getEditableText().toString().trim().equals("")){
                        put_money.setVisibility(View.VISIBLE);
                        String str = editable.toString();
                        // The pattern always gives two decimals and at least one integer digit, so
                        // entering 0.5 shows 0.45 rather than .45.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // The estimate is 90% of the entered amount, formatted to two decimals;
                        // for example, entering 250 shows 225.00. Text that is not a number, such
                        // as a lone ".", hides the estimate.
                        try {
                            put_money.setText("预计到账:"+df.format((Double.valueOf(str))*0.9)+"元");
                        } catch (NumberFormatException e) {
                            put_money.setVisibility(View.GONE);
                        }
                    }else {
                        put_money.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows a card on the form and keeps its id as the fallback account for submit. loadData calls
     * it with an empty id when there are no cards.
     */
    public void setCardValue(String name,String num,String bankId){
        car_name.setText(name);
        car_num.setText(num);
        this.bank_id = bankId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.nav_left_region:
              finish();
                break;
            case R.id.money_id:
                showPopFormBottom(v);
                break;
            case R.id.btn_forward:
                // When Check.isFastClick returns false, a toast stops the request, so repeated
                // taps do not send more withdrawals.
                if(!Check.isFastClick()){
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }
                // The raw text is used untrimmed. Only an empty string gets the enter-an-amount
                // toast, and the card check comes before any parsing.
                String num = money.getEditableText().toString();
                if(!num.equals("")){
                    // An empty list, including after a failed bank-list request, opens the
                    // add-card dialog with flag "2" instead of submitting.
                    if(bankData.size() == 0){
                        dialogFragment = MyDialogFragment.newInstance("2","请添加银行卡");
                        dialogFragment.show(getSupportFragmentManager(), "支付成功");
                        dialogFragment.setCallBack( this);

                    }else {
                        // Parses only to reject non-numbers early; the checks below parse the same
                        // text again.
                        try {
                            Double.valueOf(num);
                        } catch (NumberFormatException e) {
                            Global.showToast(this, "当前金额不满足提现的条件");
                            return;
                        }
                        if(type.equals("0")){
                            // For example, with rank "500" an amount of 600 gets the out-of-range
                            // toast while 500 passes. This branch applies no multiple rule.
                            if(((Double.valueOf(rank))>= (Double.valueOf(num)))){
                                // The account is the first card's number. If that is null, bank_id
                                // is tried, and if bank_id is empty too, the tap does nothing.
                                if(bankData.get(0).getAccount_no() != null){
                                    String bankNum = bankData.get(0).getAccount_no(); //取银行卡列表第一个
                                    dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                    dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                    dialog.show();
                                    // Type "0" sends an empty column argument, while the fund
                                    // types send their type.
                                    usersWithdraws(num,bankNum,"getBalance","");
                                }else if(!bank_id.equals("")){
                                    dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                    dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                    dialog.show();
                                    usersWithdraws(num,bank_id,"getBalance","");
                                }
                            }else {
                                Global.showToast(this, "提现金额超出可取金额的范围");
                            }
                        }else if(type.equals("1") || type.equals("2") || type.equals("3")){
                            // Same range check as the balance branch, applied before the multiple
                            // rules.
                            if((Double.valueOf(rank))>= (Double.valueOf(num))){
                                if(type.equals("1")){
                                    // This branch needs a whole number that is a multiple of
                                    // 10000. For example, 20000 passes and 15000 is rejected. A
                                    // decimal such as 10000.5 is rejected with the toast.
                                    if(num.matches("\\d+") && (Integer.valueOf(num))%10000 == 0){
                                        if(bankData.get(0).getAccount_no() != null){
                                            String bankNum = bankData.get(0).getAccount_no(); //取银行卡列表第一个
                                            dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                            dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                            dialog.show();
                                            usersWithdraws(num,bankNum,"getFund",type);
                                        }else if(!bank_id.equals("")){
                                            dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                            dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                            dialog.show();
                                            usersWithdraws(num,bank_id,"getFund",type);
                                        }
                                    }else {
                                        Global.showToast(this, "当前金额不满足提现的条件");
                                    }
                                }else {
                                    // Types "2" and "3" need a whole multiple of 100. For example,
                                    // 300 passes and 250 is rejected. As above, a decimal entry
                                    // is rejected with the toast.
                                    if(num.matches("\\d+") && (Integer.valueOf(num))%100 == 0){
                                        if(bankData.get(0).getAccount_no() != null){
                                            String bankNum = bankData.get(0).getAccount_no(); //取银行卡列表第一个
                                            dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                            dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                            dialog.show();
                                            usersWithdraws(num,bankNum,"getFund",type);
                                        }else if(!bank_id.equals("")){
                                            dialog = new CustomProgressDialog(PutForwardActivity.this, "提现中，请稍后...", R.drawable.text_loading);
                                            dialog.setCanceledOnTouchOutside(false); //外部取消触屏
                                            dialog.show();
                                            usersWithdraws(num,bank_id,"getFund",type);
                                        }
                                    }else {
                                        Global.showToast(this, "当前金额不满足提现的条件");
                                    }
                                }

                            }else {
                                Global.showToast(this, "提现金额超出可取金额的范围");
                            }
                        }
                    }
                }else {
                    Global.showToast(this, "请输入提现金额");
                }
                break;
            // Opens the card list. Coming back here does not reload bankData, because loadData
            // runs only from onCreate.
            case R.id.nav_right_text_btn:
                intent.setClass(PutForwardActivity.this, MyBankActivity.class);
                startActivity(intent);
                break;
            case  R.id.next:
                intent.setClass(PutForwardActivity.this, AddBankActivitys.class);
                startActivity(intent);
                break;

        }
    }

    //银行列表获取
    public void loadData(){
        // Posts the user id from Global.ID, and the answer is handled on the UI thread through
        // runOnUiThread.
        YueDongHttpPost.bankInfoByUser(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Skips the update once the activity is finishing, which also leaves the loading
                // dialog up.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ServerAnswer answer=new ServerAnswer(json);
                            // The list is cleared before the result check, so a failed or
                            // malformed answer leaves no cards, and submit then treats the user as
                            // having no card.
                            bankData.clear();
                            // Result 1 means success. Any other value only dismisses the dialog.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                JSONArray mData = answer.getDataArray();
                                for (int i = 0; i < mData.length(); i++) {
                                    // getString throws on a missing key. That aborts the loop into
                                    // the catch below and keeps the cards already added.
                                    JSONObject obj = mData.getJSONObject(i);
                                    BankInfo bankInfo = new BankInfo();
                                    bankInfo.setId(obj.getString("id"));
                                    bankInfo.setUser_id(obj.getString("user_id"));
                                    bankInfo.setAccount_name(obj.getString("account_name"));
                                    bankInfo.setAccount_no(obj.getString("account_no"));
                                    bankInfo.setAccount_type(obj.getString("account_type"));
                                    bankInfo.setTel(obj.getString("tel"));
                                    bankInfo.setBank_info(obj.getString("bank_info"));
                                    bankInfo.setId_no(obj.getString("id_no"));
                                    bankInfo.setCity(obj.getString("city"));
                                    bankInfo.setProvince(obj.getString("province"));
                                    bankInfo.setId_type(obj.getString("id_type"));
                                    bankInfo.setActive(obj.getString("active"));
                                    bankInfo.setBank_code(obj.getString("bank_code"));
                                    bankInfo.setBank_name(obj.getString("bank_name"));
                                    bankInfo.setBank_type(obj.getString("bank_type"));
                                    bankData.add(bankInfo);
                                }
                                // This code already runs on the UI thread, so runOnUiThread
                                // executes the Runnable at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(bankData.size() == 0){
                                            // The prompt text goes into the name label, and the
                                            // empty id clears the fallback account.
                                            setCardValue("点击选择提现的银行卡!","","");
                                        }else {
                                            // The first card's bank code is stored as bank_id, so
                                            // the fallback account is a bank code rather than an
                                            // account number.
                                            setCardValue(bankData.get(0).getBank_name(),bankData.get(0).getAccount_no(),bankData.get(0).getBank_code());
                                        }

                                    }
                                });

                            } else {
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                            // Parse errors only dismiss the dialog and print the trace, and the
                            // user sees no message.
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    //提现
    private void usersWithdraws(String amount,String acount,String url,String col){
        // url selects the endpoint ("getBalance" or "getFund") and col carries the type or an
        // empty string. Both come from onClick.
        YueDongHttpPost.usersWithdraws(Global.ID,amount,acount,url,col, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ServerAnswer answer=new ServerAnswer(json);
                            // Both outcomes open a flag-"0" dialog with this activity as its
                            // callback. Success shows the review notice, and failure shows the
                            // server's msg.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                dialogFragment = MyDialogFragment.newInstance("0","您的提现申请提交成功,请耐心等待我们工作人员的审核，审核通过后预计1~7个工作日到账");
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack( PutForwardActivity.this);
                            } else {
                                dialogFragment = MyDialogFragment.newInstance("0",answer.msg);
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack( PutForwardActivity.this);
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                            // A malformed answer dismisses the progress dialog without showing any
                            // dialog or toast.
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Receives the flag from MyDialogFragment. Only "0" navigates; any other flag leaves the user
     * on this screen.
     */
    @Override
    public void callBack(String flag) {
       if(flag.equals("0")){
           if(type.equals("0")){
               Intent intent = new Intent();
               intent.setClass(PutForwardActivity.this, MoleActivity.class);
               // CLEAR_TOP removes the activities above an existing MoleActivity in the task, this
               // one included, instead of stacking a new screen on top.
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
           }else if(type.equals("1") || type.equals("2") || type.equals("3") ){
               Intent intent = new Intent();
               intent.setClass(PutForwardActivity.this, ForwardActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               // The same type and the original rank are passed back, so the extras carry the
               // amount from before this withdrawal.
               intent.putExtra("type",type);
               intent.putExtra("rank",rank);
               startActivity(intent);
           }
       }
    }

    //从底部弹出窗口
    public void showPopFormBottom(View view) {

        // Builds a new MoneyPopWin on each call, passing this activity and the onClickListener
        // field, and anchors it to the money_id view at bottom centre.
        MoneyPopWin moneyPopWin = new MoneyPopWin(this,onClickListener);
        //显示窗口
        moneyPopWin.showAtLocation((View) this.findViewById(R.id.money_id),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //popupWindow显示时屏幕变暗
        params = getWindow().getAttributes();
        // The dimming lasts until the dismiss listener below resets alpha to 1.
        params.alpha =0.7f;
        getWindow().setAttributes(params);

        //popupWindow消失监听方法
        moneyPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the attributes again and restores full opacity whenever the popup closes,
                // however it was dismissed.
                params = getWindow().getAttributes();
                params.alpha =1f;
                getWindow().setAttributes(params);
            }
        });
    }

}
