/*
 * Shows the signed-in user's verification sets as a paged list with pull-to-refresh and pull-up
 * loading, and lets the user start a new or repeated verification. A presenter fetches pages;
 * `onResume` attaches it and reloads page 1, and `onPause` detaches it. Results come back through
 * `showSets` or one of the two error callbacks. `mode` records which gesture asked for the page,
 * so the result either replaces the list or is appended to it. A successful verification activity
 * result opens a submit dialog.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.MySetContract;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.VerifiedSet;
import love.yipai.yp.presenter.MySetPresenter;
import love.yipai.yp.ui.me.adapter.VerifiedSetAdapter;
import love.yipai.yp.ui.verify.PhotographerVerifyActivity;
import love.yipai.yp.ui.verify.ReVerifyActivity;
import love.yipai.yp.ui.verify.fragment.SetFragment;
import love.yipai.yp.ui.verify.fragment.VerifySubmitFragment;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class MySetActivity extends BaseCommontActivity implements MySetContract.View2, OnRefreshListener, OnLoadMoreListener {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MySetActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    /**
     * Request modes. `mode` is set just before each presenter call and read when the reply
     * arrives, to decide between replacing and appending.
     */
    protected int modeNone = 0;
    protected int modeRefresh = 1;        //下拉刷新
    protected int modeLoadMore = 2;    //上拉加载
    protected int mode = modeNone;

    private MySetContract.Presenter presenter;
    private VerifiedSetAdapter adapter;
    private List<VerifiedSet> verifiedSets;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_field_list;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before `super.onCreate`, so the presenter already exists when the base class's
        // creation work runs.
        presenter = new MySetPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches on every resume and then reloads from page 1, so the list is fresh after
        // returning from a verification screen.
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching stops callbacks while paused, so any spinner still showing is cleared here;
        // otherwise it would never be hidden.
        presenter.detachView();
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
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText("我的认证");
        toolbarRight.setText("新增");
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding and re-verifying share one request code, and `onActivityResult` relies on
                // that code.
                PhotographerVerifyActivity.startForResult(activity, Constants.REQUEST_CODE_VERIFY);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VerifiedSetAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        adapter.setListener(new VerifiedSetAdapter.SetActionListener() {
            @Override
            public void onViewSet(int position) {
                SetFragment.newInstance().
                        show(getSupportFragmentManager(), SetFragment.class.getName());
            }

            @Override
            public void onReverify(int position,int applyId,String setId) {
                //重新提交认证
                ReVerifyActivity.startForResult(activity,applyId,setId,Constants.REQUEST_CODE_VERIFY);
            }
        });
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Shows the refresh spinner during setup; `onResume` issues the actual first request.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // `pageIndex` and `startPage` are inherited. `startPage` holds the total page count from
        // the last refresh. Example: with 3 pages and `pageIndex` 3, this makes 4, which is
        // greater than 3, so only the spinner is hidden and nothing is requested.
        pageIndex++;
        if (pageIndex > startPage)
            mSwipeToLoadLayout.setLoadingMore(false);
        else {
            mode = modeLoadMore;
            presenter.getMySets(pageIndex);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, whatever load-more has reached.
        pageIndex = 1;
        mode = modeRefresh;
        presenter.getMySets(pageIndex);
    }

    @Override
    public void showSets(Page1<VerifiedSet> sets) {
        // Both indicators are cleared whichever gesture started the request.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);

        if (sets.getDatas() != null) {
            if (mode == modeRefresh) {
                // The total page count is only taken on a refresh, and it bounds later load-more
                // calls.
                startPage = sets.getPage().getCountPage();
                verifiedSets = sets.getDatas();
                // On refresh the adapter gets the same list object that load-more later appends
                // to.
                adapter.setSets( verifiedSets );
            } else if (mode == modeLoadMore) {
                // The local list and the adapter both receive the new page, so they stay in step.
                verifiedSets.addAll(sets.getDatas());
                adapter.addSets(sets.getDatas());
            } else {
                mode = modeNone;
            }
        }
    }

    @Override
    public void loadDataApiError(int code, final String msg) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // Rolls back the increment from `onLoadMore`, so a retry asks for the same page. Example:
        // `pageIndex` 2 becomes 3, the request fails, it drops back to 2, and the next pull
        // requests 3 again.
        if (mode == modeLoadMore)
            pageIndex--;
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        if (mode == modeLoadMore)
            pageIndex--;
        showError(e, mRootView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the verification request code triggers the dialog.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_VERIFY) {
            showVerifySubmitFragment();
        }
    }

    private void showVerifySubmitFragment() {
        VerifySubmitFragment.newInstance().
                show(getSupportFragmentManager(), VerifySubmitFragment.class.getName());
    }

}
