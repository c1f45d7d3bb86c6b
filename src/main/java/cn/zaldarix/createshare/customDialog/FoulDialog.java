/*
 * Wraps a plain Dialog built from R.layout.dialog_foul with a title, a message, and cancel and
 * confirm buttons, and exposes chainable setters for their text and click handlers. The views and
 * their click handlers are created once in the constructor. Each button forwards to whichever
 * listener is stored at click time, so listeners can be set or replaced before or after show.
 * Neither button closes the dialog by itself; a listener must call dismiss if the dialog should
 * close.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class FoulDialog {
    private Dialog dialog;
    private Context mContext;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ensure;
    private TextView tv_dialog_title;
    private TextView tv_dialog_message;

    private View.OnClickListener cancelListener = null;
    private View.OnClickListener ensureListener = null;

    public FoulDialog(Context context) //传入context
    {
        // Default theme is R.style.Theme_dialog.
        this(context, R.style.Theme_dialog); //调用另一个构造函数
    }

    public FoulDialog(Context context, int theme) // style改变样式
    {
        mContext = context;
        initView(theme); // 自定义一个方法供初始化这个对话框
    }

    private void initView(int theme) {
        dialog = new Dialog(mContext, theme);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_foul, null);
        dialog.setContentView(inflate);
        tv_dialog_cancel = (TextView) inflate.findViewById(R.id.alter_common_cancel);
        tv_dialog_ensure = (TextView) inflate.findViewById(R.id.alter_common_ensure);
        tv_dialog_title = (TextView) inflate.findViewById(R.id.alter_common_title);
        tv_dialog_message = (TextView) inflate.findViewById(R.id.alter_common_message);
        // The handler reads ensureListener when clicked rather than capturing it now, which is why
        // setOnEnsureClickListener can be called after construction; with no listener set, a click
        // does nothing.
        tv_dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ensureListener != null) {
                    ensureListener.onClick(v);
                }
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * FoulDialog(ctx).setTitle(...).setMessage(...), with show called last.
     */
    public FoulDialog setEnsureText(String text) {
        tv_dialog_ensure.setText(text);
        return this;
    }

    public FoulDialog setEnsureText(int resId) {
        tv_dialog_ensure.setText(resId);
        return this;
    }

    public FoulDialog setCancelText(String text) {
        tv_dialog_cancel.setText(text);
        return this;
    }

    public FoulDialog setCancelText(int resId) {
        tv_dialog_cancel.setText(resId);
        return this;
    }

    public FoulDialog  setTitle(String text) {
        tv_dialog_title.setText(text);
        return this;
    }

    public FoulDialog  setTitle(int resId) {
        tv_dialog_title.setText(resId);
        return this;
    }

    public FoulDialog setMessage(String text) {
        tv_dialog_message.setText(text);
        return this;
    }

    public FoulDialog setMessage(int resId) {
        tv_dialog_message.setText(resId);
        return this;
    }

    public FoulDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public FoulDialog setOnEnsureClickListener(View.OnClickListener listener) {
        this.ensureListener = listener;
        return this;
    }

    /**
     * With false, neither the back key nor an outside touch cancels the dialog.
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
     * hide only makes the window invisible and the same dialog can be shown again with show;
     * dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
