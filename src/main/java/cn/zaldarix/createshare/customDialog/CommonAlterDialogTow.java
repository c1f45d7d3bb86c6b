/*
 * Builds a two-button confirm dialog like CommonAlterDialog, but with only a message and no title,
 * and from the dialog_alter_money layout. Construction creates the Dialog and binds the cancel,
 * ensure and message views. After that, the chainable setters fill those views and show() displays
 * the dialog. Taps are routed through fixed handlers that read the stored listener fields at click
 * time.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class CommonAlterDialogTow {
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ensure;
    private TextView tv_dialog_message;
    private Context mContext;
    private Dialog dialog;
    /**
     * Both listeners start null; tapping a button without one does nothing and leaves the dialog
     * showing.
     */
    private View.OnClickListener cancelListener = null;
    private View.OnClickListener ensureListener = null;

    public CommonAlterDialogTow(Context context) {
        this(context, R.style.Theme_dialog);
    }

    public CommonAlterDialogTow(Context context, int theme) {
        this.mContext = context;
        initView(theme);
    }

    /**
     * The views are looked up by the same alter_common ids as the titled dialog, so
     * dialog_alter_money must define these three; no title view is read.
     */
    private void initView(int theme) {

        dialog = new Dialog(mContext, theme);
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .dialog_alter_money, null);

        dialog.setContentView(view);
        tv_dialog_cancel = (TextView) view.findViewById(R.id
                .alter_common_cancel);
        tv_dialog_ensure = (TextView) view.findViewById(R.id
                .alter_common_ensure);
        tv_dialog_message = (TextView) view.findViewById(R.id
                .alter_common_message);

        // Only forwards the tap; closing the dialog is left to the listener, which must call
        // dismiss() if wanted.
        tv_dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ensureListener != null)
                    ensureListener.onClick(view);

            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null)
                    cancelListener.onClick(view);

            }
        });
    }

    /**
     * Setters return this for chaining; the int versions expect a string resource id.
     */
    public CommonAlterDialogTow setEnsureText(String text) {
        tv_dialog_ensure.setText(text);
        return this;
    }

    public CommonAlterDialogTow setEnsureText(int resId) {
        tv_dialog_ensure.setText(resId);
        return this;
    }

    public CommonAlterDialogTow setCancelText(String text) {
        tv_dialog_cancel.setText(text);
        return this;
    }

    public CommonAlterDialogTow setCancelText(int resId) {
        tv_dialog_cancel.setText(resId);
        return this;
    }

    public CommonAlterDialogTow setMessage(String text) {
        tv_dialog_message.setText(text);
        return this;
    }

    public CommonAlterDialogTow setMessage(int resId) {
        tv_dialog_message.setText(resId);
        return this;
    }

    public CommonAlterDialogTow setOnCancelClickListener(View.OnClickListener
                                                                 l) {
        this.cancelListener = l;
        return this;
    }

    public CommonAlterDialogTow setOnEnsureClickListener(View.OnClickListener
                                                                 l) {
        this.ensureListener = l;
        return this;
    }

    /**
     * These return void, so they must come last in a chain.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    /**
     * hide() keeps the window for a later show(); dismiss() removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
