/*
 * Expanding card for one Travel: newInstance stores it as a parcelable argument, onCreate reads it
 * back, and the front and back child fragments are each built from that same object.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.zaldarix.createshare.Model.Travel;

/**
 * 商圈卡片：正面 FragmentTop，展开后 FragmentBottom。
 */
public class TravelExpandingFragment extends ExpandingFragment {
    static final String ARG_TRAVEL = "ARG_TRAVEL";
    private Travel travel;

    public static TravelExpandingFragment newInstance(Travel travel) {
        TravelExpandingFragment fragment = new TravelExpandingFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_TRAVEL, travel);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, travel stays null and both child factories receive null.
        if (bundle != null) {
            travel = bundle.getParcelable(ARG_TRAVEL);
        }
    }

    @Override
    public Fragment getFragmentTop() {
        return FragmentTop.newInstance(travel);
    }

    @Override
    public Fragment getFragmentBottom() {
        return FragmentBottom.newInstance(travel);
    }
}
