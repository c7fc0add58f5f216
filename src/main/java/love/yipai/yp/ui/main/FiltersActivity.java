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

        // Both tabs are added before the adapter is built, so getTabCount() passes 2 to
        // FilterPagerAdapter.
        mTabLayout.a(mTabLayout.b().a(getApplicationContext().getResources().getString(R.string.filter_demand)));
        mTabLayout.a(mTabLayout.b().a(getApplicationContext().getResources().getString(R.string.filter_sample)));

        mViewPager.setAdapter(new FilterPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
        // Swiping the pager updates the selected tab.
        mViewPager.a(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Together with the page listener above, this keeps tab and page on the same index in both
        // directions. The two empty callbacks need no action.
        mTabLayout.a(new TabLayout.OnTabSelectedListener() {
            @Override
            public void a(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.d());
            }

            @Override
            public void b(TabLayout.Tab tab) {

            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });
    }
}
