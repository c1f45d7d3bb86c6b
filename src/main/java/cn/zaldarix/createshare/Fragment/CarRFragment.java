/*
 * Hosts three MyEventFragment pages in a ViewPager with a three-tab bar. Tapping a tab moves the
 * pager through TextListener. Every page change, by tap or swipe, goes through
 * myOnPageChangeListener to setColor, which marks the matching tab green and the others grey.
 * setColor uses the tab views that initNavBottom looks up during onCreateView.
 */
package cn.zaldarix.createshare.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class CarRFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ViewPager mViewPager;
    private TextView have_hand;
    private TextView have_text_underline;
    private TextView check_text;
    private TextView check_text_underline;
    private TextView histori_text;
    private TextView histori_text_underline;
    private FragmentStatePagerAdapte adapter;
    private ArrayList<Fragment> fragments;
    private MyEventFragment historyFragment;
    private MyEventFragment myEventFragment;
    private MyEventFragment eventListFragment;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.car_renting, container, false);
        initListView();
        initViewPager();
        initNavBottom();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
    /**
     * Forwards the selected page index to setColor; scroll progress and scroll state are ignored.
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            setColor(arg0);
        }
    }

    /**
     * Bound to one tab with its page index: 0, 1 or 2 move the pager to that page, and any other
     * index does nothing.
     */
    public class TextListener implements View.OnClickListener {
        private int index = 0;

        public TextListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                mViewPager.setCurrentItem(0);
            } else if (index == 1) {
                mViewPager.setCurrentItem(1);
            } else if (index == 2) {
                mViewPager.setCurrentItem(2);
            }
        }
    }

    private void initListView() {


    }

    /**
     * Tab 0 is the have_linear region, tab 1 check_linear and tab 2 histori_linear; each has a
     * text view and an underline view that setColor recolors.
     */
    private void initNavBottom() {
        view.findViewById(R.id.have_linear).setOnClickListener(new TextListener(0));
        have_hand = (TextView) view.findViewById(R.id.have_hand);
        have_text_underline = (TextView) view.findViewById(R.id.have_text_underline);
        view.findViewById(R.id.check_linear).setOnClickListener(new TextListener(1));
        check_text = (TextView) view.findViewById(R.id.check_text);
        check_text_underline = (TextView) view.findViewById(R.id.check_text_underline);
        view.findViewById(R.id.histori_linear).setOnClickListener(new TextListener(2));
        histori_text = (TextView) view.findViewById(R.id.histori_text);
        histori_text_underline = (TextView) view.findViewById(R.id.histori_text_underline);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With three pages none is more than two away from another, so a limit of 3 keeps all
        // three fragments alive instead of recreating them when swiped away.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        // Each page gets "2" as its first argument and a second of "2", "1" and "0" in page order;
        // the order of the list fixes which page each tab index selects.
        historyFragment = MyEventFragment.newInstance("2","2");
        myEventFragment = MyEventFragment.newInstance("2","1");
        eventListFragment = MyEventFragment.newInstance("2","0");
        fragments.add(historyFragment);
        fragments.add(myEventFragment);
        fragments.add(eventListFragment);
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new FragmentStatePagerAdapte(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Added after setCurrentItem(0), so it is not called for the first page and the starting
        // tab colors come from the layout.
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());
    }
    /**
     * The chosen tab gets #00BB55 text and underline; the other two get #434343 text and a #FFFFFF
     * underline. An index outside 0 to 2 changes nothing.
     */
    private void setColor(int clickIndex) {
        if (clickIndex == 0) {
            have_hand.setTextColor(Color.parseColor("#00BB55"));
            have_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (clickIndex == 1) {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#00BB55"));
            check_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (clickIndex == 2) {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#00BB55"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }

    }

}
