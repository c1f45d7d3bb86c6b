/*
 * Shows a small untitled dialog anchored at the top-right corner of the screen with two actions:
 * one closes the dialog, the other asks the server to remove the current user from a team. The
 * caller creates it with newInstance and passes the team id through team_id before showing it. The
 * quit request then sends that id together with Global.ID. Sizes and offsets are given in dp and
 * converted to pixels with the screen density.
 */
package cn.zaldarix.createshare.customDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

/**
 * 顶部弹出
 */
public class CustomFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    /**
     * Team sent with the quit request; it stays null unless team_id(...) is called first.
     */
    private String team_id;

    public static CustomFragment newInstance() {
        CustomFragment frag = new CustomFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));  // 背景透明
        view = inflater.inflate(R.layout.top_dialog_fragment, null);
        view.findViewById(R.id.request_add).setOnClickListener(this);
        view.findViewById(R.id.quit_team).setOnClickListener(this);

        Window window = getDialog().getWindow();
        // With RIGHT gravity, lp.x below is measured leftward from the right edge and lp.y
        // downward from the top.
        window.setGravity(Gravity.TOP|Gravity.RIGHT);
        window.getDecorView().setPadding(20, dp2px(getActivity(), 10),10, 10);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed size of 109 by 108 dp; at density 2.0 that is 218.5 and 216.5 truncated, so 218 by
        // 216 pixels.
        lp.width = dp2px(getActivity(), 109);
        lp.height = dp2px(getActivity(), 108);
        lp.y = dp2px(getActivity(), 45);
        lp.x = dp2px(getActivity(), 10);
        window.setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        return view;
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast so positive results round to nearest:
     * at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 pixels.
     */
    private int dp2px(Context context, float dpVal){
        return (int) (context.getResources().getDisplayMetrics().density * dpVal+0.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The quit action leaves the dialog open; only the add action and any other id close
            // it.
            case R.id.quit_team:
                selectFriend();
                break;
            case R.id.request_add:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * 退出队伍
     */
    private void selectFriend() {
        // The server reply is parsed into a ServerAnswer and not otherwise acted on; parse
        // failures are only logged.
        YueDongHttpPost.teamDeleteMember(team_id, Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String callBack) {
                try {
                    ServerAnswer sa = new ServerAnswer(callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                    }
                }
        }
    }

    /**
     * Stores the team id the quit request will use; call this before the user can tap the quit
     * action.
     */
    public void team_id(String team_id) {
        this.team_id = team_id;
    }
}
