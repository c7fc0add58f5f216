/*
 * Supplies the two pages of an order screen to a ViewPager. Each fragment is built from values
 * given to the constructor.
 */
package love.yipai.yp.ui.launch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment;
import love.yipai.yp.ui.launch.fragment.ModelSelectedFragment;

/**
 * Page 0 is the same GrapherCheckedFragment used by GrapherPagerAdapter. Page 1 also receives
 * orderAmount and orderPrice. Only positions 0 and 1 produce a fragment.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private String orderNo;
    private int orderAmount;
    private int orderPrice;

    public ModelPagerAdapter(FragmentManager fm, int count,String orderNo,int orderAmount,int orderPrice) {
        super(fm);
        this.count = count;
        this.orderNo = orderNo;
        this.orderAmount = orderAmount;
        this.orderPrice = orderPrice;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment
        // attached for that position. So the order values are read when a page is first created,
        // and a page that is created again uses them again.
        switch (position){
            case 0:
                fragment = GrapherCheckedFragment.newInstance(orderNo);
                break;
            case 1:
                fragment = ModelSelectedFragment.newInstance(orderNo,orderAmount,orderPrice);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
