/*
 * Shows three pages in a ViewPager under a row of three tabs. The pages are AppearanceFragment
 * instances built with the arguments "1", "2" and "3". Tapping a tab moves the pager to that page.
 * Every page change, whether from a tap or a swipe, reaches setColor, which highlights the
 * matching tab and resets the other two. On KitKat and later the status bar is made translucent.
 */
package cn.zaldarix.createshare.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Fragment.AppearanceFragment;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class CarImageActivity extends BaseACAActivity implements View.OnClickListener
{
    /**
     * Each tab is a label plus an underline view: have_* belong to page 0, check_* to page 1 and
     * histori_* to page 2.
     */
    private TextView histori_text,check_text,have_hand,histori_text_underline,check_text_underline,have_text_underline;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private FragmentStatePagerAdapte adapter;
    private AppearanceFragment appearanceFragment,interiorFragment,spaceFragment;
    private Handler handler;
    private Runnable runnable;
    private int i = 0;
    private int TIME = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_image);
        intView();
        initNavBottom();
        initViewPager();
        //设置沉浸式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    private void initNavBottom()
    {
        // The number given to each TextListener is the pager index its tab jumps to.
        findViewById(R.id.have_linear).setOnClickListener(new CarImageActivity.TextListener(0));
        have_hand = (TextView) findViewById(R.id.have_hand);
        have_text_underline = (TextView) findViewById(R.id.have_text_underline);

        findViewById(R.id.check_linear).setOnClickListener(new CarImageActivity.TextListener(1));
        check_text = (TextView) findViewById(R.id.check_text);
        check_text_underline = (TextView) findViewById(R.id.check_text_underline);

        findViewById(R.id.histori_linear).setOnClickListener(new CarImageActivity.TextListener(2));
        histori_text = (TextView) findViewById(R.id.histori_text);
        histori_text_underline = (TextView) findViewById(R.id.histori_text_underline);
    }
    private void initViewPager()
    {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps both off-screen pages alive, so swiping never
        // destroys and recreates a fragment.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();
        appearanceFragment = AppearanceFragment.newInstance("1");
        interiorFragment = AppearanceFragment.newInstance("2");
        spaceFragment = AppearanceFragment.newInstance("3");

        fragments.add(appearanceFragment);
        fragments.add(interiorFragment);
        fragments.add(spaceFragment);

        adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The listener is added after this call, so the colors of the first tab come from the
        // layout and not from setColor.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());
    }
    /**
     * Paints the tab at index with the highlight color and underline, and the other two with the
     * plain text color and a white underline. Indexes other than 0, 1 and 2 change nothing.
     */
    private void setColor(int index)
    {
        if (index == 0)
        {
            have_hand.setTextColor(Color.parseColor("#00BB55"));
            have_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else if (index == 1)
        {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#00BB55"));
            check_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else if (index ==2)
        {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            histori_text.setTextColor(Color.parseColor("#00BB55"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }
    }
    private void intView()
    {
    }
    @Override
    public void onClick(View view) {
    }
    /**
     * Click handler for one tab, bound to a fixed page index. The resulting page change then
     * triggers setColor through myOnPageChangeListener.
     */
    public class TextListener implements View.OnClickListener
    {
        // 0为外观；1为内饰；2为空间
        private int index = 0;
        public TextListener(int i)
        {
            index = i;
        }

        @Override
        public void onClick(View view) {
            if (index == 0)
            {
                //外观
                mViewPager.setCurrentItem(0);
            }
            else if(index == 1)
            {
                //内饰
                mViewPager.setCurrentItem(1);
            }
            else if (index == 2)
            {
                //空间
                mViewPager.setCurrentItem(2);
            }
        }
    }
    /**
     * Only page selection matters here: the selected index is forwarded to setColor. Scroll events
     * are ignored.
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

}
