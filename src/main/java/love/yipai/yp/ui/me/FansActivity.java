/*
 * Shows the list of users following a given user, paged and pulled to refresh, and lets the viewer
 * follow someone from the list or open their profile. The user id comes in through start and is
 * kept in the inherited keyword field, which both the list presenter and the self-filter in
 * showAttentions use. onRefresh and onLoadMore ask the list presenter for a page and record in
 * loadMode which kind of request is in flight. showAttentions and the two error callbacks read
 * that mode and the layout's spinner state to decide how to apply or roll back the result.
 * Presenters are attached in onResume and detached in onPause.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.FollowPraiseContract;
import love.yipai.yp.contract.UserContract2;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.FansPresenter;
import love.yipai.yp.presenter.LikePresenter;
import love.yipai.yp.ui.me.adapter.AttentionAdapter;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class FansActivity extends BaseCommontActivity implements UserContract2.UserView, FollowPraiseContract.FollowPraiseView, AttentionAdapter.AttentionActionListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindString(R.string.fans_title)
    String fansTitle;

    /**
     * Loads pages of followers; it is built in initViews from the user id and the inherited page
     * size.
     */
    private UserContract2.UserPresenter2 fansPresenter;
    /**
     * Sends the follow requests triggered from list rows.
     */
    private FollowPraiseContract.FollowPraisePresenter likePresenter;

    private AttentionAdapter attentionAdapter;
    private List<Attention> attentions;
    /**
     * onRefresh sets this to 1 and onLoadMore sets it to Constants.LOADMORE_CONTENT;
     * showAttentions appends only for the latter and treats any other value as a full replace.
     */
    private int loadMode = 0;

    private static final String EXTRA_USER_ID = "mUserId";

    /**
     * Opens the list for userId, which initViews reads back from the same extra.
     */
    public static void start(Activity activity,String userId){
        Intent intent = new Intent(activity,FansActivity.class);
        intent.putExtra(EXTRA_USER_ID,userId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        fansPresenter.attachView(this);
        likePresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fansPresenter.detachView();
        likePresenter.detachView();

        // Any spinner still running is stopped, so the screen does not stay in a loading state
        // while the presenters are detached.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if(getIntent() != null){
            keyword = getIntent().getStringExtra(EXTRA_USER_ID);
        }
        attentions = new ArrayList<>();
        fansPresenter = new FansPresenter(keyword,pageSize);
        likePresenter = new LikePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The title starts with a count of 0 and is rewritten with the server's total once a
        // refresh result reaches showAttentions.
        toolbarTitle.setText(String.format(fansTitle,0));
        toolbarRight.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        attentionAdapter = new AttentionAdapter(activity);
        attentionAdapter.setActionListener(this);
        mRecyclerView.setAdapter(attentionAdapter);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // Starts the first page load as soon as both listeners are wired.
        onRefresh();
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(600L);
        itemAnimator.setRemoveDuration(600L);
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh that reported 3 pages, startPage is 3, so load-more requests
        // pages 2 and 3. The next attempt makes pageIndex 4, which only closes the spinner without
        // a request, and pageIndex keeps growing on later attempts until onRefresh resets it to 1.
        pageIndex++;

        loadMode = Constants.LOADMORE_CONTENT;

        if(pageIndex > startPage){
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            fansPresenter.loadUser(pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;

        loadMode = 1;

        fansPresenter.loadUser(pageIndex);
    }

    @Override
    public void showAttentions(Page1<Attention> attentionPage) {
        // The page's own list is taken and filtered in place: each entry whose user id equals the
        // viewed user's id is removed, so the viewed user is left out of their own follower list.
        attentions = attentionPage.getDatas();

        Iterator<Attention> iterator = attentions.iterator();
        while(iterator.hasNext()){
            if(iterator.next().getUserId().equals(keyword)){
                iterator.remove();
            }
        }

        // Load-more results are appended. A refresh replaces the rows and is the only path that
        // updates startPage, which is the page limit onLoadMore checks, and the total shown in the
        // title.
        if(loadMode == Constants.LOADMORE_CONTENT){
            mSwipeToLoadLayout.setLoadingMore(false);
            attentionAdapter.appendItems(attentions);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
            startPage = attentionPage.getPage().getCountPage();
            toolbarTitle.setText(String.format(fansTitle,attentionPage.getPage().getTotalSize()));
            attentionAdapter.setItems(attentions);
        }

    }

    @Override
    public void loadDataApiError(int code, String message) {
        stopLoadingOnError();
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        stopLoadingOnError();
        showError(e,mRootView);
    }

    /**
     * Rolls pageIndex back by one only when a load-more failed, so the next load-more asks for the
     * same page again; a failed refresh just closes its spinner.
     */
    private void stopLoadingOnError() {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
            pageIndex--;
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttentionAction(int action, int position, String id) {

        switch (action){
            case 1:
                attentionAdapter.setFollowPending(true,position);
                likePresenter.follow(id);
                MyApplication.addFollowUserId(id);
                break;
            case 2:
                PersonInfoActivity.start(activity,id);
                break;
            default:
                break;
        }

    }

}
