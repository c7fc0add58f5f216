/*
 * Lists one user's demands as a three-column grid with paged load-more, taking the user id from
 * the arguments. initResAndListener requests page 1 in refresh state, and onLoadMore advances the
 * page counter and requests the next page until it passes the total page count recorded from the
 * first page. Presenter answers arrive in showDemands, which turns each item into a FeedsSection
 * and passes the list to showPage to replace or append. The go, state and countPage fields come
 * from BaseFragment and are shared by all of these steps.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.DynamicContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.presenter.UserDynamicPresenter;
import love.yipai.yp.ui.me.adapter.FeedsAdapter;
import love.yipai.yp.widget.customView.GridSpacingDecoration;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 用户详情-约拍（与"全部"页同样的三列网格与分页）
 */
public class UserDemandFragment extends BaseFragment implements DynamicContract.View2, OnLoadMoreListener {

	public static final String ARG_USER_ID = "user_id";

	protected DynamicContract.Presenter presenter;
	private SwipeToLoadLayout mSwipeToLoadLayout;
	private FeedsAdapter adapter;

	public static UserDemandFragment newInstance(String userId) {
		return withUserId(new UserDemandFragment(), userId);
	}

	/**
	 * Generic so subclasses can reuse it and still get their own type back from newInstance.
	 */
	static <F extends UserDemandFragment> F withUserId(F fragment, String userId) {
		Bundle args = new Bundle();
		args.putString(ARG_USER_ID, userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UserDynamicPresenter(this, pageSize);
		// Without arguments, userId keeps whatever value BaseFragment gives it.
		if (getArguments() != null) {
			userId = getArguments().getString(ARG_USER_ID);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.attachView(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.detachView();
	}

	@Override
	protected String getTAG() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user_all;
	}

	@Override
	protected void initResAndListener() {
		super.initResAndListener();
		RecyclerView mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
		mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipeToLoadLayout);
		mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.margin_1)));
		mRecyclerView.setHasFixedSize(true);
		adapter = new FeedsAdapter(getActivity());
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setFocusable(false);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		// Resetting to page 1 in refresh state makes showPage treat the answer as the first page,
		// so it replaces the list and records countPage.
		go = 1;
		state = PULL_TO_REFRESH;
		load(go);
	}

	/**
	 * Subclasses override this to fetch a different kind of item while keeping the same paging.
	 */
	protected void load(int page) {
		presenter.loadUserDemand(userId, page);
	}

	@Override
	public void onLoadMore() {
		// Example: countPage 3 and go 3; the next pull makes go 4, which exceeds 3, so the spinner
		// is stopped and nothing is requested.
		go += 1;
		if (go > countPage) {
			mSwipeToLoadLayout.setLoadingMore(false);
		} else {
			state = LOAD_MORE;
			load(go);
		}
	}

	/**
	 * 第一页替换列表并记下总页数，之后的页追加
	 */
	protected void showPage(Page1<?> page, List<FeedsSection> sections) {
		// The load-more spinner stops before binding, whichever state produced the page.
		mSwipeToLoadLayout.setLoadingMore(false);
		if (state == PULL_TO_REFRESH) {
			countPage = page.getPage().getCountPage();
			adapter.setSections(sections);
		} else if (state == LOAD_MORE) {
			adapter.addSections(sections);
		}
	}

	@Override
	public void showDemands(Page1<Demand> demands) {
		List<FeedsSection> sections = new ArrayList<>();
		if (demands.getDatas() != null) {
			for (Demand demand : demands.getDatas()) {
				sections.add(FeedsSection.convert(demand));
			}
		}
		showPage(demands, sections);
	}

	@Override
	public void showSamples(Page1<Sample> samples) {

	}

	@Override
	public void showDynamics(Page1<FeedsSection> dynamics) {

	}

	@Override
	public void showOrderShow(OrderShow orderShow) {

	}

	@Override
	public void loadDataApiError(int errorCode, String msg) {
		checkFail(msg);
		if (state == LOAD_MORE) {
			// Undo the advance made in onLoadMore so the next pull asks for the same failed page
			// again.
			go -= 1;
		}
		mSwipeToLoadLayout.setLoadingMore(false);
	}

	@Override
	public void loadDataFailure(Throwable throwable) {
		checkException(throwable);
		if (state == LOAD_MORE) {
			go -= 1;
		}
		mSwipeToLoadLayout.setLoadingMore(false);
	}
}
