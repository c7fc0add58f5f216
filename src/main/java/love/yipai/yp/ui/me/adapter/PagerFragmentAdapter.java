/*
 * Serves ViewPager pages from a fragment list supplied by the caller. getItem returns the fragment
 * at that index and getCount is the list size, so the list order sets the page order.
 */
package love.yipai.yp.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	
	public PagerFragmentAdapter(FragmentManager fm,List<Fragment> 
			fragments) {
		super(fm);
		this.fragments=fragments;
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
