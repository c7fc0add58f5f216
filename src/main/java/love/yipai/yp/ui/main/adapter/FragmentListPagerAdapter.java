/*
 * Pages through a caller-supplied list of fragments, returning them by index. It remembers the
 * fragment the pager last made primary, so callers can reach the visible page.
 */
package love.yipai.yp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * fragment的ViewPager
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * 当前页
     */
    private Fragment currentFragment;
    /**
     * fragment列表
     */
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the superclass call; getCurrentFragment returns null until the pager has
        // set a primary item once.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
