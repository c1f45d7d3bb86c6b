/*
 * Shows a determinate progress bar in a dialog styled with R.style.CustomProgressDialog. The
 * dialog is created in the constructor but only filled and shown by initDialog. initDialog must
 * run before setProgress or setMaxProgress because it assigns the progress bar.
 */
package cn.zaldarix.createshare.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.zaldarix.createshare.R;

public class MyProgressBar {
    Context context;
    Dialog dialog;
    private ProgressBar pro1;//声明进度条

    public MyProgressBar(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // Field initializers run before the constructor body, so onCancelListener is already set
        // here even though it is declared below.
        dialog.setOnCancelListener(onCancelListener);
    }

    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Cancelling, for example with the back key, dismisses the dialog; outside touches are
            // turned off in initDialog.
            dialogInterface.dismiss();
        }
    };

    /**
     * 显示进度条对话框
     */
    public void initDialog() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.my_progressbar, null);
        dialog.setContentView(dialogView);

        dialog.setCanceledOnTouchOutside(false);

        pro1 = (ProgressBar) dialog.findViewById(R.id.progressBar1);
        pro1.setIndeterminate(false);//设置进度条是否不明确
        // Starts at 0 of the bar's max, which is 100 unless setMaxProgress changes it, so
        // setProgress(50) then shows half.
        pro1.setProgress(0);//设置进度条的初始值
        dialog.show();
    }

    public void setProgress(int progress) {
        pro1.setProgress(progress);
    }

    //设置进度条显示的最大值
    public void setMaxProgress(int maxProgress) {
        pro1.setMax(maxProgress);
    }

    public void colseDialog() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        if (dialog.isShowing()) {
            return true;
        }
        return false;
    }

}
