/*
 * Serves the pages of a caller-owned fragment list, kept by reference, so page count and order
 * follow that list as it stands when the pager asks.
 */
package cn.zaldarix.createshare.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages are the fragments of the list handed in, in its order.
 */
public class FragmentStatePagerAdapte extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentStatePagerAdapte(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // After the list changes, notifyDataSetChanged is needed before the pager sees a new
        // count.
        return fragments.size();
    }
}
