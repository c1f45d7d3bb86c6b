/*
 * Supplies five fixed fragments to a ViewPager through FragmentPagerAdapter. All five are built
 * once in the constructor, and getItem hands back that same instance for its position, so a
 * fragment object lives as long as the adapter. instantiateItem and destroyItem defer to the base
 * class; destroyItem also prints the position being removed.
 */
package cn.zaldarix.createshare.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.zaldarix.createshare.Activity.TradingAreaFragment;
import cn.zaldarix.createshare.Fragment.CarBoothFragment;
import cn.zaldarix.createshare.Fragment.ChargePageCarFragment;
import cn.zaldarix.createshare.Fragment.ShoppingMallFragment;
import cn.zaldarix.createshare.Fragment.UserFragment;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem, because any larger count would make getItem return null for
     * the extra positions.
     */
    private final int PAGER_COUNT = 5;
    private ShoppingMallFragment myFragment1 = null;
    private TradingAreaFragment myFragment2 = null;
    private ChargePageCarFragment myFragment3 = null;
    private CarBoothFragment myFragment4 = null;
    private UserFragment myFragment5 = null;
    private String param = "";


    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        myFragment1 = new ShoppingMallFragment();
        myFragment2 = new TradingAreaFragment();
        myFragment3 = new ChargePageCarFragment();
        myFragment4 = new CarBoothFragment();
        myFragment5 = new UserFragment();

    }

    public void setT_arg(String t_arg)
    {
          this.param=  t_arg;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The positions run 0 to 4 in this order: ShoppingMallFragment, TradingAreaFragment,
        // ChargePageCarFragment, CarBoothFragment, UserFragment. Any other position falls through
        // to the null return.
        switch (position) {
            case 0:
                return myFragment1;
            case 1:
                return myFragment2;
            case 2:
                return myFragment3;
            case 3:
                return myFragment4;
            case 4:
                return myFragment5;
            default:

                break;
        }

        return null;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
