/*
 * Shows one car's details: an image banner, price, range and charging data, the assigned
 * consultant, and a three-tab ViewPager of CarIntroFragment pages. onCreate reads the car_id extra
 * and wires the views. It then builds the pager with placeholder years, shows a blocking progress
 * dialog and calls loadData. The loadData callback switches to the UI thread, fills the views,
 * stores id, tel, car_id and two URLs in fields, rewrites or hides the year tabs, and finally
 * fills the banner. The buttons read those stored fields, so they act on null values until a load
 * has succeeded. Calling the consultant passes through a permission request and is followed by a
 * binding request to the server.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.Fragment.CarIntroFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CorpsListInfo;
import cn.zaldarix.createshare.Model.Travel;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarIntroActivity extends BaseActivity2 implements View.OnClickListener
{
    /**
     * Extra key written by newInstance. onCreate reads the "car_id" string extra instead.
     */
    private static final String EXTRA_TRAVEL = "EXTRA_TRAVEL";
    /**
     * Request code that onRequestPermissionsResult matches to resume a pending phone call.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    private SuperButton next,next2,next3;
    private ImageView car_img,user_img;
    private ConvenientBanner convenientBanner;
    /**
     * myData is not used in this class; goodsImg holds the split info_img URLs and imgs is the
     * list handed to the banner.
     */
    private ArrayList<CorpsListInfo> myData = new ArrayList<>() ;
    private List<String> imgs = new ArrayList<>();
    private String[] goodsImg = new String[]{};
    /**
     * intent_car_id comes from the launching Intent. id, tel and car_id come from the server
     * reply. car_img_url and parameterUrl are the pages opened by the two web-view entries. year_s
     * and year_s1 hold the first two entries of the reply's years array and stay null when those
     * entries are absent.
     */
    private String id,car_id,intent_car_id,car_img_url,parameterUrl,tel,year_s,year_s1,years;
    private LinearLayout tel_btn;
    private String year[] = new String[]{};
    private TextView car_pay,user_name,guaranteed,continues,normal_charge_time
            ,short_charge_time,carname,position,friend_text,follow_text
    ,three_text,carversion,friend_text_underline,follow_text_underline,three_text_underline;
    private LinearLayout carnum,follow_linear;
    private LinearLayout three_linear;
    private RelativeLayout right_click_region_a;
    private ViewPager mViewPager;
    /**
     * Raw list of the three pager fragments, in page order: overview, first year, second year.
     */
    private ArrayList fragments;
    private CarIntroFragment carIntroFragment,styleFragment,threeFragment;
    private FragmentStatePagerAdapte adapter;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_introduce);
        // Passed to the pager fragments and to the data request. It is null if the launching
        // Intent has no car_id extra.
        intent_car_id = getIntent().getStringExtra("car_id");
        // Views must be looked up before initViewPager and loadData run, because the pager
        // listener and the load callback write to them.
        intView();
        initNavBottom();
        initViewPager();
        dialog = new CustomProgressDialog(this,"正在获取车辆数据信息...",R.drawable.text_loading);
        // The dialog cannot be dismissed by a tap outside, so it stays until the load callback
        // dismisses it. If the activity is already finishing, the callback returns early and never
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadData();
    }
    private void initNavBottom()
    {
        findViewById(R.id.friend_linear).setOnClickListener(new TextListener(0));
        friend_text = (TextView) findViewById(R.id.friend_text);
        friend_text_underline = (TextView) findViewById(R.id.friend_text_underline);

        findViewById(R.id.follow_linear).setOnClickListener(new TextListener(1));
        follow_text = (TextView) findViewById(R.id.follow_text);
        follow_text_underline = (TextView) findViewById(R.id.follow_text_underline);

        findViewById(R.id.three_linear).setOnClickListener(new TextListener(2));
        three_text = (TextView) findViewById(R.id.three_text);
        three_text_underline = (TextView) findViewById(R.id.three_text_underline);
    }
    private void initViewPager()
    {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Three pages with a limit of 3 keep every fragment alive, so the year pages are not
        // recreated when swiping.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();
        // The second argument picks the model year. "0" is the overview and the two others are
        // fixed years until the server's years replace them, together with the tab labels for
        // pages 1 and 2.
        carIntroFragment = CarIntroFragment.newInstance(intent_car_id,"0");
        styleFragment = CarIntroFragment.newInstance(intent_car_id,"2018");
        threeFragment = CarIntroFragment.newInstance(intent_car_id,"2017");

        fragments.add(carIntroFragment);
        fragments.add(styleFragment);
        fragments.add(threeFragment);

        adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The listener is attached after this call, so the colors of the first tab come from the
        // layout.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());
    }
    /**
     * Builds an Intent that carries the Travel under EXTRA_TRAVEL.
     */
    public static Intent newInstance(Context cxt, Travel travel){
        Intent result = new Intent(cxt, CarIntroActivity.class);
        result.putExtra(EXTRA_TRAVEL, travel);
        return result;
    }
    /**
     * Highlights the tab at index and resets the other two. Indexes outside 0 to 2 leave every tab
     * unchanged.
     */
    private void setColor(int index)
    {
        if (index == 0)
        {
            friend_text.setTextColor(Color.parseColor("#00BB55"));
            friend_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            follow_text.setTextColor(Color.parseColor("#434343"));
            follow_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            three_text.setTextColor(Color.parseColor("#434343"));
            three_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else if (index == 1)
        {
            friend_text.setTextColor(Color.parseColor("#434343"));
            friend_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            follow_text.setTextColor(Color.parseColor("#00BB55"));
            follow_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            three_text.setTextColor(Color.parseColor("#434343"));
            three_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else if (index ==2)
        {
            friend_text.setTextColor(Color.parseColor("#434343"));
            friend_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            follow_text.setTextColor(Color.parseColor("#434343"));
            follow_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            three_text.setTextColor(Color.parseColor("#00BB55"));
            three_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }
    }
    /**
     * Sets the title and attaches this activity as click listener to the back region, the
     * top-right region, the three buttons, the car number row, the avatar and the phone row. It
     * also caches the views that loadData fills.
     */
    private void intView()
    {
        ((TextView) findViewById(R.id.nav_title)).setText("汽车详情");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        right_click_region_a = (RelativeLayout) findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
        follow_linear = (LinearLayout) findViewById(R.id.follow_linear);
        three_linear = (LinearLayout) findViewById(R.id.three_linear);

        guaranteed = (TextView) findViewById(R.id.guaranteed);
        continues = (TextView) findViewById(R.id.continues);
        short_charge_time = (TextView) findViewById(R.id.short_charge_time);
        normal_charge_time = (TextView) findViewById(R.id.normal_charge_time) ;

        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        next2 = (SuperButton) findViewById(R.id.next2);
        next2.setOnClickListener(this);
        next3 = (SuperButton) findViewById(R.id.next3);
        next3.setOnClickListener(this);

        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        carnum = (LinearLayout) findViewById(R.id.carnum);
        carnum.setOnClickListener(this);
        car_pay = (TextView) findViewById(R.id.car_pay);
        carname = (TextView) findViewById(R.id.car_name);
        user_img = (ImageView)findViewById(R.id.user_img);
        user_img.setOnClickListener(this);
        tel_btn = (LinearLayout)findViewById(R.id.tel_btn);
        tel_btn.setOnClickListener(this);
        user_name = (TextView)findViewById(R.id.user_name);
        position = (TextView)findViewById(R.id.position);
    }

    /**
     * A new Intent is built for each click, and the view id picks its target. Both web-view
     * entries open Car_Html_Entry2, with flag "2" and the parameter URL for the car number row, or
     * flag "1" and the car image URL for the top-right region. next2 and next3 pass the car_id
     * from the server reply, not the id the activity was started with.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent() ;
        switch (view.getId()){
            case R.id.carnum:{
                intent.setClass(this,Car_Html_Entry2.class);
                intent.putExtra("flag","2");
                intent.putExtra("car_img_url",parameterUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.nav_left_region:{
                finish();
            }break;
            case R.id.next:{
                onBack();
            }break;
            case R.id.next2:{
                intent.setClass(this,CarBuyingActivity.class);
                intent.putExtra("car_id",car_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }break;
            case R.id.next3:{
                intent.setClass(this,ReserveActivity.class);
                intent.putExtra("car_id",car_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }break;
            case R.id.right_click_region_a:
            {
                intent.setClass(this,Car_Html_Entry2.class);
                intent.putExtra("flag","1");
                intent.putExtra("car_img_url",car_img_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
        }
    }
    /**
     * Shows a dialog titled with the consultant's number. The positive button starts callPhone
     * with that number; the negative one only closes the dialog.
     */
    public void onBack(){
        new AlertDialog.Builder(this).setTitle(tel).setIcon(R.drawable.phone_1)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(tel);//调用打电话方法
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消按钮
            }
        }).show();

    }
    public void callPhone(String phoneNum){
        // ACTION_CALL dials immediately and needs the CALL_PHONE permission. Without that grant
        // the method asks for it and returns; the call is placed once it is granted.
        Intent intent = new Intent(Intent.ACTION_CALL);//直接跳出拨打界面,选择Intent.ACTION_CALL
        // The "tel:" scheme lets ACTION_CALL dial the number directly.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            return;
        }
        startActivity(intent);
        //调用绑定顾问的接口
        carConsultantBindUser();
    }
    /**
     * Only a grant for REQUEST_CALL_PHONE re-enters callPhone with the stored tel. A denial or an
     * empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(tel);
        }
    }
    //绑定顾问为当前用户
    private void carConsultantBindUser(){
        // Posts the server's car_id and the reply's id. The callback checks isFinishing and then
        // moves to the UI thread before touching anything.
        YueDongHttpPost.carConsultantBindUser(car_id, id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parses the reply. A malformed reply throws inside the try and is
                            // only printed.
                            ServerAnswer ans = new ServerAnswer(json) ;
                            int resultCode = ans.result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void loadData(){
        // Requests the car data for intent_car_id. The reply drives every view filled below, along
        // with the fields the click handlers depend on.
        YueDongHttpPost.carGounpData(intent_car_id, "茂南区", Global.ID, "0", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the reply
                            // is rejected or throws.
                            dialog.dismiss();
                            ServerAnswer ans = new ServerAnswer(json) ;
                            // A result of 1 means success. Any other value shows the server's msg
                            // as a toast.
                            if(ans.result == 1){
                                JSONObject jsondata = ans.getDataObject();
                                // getString throws if a key is missing, which jumps to the outer
                                // catch and skips the rest. For example, with no "tel" key, id is
                                // already stored but tel, car_id and every view below stay unset.
                                JSONObject jsonCar = jsondata.getJSONObject("orderData");
                                String name = jsonCar.getString("name");
                                String info_img = jsonCar.getString("info_img");
                                String parameter_url = jsonCar.getString("parameter_url");


                                String consultant_img = jsonCar.getString("consultant_img");
                                String img_url = jsonCar.getString("img_url");
                                String Continue = jsonCar.getString("continue");
                                String short_charge_time = jsonCar.getString("short_charge_time");
                                String normal_charge_time = jsonCar.getString("normal_charge_time");
                                String guaranteed = jsonCar.getString("guaranteed");
                                String carPay = jsonCar.getString("price");
                                id = jsonCar.getString("id");
                                String consultant_name = jsonCar.getString("consultant_name");
                                String Introduction = jsonCar.getString("Introduction");
                                tel = jsonCar.getString("tel");
                                car_id = jsonCar.getString("car_id");
                                String area = jsonCar.getString("area");
                                // Only the first two entries are read. Each read has its own try
                                // because getString throws past the array's end. For example,
                                // years ["2019"] gives year_s "2019" while year_s1 stays null.
                                JSONArray years = jsondata.getJSONArray("years");

                                try {
                                    if (years.getString(0).toString() != null)
                                    {
                                        year_s = years.getString(0).toString();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                try {
                                    if (years.getString(1).toString() != null)
                                    {
                                        year_s1 = years.getString(1).toString();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // Saved for the top-right and car number click handlers, which
                                // open these URLs.
                                car_img_url = img_url;
                                parameterUrl = parameter_url;
                                car_pay.setText(carPay);
                                carname.setText(name);
                                user_name.setText(consultant_name);
                                position.setText(Introduction);
                                continues.setText(Continue);
                                // The local strings shadow the same-named TextView fields, so the
                                // fields need the CarIntroActivity.this qualifier.
                                CarIntroActivity.this.short_charge_time.setText(short_charge_time);
                                CarIntroActivity.this.normal_charge_time.setText(normal_charge_time);
                                CarIntroActivity.this.guaranteed.setText(guaranteed);

                                // info_img is a comma-separated list of URLs. For example,
                                // "a.jpg,b.jpg" becomes two banner pages.
                                goodsImg = info_img.split(",");
                                // The consultant avatar is cropped to a circle. The default avatar
                                // is shown while it loads and if it fails.
                                Glide.with(CarIntroActivity.this)
                                        .load(consultant_img).bitmapTransform(new CropCircleTransformation(CarIntroActivity.this))
                                        .placeholder(R.mipmap.gavatar_circle)
                                        .error(R.mipmap.gavatar_circle)
                                        .into(user_img);
                                //只有第一个年份
                                if (year_s != null && year_s1 == null)
                                {
                                    follow_text.setText(year_s);
                                    follow_linear.setVisibility(View.VISIBLE);
                                    three_linear.setVisibility(View.GONE);
                                }
                                //只有第二个年份
                                if (year_s1 != null && year_s == null)
                                {
                                    three_text.setText(year_s1);
                                    follow_linear.setVisibility(View.GONE);
                                    three_linear.setVisibility(View.VISIBLE);
                                }
                                //两个都没
                                if (year_s == null && year_s1 == null)
                                {
                                    follow_linear.setVisibility(View.GONE);
                                    three_linear.setVisibility(View.GONE);
                                }
                                //两个都有
                                if (year_s != null && year_s1 !=null)
                                {
                                    three_text.setText(year_s1);
                                    follow_text.setText(year_s);
                                    follow_linear.setVisibility(View.VISIBLE);
                                    three_linear.setVisibility(View.VISIBLE);
                                }
                                // The year pages show the years their tabs now carry.
                                if (year_s != null) {
                                    styleFragment.setYears(year_s);
                                }
                                if (year_s1 != null) {
                                    threeFragment.setYears(year_s1);
                                }
                                // The banner is filled last, after the text views and tabs.
                                setPagesforViewpage();
                            }else{
                                Global.showToast(CarIntroActivity.this,ans.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * imgs is cleared first so that a repeated load replaces the banner pages rather than
     * appending to them.
     */
    private void setPagesforViewpage()
    {
        imgs.clear();
        for (String str : goodsImg)
        {
            imgs.add(str);
        }

        // Each page gets a LocalImageHolderView. Pages turn automatically every 3000 ms, can also
        // be swiped by hand, and show the two indicator drawables centered.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.circular, R.mipmap.yuan})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000)
                .setManualPageable(true);
    }
    /**
     * The banner holder: createView makes one ImageView, stretched with FIT_XY to fill the page,
     * and UpdateUI loads the page's URL into it with Glide. Tapping an image only writes a log
     * line.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView =new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    Log.d("part1","进入专辑详情");
                }
            });
        }
    }

    /**
     * Click handler for one year tab, bound to a fixed pager index. The resulting page change then
     * triggers setColor.
     */
    public class TextListener implements View.OnClickListener
    {
        private int index = 0;
        public TextListener(int i)
        {
            index = i;
        }

        @Override
        public void onClick(View view) {
            if (index == 0)
            {
                mViewPager.setCurrentItem(0);
            }
            else if(index == 1)
            {
                mViewPager.setCurrentItem(1);
            }
            else if (index == 2)
            {
                mViewPager.setCurrentItem(2);
            }
        }
    }
    /**
     * Forwards the selected page index to setColor and ignores scroll events.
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
