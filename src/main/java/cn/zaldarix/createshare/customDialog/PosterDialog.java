/*
 * Shows a poster image with a close button in a dialog, taking the image and a navigation code
 * from a JSONObject passed in by the caller. Views are built in onCreate. A tap on the poster
 * opens the screen that matches the object's "android_code" value and then closes the dialog. A
 * tap on the close button only closes it. Dismissal happens only while the owning Activity is not
 * finishing.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zaldarix.createshare.Activity.ActCpkgActivity;
import cn.zaldarix.createshare.Activity.ChargeListActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.view.NetImageView;
import cn.zaldarix.createshare.view.NormalCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterDialog extends AlertDialog {
    private Context mContext;
    private NetImageView iv_posters_item;
    private ImageView iv_posters_close;

    /**
     * Expected to hold a Bitmap under "bitmap" and a string under "android_code".
     */
    private JSONObject obj;
    private LinearLayout ll_box_iv_posters_item;
    private NormalCallback normalCallback;


    public PosterDialog(Context context, JSONObject obj) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        setCanceledOnTouchOutside(true);
        this.obj = obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.dialog_posters);
        ll_box_iv_posters_item = ((LinearLayout) findViewById(R.id.ll_box_iv_posters_item));
        iv_posters_item = ((NetImageView) findViewById(R.id.iv_posters_item));
        iv_posters_close = ((ImageView) findViewById(R.id.iv_posters_close));
        try {
            // The image's bottom margin is set to the close button's current height before the
            // bitmap is read, so it still applies if that lookup fails.
            int height = iv_posters_close.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_posters_item.getLayoutParams();
            layoutParams.bottomMargin = height;

            // A missing "bitmap" key throws JSONException, which is caught and logged and leaves
            // the image empty; a value that is not a Bitmap throws ClassCastException, which this
            // catch does not handle.
            iv_posters_item.setImageBitmap((Bitmap) obj.get("bitmap"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iv_posters_item.setOnClickListener(clickListener);
        iv_posters_close.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_posters_item:
                    try {
                        // If "android_code" is missing, getString throws and the catch logs it;
                        // the dismiss below is skipped, so the dialog stays open.
                        String androidCode = obj.getString("android_code");
                        Intent intent = new Intent();
                        // Codes other than these two start nothing but still reach the dismiss
                        // call.
                        switch (androidCode) {
                            case "activity_rsm":
                                // The target class is resolved against Global.ac while mContext
                                // starts it; CLEAR_TOP removes any activities above an existing
                                // instance of the target in the task.
                                intent.setClass(Global.ac, ChargeListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // ChargeListActivity receives the string "1" under the key
                                // is_activity_rsm.
                                intent.putExtra("is_activity_rsm", "1");
                                mContext.startActivity(intent);
                                break;
                            case "activity_cpkg":
                                intent.setClass(Global.ac, ActCpkgActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                                break;
                        }
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_posters_close:
                    dismiss();
                    break;
            }
        }
    };


    @Override
    public void dismiss() {
        // With a non-Activity context or a finishing Activity, the call does nothing and the
        // dialog stays up.
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }

    private void initData() {

    }
}
