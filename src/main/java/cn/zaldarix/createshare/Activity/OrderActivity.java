/*
 * Order screen with three pages in a ViewPager: car renting, charging and shopping fragments at
 * indexes 0, 1 and 2, plus a tab strip above them. Tapping a tab moves the pager through
 * TextListener, and each page change reaches setColor through myOnPageChangeListener, which swaps
 * the pair of indicator layouts under every tab. The "flag" extra chooses the starting page, and
 * the right header region opens OpenInvoiceActivity. initViewPager must run after intView and
 * initNavBottom, because switching pages there calls setColor on views bound by those methods.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Fragment.CarRFragment;
import cn.zaldarix.createshare.Fragment.ChargeFragment;
import cn.zaldarix.createshare.Fragment.ShoppingFragment;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class OrderActivity extends BaseACAActivity implements View.OnClickListener {
    private FrameLayout nav_left_region, right_click_region_a;
    private ViewPager mViewPager;
    private TextView nav_right_text_btn,car_renting,charge,shopping;
    /**
     * The order of this list fixes the page indexes used by TextListener, setColor and the flag
     * check.
     */
    private ArrayList<Fragment> fragments;
    private CarRFragment carRFragment;
    private ChargeFragment chargeFragment;
    private ShoppingFragment shoppingFragment;
    private RelativeLayout car_linear,charge_linear,shopping_linear;
    private LinearLayout car_linear_one,car_linear_two,charge_linear_one,charge_linear_two,shopping_linear_one,shopping_linear_two;
    private ImageView add_weisai;
    private FragmentStatePagerAdapte adapter;
    private String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // May be null; initViewPager checks for that before using it.
        flag=getIntent().getStringExtra("flag");
        intView();
        initNavBottom();
        initViewPager();
        // On API 19 and above the status bar becomes translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 控件初始化
     */
    private void intView() {
        nav_right_text_btn = (TextView) findViewById(R.id.nav_right_text_btn);
        nav_left_region = (FrameLayout) findViewById(R.id.nav_left_region);
        nav_left_region.setOnClickListener(this);
        nav_right_text_btn.setText("开发票");
        // The text is hidden; taps are handled on right_click_region_a, not on this view.
        nav_right_text_btn.setVisibility(View.GONE);
        right_click_region_a = (FrameLayout) findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
    }
    /**
     * 标签初始化
     */
    private void initNavBottom() {
        // Each tab container gets a TextListener carrying its page index: 0 car, 1 charge, 2
        // shopping.
        findViewById(R.id.car_linear).setOnClickListener(new TextListener(0));
        car_renting = (TextView) findViewById(R.id.car_renting);
        car_linear = (RelativeLayout) findViewById(R.id.car_linear);
        car_linear_two= (LinearLayout) findViewById(R.id.car_linear_two);
        car_linear_one= (LinearLayout) findViewById(R.id.car_linear_one);
        findViewById(R.id.charge_linear).setOnClickListener(new TextListener(1));
        charge = (TextView) findViewById(R.id.charge);
        charge_linear = (RelativeLayout) findViewById(R.id.charge_linear);
        charge_linear_two= (LinearLayout) findViewById(R.id.charge_linear_two);
        charge_linear_one= (LinearLayout) findViewById(R.id.charge_linear_one);
        findViewById(R.id.shopping_linear).setOnClickListener(new TextListener(2));
        shopping = (TextView) findViewById(R.id.shopping);
        shopping_linear = (RelativeLayout) findViewById(R.id.shopping_linear);
        shopping_linear_two= (LinearLayout) findViewById(R.id.shopping_linear_two);
        shopping_linear_one= (LinearLayout) findViewById(R.id.shopping_linear_one);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // With only three pages, a limit of 3 keeps every fragment alive, so swiping never
        // recreates one.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        carRFragment =new CarRFragment();
        chargeFragment=new ChargeFragment();
        shoppingFragment=new ShoppingFragment();
        fragments.add(carRFragment);
        fragments.add(chargeFragment);
        fragments.add(shoppingFragment);
        adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // This runs before the listener is attached, so setColor is not called for page 0; until
        // the page changes, the tab state comes from the layout.
        mViewPager.setCurrentItem(0);
        // Attaching the listener before the flag jump means a jump to page 1 or 2 fires setColor
        // and updates the tabs.
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());
        if(flag!=null){
            // "0" opens the shopping page (index 2) and "1" the charge page (index 1); null or any
            // other value stays on page 0.
            if(flag.equals("0")){
                mViewPager.setCurrentItem(2);
            }else if(flag.equals("1")){
                mViewPager.setCurrentItem(1);
            }
        }
    }
    /**
     * viewpage监听
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) { // 页面状态改变的时候调用
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { // 页面滑动调用
        }
        @Override
        public void onPageSelected(int arg0) {  // 页面选中调用
            // arg0 is the index of the newly selected page, matching the list order in
            // initViewPager.
            setColor(arg0);
        }
    }
    /**
     * 切换标签
     */
    private void setColor(int index) {
        // The selected tab shows its _one layout and hides its _two layout, and every other tab
        // does the reverse. For example, index 1 makes charge_linear_one visible while car and
        // shopping show their _two layouts. Text colors are all set to white in every branch, so
        // only the layouts mark the selection, and indexes outside 0 to 2 change nothing.
        if(index==0){
            car_renting.setTextColor(Color.parseColor("#ffffff"));
            car_linear_one.setVisibility(View.VISIBLE);
            car_linear_two.setVisibility(View.INVISIBLE);
            charge.setTextColor(Color.parseColor("#ffffff"));
            charge_linear_one.setVisibility(View.INVISIBLE);
            charge_linear_two.setVisibility(View.VISIBLE);
            shopping.setTextColor(Color.parseColor("#ffffff"));
            shopping_linear_one.setVisibility(View.INVISIBLE);
            shopping_linear_two.setVisibility(View.VISIBLE);
        }else if(index==1){
            car_renting.setTextColor(Color.parseColor("#ffffff"));
            car_linear_one.setVisibility(View.INVISIBLE);
            car_linear_two.setVisibility(View.VISIBLE);
            charge.setTextColor(Color.parseColor("#ffffff"));
            charge_linear_one.setVisibility(View.VISIBLE);
            charge_linear_two.setVisibility(View.INVISIBLE);
            shopping.setTextColor(Color.parseColor("#ffffff"));
            shopping_linear_one.setVisibility(View.INVISIBLE);
            shopping_linear_two.setVisibility(View.VISIBLE);
        }else if(index==2){
            car_renting.setTextColor(Color.parseColor("#ffffff"));
            car_linear_one.setVisibility(View.INVISIBLE);
            car_linear_two.setVisibility(View.VISIBLE);
            charge.setTextColor(Color.parseColor("#ffffff"));
            charge_linear_one.setVisibility(View.INVISIBLE);
            charge_linear_two.setVisibility(View.VISIBLE);
            shopping.setTextColor(Color.parseColor("#ffffff"));
            shopping_linear_one.setVisibility(View.VISIBLE);
            shopping_linear_two.setVisibility(View.INVISIBLE);
        }
    }
    public class TextListener implements View.OnClickListener{
        /**
         * Page index this tab jumps to; indexes outside 0 to 2 make the click do nothing.
         */
        private int index=0;
        public TextListener(int i) {
            index=i;
        }
        @Override
        public void onClick(View v) {
            if(index==0){
                // Changing the page here triggers onPageSelected, which updates the tab
                // indicators; clicking the tab already showing changes nothing.
                mViewPager.setCurrentItem(0);
            }else if(index==1) {
                mViewPager.setCurrentItem(1);
            }else if (index==2){
                mViewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back region and the right header region are routed here; tab clicks go to
        // TextListener.
        switch (view.getId()){
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.right_click_region_a:
                Intent intent=new Intent();
                intent.setClass(this,OpenInvoiceActivity.class);
                // CLEAR_TOP reuses an existing OpenInvoiceActivity in the task instead of stacking
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
