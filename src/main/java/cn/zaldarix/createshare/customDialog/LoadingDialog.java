/*
 * Wraps a plain Dialog built from R.layout.layout_loading_dialog and looks up its title, message,
 * cancel and confirm text views so callers can set their text through chainable setters. Touches
 * outside the window do not close it by default. setCanceledOnTouchOutside can change that after
 * construction. The theme defaults to R.style.Theme_dialog unless another is passed to the second
 * constructor.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class LoadingDialog {
    private Dialog dialog;
    private Context mContext;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ensure;
    private TextView tv_dialog_title;
    private TextView tv_dialog_message;

    private View.OnClickListener cancelListener = null;
    private View.OnClickListener ensureListener = null;

    public LoadingDialog(Context context) //传入context
    {
        this(context, R.style.Theme_dialog); //调用另一个构造函数
    }

    public LoadingDialog(Context context, int theme) // style改变样式
    {
        mContext = context;
        initView(theme); // 自定义一个方法供初始化这个对话框
    }

    private void initView(int theme) {
        dialog = new Dialog(mContext, theme);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_dialog, null);
        dialog.setContentView(inflate);
        tv_dialog_cancel = (TextView) inflate.findViewById(R.id.alter_common_cancel);
        tv_dialog_ensure = (TextView) inflate.findViewById(R.id.alter_common_ensure);
        tv_dialog_title = (TextView) inflate.findViewById(R.id.alter_common_title);
        tv_dialog_message = (TextView) inflate.findViewById(R.id.alter_common_message);
        // Set after the content is in place; callers that want tap-outside dismissal must call
        // setCanceledOnTouchOutside(true) afterwards.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each setter returns this so title, message and button texts can be set in one chain before
     * show.
     */
    public LoadingDialog setEnsureText(String text) {
        tv_dialog_ensure.setText(text);
        return this;
    }

    public LoadingDialog setEnsureText(int resId) {
        tv_dialog_ensure.setText(resId);
        return this;
    }

    public LoadingDialog setCancelText(String text) {
        tv_dialog_cancel.setText(text);
        return this;
    }

    public LoadingDialog setCancelText(int resId) {
        tv_dialog_cancel.setText(resId);
        return this;
    }

    public LoadingDialog  setTitle(String text) {
        tv_dialog_title.setText(text);
        return this;
    }

    public LoadingDialog  setTitle(int resId) {
        tv_dialog_title.setText(resId);
        return this;
    }

    public LoadingDialog setMessage(String text) {
        tv_dialog_message.setText(text);
        return this;
    }

    public LoadingDialog setMessage(int resId) {
        tv_dialog_message.setText(resId);
        return this;
    }

    public LoadingDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public LoadingDialog setOnEnsureClickListener(View.OnClickListener listener) {
        this.ensureListener = listener;
        return this;
    }

    /**
     * With false, the back key no longer cancels the dialog either.
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    //点击屏幕边缘是否关闭对话框
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    /**
     * hide keeps the dialog so show can bring it back; dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
