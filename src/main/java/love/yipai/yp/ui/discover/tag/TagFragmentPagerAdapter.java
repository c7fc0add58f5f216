/*
 * Supplies a ViewPager with fragments kept in the order addFragment was called: getItem returns
 * the fragment at a page index and getCount the number added. addFragment sends no change
 * notification, so pages belong added before the pager reads the count.
 */
package love.yipai.yp.ui.discover.tag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owned by the adapter; a page's index equals its insertion index.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public TagFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
