/*
 * Serves pages to a FragmentPagerAdapter from a fragment list the caller supplies, with the page
 * count set separately at construction.
 */
package love.yipai.yp.ui.discover.tag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private int count;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, int count) {
        super(fm);
        // The pager relies on count, and getItem indexes the list directly, so count must not
        // exceed fragments.size().
        this.count = count;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
