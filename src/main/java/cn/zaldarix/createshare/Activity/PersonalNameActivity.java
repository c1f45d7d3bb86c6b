/*
 * Lets the user change their display name. The screen is prefilled from the launching intent's
 * "name" extra. The confirm button first checks the length, then checks for punctuation, and only
 * then posts the name with YueDongHttpPost.main_myinfo_edit. On a server result of 1 it updates
 * Global.USERNAME, returns the name as "contentName" on the result intent and closes. Any other
 * result shows the server's message and leaves the screen open.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalNameActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Prefill value from the launching intent; onClick reads the edit box into a local of the same
     * name, so this field is never updated.
     */
    private String name;
    private EditText fill_message;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_name);
        // A missing extra gives null, and intView then leaves the edit box empty.
        name=getIntent().getStringExtra("name");
        intView();
    }
    public void intView(){
        //导航
        TextView navTitle=(TextView) findViewById(R.id.nav_title);
        navTitle.setText("修改姓名");
        View leftRegion=findViewById(R.id.nav_left_region);
        leftRegion.setOnClickListener(this);
        // The right-hand text button of the navigation bar acts as the confirm button, so it is
        // given its text, made visible and routed to onClick.
        TextView settingBtn=(TextView) findViewById(R.id.nav_right_text_btn);
        settingBtn.setText("确定");
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);


        fill_message= (EditText) findViewById(R.id.fill_message);
        if (name!=null){
            fill_message.setText(name);
        }


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_text_btn:
                // The local shadows the field, so the text being checked and sent is the current
                // edit-box content.
                String name = fill_message.getText().toString();
                // The length check runs first, so an empty or overlong name shows only its own
                // toast and never reaches the character check.
                if (check(name)) {
                    if (checkCharsters(name)) {
                        getModifyMyInfo(name);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改用户个人信息
     */
    public void getModifyMyInfo(final String name){
        // The name is sent with empty strings in the other two arguments; the final name is
        // captured by the inner callbacks.
        YueDongHttpPost.main_myinfo_edit(name,"","",new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String backJson) {
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the popup and finish calls reach the UI thread in both cases.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(backJson);
                            if (sa.result == 1) {
                                Global.USERNAME = name;
                                // The activity's own launch intent is reused as the result data,
                                // carrying the new name under "contentName".
                                getIntent().putExtra("contentName", name);
                                setResult(14, getIntent());
                                Global.popup(PersonalNameActivity.this, "名字修改成功！");
                                finish();
                            } else {
                                Global.popup(PersonalNameActivity.this, sa.msg);
                            }

                        } catch (Exception e) {
                            // A parse failure is only logged, so the user sees no message and the
                            // screen stays open.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * matcher.find looks for any single matching character anywhere in the text, e.g. "Tom!" fails
     * at '!' while "张三" passes.
     */
    private  boolean  checkCharsters(String str){
        // The character class holds both ASCII and full-width punctuation; "\\[\\]" escapes the
        // square brackets, and repeated characters in a class have no effect.
        String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        if(matcher.find()){
            Toast.makeText(this,"名字不允许输入特殊符号！",Toast.LENGTH_LONG).show();
            return false;
        }else
            return true;
    }

    /**
     * length() counts UTF-16 chars, so "张三丰" (3) passes and "abcdefg" (7) fails. An empty string
     * passes the length test and is caught by the next test, while a name of only spaces passes
     * both.
     */
    private boolean check(String name){
        if(name.length()>6){
            Toast.makeText(this,"名字长度不能大于6,请重新编辑！",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(name.equals("")){
            Toast.makeText(this,"姓名不能为空！",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
