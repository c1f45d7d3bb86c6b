/*
 * Shows a three-page swipeable screen titled 订单选择. The pages are a car rental fragment, a charging
 * fragment and a shopping fragment, and a row of three tab labels sits above the pager. Tapping a
 * tab region goes through TextListener to select the matching pager page. The pager's page-change
 * callback then calls setColor, so the green highlight follows the current page whether the user
 * tapped or swiped. onCreate runs intView, initNavBottom and initViewPager in that order, so the
 * label fields that setColor uses are filled before the change listener is attached.
 */
package cn.zaldarix.createshare.Activity;

import android.graphics.Color;
import android.os.Build;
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
import cn.zaldarix.createshare.Fragment.CarRentalFragment;
import cn.zaldarix.createshare.Fragment.ChargingPageFragment;
import cn.zaldarix.createshare.Fragment.ShoppingPageFragment;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class InvoicePageActivity extends BaseACAActivity implements View.OnClickListener {

    private int i = 0;
    private int TIME = 1000;

    private ViewPager mViewPager;

    private FragmentStatePagerAdapte adapter;
    private ArrayList<Fragment> fragments;

    private CarRentalFragment carRentalFragment;
    private ChargingPageFragment chargingPageFragment;
    private ShoppingPageFragment shoppingPageFragment;

    private TextView have_hand;     //启动中按钮
    private TextView have_text_underline;
    private TextView check_text;    //审核中按钮
    private TextView check_text_underline;
    private TextView histori_text;  //历史按钮
    private TextView histori_text_underline;

    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_image);

        intView();
        initNavBottom();
        initViewPager();
        // On API 19 and above the status bar is made translucent, so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window;
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("订单选择");
        // The back region is routed to the activity's own onClick, which closes the screen.
        findViewById(R.id.nav_left_region).setOnClickListener(this);
    }

    private void initNavBottom() {
        // Each tab region gets its own TextListener with page index 0, 1 or 2. Each index must
        // match the position at which initViewPager adds the fragment.
        findViewById(R.id.have_linear).setOnClickListener(new TextListener(0));
        have_hand = (TextView) findViewById(R.id.have_hand);
        have_text_underline = (TextView) findViewById(R.id.have_text_underline);

        findViewById(R.id.check_linear).setOnClickListener(new TextListener(1));
        check_text = (TextView) findViewById(R.id.check_text);
        check_text_underline = (TextView) findViewById(R.id.check_text_underline);

        findViewById(R.id.histori_linear).setOnClickListener(new TextListener(2));
        histori_text = (TextView) findViewById(R.id.histori_text);
        histori_text_underline = (TextView) findViewById(R.id.histori_text_underline);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 keeps up to three pages on each side of the current one. With only three
        // pages in total, none of them is torn down while swiping.
        mViewPager.setOffscreenPageLimit(3);            //viewpager缓存的数量

        fragments = new ArrayList<Fragment>();
        carRentalFragment  = new CarRentalFragment();
        chargingPageFragment  = new ChargingPageFragment();
        shoppingPageFragment  = new ShoppingPageFragment();

        // The order of these adds fixes the page positions: 0 is car rental, 1 is charging and 2
        // is shopping. These positions match the tab indices and the branches in setColor.
        fragments.add(carRentalFragment);
        fragments.add(chargingPageFragment);
        fragments.add(shoppingPageFragment);
        adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Page 0 is selected before the change listener is attached, so setColor does not run for
        // this first selection. The starting tab colours therefore come from the layout.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());
    }

    /**
     * Gives the tab at index green text and a green underline, and resets the other two to dark
     * grey text with a white underline. An index outside 0 to 2 leaves every colour unchanged.
     */
    private void setColor(int index) {
        if (index == 0) {
            have_hand.setTextColor(Color.parseColor("#00BB55"));
            have_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (index == 1) {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            check_text.setTextColor(Color.parseColor("#00BB55"));
            check_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));

            histori_text.setTextColor(Color.parseColor("#434343"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } else if (index == 2) {
            have_hand.setTextColor(Color.parseColor("#434343"));
            have_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            check_text.setTextColor(Color.parseColor("#434343"));
            check_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));

            histori_text.setTextColor(Color.parseColor("#00BB55"));
            histori_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }
    }

    /**
     * Click handler bound to one tab region. Its index picks the pager page, and a value outside 0
     * to 2 does nothing.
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

    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Runs for swipes and also for tab taps, because setCurrentItem reports a changed page
            // here. This keeps the tab highlight in step with the pager.
            setColor(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only the back region uses this listener, since the tab regions have their own
        // TextListener instances.
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }
}
