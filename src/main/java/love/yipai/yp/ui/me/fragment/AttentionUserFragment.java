/*
 * Lists, one per row, the users a given user follows, with pull-to-refresh, load-more paging, and
 * per-row follow or profile actions. Both presenters are attached only from onResume to onPause.
 * go is raised before each load-more request and lowered again by rollBackLoadMore when that load
 * fails or the fragment pauses mid-load. Each response has the entry matching the argument userId
 * filtered out, then replaces or extends the adapter's items according to loadType.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.AttentionContract;
import love.yipai.yp.contract.FollowPraiseContract;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.AttentionPresenter;
import love.yipai.yp.presenter.LikePresenter;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.adapter.AttentionAdapter;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 关注的模特列表
 */
public class AttentionUserFragment extends BaseFragment implements
        AttentionContract.View2,
        FollowPraiseContract.FollowPraiseView,
        AttentionAdapter.AttentionActionListener,
        OnRefreshListener,
        OnLoadMoreListener {

    private final static String USER_ID_KEY = "userId";
    /**
     * Set to 1 by onRefresh and to Constants.LOADMORE_CONTENT by onLoadMore; only LOADMORE_CONTENT
     * takes the append path in showAttentions.
     */
    private int loadType = 0; // 上拉刷新 or 下拉加载 情况下的值不同

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private AttentionContract.Presenter presenter;

    private AttentionAdapter userAdapter;
    private FollowPraiseContract.FollowPraisePresenter followPresenter;
    /**
     * Holds only the latest page, filtered in place.
     */
    private List<Attention> users;

    public static AttentionUserFragment newInstance(String userId) {
        AttentionUserFragment fragment = new AttentionUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY,userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.userId = getArguments().getString(USER_ID_KEY);
        }
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        presenter = new AttentionPresenter(userId,pageSize);
        // Used through the FollowPraisePresenter interface to send follow requests from row
        // actions.
        followPresenter = new LikePresenter();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setHasFixedSize(true);
        userAdapter = new AttentionAdapter(getActivity());
        userAdapter.setActionListener(this);
        mRecyclerView.setAdapter(userAdapter);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        followPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
        followPresenter.detachView();
        // Rolled back before the spinners are stopped below, because rollBackLoadMore acts only
        // while isLoadingMore is still true.
        rollBackLoadMore();
        // 页面不可见时 结束刷新和加载
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        go = 1; // 页数归1
        loadType = 1; // 下拉刷新
        presenter.loadUser(go);
    }

    @Override
    public void onLoadMore() {
        // go rises before the bounds check. With countPage 3 and go 3, go becomes 4, no request is
        // sent and the spinner stops; go then stays at 4 until onRefresh resets it.
        ++go;
        loadType = Constants.LOADMORE_CONTENT; // 上拉加载页数增加
        if ( go > countPage) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            presenter.loadUser(go);
        }
    }

    @Override
    public void showAttentions(Page1<Attention> attentionPage) {
        users = attentionPage.getDatas();

        // 这里需要去掉我自己，不然关注的模特里面就有我自己
        Iterator<Attention> iterator = users.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUserId().equals(userId)) {
                iterator.remove();
            }
        }

        if (loadType == Constants.LOADMORE_CONTENT) {
            mSwipeToLoadLayout.setLoadingMore(false);
            userAdapter.appendItems(users);

        } else {
            mSwipeToLoadLayout.setRefreshing(false);
            // countPage is taken only from refresh responses, and onLoadMore compares go against
            // it.
            countPage = attentionPage.getPage().getCountPage();
            userAdapter.setItems(users);
        }
    }

    @Override
    public void showAttentionTagList(Page1<AttentionTag> attentionTagPage) {

    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again.
        rollBackLoadMore();
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        rollBackLoadMore();
        checkException(throwable);
    }

    /**
     * Returns go to the last loaded page when a pending load-more does not complete.
     */
    private void rollBackLoadMore() {
        // Both checks are needed: only a load-more whose spinner is still running has an unmatched
        // increment of go. When onLoadMore stops the spinner itself for a page past countPage, go
        // is not lowered.
        if (loadType == Constants.LOADMORE_CONTENT && mSwipeToLoadLayout.isLoadingMore()) {
            --go;
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onAttentionAction(int action, int position, String id) {
        // Action 1 follows the user with the given id, action 2 opens that user's profile, and any
        // other value is ignored.
        switch (action) {
            case 1:
                // The row is marked pending before the follow request goes out, and the id is
                // added to the followed ids right away, without waiting for the result.
                userAdapter.setFollowPending(true,position);
                followPresenter.follow(id);
                MyApplication.addFollowUserId(id);
                break;
            case 2:
                PersonInfoActivity.start(getActivity() , id); // 跳转到个人信息
                break;
            default:
                break;
        }
    }
}
