/*
 * Shows the tags a user follows in a two-column staggered grid, paged with pull-to-refresh and
 * load-more. The user id comes from the arguments set by newInstance, and the presenter built in
 * initNecessaryData is attached only from onResume to onPause. onRefresh and onLoadMore set
 * loadType and request a page. showAttentionTagList reads loadType to either replace the adapter's
 * items and record countPage, or append them and advance go. Tapping a tag opens its detail
 * screen.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.AttentionContract;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.AttentionPresenter;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.me.adapter.AttentionTagAdapter;
import love.yipai.yp.widget.customView.StaggeredSpacingDecoration;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 关注的标签列表
 */
public class AttentionTagFragment extends BaseFragment implements AttentionContract.View2,
        AttentionTagAdapter.TagClickListener, OnRefreshListener, OnLoadMoreListener {

    private final static String USER_ID_KEY = "userId";
    /**
     * Set to 1 by onRefresh and to Constants.LOADMORE_CONTENT by onLoadMore; showAttentionTagList
     * treats any value other than LOADMORE_CONTENT, including the initial 0, as a refresh.
     */
    private int loadType = 0; // 上拉刷新 or 下拉加载 情况下的值不同

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private AttentionTagAdapter tagAdapter;
    private AttentionContract.Presenter presenter;

    /**
     * Holds only the latest page's items, because each response overwrites it.
     */
    private List<AttentionTag> tags;
    private int itemSpacing; // item之间的间距

    public static AttentionTagFragment newInstance(String userId) {
        AttentionTagFragment fragment = new AttentionTagFragment();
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
        return R.layout.fragment_attention_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The presenter created in initNecessaryData is built from this userId.
            this.userId = getArguments().getString(USER_ID_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        tags = new ArrayList<>();
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.margin_8);
        presenter = new AttentionPresenter(userId,pageSize);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // Two columns laid out vertically, with spacing from the margin_8 dimension read in
        // initNecessaryData.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(new StaggeredSpacingDecoration(itemSpacing));

        mRecyclerView.setHasFixedSize(true);
        tagAdapter = new AttentionTagAdapter(getActivity(), 0.467f);
        tagAdapter.setTagClickListener(this);
        mRecyclerView.setAdapter(tagAdapter);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // The first page is requested as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause limits presenter callbacks to the time the
        // fragment is resumed.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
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
        // After this reset, the next load-more asks for page go + 1 = 2.
        go = 1; // 页数归1
        loadType = 1; // 下拉刷新
        presenter.loadTags(go);
    }

    @Override
    public void onLoadMore() {
        // This listener fetches the next page. go is raised only when that page arrives, so with
        // countPage 3 a call after page 3 has loaded sends no request and only stops the spinner.
        loadType = Constants.LOADMORE_CONTENT; // 上拉加载页数增加
        if ( go + 1 > countPage) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            presenter.loadTags(go + 1);
        }
    }

    @Override
    public void showAttentions(Page1<Attention> attentionPage) {

    }

    @Override
    public void showAttentionTagList(Page1<AttentionTag> attentionTagPage) {
        tags = attentionTagPage.getDatas();

        // loadType reflects whichever of onRefresh or onLoadMore ran last. countPage is updated
        // only on the refresh path, so load-more checks use the total from the last refresh.
        if (loadType == Constants.LOADMORE_CONTENT) {
            mSwipeToLoadLayout.setLoadingMore(false);
            // A failed load-more never reaches this line, so go keeps its value and the next
            // attempt asks for the same page.
            ++go;
            tagAdapter.appendItems(tags);

        } else {
            mSwipeToLoadLayout.setRefreshing(false);
            countPage = attentionTagPage.getPage().getCountPage();
            tagAdapter.setItems(tags);
        }
    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        // Errors are only passed to the inherited handlers; loadType and go are left as they are.
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        checkException(throwable);
    }

    @Override
    public void onTagClick(String tag) {
        TagDetailActivity.start(getActivity(), tag);
    }
}
