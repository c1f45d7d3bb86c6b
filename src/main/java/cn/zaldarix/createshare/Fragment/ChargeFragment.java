/*
 * Uses the same tab-and-pager pattern with two pages, an EndFragment and then a ConductFragment,
 * switched by two bottom tabs. onCreateView builds the pager first and then finds the tab views.
 * Clicks move the pager, and the page change listener recolours the tabs. setColor reads only the
 * two TextView pairs that initNavBottom assigns.
 */
package cn.zaldarix.createshare.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class ChargeFragment extends Fragment implements View.OnClickListener {

    private View view;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapte adapter;
    private ArrayList<Fragment> fragments;//fragment的集合

    private TextView have_hand,check_text,histori_text,follow_text,friend_text;
    private TextView have_text_underline,check_text_underline,histori_text_underline,follow_text_underline,friend_text_underline;


    private EndFragment endFragment;
    private ConductFragment conductFragment;

    private ImageView add_weisai;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.charge_fragment, container, false);



        initListView();
        initViewPager();
        initNavBottom();
        return view;
    }

    private void initNavBottom() {
        view.findViewById(R.id.have_linear).setOnClickListener(new TextListener(0));
        have_hand= (TextView) view.findViewById(R.id.have_hand);
        have_text_underline= (TextView) view.findViewById(R.id.have_text_underline);
        view.findViewById(R.id.check_linear).setOnClickListener(new TextListener(1));
        check_text= (TextView) view.findViewById(R.id.check_text);
        check_text_underline= (TextView) view.findViewById(R.id.check_text_underline);


    }

    /*初始化ViewPager*/
    private void initViewPager() {
        mViewPager=(ViewPager)view.findViewById(R.id.viewPager);
        // With two pages, a limit of 3 keeps both pages alive whichever one is showing.
        mViewPager.setOffscreenPageLimit(3);

        fragments=new ArrayList<>();
        endFragment=new EndFragment();
        conductFragment=new ConductFragment();

        // List order fixes the page index: EndFragment is page 0 and ConductFragment is page 1,
        // matching TextListener indexes 0 and 1.
        fragments.add(endFragment);
        fragments.add(conductFragment);

        adapter=new FragmentStatePagerAdapte(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The page is selected before the listener is attached, so setColor does not run for the
        // starting page.
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());




    }

    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        /**
         * 设定指定的页面时调用
         */
        @Override
        public void onPageSelected(int position) {
            setColor(position);

        }

    }

    /**
     * Two-tab version of the highlight. Position 0 turns have_hand and its underline green and
     * gives check_text grey text with a white underline; position 1 does the reverse. Any other
     * position leaves the colours as they are.
     */
    private void setColor(int position) {
        if(position==0){
            have_hand.setTextColor(Color.parseColor("#00BB55"));
            have_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if (position==1){
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#00BB55"));
            check_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }

    }

    /*TextView的监听*/
    public class TextListener implements View.OnClickListener{
        /**
         * The page index this tab selects, fixed at construction: 0 for have_linear, 1 for
         * check_linear.
         */
        private int index=0;
        public TextListener(int i){
            index=i;
        }
        /**
         * The pager's listener, not this click, updates the colours; indexes other than 0 and 1
         * are ignored.
         */
        @Override
        public void onClick(View v) {

            if(index==0){
                mViewPager.setCurrentItem(0);
            }else if(index==1){
                mViewPager.setCurrentItem(1);
            }

        }
    }

    /**
     * Has no cases, so any click passed here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /*初始化ListView*/
    private void initListView() {


    }
}
