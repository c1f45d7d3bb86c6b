/*
 * Edits a name sent to the server with Global.MYTEAMID: the launching intent's "lityName" extra
 * fills the text field, and the confirm button reads the field, rejects an empty value and posts
 * it with team_info_edit under the key "name". The response callback drops out if the activity is
 * finishing, moves to the UI thread and parses a ServerAnswer. On result 1 it updates Global.NAME,
 * returns the name to the caller and closes.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

public class ModifyManeActivity extends BaseFragmentActivity implements View.OnClickListener,MyDialogFragment.CallBack {

    private String lityName;
    /**
     * Set on each confirm click and read by check() and the response callback, so it must be
     * assigned before either runs.
     */
    private String name;
    private EditText fill_messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_name);
        // Null when the caller passed no "lityName" extra.
        lityName =getIntent().getStringExtra("lityName");
        intView();
    }

    public void intView(){
        TextView title= (TextView) findViewById(R.id.nav_title);
        title.setText("修改名称");

        findViewById(R.id.nav_left_region).setOnClickListener(this);
        TextView tv_right= (TextView) findViewById(R.id.nav_right_text_btn);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        fill_messages = (EditText) findViewById(R.id.fill_message);
        fill_messages.setText(lityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_text_btn:
                name = fill_messages.getText().toString();
                if(check())
                    sendInvite(name);
                break;
            default:
                break;
        }
    }
    @Override
    public void callBack(String back) {
    }
    private boolean check(){
        // Only an exactly empty string is rejected; text made only of spaces passes.
        if(name.equals("")){
            Global.popup(this,"个性签名不能为空哦！");
            return false;
        }
        return  true;
    }
    private void sendInvite(final String message) {
        YueDongHttpPost.team_info_edit("name",message,Global.MYTEAMID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Skips the response once the activity is closing, so no UI work or result is set
                // on it.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(result);
                            // Any other result code does nothing, and a parse failure is only
                            // printed, so the screen stays open in both cases.
                            if (answer.result == 1) {
                                Global.NAME =name;
                                // The launching intent is reused as result data, carrying the new
                                // name under "signatSure" with result code 13 for the caller to
                                // match.
                                getIntent().putExtra("signatSure",name);
                                setResult(13,getIntent());
                                Global.popup(ModifyManeActivity.this, "昵称修改成功！");
                                finish();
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
