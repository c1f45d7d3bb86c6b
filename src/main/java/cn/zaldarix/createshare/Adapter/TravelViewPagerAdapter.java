/*
 * Supplies the pages of an expanding view pager, one TravelExpandingFragment per Travel held in an
 * internal list. addAll appends to that list and notifies the pager, so the page count grows with
 * each call.
 */
package cn.zaldarix.createshare.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zaldarix.createshare.Fragment.TravelExpandingFragment;
import cn.zaldarix.createshare.Model.Travel;

import java.util.ArrayList;
import java.util.List;

public class TravelViewPagerAdapter extends ExpandingViewPagerAdapter {

    List<Travel> travels = new ArrayList<Travel>();

    public TravelViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends rather than replaces, so passing the same travels twice creates duplicate pages.
     */
    public void addAll(List<Travel> travels){
        this.travels.addAll(travels);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        Travel travel = travels.get(position);
        return TravelExpandingFragment.newInstance( travel);
    }

    @Override
    public int getCount() {
        return travels.size();
    }
}
