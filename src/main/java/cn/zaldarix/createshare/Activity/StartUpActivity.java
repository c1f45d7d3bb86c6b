/*
 * Entry screen that either exits the app, shows a four-fragment ViewPager on first launch, or
 * forwards to LoginPageActivity. onCreate checks for a "flag" extra, and date() then reads the
 * first-run flag from shared preferences. The bottom tabs and the pager are built only on first
 * run. Tab taps move the pager through TextListener, and page changes reach setColor through
 * myOnPageChangeListener, which shows the selected tab's first label and the other tabs' second
 * labels.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Fragment.S1Fragment;
import cn.zaldarix.createshare.Fragment.S2Fragment;
import cn.zaldarix.createshare.Fragment.S3Fragment;
import cn.zaldarix.createshare.Fragment.S4Fragment;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;

public class StartUpActivity extends BaseACAActivity implements View.OnClickListener {

    // 对应底部的TextView
    private TextView one_text, one_text2, two_text, two_text2, three_text, three_text2, four_text, four_text2;
    private ArrayList<Fragment> fragments;// ViewPage的数据集　4个Fragment
    private S1Fragment s1Fragment;
    private S2Fragment s2Fragment;
    private S3Fragment s3Fragment;
    private S4Fragment s4Fragment;

    private ViewPager mViewPager;
    private FragmentStatePagerAdapte adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star);
        // Any non-null "flag" extra, whatever its value, finishes this activity and calls
        // AppManager.exitApp instead of showing any content.
        String s = getIntent().getStringExtra("flag");
        if (s != null) {
            finish();
            AppManager.exitApp();
        } else {
            date();
        }

    }

    private void date() {
        // Mode 0 is Context.MODE_PRIVATE. "FIRST" defaults to true when it was never written, so a
        // fresh install takes the first-run branch.
        SharedPreferences settings=getSharedPreferences(Global.SHARE_APP_TAG, 0);
        Boolean user_first= Boolean.valueOf(settings.getBoolean("FIRST", true));
        if(user_first){//第一次
            // The flag is written with commit, which blocks until it is stored, before the pager
            // is built, so later launches go to login.
            settings.edit().putBoolean("FIRST", false).commit();
            initNavBottom();
            initViewPager();

        }else
        {//不是第一次
            // Later launches open LoginPageActivity with FLAG_ACTIVITY_CLEAR_TOP. This activity is
            // not finished here, and its tab views and pager are never set up on this path.
            Intent intent = new Intent();
            intent.setClass(StartUpActivity.this, LoginPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View view) {
    }

    private void initNavBottom() {
        // Tab
        findViewById(R.id.one).setOnClickListener(new TextListener(0));
        one_text = (TextView) findViewById(R.id.one_text);
        one_text2 = (TextView) findViewById(R.id.one_text2);
        findViewById(R.id.two).setOnClickListener(new TextListener(1));
        two_text = (TextView) findViewById(R.id.two_text);
        two_text2 = (TextView) findViewById(R.id.two_text2);
        findViewById(R.id.three).setOnClickListener(new TextListener(2));
        three_text = (TextView) findViewById(R.id.three_text);
        three_text2 = (TextView) findViewById(R.id.three_text2);
        findViewById(R.id.four).setOnClickListener(new TextListener(3));
        four_text = (TextView) findViewById(R.id.four_text);
        four_text2 = (TextView) findViewById(R.id.four_text2);

    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 4 covers the three neighbours needed to keep all four fragments alive, so
        // they are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(4);

        fragments = new ArrayList<Fragment>();
        s1Fragment = new S1Fragment();
        s2Fragment = new S2Fragment();
        s3Fragment = new S3Fragment();
        s4Fragment = new S4Fragment();
        fragments.add(s1Fragment);
        fragments.add(s2Fragment);
        fragments.add(s3Fragment);
        fragments.add(s4Fragment);
        adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that call does not go through
        // setColor.
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());

    }

    /**
     * Each tab has two labels: the *_text label is shown for the selected tab and *_text2 for the
     * rest. For position 2, only three_text and the other three *_text2 labels are visible. A
     * position outside 0 to 3 changes nothing.
     */
    private void setColor(int position) {
        if (position == 0) {
            one_text.setVisibility(View.VISIBLE);
            one_text2.setVisibility(View.GONE);
            two_text.setVisibility(View.GONE);
            two_text2.setVisibility(View.VISIBLE);
            three_text.setVisibility(View.GONE);
            three_text2.setVisibility(View.VISIBLE);
            four_text.setVisibility(View.GONE);
            four_text2.setVisibility(View.VISIBLE);

        } else if (position == 1) {
            one_text.setVisibility(View.GONE);
            one_text2.setVisibility(View.VISIBLE);
            two_text.setVisibility(View.VISIBLE);
            two_text2.setVisibility(View.GONE);
            three_text.setVisibility(View.GONE);
            three_text2.setVisibility(View.VISIBLE);
            four_text.setVisibility(View.GONE);
            four_text2.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            one_text.setVisibility(View.GONE);
            one_text2.setVisibility(View.VISIBLE);
            two_text.setVisibility(View.GONE);
            two_text2.setVisibility(View.VISIBLE);
            three_text.setVisibility(View.VISIBLE);
            three_text2.setVisibility(View.GONE);
            four_text.setVisibility(View.GONE);
            four_text2.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            one_text.setVisibility(View.GONE);
            one_text2.setVisibility(View.VISIBLE);
            two_text.setVisibility(View.GONE);
            two_text2.setVisibility(View.VISIBLE);
            three_text.setVisibility(View.GONE);
            three_text2.setVisibility(View.VISIBLE);
            four_text.setVisibility(View.VISIBLE);
            four_text2.setVisibility(View.GONE);
        }
    }

    /**
     * Click listener bound to one tab. Index 0 to 3 selects the matching page, and any other index
     * does nothing; the page change then reaches setColor through myOnPageChangeListener.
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
            } else if (index == 3) {

                mViewPager.setCurrentItem(3);
            }
        }
    }

    /**
     * 页卡切换时更新底部标签的显示状态
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        // 当页面滑动状态发生变化时调用，有三种状态0，1，2
        @Override
        public void onPageScrollStateChanged(int status) {

        }

        // 当页面正在滑动的时候调用，position表示当前页卡的位置
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        // 当页面选中时调用，position表示当前选择的是哪个Tab页卡
        @Override
        public void onPageSelected(int position) {

            // Runs for both swipes and tab taps, keeping the tab labels in step with the visible
            // page.
            setColor(position);

        }

    }

}
