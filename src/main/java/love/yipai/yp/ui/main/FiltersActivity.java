/*
 * Filter screen with two tabs, demand and sample, each backed by a FilterPagerAdapter page in a
 * ViewPager. Swiping a page updates the selected tab through TabLayoutOnPageChangeListener.
 * Tapping a tab moves the pager through the listener added in initData, so the two stay in step
 * both ways.
 */
package love.yipai.yp.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.ui.main.adapter.FilterPagerAdapter;

public class FiltersActivity extends BaseCommontActivity {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }
    @Override
    protected void initViews() {
        super.initViews();

        toolbarTitle.setText(getString(R.string.filter));
        toolbarRight.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        // The tabs must be added before the adapter is built, because the page count is taken from
        // getTabCount, which is 2 at that point.
        mTabLayout.addTab(mTabLayout.newTab().setText(getApplicationContext().getResources().getString(R.string.filter_demand)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getApplicationContext().getResources().getString(R.string.filter_sample)));

        mViewPager.setAdapter(new FilterPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Only selection moves the pager; unselect and reselect need no action.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
