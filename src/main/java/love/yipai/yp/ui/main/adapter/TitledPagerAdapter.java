/*
 * Backs a ViewPager with fragments and optional tab titles kept in two parallel lists, which
 * FragmentPagerAdapter serves by position.
 */
package love.yipai.yp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    private final List<String> titles;

    private FragmentManager fragmentManager;

    public TitledPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.fragmentManager = fragmentManager;

        saveState();
    }

    /**
     * Adds without a title and without a change notification; getPageTitle needs a title at every
     * position it is asked for.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        titles.clear();
        fragments.clear();
        notifyDataSetChanged();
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager rebuild all pages after
        // notifyDataSetChanged, so clearFragments followed by new adds shows the new set.
        return POSITION_NONE;
    }
}
