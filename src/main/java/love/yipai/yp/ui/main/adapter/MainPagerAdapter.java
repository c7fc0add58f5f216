/*
 * Supplies a fixed pair of fragments to a ViewPager through FragmentStatePagerAdapter, serving
 * pages from the list given at construction.
 */
package love.yipai.yp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter{

    private boolean enabled = false;

    private final ArrayList<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments){
        super(fm);
        this.fragments  = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, so the list must hold at least two fragments; any further
        // entries are never paged.
        return 2;
    }

    public Fragment getFragment(int i) {
        return fragments.get(i);
    }

    public void setEnabled(boolean isEnable){
        this.enabled = isEnable;
    }
}
