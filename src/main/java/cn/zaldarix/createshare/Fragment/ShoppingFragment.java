/*
 * Shows the user's orders as five swipeable pages of AllGoodsFragment, with a row of five tabs
 * that follows and drives the current page. onCreateView builds the pager first and the tab row
 * second. After that, the page-change listener keeps both in step: it recolors the tabs through
 * setColor and asks the newly selected page to load its data. A tab tap either moves the pager,
 * which goes through that same listener, or reloads the page directly when that tab is already
 * shown. The five order fragments sit in one list whose index is the page number and also the
 * second argument passed to loadData.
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

/**
 * 我的订单
 */
public class ShoppingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. Every findViewById in this class searches it, so it must be set
     * before initViewPager and initNavBottom run.
     */
    private View view;

    /**
     * Each tab has a label and an underline view. setColor turns the selected pair green and
     * resets the other four.
     */
    private TextView all_hand, all_text_underline, stay_text, stay_text_underline;
    private TextView collect_text, collect_text_underline, cancel_text, cancel_text_underline;
    private TextView ok_text, ok_text_underline ;

    /**
     * Holds the five pages in tab order, index 0 to 4. onPageSelected casts the entry at the
     * selected index to AllGoodsFragment, so only that type may be added here.
     */
    private ArrayList<Fragment> fragments;
    private FragmentStatePagerAdapte adapter;
    private ViewPager mViewPager;

    private ImageView add_weisai;

    // 全部订单
    private AllGoodsFragment allGoodsFragment;
    // 待付款
    private AllGoodsFragment paymentFragment;
    // 待收货
    private AllGoodsFragment receivedFragment;
    // 取消订单
    private AllGoodsFragment cancelFragment;
    // 完成
    private AllGoodsFragment completeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        view = inflater.inflate(R.layout.shopping, container , false);
        // initViewPager runs before initNavBottom, yet setColor never sees null tab views.
        // onPageSelected, which reads them, only fires on a later page change, after initNavBottom
        // has finished.
        initListView();
        // 滑动切换页面
        initViewPager();
        // 底部textView的改变
        initNavBottom();

        return view;
    }

    // 底部textView的改变
    private void initNavBottom() {

        // 全部订单
        view.findViewById(R.id.all_linear).setOnClickListener(new TextListener(0));
        // Clicks are taken on the whole tab container. The label and underline are kept only so
        // setColor can recolor them.
        all_hand = (TextView) view.findViewById(R.id.all_hand);
        all_text_underline = (TextView) view.findViewById(R.id.all_text_underline);

        // 待付款
        view.findViewById(R.id.stay_linear).setOnClickListener(new TextListener(1));
        stay_text = (TextView) view.findViewById(R.id.stay_text);
        stay_text_underline = (TextView) view.findViewById(R.id.stay_text_underline);

        // 待收货
        view.findViewById(R.id.collect_linear).setOnClickListener(new TextListener(2));
        collect_text = (TextView) view.findViewById(R.id.collect_text);
        collect_text_underline = (TextView) view.findViewById(R.id.collect_text_underline);

        // 取消订单
        view.findViewById(R.id.cancel_linear).setOnClickListener(new TextListener(3));
        cancel_text = (TextView) view.findViewById(R.id.cancel_text);
        cancel_text_underline = (TextView) view.findViewById(R.id.cancel_text_underline);
        // 完成
        view.findViewById(R.id.ok_linear).setOnClickListener(new TextListener(4));
        ok_text = (TextView) view.findViewById(R.id.ok_text);
        ok_text_underline = (TextView) view.findViewById(R.id.ok_text_underline);
    }

    // 滑动切换页面
    private void initViewPager() {
        // An offscreen page limit of 5 covers the four pages beside any current one, so all five
        // pages are kept instantiated together.
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // 预加载全部页卡
        mViewPager.setOffscreenPageLimit(5);

        fragments = new ArrayList<Fragment>();

        // Five separate instances of the same class. They differ only in the second argument each
        // receives in loadData.
        allGoodsFragment = new AllGoodsFragment();
        paymentFragment = new AllGoodsFragment();
        receivedFragment = new AllGoodsFragment();
        cancelFragment = new AllGoodsFragment();
        completeFragment = new AllGoodsFragment();

        // The order of these add calls fixes each fragment's page index: all orders 0, awaiting
        // payment 1, awaiting receipt 2, cancelled 3, completed 4. These match the TextListener
        // indices set in initNavBottom.
        fragments.add(allGoodsFragment);
        fragments.add(paymentFragment);
        fragments.add(receivedFragment);
        fragments.add(cancelFragment);
        fragments.add(completeFragment);

        // 设置适配器， 重载fragmentstatePagerAdapter 支持viewpager里面的碎片
        adapter = new FragmentStatePagerAdapte(getChildFragmentManager(), fragments);
        // The adapter gets the child fragment manager, so the pages are nested fragments of this
        // one.
        mViewPager.setAdapter(adapter) ;

        // The listener is attached only after this call, so selecting page 0 here neither recolors
        // the tabs nor calls loadData on the first page.
        mViewPager.setCurrentItem(0);
        // 监听页面切换
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());

    }

    // 底部按扭点击事件
    public class TextListener implements View.OnClickListener {
        /**
         * Page index this tab stands for, 0 to 4, fixed when the listener is built in
         * initNavBottom.
         */
        private int index = 0;

        public TextListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Moving to another tab loads it once, through onPageSelected. Tapping the tab already
            // shown reloads it below.
            if (mViewPager.getCurrentItem() != index) {
                // This change fires onPageSelected, which does the recoloring and the load, so
                // returning here keeps the page from loading a second time.
                mViewPager.setCurrentItem(index);
                return;
            }
            // Only reached for the page already shown, so the setCurrentItem calls below change
            // nothing and the reload comes from loadData alone. For example, index 3 calls
            // loadData("0", "3"), the same call onPageSelected makes for page 3.
            if (index == 0) {
                //  全部订单 数据加载
                mViewPager.setCurrentItem(0);
                allGoodsFragment.loadData("0" , "0");

            } else if (index == 1) {
                // 代付款
                mViewPager.setCurrentItem(1);
                paymentFragment.loadData("0" ,"1");

            } else if (index == 2) {
                // 待收货
                mViewPager.setCurrentItem(2);
                receivedFragment.loadData("0" , "2") ;

            } else if (index == 3) {
                // 取消订单
                mViewPager.setCurrentItem(3);
                cancelFragment.loadData("0" , "3") ;

            } else if (index == 4) {
                // 完成
                mViewPager.setCurrentItem(4);
                completeFragment.loadData("0" , "4") ;
            }

        }
    }

    // 底部选中颜色
    private void setColor(int position) {

        // A position outside 0 to 4 matches no branch and leaves every tab as it was. Example:
        // position 2 gives the collect tab green #00BB55 text and underline, and grey #434343 text
        // with a white underline to the other four.
        if (position == 0) {
            // 全部订单
            all_hand.setTextColor(Color.parseColor("#00BB55"));
            all_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            stay_text.setTextColor(Color.parseColor("#434343"));
            stay_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            collect_text.setTextColor(Color.parseColor("#434343"));
            collect_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            cancel_text.setTextColor(Color.parseColor("#434343"));
            cancel_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ok_text.setTextColor(Color.parseColor("#434343"));
            ok_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if (position == 1){
            // 待付款
            all_hand.setTextColor(Color.parseColor("#434343"));
            all_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            stay_text.setTextColor(Color.parseColor("#00BB55"));
            stay_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            collect_text.setTextColor(Color.parseColor("#434343"));
            collect_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            cancel_text.setTextColor(Color.parseColor("#434343"));
            cancel_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ok_text.setTextColor(Color.parseColor("#434343"));
            ok_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if (position == 2){
            // 待收货
            all_hand.setTextColor(Color.parseColor("#434343"));
            all_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            stay_text.setTextColor(Color.parseColor("#434343"));
            stay_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            collect_text.setTextColor(Color.parseColor("#00BB55"));
            collect_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            cancel_text.setTextColor(Color.parseColor("#434343"));
            cancel_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ok_text.setTextColor(Color.parseColor("#434343"));
            ok_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if (position == 3){
            // 取消订单
            all_hand.setTextColor(Color.parseColor("#434343"));
            all_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            stay_text.setTextColor(Color.parseColor("#434343"));
            stay_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            collect_text.setTextColor(Color.parseColor("#434343"));
            collect_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            cancel_text.setTextColor(Color.parseColor("#00BB55"));
            cancel_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            ok_text.setTextColor(Color.parseColor("#434343"));
            ok_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }else if (position == 4){
            // 完成
            all_hand.setTextColor(Color.parseColor("#434343"));
            all_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            stay_text.setTextColor(Color.parseColor("#434343"));
            stay_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            collect_text.setTextColor(Color.parseColor("#434343"));
            collect_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            cancel_text.setTextColor(Color.parseColor("#434343"));
            cancel_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ok_text.setTextColor(Color.parseColor("#00BB55"));
            ok_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

        }
    }

    /**
     * Only onPageSelected does any work; scroll progress and scroll-state changes are ignored.
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {      //分别为关联ViewPager各种状况

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the newly selected page index. String.valueOf turns it into the second
            // loadData argument (page 1 becomes "1"), so a swipe loads the same data as a tap on
            // that tab.
            setColor(arg0);
            ((AllGoodsFragment) fragments.get(arg0)).loadData("0", String.valueOf(arg0));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    private void initListView() {
    }


}
