/*
 * Fragment form of the trading-area screen: it inflates the trading_area layout, shows a loading
 * dialog, requests listings through YueDongHttpPost.billAdvert, turns the JSON answer into Travel
 * objects, and gives them to a TravelViewPagerAdapter on the ViewPager. A page-change listener
 * keeps a "position / count" label current and closes an opened ExpandingFragment while paging.
 * Each successful load clears and rebuilds both lists, so a repeated request does not duplicate
 * pages. Back handling asks ExpandingPagerFactory first, then the host activity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.zaldarix.createshare.Adapter.TravelViewPagerAdapter;
import cn.zaldarix.createshare.Fragment.ExpandingFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.HandleBackInterface;
import cn.zaldarix.createshare.Model.Travel;
import cn.zaldarix.createshare.Model.TravelInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.ExpandingPagerFactory;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.HandleBackUtil;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements HandleBackInterface so the host can hand back presses to it, alongside
 * expanding-click and view-click handling.
 */
public class TradingAreaFragment extends Fragment implements ExpandingFragment.OnExpandingClickListener, View.OnClickListener, HandleBackInterface {
    private List<TravelInfo> travelData = new ArrayList<>();
    final List<Travel> travels = new ArrayList<>();
    private TravelInfo travelInfo;
    private CustomProgressDialog dialog;
    private ViewPager viewPager;
    /**
     * Static, so these view references are shared by every instance and replaced by each
     * onCreateView.
     */
    public static RelativeLayout dao_v;
    public static TextView page, page_end;
    /**
     * Filled from the response's "extra" object; count appears after the slash in the page label
     * and stays "" until a successful response with at least one item.
     */
    private String count = "";
    private String pages = "";
    private String current = "";
    private FrameLayout right_click_region_a;
    private int preItem = 0;
    /**
     * oneItem stays true until the first scroll event writes the initial label.
     */
    private boolean oneItem = true;
    private ViewGroup back;
    private View view;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        view = inflater.inflate(R.layout.trading_area, container, false);
        mContext = getContext();
        ButterKnife.bind(getActivity());
        dialog = new CustomProgressDialog(getActivity(), "正在获取相关数据信息~", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the request, and dismissed as the first step of the response
        // Runnable.
        dialog.show();
        // The request is made before the pager is looked up below; the response is handled in a
        // Runnable posted to the UI thread, where viewPager is used.
        findCarList();
        ((TextView) view.findViewById(R.id.nav_left_text_btn)).setText("4S店");
        view.findViewById(R.id.nav_left_region).setOnClickListener(this);
        // Works on the host activity's window and does nothing if the fragment is not yet
        // attached.
        setupWindowAnimations();
        dao_v = (RelativeLayout) view.findViewById(R.id.dao_v);
        page = (TextView) view.findViewById(R.id.page);
        page_end = (TextView) view.findViewById(R.id.page_end);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        back = (ViewGroup) view.findViewById(R.id.back);
        right_click_region_a = (FrameLayout) view.findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
        ExpandingPagerFactory.setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll event writes "1 / " plus count once; afterwards the flag stops
                // it being rewritten.
                if (oneItem) {
                    oneItem = false;
                    page.setText("1 / ");
                    page_end.setText(count);
                }
                final ExpandingFragment currentFragment = ExpandingPagerFactory.getCurrentFragment(viewPager);
                // Any scroll movement collapses the current page if it is expanded.
                if (currentFragment != null && currentFragment.isOpenend()) {
                    currentFragment.close();
                }
            }

            @Override
            public void onPageSelected(int item) {
                // Writes a 1-based position, e.g. selecting item 4 shows "5 / " followed by count;
                // the same index as before changes nothing.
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
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // With an attached activity, a press that ExpandingPagerFactory does not consume is passed
        // to the activity's own onBackPressed; the return value comes from HandleBackUtil in every
        // case.
        if (getActivity() != null)
            if (!ExpandingPagerFactory.onBackPressed(viewPager)) {
                super.getActivity().onBackPressed();
            }
        return HandleBackUtil.handleBackPress(this);
    }

    @Override
    public void onAttach(Context context) {
        // Only delegates to the superclass; mContext is assigned in onCreateView instead.
        super.onAttach(context);
    }


    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= 21) {
            final Explode reenterTransition = new Explode();
            if (getActivity() != null) {
                getActivity().getWindow().setReenterTransition(reenterTransition);
                getActivity().getWindow().setExitTransition(reenterTransition);
            }
        }
    }

    /**
     * 请求车辆信息
     */
    public void findCarList() {
        YueDongHttpPost.billAdvert(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A response that arrives after the fragment detaches, or while its activity is
                // finishing, is dropped.
                if (getActivity()==null||getActivity().isFinishing()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissing before parsing closes the dialog on success, on a
                            // non-success result and on a parsing exception alike.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // Only result 1 counts as success; other results show the server's msg
                            // as a toast and leave the current pages in place.
                            if (answer.result == 1) {
                                JSONArray dataArray = answer.getDataArray();
                                // Both lists are cleared only once the response reports success,
                                // so a failed reload keeps the earlier data.
                                travelData.clear();
                                travels.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // getString throws if any listed key is absent; the catch then
                                    // stops this load, with the lists already cleared and only the
                                    // items parsed before it in travelData.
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
                                    // The "extra" values are read again for each item, with the
                                    // last read kept; an empty array leaves count, pages and
                                    // current as they were.
                                    JSONObject jsonObj2 = answer.obj.getJSONObject("extra");
                                    count = jsonObj2.getString("count");
                                    pages = jsonObj2.getString("pages");
                                    current = jsonObj2.getString("current");
                                }
                                // Travel objects are rebuilt from all of travelData, which is
                                // cleared at the start of each successful load.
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
                            } else {
                                Global.showToast(getActivity(),
                                        answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

            }
        });
    }

    private void intList() {
        // Resets the label to the first page, since a newly set adapter starts at index 0.
        page.setText("1 / ");
        page_end.setText(count);
        // The adapter uses this fragment's child fragment manager, so its pages belong to this
        // fragment.
        TravelViewPagerAdapter adapter = new TravelViewPagerAdapter(getChildFragmentManager());
        adapter.addAll(travels);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onExpandingClick(View v) {
        // Picks the Travel at the pager's current index, which matches because the adapter
        // received travels in the same order.
        startInfoActivity(v.findViewById(R.id.image), travels.get(viewPager.getCurrentItem()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_click_region_a:
                // Without an attached activity there is no context for the Intent, so the click is
                // ignored.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionListActivity.class);
                // CLEAR_TOP brings an existing CollectionListActivity in this task forward and
                // removes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    private void startInfoActivity(View image, Travel travel) {
        getActivity();
    }
}
