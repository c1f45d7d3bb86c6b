/*
 * Lets the user attach one picture of a payment receipt and submit it with an id and an amount.
 * The single image path sits in slot 0 of imageArr. onCreate seeds it with "", and
 * onActivityResult replaces it from request 5 (a returned URI) or request 6
 * (Global.current_image_url after RESULT_OK). Tapping next uploads the image, joins the returned
 * list with commas and posts ID_USER to mHandler. The handler then shows a progress dialog and
 * calls carUserApply. On success, a MyDialogFragment appears whose callback opens DetailsActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class PayInstructionsActivity extends BaseFragmentActivity implements View.OnClickListener ,MyDialogFragment.CallBack{


    /**
     * Only ID_USER is used, as the Handler message code; the other two constants are unreferenced.
     */
    private static final int ID_USER = 70000000; //上传图片
    private static final int ID_USERS = 80000000;
    private static final int ID_ONEIMG = 90000000;

    private ImageView img;
    private TextView next;

    /**
     * Holds the success dialog; this activity registers as its callback, so callBack below runs
     * from it.
     */
    MyDialogFragment dialogFragment = null;

    private LinearLayout p_img;

    /**
     * Slot 0 must exist before onClick's get(0) and onActivityResult's set(0); onCreate adds it,
     * and "" there means no receipt has been chosen.
     */
    private ArrayList<String> imageArr = new ArrayList<String>();
    private RelativeLayout img_btn;
    private CustomProgressDialog dialog;
    private ArrayList hadUploadImgArr = new ArrayList();
    /**
     * Comma-joined upload results, written in the upload callback and read by mHandler.
     */
    private String uploadImgs="";
    private String id;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instructions);
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        intView();

        // Seeds slot 0 with the empty "nothing chosen" marker that the next button checks.
        imageArr.add("");


    }


    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("确定提交");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

        img = (ImageView) findViewById(R.id.img);
        p_img = (LinearLayout) findViewById(R.id.p_img);
        p_img.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_left_region:
                finish();
                break;

            case R.id.next:

                  // Only a non-empty slot 0 triggers an upload; otherwise the user is asked to add
                  // the receipt first.
                  if(!imageArr.get(0).equals("")){
                      //上传图片
                      Global.upLoadImg3(this, imageArr, new uploadCallBack() {
                          @Override
                          public void callback(ArrayList resultList) {

                              if(imageArr !=null){
                                  hadUploadImgArr = resultList;
                                  if(hadUploadImgArr!=null){
                                      uploadImgs = toStringWithComma(hadUploadImgArr);
                                      if(uploadImgs!=null){
                                          // Posting through mHandler moves the dialog and request
                                          // onto the thread that created the Handler, which is the
                                          // one that built this activity.
                                          mHandler.sendEmptyMessage(ID_USER);
                                      }
                                  }

                              }
                          }
                      });


                  }else{
                      Global.showToast(this, "请先上传支付单据");
                  }

                break;

            case  R.id.p_img:

                Global.SelectCategory(this);

                break;

        }

    }

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == ID_USER) {

                dialog = new CustomProgressDialog(PayInstructionsActivity.this, "正在提交信息...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Splitting always yields at least one element: "" gives [""], and "a.jpg,b.jpg"
                // gives ["a.jpg","b.jpg"], of which only a[0] is sent.
                String[] a = uploadImgs.split(",");

                carUserApply(a);

            }

        }
    };

    /**
     * Joins each element's toString() with commas and no trailing comma, for example [x, y, z]
     * gives "x,y,z"; a null or empty list gives "".
     */
    private String toStringWithComma(ArrayList list) {
        String str21="";
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                str21 += list.get(i).toString();
                if (i < size - 1) {
                    str21 += ",";
                }

            }
        }

        return str21;
    }


    private void carUserApply(String[] a) {
        // Sends the user ID, the id extra, the first uploaded image and the money extra unchanged.
        YueDongHttpPost.carUserApply(Global.ID,id,a[0],money, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }

                PayInstructionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // Dismissed before the reply is parsed, so the progress dialog closes
                            // on success and on failure alike; mHandler created it before this
                            // request started.
                            dialog.dismiss();

                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {

                                // The success text appends the server's msg, and the callback is
                                // attached right after showing.
                                dialogFragment = MyDialogFragment.newInstance("1", "恭喜您，提交成功"+serverAnswer.msg);
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack(PayInstructionsActivity.this);

                            } else {
                                Global.showToast(PayInstructionsActivity.this, serverAnswer.msg);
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


        // Request 5 checks only that data is non-null, not resultCode; the returned URI is turned
        // into a file path, stored in slot 0 and previewed in img.
        if (requestCode == 5 && data != null) {

            String path = Global.getRealFilePath(PayInstructionsActivity.this, data.getData());
            imageArr.set(0, path);
            Global.loadIntoUseFitWidth3(PayInstructionsActivity.this, path, R.mipmap.top, img);
        }

        // Request 6 only loads Global.current_image_url when the camera returned a photo.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String path = Global.current_image_url;

            imageArr.set(0, Global.current_image_url);
            Global.loadIntoUseFitWidth3(PayInstructionsActivity.this, Global.current_image_url, R.mipmap.top, img);
        }

    }

    /**
     * Ignores flag; CLEAR_TOP means that if DetailsActivity is already in the task, the activities
     * above it, including this one, are removed.
     */
    @Override
    public void callBack(String flag) {

        Intent intent1 = new Intent();
        intent1.setClass(this, DetailsActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }
}
