/*
 * Inflates the event layout, finds the no_order text view and reacts to messages through a
 * Handler. Of the four message codes, the server error and no-data codes show a toast and the two
 * data codes do nothing. newInstance stores two strings in the arguments.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;

public class InternetrCarTypeFragment extends Fragment implements View.OnClickListener {
    private View view;
    private static final String ARG_PARAM = "arg1";
    private static final String STATUE = "arg2";
    /**
     * Message codes for mHandler; the switch only needs them to be distinct.
     */
    private static final int MSG_ERROR_SERVER = 133001;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_NO_DATA = 174011;
    private AutoHeightListView cts_list_place;
    private TextView no_order;
    private LinearLayout event_bg;

    /**
     * The Handler is tied to the looper of the thread that creates the fragment, so messages sent
     * from other threads are handled there, where toasts can be shown.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR_SERVER://服务器错误
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case MSG_CHANGE_DATA://改变数据
                    break;
                case MSG_CHANGE_DATA2:

                    break;
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.event, container, false);
        intView();
        return view;
    }

    private void intView() {
        no_order = (TextView) view.findViewById(R.id.no_order);

    }

    /**
     * param1 is stored under arg1 and param2 under arg2.
     */
    public static InternetrCarTypeFragment newInstance(String param1, String param2) {
        InternetrCarTypeFragment fragment = new InternetrCarTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString(STATUE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
