/*
 * Collects a bank card number, groups its digits in fours as the user types, and sends the digits
 * to the server before moving on to verification. onCreate builds the view through intView, which
 * attaches the grouping TextWatcher made by bankCardNumAddSpace to the number field. Pressing next
 * strips the spaces, requires at least 14 digits, shows a progress dialog and calls loadData. The
 * server callback dismisses that dialog and, on a result of 1, opens VerificationActivity with the
 * digits in the "caNum" extra; otherwise it toasts the server message.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

/**
 * 添加银行卡
 */
public class AddBankActivitys extends BaseActivity implements View.OnClickListener {
    private EditText match_name ;
    private RelativeLayout close_btn ;
    private SuperButton next ;
    /**
     * Progress dialog created on each accepted next press and dismissed by the loadData callback,
     * so it must exist before loadData is called.
     */
    private CustomProgressDialog dialog;
    /**
     * Card digits with spaces removed; set on next and read again by the loadData callback when it
     * builds the Intent.
     */
    private String caNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_car);
        intView();
    }

    /**
     * 初始化控件
     */
    private void intView() {
        ((TextView)findViewById(R.id.nav_title)).setText("添加银行卡");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (SuperButton)findViewById(R.id.next);
        next.setOnClickListener(this);
        close_btn = (RelativeLayout)findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        match_name = (EditText)findViewById(R.id.match_name);
        match_name.setInputType(InputType.TYPE_CLASS_PHONE);
        // One grouping watcher for the field, added once here rather than on every change.
        bankCardNumAddSpace(match_name);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent() ;
        switch (view.getId()){
            case R.id.close_btn:
                match_name.setText("");
                break;
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                // The watcher inserts spaces, so they are removed before counting: "6222 0212 3456
                // 78" becomes 14 digits and passes the length check below.
                caNum = match_name.getText().toString().replaceAll(" ","");
                if(!caNum.equals("")){
                    // Empty and short input end in the same toast; only 14 or more digits reach
                    // the server.
                    if(caNum.length()>=14){
                        dialog  = new CustomProgressDialog(this, "系统正在为您办理业务，请稍后...",
                                R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        loadData(caNum);
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainApplication.toast("请您输入完整的卡号,再进行下一步操作");
                            }
                        });
                    }
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainApplication.toast("请您输入完整的卡号,再进行下一步操作");
                        }
                    });
                }
                break;
        }
    }
    public void loadData(final String cardNum) {
        YueDongHttpPost.bankInfo(cardNum,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // The reply may arrive after the screen has started closing; nothing is touched
                // then.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so the dialog also goes away when the
                            // reply cannot be parsed and the catch below runs.
                            dialog.dismiss();
                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                  Intent  intent = new Intent();
                                intent.setClass(AddBankActivitys.this,VerificationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Uses the caNum field, which holds the same digits that onClick
                                // passed in as cardNum.
                                intent.putExtra("caNum",caNum);
                                startActivity(intent);
                            } else {
                                MainApplication.toast(mServerAnswer.msg);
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
     * 四位添加空格
     */
    public static void bankCardNumAddSpace(final EditText mEditText) {

        // Each call creates a watcher whose state below belongs to that one field.
        mEditText.addTextChangedListener(new TextWatcher(){
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the current change; afterTextChanged compares it
            // with the spaces it inserts to move the cursor.
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips changes that keep the length and texts of three characters or fewer. It
                // also skips the pass caused by setText below, during which isChanged is still
                // true; that pass resets the flag, so afterTextChanged does nothing for it.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the old length and empties the buffer, which onTextChanged then refills
                // with the new text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else
                            index++;
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Indices are checked against the growing buffer, so a space lands after
                        // every four digits: "12345678901" becomes "1234 5678 901". At most four
                        // spaces are inserted.
                        if (index == 4 || index == 9 || index == 14||index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of added spaces. For example, typing
                    // the fifth digit gives "12345" with the cursor at 5; this becomes "1234 5",
                    // which has one new space, so the cursor moves to 6. If there are fewer spaces
                    // than before, the cursor stays where it was.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into the new text so setSelection gets a valid position.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires this watcher again; isChanged stays true until the line after
                    // the selection is set, which makes onTextChanged skip that pass.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });

    }
}
