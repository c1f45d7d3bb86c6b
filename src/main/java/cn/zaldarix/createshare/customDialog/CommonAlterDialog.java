/*
 * Wraps an Android Dialog built from one inflated layout into a chainable builder with a title, a
 * message and two buttons. The constructor creates the dialog and looks up its four text views at
 * once, so every setter works right after construction, before or after show(). Button taps go
 * through fixed handlers that read the stored listener fields only when tapped, so a listener set
 * after show() still takes effect.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class CommonAlterDialog {

    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ensure;
    private TextView tv_dialog_title;
    private TextView tv_dialog_message;
    private Context mContext;
    private Dialog dialog;
    /**
     * Both listeners stay null until set; a tap on a button with no listener does nothing, and the
     * dialog stays open.
     */
    private View.OnClickListener cancelListener = null;
    private View.OnClickListener ensureListener = null;

    public CommonAlterDialog(Context context) {
     this(context, R.style.Theme_dialog);
    }

    public CommonAlterDialog(Context context, int theme) {
        this.mContext = context;
        initView(theme);
    }

    /**
     * The inflated layout must contain all four alter_common ids; a missing cancel or ensure view
     * leaves a null field, and the setOnClickListener calls below would throw.
     */
    private void initView(int theme) {

        dialog = new Dialog(mContext,  theme);
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .dialog_alter_common, null);

        dialog.setContentView(view);
        tv_dialog_cancel = (TextView) view.findViewById(R.id
                .alter_common_cancel);
        tv_dialog_ensure = (TextView) view.findViewById(R.id
                .alter_common_ensure);
        tv_dialog_title = (TextView) view.findViewById(R.id
                .alter_common_title);
        tv_dialog_message = (TextView) view.findViewById(R.id
                .alter_common_message);

        // The handler only forwards the tap and never closes the dialog, so a listener that should
        // close it must call dismiss() itself.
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
     * Text and listener setters return this so calls can be chained; each int overload takes a
     * string resource id rather than a number to print.
     */
    public CommonAlterDialog setEnsureText(String text) {
        tv_dialog_ensure.setText(text);
        return this;
    }

    public CommonAlterDialog setEnsureText(int resId) {
        tv_dialog_ensure.setText(resId);
        return this;
    }

    public CommonAlterDialog setCancelText(String text) {
        tv_dialog_cancel.setText(text);
        return this;
    }

    public CommonAlterDialog setCancelText(int resId) {
        tv_dialog_cancel.setText(resId);
        return this;
    }

    public CommonAlterDialog setTitle(String text) {
        tv_dialog_title.setText(text);
        return this;
    }

    public CommonAlterDialog setTitle(int resId) {
        tv_dialog_title.setText(resId);
        return this;
    }

    public CommonAlterDialog setMessage(String text) {
        tv_dialog_message.setText(text);
        return this;
    }

    public CommonAlterDialog setMessage(int resId) {
        tv_dialog_message.setText(resId);
        return this;
    }

    public CommonAlterDialog setOnCancelClickListener(View.OnClickListener
                                                              l) {
        this.cancelListener = l;
        return this;
    }

    public CommonAlterDialog setOnEnsureClickListener(View.OnClickListener
                                                              l) {
        this.ensureListener = l;
        return this;
    }

    /**
     * The window setters and show, hide and dismiss return void, so one of them can only end a
     * chain, not continue it.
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
     * hide() only makes the window invisible and keeps it for a later show(), while dismiss()
     * removes it; both act on the single Dialog created in initView.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
