/*
 * Loading dialog that shows an animated image and a text tip, built from
 * R.layout.text_loading_main when the dialog is first created. The constructor only stores the tip
 * and the image resource. The views exist only after onCreate, so setContent works only once the
 * dialog has been shown.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class CustomProgressDialog extends AlertDialog {
    private Context mContext;
    private String oldLoadingTip;
    private String mLoadingTip;
    private int mResid;
    private ImageView mImageView;

    private TextView mLoadingTv;
    private AnimationDrawable mAnimation;
    private int count = 0;

    public CustomProgressDialog(Context context, String loadingTip, int resid) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mLoadingTip = loadingTip;
        mResid = resid;
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initData();

    }

    /**
     * The drawable taken from the layout's image source must be an AnimationDrawable or the cast
     * fails; starting is posted to the view's queue so the animation begins once the ImageView is
     * attached.
     */
    private void initData() {
        mImageView.setBackgroundResource(mResid);
        mAnimation = (AnimationDrawable) mImageView.getDrawable();
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
        mLoadingTv.setText(mLoadingTip);
    }

    /**
     * 给Dialog设置提示内容方法
     *
     * @param str
     */
    public void setContent(String str) {
        // mLoadingTv is null until onCreate has run, so calling this earlier throws.
        mLoadingTv.setText(str);
    }

    private void initView() {
        setContentView(R.layout.text_loading_main);
        mLoadingTv = ((TextView) findViewById(R.id.dialog_animation_txt));
        mImageView = (ImageView) findViewById(R.id.iv_loading);
    }


    @Override
    public void dismiss() {
        // Dismissal is skipped when the context is not an Activity or the Activity is finishing,
        // and the dialog is left as it is in those cases.
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }
}
