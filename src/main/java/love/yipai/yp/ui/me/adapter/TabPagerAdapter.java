/*
 * Feeds a ViewPager from a supplied fragment list, with the page count passed in separately.
 * getItem maps positions 0 and 1 to the first two fragments and returns null for any other
 * position, so count should stay at 2 or below. setPrimaryItem records whichever fragment the
 * pager currently shows.
 */
package love.yipai.yp.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter{
    private int count;
    private Fragment currentFragment;
    private final ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm,int count,ArrayList<Fragment> fragments) {
        super(fm);
        this.count = count;
        this.fragments=fragments;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position){
            case 0:
                fragment= fragments.get(0);
                break;
            case 1:
                fragment= fragments.get(1);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the fragment before delegating, so currentFragment tracks the page the pager
        // marks as primary.
        currentFragment = (Fragment)object;
        super.setPrimaryItem(container, position, object);
    }
}
