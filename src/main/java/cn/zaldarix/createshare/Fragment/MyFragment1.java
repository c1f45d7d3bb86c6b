/*
 * Inflates the fg_content layout and returns it unchanged; newInstance stores one string argument
 * under "param1".
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

public class MyFragment1 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public final static String FANS = "fans";
    public final static String FRIEND = "friend";
    public final static String FOLLOW = "follow";

    private String mParam1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fg_content, container, false);
        TextView tv = (TextView) view.findViewById(R.id.txt_content);
        return view;
    }

    /**
     * Arguments set through setArguments are kept by the framework when the fragment is recreated,
     * so callers should use this factory rather than the constructor alone.
     */
    public static MyFragment1 newInstance(String param1) {
        MyFragment1 fragment = new MyFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


}
