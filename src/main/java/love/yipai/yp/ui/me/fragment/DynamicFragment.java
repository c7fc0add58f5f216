/*
 * Shows one user's paged feed inside PersonInfoActivity. onCreate reads the user id from the
 * arguments, and loadNecessaryData builds a UserDynamicPresenter with the base class's pageSize.
 * Refresh and next-page both call loadDynamic, and pages come back through showDynamics into the
 * base handlePage. The presenter is attached in onResume and detached in onPause, so
 * loadNecessaryData must have run before the first resume. Pull-to-refresh is switched on and off
 * by the host activity's app bar offset.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import love.yipai.yp.contract.DynamicContract;
import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.presenter.UserDynamicPresenter;
import love.yipai.yp.ui.me.PersonInfoActivity;

/**
 * 动态
 */
public class DynamicFragment extends BaseRefreshFragment implements DynamicContract.View2{

    /**
     * Bundle key shared by newInstance and onCreate, so the id written is the id read back.
     */
    public static final String USER_ID = "user_id";

    private DynamicContract.Presenter presenter;

    private String userId;

    private AppBarLayout mAppBarLayout;

    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    /**
     * Build the fragment through this factory so the user id survives fragment re-creation in the
     * arguments Bundle.
     */
    public static DynamicFragment newInstance(String userId) {
        DynamicFragment mineFragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        mineFragment.setArguments(args);
        return mineFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
        }
    }

    @Override
    protected void loadNecessaryData() {
        // pageSize comes from the base class, so the presenter and the base list agree on how many
        // items make a full page.
        presenter = new UserDynamicPresenter(this, pageSize);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // The cast needs the host activity to be PersonInfoActivity; any other host throws
        // ClassCastException here.
        final AppBarLayout appBarLayout = ((PersonInfoActivity) getActivity()).getAppBarLayout();
        mAppBarLayout = appBarLayout;
        mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener(){

            // Because && binds tighter than ||, the test reads offset == 0 || (fully collapsed &&
            // list can scroll up); with a total range of 300, offset 0 enables refresh, -300
            // enables it only if canScrollVertically(-1) is true, and -150 disables it.
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // AppBar 完全展开，或完全收起且列表可向上滚动时才允许刷新
                if(verticalOffset == 0 || Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange() && mRecyclerView.canScrollVertically(-1)){
                    mSpringView.setEnable(true);
                }else{
                    mSpringView.setEnable(false);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is added to the activity's AppBarLayout, which outlives this view, so it is
        // removed here to stop callbacks into a destroyed view.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void loadNextPage() {
        // Refresh and next-page make the same call; which page is fetched depends only on the
        // base-class field go at the time of the call.
        presenter.loadDynamic(userId, go);
    }

    @Override
    protected void reloadData() {
        presenter.loadDynamic(userId, go);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching on resume and detaching on pause lets results that arrive while paused be
        // dropped by the presenter instead of touching views.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    /**
     * 显示动态
     */
    @Override
    public void showDynamics(Page1<FeedsSection> page) {
        handlePage(page);
    }

    /**
     * Of the View2 display callbacks, only showDynamics does anything; the order, demand and
     * sample callbacks are empty.
     */
    @Override
    public void showOrderShow(OrderShow orderShow) {

    }

    @Override
    public void showDemands(Page1<Demand> page) {

    }

    @Override
    public void showSamples(Page1<Sample> page) {

    }

    @Override
    public void loadDataApiError(int retcode, String msg) {
        // The base list's loading state is ended before the message is shown, so a failed request
        // does not leave the refresh or load-more indicator running.
        finishFailedLoad();
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        finishFailedLoad();
        checkException(throwable);
    }


}
