/*
 * Wraps CommonAlterDialog in a chainable builder: each setter forwards to the dialog and returns
 * this, and show displays it.
 */
package cn.zaldarix.createshare.customDialog;

import android.content.Context;
import android.view.View;

/**
 * Two-button alert on top of CommonAlterDialog: each button runs its listener and then closes the
 * dialog.
 */
public class AlertDialogs {
    private final CommonAlterDialog dialog;

    public AlertDialogs(Context context) {
        dialog = new CommonAlterDialog(context);
    }

    public AlertDialogs builder() {
        // Taps outside the dialog no longer close it.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public AlertDialogs setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialogs setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public AlertDialogs setPositiveButton(String text, final View.OnClickListener listener) {
        // A null listener is allowed, and the button then only dismisses. The caller's listener
        // runs first, so it can still read dialog state before dismissal.
        dialog.setEnsureText(text).setOnEnsureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialogs setNegativeButton(String text, final View.OnClickListener listener) {
        // Same order as the positive button: the listener, if any, runs before dismiss.
        dialog.setCancelText(text).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
