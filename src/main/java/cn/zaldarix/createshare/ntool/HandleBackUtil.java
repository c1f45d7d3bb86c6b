/*
 * Offers a back press to a fragment's child fragments first, then to its child back stack.
 */
package cn.zaldarix.createshare.ntool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zaldarix.createshare.Model.HandleBackInterface;

import java.util.List;

/**
 * 把返回键交给子 Fragment 处理
 */
public class HandleBackUtil {

    /**
     * @return 子 Fragment 处理了返回键（或退回了一层回退栈）时返回 true
     */
    public static boolean handleBackPress(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment child : fragments) {
                // Only visible children that implement HandleBackInterface are asked, in list
                // order; the first that returns true ends the search.
                if (child != null && child.isVisible() && child instanceof HandleBackInterface
                        && ((HandleBackInterface) child).onBackPressed()) {
                    return true;
                }
            }
        }
        // If no child consumed the press, one child back-stack entry is popped.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
