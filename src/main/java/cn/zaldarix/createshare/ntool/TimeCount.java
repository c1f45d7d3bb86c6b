package cn.zaldarix.createshare.ntool;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get SMS code" text: disabled and counting down the seconds, then enabled again
 * with "重新获取".
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Whole seconds, rounded down: 59500 ms shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
    }
}
