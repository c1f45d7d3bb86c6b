/*
 * Shows a loading dialog, requests listings through YueDongHttpPost.billAdvert, parses the JSON
 * answer into TravelInfo and then Travel objects, and hands those to a TravelViewPagerAdapter on
 * the ViewPager. A page-change listener keeps a "position / count" label current and closes an
 * opened ExpandingFragment when paging starts. On the first launch, as recorded in the "share"
 * preferences, a guide overlay is shown once. Back presses go to ExpandingPagerFactory before the
 * activity, the left nav region finishes the screen, and the right region opens
 * CollectionListActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.createshare.Adapter.TravelViewPagerAdapter;
import cn.zaldarix.createshare.Fragment.ExpandingFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.Travel;
import cn.zaldarix.createshare.Model.TravelInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.ExpandingPagerFactory;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import com.jaydenxiao.guider.HighLightGuideView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the expanding-click listener for the pager's pages and as the click listener for both
 * navigation regions.
 */
public class TradingAreaActivity extends BaseActivity2 implements ExpandingFragment.OnExpandingClickListener, View.OnClickListener {
    /**
     * Parsed records in response order; travels is built from it, and its indexes match pager
     * positions because the adapter receives travels in that order.
     */
    private List<TravelInfo> travelData = new ArrayList<>();
    final List<Travel> travels = new ArrayList<>();
    private TravelInfo travelInfo;
    private CustomProgressDialog dialog;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Static, so these view references are shared by every instance and replaced each time
     * onCreate runs.
     */
    public static RelativeLayout dao_v;
    public static TextView page, page_end;
    /**
     * Strings taken from the response's "extra" object; count fills the label after the slash and
     * stays "" until a successful response with at least one item.
     */
    private String count = "";
    private String pages = "";
    private String current = "";
    private FrameLayout right_click_region_a;
    /**
     * preItem is the last selected page index; oneItem stays true until the first scroll event
     * sets the initial label.
     */
    private int preItem = 0;
    private boolean oneItem = true;

    @BindView(R.id.back)
    ViewGroup back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trading_area);
        // Binding here fills viewPager and back before the request is made, so intList can set the
        // adapter whenever the response arrives.
        ButterKnife.bind(this);
        // The dialog is dismissed in each response branch: after building the list, on a
        // non-success result, or on an exception while parsing.
        dialog = new CustomProgressDialog(this, "正在获取相关数据信息~", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        findCarList();
        ((TextView) findViewById(R.id.nav_left_text_btn)).setText("汽车商圈");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        setupWindowAnimations();
        dao_v = (RelativeLayout) findViewById(R.id.dao_v);
        page = (TextView) findViewById(R.id.page);
        page_end = (TextView) findViewById(R.id.page_end);
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = sp.getBoolean("isFirstRun", true);
        final SharedPreferences.Editor editor = sp.edit();
        // getBoolean defaults to true, so a missing key counts as a first run.
        if (isFirstRun) {
            HighLightGuideView.builder(this)
                    .addNoHighLightGuidView(R.drawable.yindao)
                    .setMaskColor(getResources().getColor(R.color.mask_color))
                    .show();
            editor.putBoolean("isFirstRun", false);
            // commit writes the false flag synchronously, so later launches read false and skip
            // the guide.
            editor.commit();
        }
        right_click_region_a=(FrameLayout)findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
        // Configures the pager before any adapter exists; the adapter is only attached after a
        // successful response.
        ExpandingPagerFactory.setupViewPager(viewPager);
        StatusBarUtil.setStatusBarMode(TradingAreaActivity.this, true, R.color.textColorWhite);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll event writes "1 / " plus count once, then the flag keeps later
                // scrolls from rewriting it.
                if (oneItem) {
                    oneItem = false;
                    page.setText("1 / ");
                    page_end.setText(count);
                }
                final ExpandingFragment currentFragment = ExpandingPagerFactory.getCurrentFragment(viewPager);
                // Any scroll movement collapses the current page if it is expanded, so a page is
                // never left open while the pager moves.
                if (currentFragment != null && currentFragment.isOpenend()) {
                    currentFragment.close();
                }
            }

            @Override
            public void onPageSelected(int item) {
                // Rewrites the label with a 1-based position, e.g. moving to item 2 shows "3 / "
                // followed by count; reselecting the same index changes nothing.
                if (item == preItem) {
                    return;
                } else if (item > preItem) {
                    preItem = item;
                    page.setText(preItem + 1 + " / ");
                    page_end.setText(count);
                } else if (item < preItem) {
                    preItem = item;
                    page.setText(preItem + 1 + " / ");
                    page_end.setText(count);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // ExpandingPagerFactory gets the press first, and the activity only goes back when that
        // returns false.
        if (!ExpandingPagerFactory.onBackPressed(viewPager)) {
            super.onBackPressed();
        }
    }

    private void setupWindowAnimations() {
        // Window transitions exist from API 21, so older devices skip them; the same Explode
        // instance serves as both reenter and exit transition.
        if (Build.VERSION.SDK_INT >= 21) {
            final Explode reenterTransition = new Explode();
            getWindow().setReenterTransition(reenterTransition);
            getWindow().setExitTransition(reenterTransition);
        }
    }

    /**
     * 请求车辆信息
     */
    public void findCarList() {
        YueDongHttpPost.billAdvert(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A response that arrives after the activity starts finishing is ignored.
                if (isFinishing()) return;
                // Parsing and all view and dialog updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Only result 1 is treated as success; any other value shows the
                            // server's msg as a toast.
                            if (answer.result == 1) {
                                JSONArray dataArray = answer.getDataArray();
                                // getString throws if any listed key is absent, which jumps to the
                                // catch block, so no Travel objects are built for that response.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObj1 = dataArray.getJSONObject(i);
                                    travelInfo = new TravelInfo();
                                    travelInfo.setCompany_address(jsonObj1
                                            .getString("company_address"));
                                    travelInfo.setCompany_name(jsonObj1
                                            .getString("company_name"));
                                    travelInfo.setCompany_tel(jsonObj1
                                            .getString("company_tel"));
                                    travelInfo.setContinues(jsonObj1
                                            .getString("continue"));
                                    travelInfo.setImage(jsonObj1.getString("img"));
                                    travelInfo.setId(jsonObj1.getString("id"));
                                    travelInfo.setPrice(jsonObj1.getString("price"));
                                    travelInfo.setUrl(jsonObj1.getString("url"));
                                    travelInfo.setLat(jsonObj1.getString("lat"));
                                    travelInfo.setLng(jsonObj1.getString("lng"));
                                    travelInfo.setCar_id(jsonObj1.getString("car_id"));
                                    travelInfo.setIs_collect(jsonObj1.getString("is_collect"));
                                    travelData.add(travelInfo);
                                    // The "extra" values are read again on every item, so the last
                                    // read wins; an empty array leaves count, pages and current
                                    // unchanged.
                                    JSONObject jsonObj2 = answer.obj.getJSONObject("extra");
                                    count = jsonObj2.getString("count");
                                    pages = jsonObj2.getString("pages");
                                    current = jsonObj2.getString("current");
                                }
                                // This already runs on the UI thread, where runOnUiThread runs the
                                // Runnable at once instead of queueing it.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        // Converts every entry currently in travelData, in order,
                                        // into a Travel with the same field values.
                                        for (int i = 0; i < travelData.size(); i++) {
                                            final Travel travel = new Travel(travelData.get(i).getId(),
                                                    travelData.get(i).getCompany_name(),
                                                    travelData.get(i).getImage(),
                                                    travelData.get(i).getUrl(),
                                                    travelData.get(i).getPrice(),
                                                    travelData.get(i).getContinues(),
                                                    travelData.get(i).getCompany_address(),
                                                    travelData.get(i).getCompany_tel(),
                                                    travelData.get(i).getLat(),
                                                    travelData.get(i).getLng(),
                                                    travelData.get(i).getCar_id(),
                                                    travelData.get(i).getIs_collect());
                                            travels.add(travel);
                                        }
                                        intList();
                                    }
                                });

                            } else {
                                dialog.dismiss();
                                Global.showToast(TradingAreaActivity.this,
                                        answer.msg);
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a fresh adapter over the whole travels list with the activity's support fragment
     * manager, replacing any adapter already on the pager.
     */
    private void intList() {
        TravelViewPagerAdapter adapter = new TravelViewPagerAdapter(getSupportFragmentManager());
        adapter.addAll(travels);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onExpandingClick(View v) {
        // Uses the pager's current index to pick the Travel, relying on travels and the adapter
        // sharing the same order.
        startInfoActivity(v.findViewById(R.id.image), travels.get(viewPager.getCurrentItem()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.right_click_region_a:
                Intent intent = new Intent();
                intent.setClass(TradingAreaActivity.this, CollectionListActivity.class);
                // CLEAR_TOP makes an existing CollectionListActivity in this task come forward,
                // with activities above it removed, rather than a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
    private void startInfoActivity(View image, Travel travel) {

    }
}
