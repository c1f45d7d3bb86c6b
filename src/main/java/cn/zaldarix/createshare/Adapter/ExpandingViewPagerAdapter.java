/*
 * Base pager adapter that remembers which fragment the ViewPager last made primary, so that
 * getCurrentFragment can return the page on screen. The reference is weak, so it may yield null
 * once that fragment is collected.
 */
package cn.zaldarix.createshare.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ExpandingViewPagerAdapter extends FragmentStatePagerAdapter {
	
	WeakReference<Fragment> currentFragmentReference;

	public ExpandingViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public Fragment getCurrentFragment() {
		if(currentFragmentReference!=null)
			return currentFragmentReference.get();
		return null;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The reference is replaced only when a different object becomes primary, since the pager
		// repeats this call for the same page.
		if(getCurrentFragment()!=object)
			currentFragmentReference = new WeakReference<Fragment>((Fragment) object);
	}
}
