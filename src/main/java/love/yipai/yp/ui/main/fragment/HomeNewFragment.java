/*
 * A home page fragment that reuses the fragment_home_all layout, binding its RecyclerView and
 * SwipeToLoadLayout without loading any data of its own. Its only logic stops any running refresh
 * or load-more indicator when the fragment pauses.
 */
package love.yipai.yp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * MainActivity-HomeFragment-HomeNewFragment
 */

public class HomeNewFragment extends BaseFragment {
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    public HomeNewFragment() {

    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_all;
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each indicator is turned off only if it is active, so a spinner is not left running
        // after the page returns.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

}
