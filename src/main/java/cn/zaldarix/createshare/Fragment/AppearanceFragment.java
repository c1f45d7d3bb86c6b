/*
 * Shows the car_exhibition layout exactly as inflated. This class binds no data to it and handles
 * no clicks, and the argument stored by newInstance is not read anywhere here.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;

public class AppearanceFragment extends Fragment implements View.OnClickListener {
    private View view;
    private static final String ARG_PARAM = "arg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.car_exhibition, container, false);
        initListView();
        intData();
        return view;
    }

    private void initListView() {

    }

    private void intData() {

    }

    @Override
    public void onClick(View v) {
        // No ids are matched, so every click falls through.
        switch (v.getId()){

        }

    }




    /**
     * Builds the fragment with its string stored in the arguments under "arg".
     */
    public static AppearanceFragment newInstance(String string) {
        AppearanceFragment pagerFragment = new AppearanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, string);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }
}
