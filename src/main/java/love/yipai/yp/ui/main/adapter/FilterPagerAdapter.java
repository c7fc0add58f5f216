/*
 * Supplies a ViewPager with filter pages. Position 0 yields a demand filter fragment and position
 * 1 a sample filter fragment, each created with an empty argument. The page count comes from the
 * constructor.
 */
package love.yipai.yp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.main.fragment.FilterDemandFragment;
import love.yipai.yp.ui.main.fragment.FilterSampleFragment;

/**
 * 筛选页的ViewPager适配器
 */
public class FilterPagerAdapter extends FragmentPagerAdapter {
    private int count;

    public FilterPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count  = count;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = FilterDemandFragment.newInstance("");
                break;
            case 1:
                fragment = FilterSampleFragment.newInstance("");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
