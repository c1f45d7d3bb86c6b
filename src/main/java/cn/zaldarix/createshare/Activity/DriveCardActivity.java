/*
 * Lets the user choose or take one driving licence photo, uploads it and submits the uploaded
 * reference to the server. The chosen local path lives in slot 0 of imageArr, which
 * onActivityResult fills. The next button starts an upload whose callback posts ID_USER to
 * mHandler. The handler shows a progress dialog, uploads again, and passes the first returned
 * entry to carUserIdCard. The server reply is handled on the UI thread, and on success a
 * MyDialogFragment opens whose callback returns to UserIActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

public class DriveCardActivity extends BaseFragmentActivity implements View.OnClickListener,MyDialogFragment.CallBack{
    /**
     * Message code shared by onClick, which sends it, and mHandler, which starts the submit only
     * for this value.
     */
    private static final int ID_USER = 70000000;
    private CustomProgressDialog dialog;

    MyDialogFragment dialogFragment = null;
    private RelativeLayout img_btn;
    private TextView next;
    private ImageView img;
    /**
     * Holds exactly one entry. Index 0 starts as "" (added in onCreate), meaning no photo is
     * chosen yet, and onActivityResult overwrites it with a file path.
     */
    private ArrayList<String> imageArr =new ArrayList<String>();
    private ArrayList hadUploadImgArr = new ArrayList();//上传完成后图片
    /**
     * Comma-joined form of hadUploadImgArr; it is split again before submitting and only its first
     * part is sent.
     */
    private String uploadImgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_card);
        intView();
        // onClick reads index 0 and onActivityResult sets it, so both would throw
        // IndexOutOfBoundsException without this placeholder.
        imageArr.add("");
    }

    private void intView() {
        TextView aa = (TextView) findViewById(R.id.nav_title);
        aa.setText("驾驶证认证");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        img_btn = (RelativeLayout) findViewById(R.id.img_btn);
        img_btn.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.img_btn:
                Global.SelectCategory(DriveCardActivity.this);
                break;
            case R.id.next:
                // An empty string at index 0 means no photo has been picked, so the click does
                // nothing.
                if(!imageArr.get(0).equals("")){
                    // The list this upload returns is not read. The callback only sends ID_USER,
                    // so the dialog and second upload run on the thread that owns mHandler.
                    Global.upLoadImg3(this, imageArr, new uploadCallBack() {
                        @Override
                        public void callback(ArrayList list) {
                            if (imageArr != null) {
                                mHandler.sendEmptyMessage(ID_USER);
                        }
                    }
                });
                }
                break;
        }
    }
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the activity, the main thread, and handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == ID_USER){
                // The progress dialog is created here and dismissed in carUserIdCard's callback,
                // or when the upload returns no list; touches outside it do not cancel it.
                dialog = new CustomProgressDialog(DriveCardActivity.this, "系统正在提交您的证件信息...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Global.upLoadImg3(DriveCardActivity.this, imageArr, new uploadCallBack() {
                    @Override
                    public void callback(ArrayList list) {
                        hadUploadImgArr = list;
                        if (hadUploadImgArr != null) {
                            // For example, the list ["a.jpg"] joins to "a.jpg" and splits to
                            // {"a.jpg"}. An empty list joins to "" and splits to {""}, so img[0]
                            // is "" rather than out of range.
                            uploadImgs = toStringWithComma(hadUploadImgArr);
                            if(uploadImgs != null){
                                String[] img = uploadImgs.split(",");
                                carUserIdCard(img);
                            }
                        }else{
                            // The thread of the upload callback is not fixed by this code, so the
                            // dismiss is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            Global.showToast(DriveCardActivity.this,"请拍摄您的驾驶证件");
                        }
                    }
                });
            }
        }};
    //arraylist 拼接成string
    private String toStringWithComma(ArrayList<String>arr) {
        // Joins with commas and no trailing comma: ["x","y","z"] gives "x,y,z", while null or
        // empty gives "". An element that itself contains a comma splits into extra parts later.
        String arrStr = "";
        if (null != arr && 0 < arr.size()) {
            int len = arr.size();
            for (int i = 0; i < len; i++) {
                arrStr = arrStr + arr.get(i).toString();
                if (i < len - 1) {
                    arrStr = arrStr + ",";
                }
            }
        }
        return arrStr;
    }
    //上传
    private void carUserIdCard(String[] img) {
        // Only img[0] is sent; the second argument is fixed at "1" and the three remaining string
        // arguments are empty.
        YueDongHttpPost.carUserIdCard(Global.ID, "1", img[0],"","",
                "", new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String result) {
                        // A reply that arrives once the activity is finishing is dropped before
                        // any view or fragment work.
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // Dismissed before parsing, so the dialog closes whatever the
                                    // answer; a ServerAnswer parse failure then lands in the catch
                                    // and is only logged.
                                    dialog.dismiss();
                                    ServerAnswer answer = new ServerAnswer(result);
                                    if (answer.result == 1) {
                                        dialogFragment = MyDialogFragment.newInstance("1",
                                                answer.msg);
                                        // The second argument is only the tag under which the
                                        // fragment manager registers the dialog.
                                        dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                        dialogFragment.setCallBack(DriveCardActivity.this);
                                        Global.showToast(DriveCardActivity.this, answer.msg);
                                    }else{
                                        Global.showToast(DriveCardActivity.this, answer.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 carries a content Uri in data, which is converted to a file path; any result
        // code is accepted as long as data is present.
        if (requestCode == 5 && data != null) {
            //获取图片路径
            Uri imageFilePath = data.getData();
            String filePath = Global.getRealFilePath(this, imageFilePath);
            imageArr.set(0, filePath);
            Global.setImageViewImg2(this, img, filePath);
        }
        // Request 6 brings no Uri; the photo location is read from Global.current_image_url.
        if (requestCode == 6) {
            // A result code of 0, Activity.RESULT_CANCELED, keeps the previous choice in imageArr.
            if (resultCode == 0)
                return;
            imageArr.set(0, Global.current_image_url);
            // setImage
            Global.setImageViewImg2(this, img, Global.current_image_url);
        }
    }

    @Override
    public void callBack(String content) {
        // Runs for any content value. FLAG_ACTIVITY_CLEAR_TOP brings an existing UserIActivity
        // forward and finishes the activities above it in the task.
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, UserIActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }
}
