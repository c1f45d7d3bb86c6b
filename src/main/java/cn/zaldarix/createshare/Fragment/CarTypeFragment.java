/*
 * Shows three pages in a swipeable ViewPager under a bottom bar of three tabs, and keeps the tab
 * highlight in step with the page. onCreateView inflates the layout, builds the pages and adapter,
 * and then wires the tabs. A tab click only moves the pager; the pager's page change listener then
 * recolours the tabs through setColor. setColor reads the three TextView pairs that initNavBottom
 * assigns, so initNavBottom must run before any page change can arrive.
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

public class CarTypeFragment extends Fragment implements View.OnClickListener {

    private View view;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapte adapter;
    private ArrayList<Fragment> fragments;//fragment的集合
    /**
     * All three come from the same factory and differ only in the second argument; their order in
     * fragments fixes pages 0, 1 and 2.
     */
    private MyEventFragment historyFragment,myEventFragment,eventListFragment;


    /*底部导航栏:文字*/
    private TextView have_hand,check_text,histori_text;
    /*底部导航栏:下划线*/
    private TextView have_text_underline,check_text_underline,histori_text_underline;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned view itself; the init methods
        // below search this view for their widgets.
        view = inflater.inflate(R.layout.car_renting, container, false);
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
        view.findViewById(R.id.histori_linear).setOnClickListener(new TextListener(2));
        histori_text= (TextView) view.findViewById(R.id.histori_text);
        histori_text_underline= (TextView) view.findViewById(R.id.histori_text_underline);
    }

    /*初始化ViewPager*/
    private void initViewPager() {
        mViewPager=(ViewPager)view.findViewById(R.id.viewPager);
        // A limit of 3 covers all three pages, so once built none is torn down while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(3);

        fragments=new ArrayList<>();
        historyFragment=MyEventFragment.newInstance("2", "2");//过往活动
        myEventFragment=MyEventFragment.newInstance("2", "1");//我的活动
        eventListFragment=MyEventFragment.newInstance("2","0");//活动列表

        fragments.add(historyFragment);
        fragments.add(myEventFragment);
        fragments.add(eventListFragment);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter=new FragmentStatePagerAdapte(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // This is set before the listener is added, so the first selection never reaches setColor
        // and the starting tab colours come from the layout.
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());




    }

    /**
     * Only onPageSelected does work here; the two scroll callbacks are required by the interface
     * and left empty.
     */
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
     * Paints the selected tab green (#00BB55 text and underline), and gives the other two grey
     * text and a white underline. For example, position 1 turns check_text and its underline green
     * and resets the have and histori pairs. Any position other than 0, 1 or 2 changes nothing.
     */
    private void setColor(int position) {
        if(position==0){
            have_hand.setTextColor(Color.parseColor("#00BB55"));
            have_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if (position==1){
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#00BB55"));
            check_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if(position==2){
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#00BB55"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }
    }

    /**
     * Each tab container gets its own instance holding the page index it selects: 0 for
     * have_linear, 1 for check_linear and 2 for histori_linear.
     */
    public class TextListener implements View.OnClickListener{
        private int index=0;
        public TextListener(int i){
            index=i;
        }
        /**
         * Only moves the pager, and the colour change follows through onPageSelected; an index
         * outside 0 to 2 does nothing.
         */
        @Override
        public void onClick(View v) {

            if(index==0){
                mViewPager.setCurrentItem(0);
            }else if(index==1){
                mViewPager.setCurrentItem(1);
            }else if(index==2){
                mViewPager.setCurrentItem(2);
            }

        }
    }

    /**
     * No view id has a case here, so every click falls through to default and nothing happens.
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
