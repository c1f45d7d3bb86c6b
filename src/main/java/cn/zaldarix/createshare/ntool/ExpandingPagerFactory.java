/*
 * Configures a ViewPager as a card carousel and routes the back key to its current card.
 * setupViewPager sets the clipping, page limit and scaling. getCurrentFragment and onBackPressed
 * look up the current ExpandingFragment through ExpandingViewPagerAdapter, and they yield null or
 * false for any other adapter or fragment.
 */
package cn.zaldarix.createshare.ntool;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.Adapter.ExpandingViewPagerAdapter;
import cn.zaldarix.createshare.Fragment.ExpandingFragment;

/**
 * 卡片翻页：两边的卡片缩小露出一部分；返回键先合上展开的卡片
 */
public class ExpandingPagerFactory {

    public static void setupViewPager(ViewPager viewPager) {
        // Neighbor cards are drawn beyond the pager's bounds, so neither the parent nor the pager
        // may clip its children.
        if (viewPager.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewPager.getParent()).setClipChildren(false);
        }
        viewPager.setClipChildren(false);
        // Keeps two pages alive on each side of the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Scale falls linearly from 1 at the center to 0.85 at one page away and stays
                // there; a position of 0.5 gives 0.925.
                float scale = 1f - Math.min(Math.abs(position), 1f) * 0.15f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public static ExpandingFragment getCurrentFragment(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof ExpandingViewPagerAdapter) {
            Fragment fragment = ((ExpandingViewPagerAdapter) adapter).getCurrentFragment();
            if (fragment instanceof ExpandingFragment) {
                return (ExpandingFragment) fragment;
            }
        }
        return null;
    }

    /**
     * @return 合上了一张展开的卡片时返回 true
     */
    public static boolean onBackPressed(ViewPager viewPager) {
        ExpandingFragment fragment = getCurrentFragment(viewPager);
        if (fragment != null && fragment.isOpenend()) {
            fragment.close();
            return true;
        }
        return false;
    }
}
