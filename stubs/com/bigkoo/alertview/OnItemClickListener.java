// Stand-in for bigkoo AlertView (not served): a button of the alert was tapped (cancel is AlertView.CANCELPOSITION).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
