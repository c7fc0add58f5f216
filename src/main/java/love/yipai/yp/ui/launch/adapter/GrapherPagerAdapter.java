package love.yipai.yp.ui.launch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment;
import love.yipai.yp.ui.launch.fragment.GrapherSelectedFragment;

/**
 * Two tabs, both built with the same orderNo. Only positions 0 and 1 produce a fragment; any other
 * position returns null, so count should stay at most 2.
 */
public class GrapherPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private String orderNo;

    public GrapherPagerAdapter(FragmentManager fm, int count,String orderNo) {
        super(fm);
        this.count = count;
        this.orderNo = orderNo;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position){
            case 0:
                fragment = GrapherCheckedFragment.newInstance(orderNo);
                break;
            case 1:
                fragment = GrapherSelectedFragment.newInstance(orderNo);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
