/*
 * Shows a user's feed sections in a three-column grid with paged loading. onCreate builds a
 * UserDynamicPresenter and reads the user id. refresh and onLoadMore request pages through it and
 * set the inherited state, so showDynamics knows whether to replace the adapter's sections or
 * append to them. Paging uses the inherited go and countPage: refresh resets go to 1, the first
 * page's reply sets countPage, and a failed load-more steps go back. An optional OnCountListener
 * hears how many sections each page brought.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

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
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.adapter.FeedsAdapter;
import love.yipai.yp.widget.customView.GridSpacingDecoration;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 用户详情-动态
 */
public class UserAllFragment extends BaseFragment implements DynamicContract.View2, OnLoadMoreListener {

	/**
	 * Bundle key for the user id written by newInstance and read in onCreate.
	 */
	public static final String ARG_USER_ID = "user_id";
	@BindView(R.id.swipe_target)
	protected RecyclerView       mRecyclerView;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;

	private String userId;
	private DynamicContract.Presenter presenter;
	private FeedsAdapter              adapter;
	/**
	 * Optional. When null, page counts are simply not reported.
	 */
	private OnCountListener           countListener;

	public static UserAllFragment newInstance(String userId) {
		UserAllFragment fragment = new UserAllFragment();
		Bundle args = new Bundle();
		args.putString(ARG_USER_ID, userId);
		fragment.setArguments(args);
		return fragment;
	}

	public UserAllFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the inherited pageSize. It is created in onCreate, so it exists before onResume
		// attaches it.
		presenter = new UserDynamicPresenter(this, pageSize);
		if (getArguments() != null) {
			userId = getArguments().getString(ARG_USER_ID);
			// The first request uses whatever value go holds at this point.
			presenter.loadDynamic(userId, go);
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
		// Detached on pause and attached again on resume.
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
		((PersonInfoActivity) getActivity()).getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

			}
		});
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
		mRecyclerView.setLayoutManager(manager);
		// Three columns separated by the margin_1 offset.
		mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.margin_1)));
		mRecyclerView.setHasFixedSize(true);
		adapter = new FeedsAdapter(getActivity());
		mRecyclerView.setAdapter(adapter);

		mRecyclerView.setSelected(false);
		mRecyclerView.setFocusable(false);
		mRecyclerView.setFocusableInTouchMode(false);
		// Registered as the load-more listener; onLoadMore fetches the next page.
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		refresh();
	}

	public void refresh() {
		// Starts again at page 1 and marks the request as a refresh, so its reply replaces the
		// sections and resets countPage.
		go = 1;
		state = PULL_TO_REFRESH;
		presenter.loadDynamic(userId, go);
	}

	public void loadNextPage() {
		go++;
		if (go <= countPage) {
			state = LOAD_MORE;
			presenter.loadDynamic(userId, go);
		}
	}

	@Override
	public void showDynamics(Page1<FeedsSection> entity) {
		// The loading spinner is stopped for every reply, empty ones included.
		mSwipeToLoadLayout.setLoadingMore(false);
		List<FeedsSection> data = entity.getDatas();
		if (data != null && data.size() > 0) {
			if (countListener != null) {
				// The count is for this page only, not a running total.
				countListener.onCount(data.size());
			}
			if (state == PULL_TO_REFRESH) {
				// countPage is only taken from a refresh reply, so load-more relies on the value
				// from the last refresh.
				countPage = entity.getPage().getCountPage();
				adapter.setSections(data);
			} else if (state == LOAD_MORE) {
				adapter.addSections(data);
			} else {
				// A reply arriving in any other state shows no data and just resets the state.
				state = LOAD_DEFAULT;
			}
		} else {
			if (countListener != null) {
				countListener.onCount(0);
			}
		}
	}

	@Override
	public void showOrderShow(OrderShow orderShow) {

	}

	@Override
	public void showDemands(Page1<Demand> demands) {

	}

	@Override
	public void showSamples(Page1<Sample> samples) {

	}

	@Override
	public void loadDataApiError(int errorCode, String msg) {
		checkFail(msg);
		// Steps go back so the same page is asked for again. Example: if page 3 fails, go returns
		// to 2 and the next onLoadMore requests 3.
		if (state == LOAD_MORE) {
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

	@Override
	public void onLoadMore() {
		go += 1;
		// Example: with go at 2 and countPage 2, go becomes 3, no request is made, and the spinner
		// stops.
		if (go > countPage) {
			mSwipeToLoadLayout.setLoadingMore(false);
		} else {
			state = LOAD_MORE;
			presenter.loadDynamic(userId, go);
		}
	}

	public void setCountListener(OnCountListener countListener) {
		this.countListener = countListener;
	}

	/**
	 * Receives the number of sections in each loaded page, or 0 when a page is empty.
	 */
	public interface OnCountListener {
		void onCount(int count);
	}
}
