/*
 * Shows every hot tag in a two-column staggered grid, paged by pull-to-refresh and load-more. A
 * refresh asks the presenter for page 1; a load-more asks for the next page until the total page
 * count from the last refresh is passed. The presenter answers through showAttentionTags or one of
 * the two error callbacks, and each of these reads loadState to decide which spinner to stop. The
 * inherited pageIndex, startPage and pageSize fields carry the paging state between these calls.
 * Tapping a tag opens its detail screen.
 */
package love.yipai.yp.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.AttentionTagContract;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.TagSearchResultPresenter;
import love.yipai.yp.ui.me.adapter.AttentionTagAdapter;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.widget.customView.StaggeredSpacingDecoration;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class HotTagMoreActivity extends BaseCommontActivity
		implements AttentionTagContract.View2, AttentionTagAdapter.TagClickListener, OnRefreshListener, OnLoadMoreListener {
	@BindView(R.id.mRootView)
	LinearLayout mRootView;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@BindView(R.id.swipe_target)
	RecyclerView mRecyclerView;
	@BindString(R.string.hot_tag_all)
	String hotTagAll;

	private AttentionTagContract.Presenter presenter;
	private AttentionTagAdapter adapter;
	private List<AttentionTag> tags;
	private int itemSpacing;
	// 1 for a refresh, Constants.LOADMORE_CONTENT for a load-more request
	private int loadState = 0;

	public static void start(Activity context) {
		context.startActivity(new Intent(context, HotTagMoreActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tag_more;
	}

	@Override
	protected String getLogTag() {
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tags = new ArrayList<>();
		itemSpacing = getResources().getDimensionPixelSize(R.dimen.margin_8);

		// The presenter has to exist before onRefresh runs on the next lines, because onRefresh
		// calls it at once.
		presenter = new TagSearchResultPresenter(pageSize);
		// The loading dialog is dismissed by showAttentionTags or by either error callback.
		showLoading("加载中……");
		onRefresh();
	}

	@Override
	protected void initData() {
		super.initData();
		toolbarTitle.setText(hotTagAll);
		toolbarRight.setVisibility(View.GONE);
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addItemDecoration(new StaggeredSpacingDecoration(itemSpacing));
		mRecyclerView.setHasFixedSize(true);
		adapter = new AttentionTagAdapter(activity, Constants.RADIUS_ATTENTION_TAG_WS);
		adapter.setTagClickListener(this);
		mRecyclerView.setAdapter(adapter);

		mSwipeToLoadLayout.setOnRefreshListener(this);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
	}

	@Override
	public void onLoadMore() {
		// pageIndex is bumped before the check, so startPage is the last page allowed. With 3
		// pages it goes 2 and 3 (both requested), then 4, which only stops the spinner.
		pageIndex += 1;
		loadState = Constants.LOADMORE_CONTENT;
		if (pageIndex > startPage) {
			mSwipeToLoadLayout.setLoadingMore(false);
		} else {
			presenter.loadPageData(pageIndex);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1, whatever page load-more had reached.
		pageIndex = 1;
		loadState = 1;
		presenter.loadPageData(pageIndex);
	}

	@Override
	public void showAttentionTags(Page1<AttentionTag> attentionTagPage1) {
		dismissLoading();
		// tags holds only the page just received, not everything that has been loaded so far.
		tags = attentionTagPage1.getDatas();
		if (loadState == Constants.LOADMORE_CONTENT) {
			mSwipeToLoadLayout.setLoadingMore(false);
			adapter.appendItems(tags);
		} else {
			mSwipeToLoadLayout.setRefreshing(false);
			// The total page count is only updated on a refresh, and onLoadMore uses it as its
			// upper bound.
			startPage = attentionTagPage1.getPage().getCountPage();
			adapter.setItems(tags);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.attachView(this);
	}

	@Override
	public void loadDataApiError(int code, String errMsg) {
		dismissLoading();
		stopFailedLoad();
		NetworkHelper.showHttpError(activity, code, mRootView);
	}

	@Override
	public void loadDataFailure(Throwable t) {
		dismissLoading();
		stopFailedLoad();
		NetworkHelper.showNetworkError(activity, t, mRootView);
	}

	/**
	 * Stops whichever spinner the failed request started. On a failed load-more, pageIndex goes
	 * back one step so the next load-more asks for the same page again.
	 */
	private void stopFailedLoad() {
		if (loadState == Constants.LOADMORE_CONTENT) {
			mSwipeToLoadLayout.setLoadingMore(false);
			pageIndex -= 1;
		} else {
			mSwipeToLoadLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		presenter.detachView();
	}

	@Override
	public void onTagClick(String tagName) {
		TagDetailActivity.start(activity, tagName);
	}
}
