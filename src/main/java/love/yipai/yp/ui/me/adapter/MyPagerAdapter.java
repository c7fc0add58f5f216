/*
 * Pages fragments from a list the caller supplies, reporting pageCount rather than the list's size
 * as the number of pages, so pageCount must not exceed the list or getItem throws.
 */
package love.yipai.yp.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private int pageCount;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
