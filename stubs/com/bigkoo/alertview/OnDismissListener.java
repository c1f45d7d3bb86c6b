// Stand-in for bigkoo AlertView (not served): the alert was closed.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
