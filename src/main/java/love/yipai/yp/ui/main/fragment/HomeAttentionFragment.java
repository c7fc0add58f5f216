/*
 * Shows the follow feed in a pull-to-refresh list whose requests go through a HomePresenter built
 * for the follow column. Responses come back through the FeedsView callbacks, which read loadState
 * to tell a first-page load from a next-page load, then post a message to AttentionHandler. Every
 * resume reloads page one and reattaches the view, and onStop detaches it. A user refresh also
 * marks the follow feed as seen by saving HomeFragment's timestamp and clearing the new-content
 * marks in the host activity and parent fragment.
 */
package love.yipai.yp.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.feeds.FeedsPresenter;
import love.yipai.yp.contract.feeds.FeedsView;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.model.LoginUtils;
import love.yipai.yp.presenter.HomePresenter;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.adapter.HomeFeedsAdapter;

public class HomeAttentionFragment extends BaseFragment implements FeedsView, OnRefreshListener, OnLoadMoreListener {
    FeedsPresenter presenter;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    private static final String PARAM1_KEY = "param1";
    /**
     * Load states: idle, refreshing page one, or fetching the next page; the feed callback uses
     * them to pick which message to post.
     */
    private int STATE_IDLE = 0;
    private int STATE_REFRESHING = 1;
    private int STATE_LOADING_MORE = 2;
    private int loadState = STATE_IDLE;
    HomeFeedsAdapter adapter;
    List<FeedsSection> feedsList;
    @BindView(R.id.no_attention_view)
    LinearLayout mNoAttentionView;
    @BindView(R.id.attention_discover)
    TextView mDiscoverBtn;
    private Handler handler = new AttentionHandler(this);
    private long timestamp;

    public static HomeAttentionFragment newInstance() {
        return new HomeAttentionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_attention;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.attention_discover})
    void onDiscoverBtn(View mView) {
        // Opens MainActivity on tab index 1.
        switch (mView.getId()) {
            case R.id.attention_discover:
                MainActivity.startWithTab(getActivity(), 1);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinning header or footer so neither stays stuck while the fragment is away.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        feedsList = new ArrayList<FeedsSection>();
        // Created here because onResume, which runs later, calls presenter.start() on it.
        presenter = new HomePresenter(HomePresenter.HomeColumn.follow, pageSize, this);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new HomeFeedsAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        loadState = STATE_REFRESHING;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets go back to 1, so paging starts over from the first page.
        loadFirstPage();
        presenter.attachView(this);
    }

    @Override
    public void onFeedsLoaded(Page1<FeedsSection> feeds) {
        feedsList = feeds.getDatas();
        // A null data list is treated like a failed request and posts LOAD_ERROR.
        if (feedsList == null) {
            handler.sendEmptyMessage(Constants.LOAD_ERROR);
        } else {
            if (loadState == STATE_REFRESHING) {
                // An empty first page swaps the list for the no-follow placeholder; any items
                // bring the list back.
                if (feedsList.size() <= 0) {
                    mNoAttentionView.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                } else {
                    mNoAttentionView.setVisibility(View.GONE);
                    mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                }
                // countPage is taken only from first-page responses; onLoadMore compares the page
                // counter against it.
                countPage = feeds.getPage().getCountPage();
                handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
            } else if (loadState == STATE_LOADING_MORE) {
                handler.sendEmptyMessage(Constants.LOADMORE_CONTENT);
            } else {
                // A response arriving while idle posts nothing.
                loadState = STATE_IDLE;
            }
        }

    }

    @Override
    public void onApiError(int code) {
        checkApiException(code);
        handler.sendEmptyMessage(Constants.LOAD_ERROR);
    }

    @Override
    public void onRequestError(Throwable throwable) {
        checkException(throwable);
        handler.sendEmptyMessage(Constants.LOAD_ERROR);
    }

    @Override
    public void onLoadMore() {
        // go is raised before the check: with countPage 3 and go at 3, go becomes 4, exceeds 3,
        // and only LOADMORE_FINISH is posted with no request sent.
        go++;
        loadState = STATE_LOADING_MORE;
        if (go > countPage) {
            handler.sendEmptyMessage(Constants.LOADMORE_FINISH);
        } else {
            presenter.loadFeeds(go);
        }
    }
    @Override
    public void onRefresh() {
        go=1;
        loadState = STATE_REFRESHING;
        presenter.start();
        // Saving the timestamp and clearing the marks happen only on a user refresh, not in
        // loadFirstPage. The casts below require the host to be MainActivity and the parent to be
        // HomeFragment, or they throw ClassCastException.
        LoginUtils.saveTimestamp(getActivity(),LoginUtils.FILE_ATTENTION,HomeFragment.getTimestamp());
        ((MainActivity)getActivity()).getHomeTab().setHasNew(false);
        ((HomeFragment)getParentFragment()).getAttentionDot().setVisibility(View.GONE);
    }

    public void loadFirstPage() {
        go = 1;
        loadState = STATE_REFRESHING;
        presenter.start();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with attachView in onResume.
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Replaces only the field; the layout manager, adapter and listeners set in initResAndListener
     * stay on the previously bound view.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }
}
