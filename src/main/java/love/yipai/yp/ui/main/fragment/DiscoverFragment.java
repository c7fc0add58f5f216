/*
 * Drives the discovery screen: a two-column feed list whose adapter also carries a banner
 * carousel, a horizontal demand row, a two-row hot-tag strip and a tag header as extra views. A
 * pull-to-refresh asks the presenter for banners, demands and hot tags, while resume and load-more
 * ask it for pages of tag feeds. Results come back through the show methods, and failures through
 * the two error callbacks. Four loading flags let finishLoadingIfDone stop the spinners only after
 * every pending section has answered. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, keeps the latest timestamp, which each refresh saves while clearing the tab's
 * new-content mark.
 */
package love.yipai.yp.ui.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.HomeContract;
import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.DiscoveryPresenter;
import love.yipai.yp.ui.discover.DemandShowActivity;
import love.yipai.yp.ui.discover.HotTagMoreActivity;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.discover.TagSearchActivity;
import love.yipai.yp.ui.discover.tag.DemandAdapter;
import love.yipai.yp.ui.discover.tag.HotTagAdapter;
import love.yipai.yp.ui.main.DemandSearchActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.adapter.TagFeedAdapter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.toolbar.ToolbarClickListener;
import love.yipai.yp.widget.toolbar.ToolbarHelper;
import love.yipai.yp.widget.customView.LinearEdgeMarginDecoration;
import love.yipai.yp.widget.customView.StaggeredEdgeSpacingDecoration;
import love.yipai.yp.widget.customView.StaggeredSideSpacingDecoration;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 *
 * 发现页面
 *
 */
public class DiscoverFragment extends BaseFragment implements HomeContract.HomeView, HotTagAdapter.OnTagClickListener,
        TagFeedAdapter.OnTagSelectedListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Context cast to Activity in initNecessaryData; inflation, adapters, image loading and
     * analytics all use it, so it must be set before the views are built.
     */
    private Activity activity;
    private static final String ORDER_NO_EXTRA = "ORDERNO";

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.search_tag_frame)
    LinearLayout mSearchTagFrame;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    /**
     * Request code passed to startActivityForResult for DemandShowActivity; onActivityResult
     * checks only the result code, not this value.
     */
    private int requestCode = 0x001;
    //加载类型
    private int loadType = 0;
    //广播传来的时间戳
    private Long lastTimestamp = 0L;
    /**
     * Each flag is set when its request goes out and cleared when its data arrives;
     * finishLoadingIfDone waits until all four are false, while the error callbacks stop the
     * indicators directly.
     */
    private boolean bannerLoading, demandLoading, hotTagLoading, feedsLoading;

    private DiscoverReceiver receiver;
    /**
     * Keeps the timestamp carried by the discover broadcast; an intent without extras leaves the
     * stored value unchanged, and one with extras but no timestamp key stores 0.
     */
    public class DiscoverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras() != null) {
                lastTimestamp = intent.getLongExtra("timestamp", 0);
            }
        }
    }

    private LinearLayout bannerHeader;

    private View demandHeader;
    private TextView demandMoreView;
    private RecyclerView demandRecyclerView;

    private View tagHeaderView;
    private TextView hotTagTitleView, hotTagMoreView;
    private RecyclerView hotTagRecyclerView;

    private TagFeedAdapter feedAdapter;
    private HotTagAdapter hotTagAdapter;
    private DemandAdapter demandAdapter;
    private View hotTagHeader, hotTagLine;

    private ConvenientBanner banner;
    private List<Banner> banners;
    private List<OrderShow> orderShows;
    private List<Discovery.HotTag> hotTags;

    private int margin;
    private HomeContract.HomePresenter presenter;

    public static DiscoverFragment newInstance(String param1, String param2) {
        return new DiscoverFragment();
    }

    /**
     *  注册发现页广播接收者
     */
    public void registerDiscoverReceiver() {
        receiver = new DiscoverReceiver();  // 新建BroadcastReceiver
        //新建IntentFilter
        IntentFilter filter = new IntentFilter();
        // Only intents sent with this exact action string reach the receiver and update
        // lastTimestamp.
        filter.addAction("love.yipai.yp.ui.main.DiscoverReceiver");
        //注册BroadcastReceiver
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播接收者 只有打开过后才收获广播
        registerDiscoverReceiver();
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // Pixel size of the margin resource; it spaces the demand and hot-tag rows and is added to
        // each card width to form the snap step.
        margin = getResources().getDimensionPixelSize(R.dimen.margin_10);
        activity = (Activity) getContext();
        banners = new ArrayList<>();
        hotTags = new ArrayList<>();
        orderShows = new ArrayList<>();
        // The presenter gets this fragment as its view plus the page size, and its results come
        // back through the show and error callbacks below.
        presenter = new DiscoveryPresenter(this, pageSize);
    }

    @Override
    protected void initResAndListener() {
        // initFeedRecycler runs first because every later step adds a view to feedAdapter; the tag
        // header and hotTagLine must both exist before setTagHeaderHidden is called.
        initFeedRecycler();
        initSwipeLayout();
        initBannerHeader();
        initDemandSection();
        initHotTagSection();
        initTagHeader();
        initSearchTagFrame();
    }

    private void initSearchTagFrame() {
        //搜索栏与返回部分处理
        ToolbarHelper.setListener(mSearchTagFrame,new ToolbarClickListener() {
            @Override
            public void onClick(View v)  {
                Intent intent = new Intent(getActivity(), TagSearchActivity.class);
                startActivity(intent);

            }
            @Override
            public void onScrollTop(View v) {
                // Jumps to adapter position 0 without animation.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initFeedRecycler() {
        // Two columns stacked vertically, with the 10dp side spacing converted to pixels for this
        // activity.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new StaggeredSideSpacingDecoration(AppUtils.dpToPx(10, activity)));

        feedAdapter = new TagFeedAdapter(activity);
        mRecyclerView.setAdapter(feedAdapter);
        // Taps on feed sections come back to this fragment through onTagSelected.
        feedAdapter.setOnTagSelectedListener(this);
    }

    private void initSwipeLayout() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // 进入时自动刷新: onRefresh 加载轮播图、需求和热门标签
        mSwipeToLoadLayout.setRefreshing(true);
    }

    private void initBannerHeader() {
        // Inflated against mRecyclerView with attachToRoot false, so its layout params come from
        // the list while the adapter decides where it is shown.
        bannerHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_discover_banner, mRecyclerView, false);
        banner = ((ConvenientBanner) bannerHeader.findViewById(R.id.convenientBanner));
        feedAdapter.addHeaderView(bannerHeader);
    }

    private void bindBanners(final List<Banner> data) {
        // Rebuilds the carousel pages from data on each call; the click handler indexes that same
        // list, so position matches the page that was tapped.
        banner.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, data)
        .setPageIndicator(new int[]{R.mipmap.icon_dot, R.mipmap.icon_dot_press})
        .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Banner item = data.get(position);
                String activitiesLink = item.getActivitiesLink();
                String activitiesName = item.getActivitiesName();
                ActivityUtils.handleBannerLink(activity, activitiesLink, activitiesName,mRootView);
                // Logs the click under the discover_banner event, with the banner's name as the
                // value.
                MobclickAgent.onEvent(activity, activity.getString(R.string.discover_banner), activitiesName);
            }
        });
    }

    private void initTagHeader() {
        tagHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_tag_header, mRecyclerView, false);
        // Added to the adapter as a footer and hidden until onResume or showFeedPage makes it
        // visible.
        feedAdapter.addFooterView(tagHeaderView);
        tagHeaderView.setVisibility(View.GONE);
    }

    /**
     * 初始化接单场景区域
     */
    private void initDemandSection() {
        demandHeader = LayoutInflater.from(activity).inflate(R.layout.layout_discover_demand, mRecyclerView, false);
        // The demand row enters the adapter through addSearchView; its cards open
        // DemandPreviewActivity by demand id, and the more link opens DemandSearchActivity.
        feedAdapter.addSearchView(demandHeader);

        demandRecyclerView = (RecyclerView) demandHeader.findViewById(R.id.mRecyclerViewDemand);
        demandMoreView = (TextView) demandHeader.findViewById(R.id.mHeaderMore);

        // A single horizontal row of demand cards; LinearScrollListener snaps it to a card
        // boundary whenever scrolling stops.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        demandRecyclerView.setLayoutManager(manager);
        demandRecyclerView.addItemDecoration(new LinearEdgeMarginDecoration(margin));
        demandRecyclerView.setHasFixedSize(true);
        demandRecyclerView.addOnScrollListener(new LinearScrollListener());

        demandAdapter = new DemandAdapter(activity);

        demandRecyclerView.setAdapter(demandAdapter);
        demandAdapter.setOnItemClickListener(new DemandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String demandId) {
                DemandPreviewActivity.start(getActivity(),demandId);
            }
        });

        demandMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemandSearchActivity.start(getActivity());
                MobclickAgent
                  .onEvent(getContext(), getString(R.string.discover_demand_all));
            }
        });
    }

    /**
     * 初始化标签section
     */
    private void initHotTagSection() {
        hotTagHeader = LayoutInflater.from(activity).inflate(R.layout.layout_discover_tag, mRecyclerView, false);
        // The hot-tag strip enters the adapter through addShadowView; tag taps arrive in
        // onTagClick, and the more link opens HotTagMoreActivity.
        feedAdapter.addShadowView(hotTagHeader);

        hotTagRecyclerView = (RecyclerView) hotTagHeader.findViewById(R.id.mRecyclerViewHotTag);
        hotTagTitleView = (TextView) hotTagHeader.findViewById(R.id.mHeaderTitle);
        hotTagMoreView = (TextView) hotTagHeader.findViewById(R.id.mHeaderMore);
        hotTagLine = hotTagHeader.findViewById(R.id.hot_tag_line);

        hotTagTitleView.setText(getString(R.string.hot_tag_title));

        // Two rows that scroll sideways; StaggeredScrollListener snaps them the same way as the
        // demand row.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        hotTagRecyclerView.setLayoutManager(manager);
        hotTagRecyclerView.addItemDecoration(new StaggeredEdgeSpacingDecoration(margin));
        hotTagRecyclerView.setHasFixedSize(true);
        hotTagRecyclerView.addOnScrollListener(new StaggeredScrollListener());

        hotTagAdapter = new HotTagAdapter(activity, 0.432f);
        hotTagAdapter.setOnTagClickListener(this);

        hotTagRecyclerView.setAdapter(hotTagAdapter);

        hotTagMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotTagMoreActivity.start(activity);
                MobclickAgent
                        .onEvent(getContext(), getString(R.string.discover_tag_all));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first feed page and marks the banner, demand and hot-tag requests as
        // pending before presenter.start sends them.
        go = 1;
        loadType = 1;
        bannerLoading = true;
        demandLoading = true;
        hotTagLoading = true;
        presenter.start();
        // Each refresh clears the discover tab's new mark and saves the last broadcast timestamp.
        markDiscoverVisited();
    }

    @Override
    public void onLoadMore() {
        // Before the application is initialized, no feed page is requested and the load-more
        // indicator stops at once.
        if (!MyApplication.initialized) {
            mSwipeToLoadLayout.setLoadingMore(false);
            return;
        }

        // The increment comes before the bound check: with countPage 3 and go at 3, go becomes 4,
        // exceeds countPage, and the indicator stops without a request.
        go++;
        loadType = Constants.LOADMORE_CONTENT;
        if(go > countPage){
            mSwipeToLoadLayout.setLoadingMore(false);
            return;
        }
        presenter.loadTagFeeds(go);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with detachView in onStop.
        presenter.attachView(this);
        // Banner pages advance every 3000 ms while the fragment is resumed; onPause stops the
        // turning.
        banner.startTurning(3000L);
        if (MyApplication.initialized) {
            // Reloads page 1, which replaces the shown sections.
            go = 1;
            loadType = 1;
            presenter.loadTagFeeds(go);
            feedsLoading = true;
            setTagHeaderHidden(false);
        } else {
            // Without initialization, the tag header and its line are hidden and all feed sections
            // are cleared from the adapter.
            setTagHeaderHidden(true);
            feedAdapter.clearSections();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
        // Both indicators are stopped on pause so a pending refresh or load-more does not keep
        // spinning while the screen is hidden.
        if(mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if(mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        MobclickAgent
          .onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerDiscoverReceiver in onCreate; the same receiver instance must be used.
        getActivity().unregisterReceiver(receiver); //取消注册广播接收者
    }

    @Override
    public void showBanners(List<Banner> searchResult) {
        // Clears its flag and tries to end the refresh before binding; the spinners stop only if
        // the other three sections have already answered.
        bannerLoading = false;
        finishLoadingIfDone();

        banners.addAll(searchResult);
        bindBanners(searchResult);
    }

    @Override
    public void showDemandPage(Page1<Demand> page) {
        demandLoading = false;
        finishLoadingIfDone();
        // Only the page's data list is used here; the demand page's paging info is not read.
        demandAdapter.setDemands(page.getDatas());
    }

    @Override
    public void showHotTags(List<Discovery.HotTag> hotTags) {
        hotTagLoading = false;
        finishLoadingIfDone();

        this.hotTags.addAll(hotTags);
        hotTagAdapter.setHotTags(hotTags);
    }

    private void finishLoadingIfDone() {
        // Example: after a pull, banners and demands arrive first, and both indicators keep
        // running until the hot tags arrive and feedsLoading is also false.
        if(!bannerLoading && !demandLoading && !hotTagLoading && !feedsLoading) {
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void showFeedPage(Page1<FeedsSection> page) {
        feedsLoading = false;
        // An absent or empty page hides the tag header and stops both indicators, leaving the
        // current sections and countPage as they were.
        if(page == null || page.getDatas() == null || page.getDatas().size() <= 0) {
            setTagHeaderHidden(true);
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
            return;
        }

        // countPage, the bound that onLoadMore checks, is updated only when the page carries
        // paging info.
        if(page.getPage() != null) {
            countPage = page.getPage().getCountPage();
        }
        setTagHeaderHidden(false);
        // Load-more responses append to the existing sections; any other loadType, as after a
        // refresh or resume, replaces them.
        if(loadType == Constants.LOADMORE_CONTENT) {
            feedAdapter.appendSections(page.getDatas());
            mSwipeToLoadLayout.setLoadingMore(false);
        }else {
            feedAdapter.setSections(page.getDatas());
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setTagHeaderHidden(boolean hidden) {
        if(hidden) {
            tagHeaderView.setVisibility(View.GONE);
            // hotTagLine is shown and hidden together with the tag header.
            hotTagLine.setVisibility(View.GONE);
        }else {
            tagHeaderView.setVisibility(View.VISIBLE);
            hotTagLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // Undoes the increment from onLoadMore so the next load-more passes the same value to
        // loadTagFeeds again; checkFail then gets the message.
        if(loadType == Constants.LOADMORE_CONTENT) {
            go--;
        }
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // Same rollback as loadDataApiError, here for failures that arrive as a Throwable.
        if(loadType == Constants.LOADMORE_CONTENT) {
            go--;
        }
        checkException(e);
    }

    private void markDiscoverVisited() {
        // getActivity can return null once the fragment is detached, so both the activity and its
        // tab button are checked before the new mark is cleared.
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null && mainActivity.getDiscoverTabButton() != null) {
            ((MainActivity)getActivity()).getDiscoverTabButton().setHasNew(false);
        }
        // Stores the last broadcast timestamp, or 0 if none has arrived, under the file_discover
        // key.
        UserPrefs.saveTimestamp(activity, "file_discover", lastTimestamp);
    }

    @Override
    public void onTagSelected(String orderNo) {
        Intent intent = new Intent(getActivity(), DemandShowActivity.class);
        // The order number travels under the ORDERNO extra, and the outcome is read in
        // onActivityResult.
        intent.putExtra(ORDER_NO_EXTRA, orderNo);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK_TAG result with delete set to true triggers a full refresh; any request
        // code is accepted.
        if(Constants.RESULT_OK_TAG == resultCode) {
            boolean isDelete = data.getBooleanExtra("delete",false);
            if(isDelete) {
                onRefresh();
            }
        }
    }

    @Override
    public void onTagClick(String tag) {
        TagDetailActivity.start(getActivity(), tag);
    }

    /**
     * Tracks the row's total horizontal scroll in scrollOffset and, once scrolling stops, moves
     * the row to the nearest card boundary, one card width plus margin per step.
     */
    private class LinearScrollListener extends RecyclerView.OnScrollListener {

        boolean scrolled = false;
        private int scrollOffset = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(dx > 0){
                scrolled = true;
            }

            // Sums every dx, which is negative when scrolling back, so scrollOffset is the row's
            // position measured from where the listener was added.
            scrollOffset += dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    int lastIndex = layoutManager.getItemCount();
                    int imageSize = demandAdapter.getCardWidth();
                    // lastIndex becomes the last adapter position, for example 9 when there are 10
                    // cards.
                    --lastIndex;
                    // Snapping is skipped when lastVisible is 0, and also when lastVisible equals lastIndex once a
                    // rightward scroll has happened; scrolled is never reset, so after the first
                    // rightward drag the equality case always skips.
                    if (lastVisible != 0 && (lastVisible != lastIndex || !scrolled)) {
                        // Example: card width 300 and margin 30 give a step of 330 and a half of
                        // 165; scrollOffset 700 leaves 40, so the row moves back 40, while 850
                        // leaves 190, so it moves forward 140.
                        int imageTotalSize = imageSize + margin;
                        int offset = 0;
                        int imageSizeAsFarHalf = imageTotalSize/2;
                        if (scrollOffset % imageTotalSize > imageSizeAsFarHalf) {
                            offset = imageTotalSize - scrollOffset % imageTotalSize;
                        }else {
                            offset = -(scrollOffset % imageTotalSize);
                        }

                        // smoothScrollBy fires onScrolled again, which adds offset to
                        // scrollOffset, so the running total lands on a multiple of the step.
                        demandRecyclerView.smoothScrollBy(offset, 0);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }

    /**
     * 取数组中的最大值
     */
    private int maxOf(int[] ints) {
        // Starts from Integer.MIN_VALUE, so an empty array returns that value.
        int maxOfFirst = Integer.MIN_VALUE;
        for(int i:ints){
            if(i > maxOfFirst){
                maxOfFirst=i;
            }
        }
        return maxOfFirst;
    }

    /**
     * Keeps the same running offset as LinearScrollListener, but for the two-row hot-tag strip,
     * whose last visible positions come back one per span.
     */
    private class StaggeredScrollListener extends RecyclerView.OnScrollListener {
        boolean scrolled = false;
        private int scrollOffset = 0;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // The array is sized by span count, so it holds two entries for this strip.
                    int[] curPositions = layoutManager.findLastCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int lastIndex = layoutManager.getItemCount();
                    // lastVisible is the largest entry of the positions array, one entry per span.
                    int lastVisible = maxOf(curPositions);
                    int imageSize = hotTagAdapter.getImageSize();
                    --lastIndex;
                    // Same nearest-boundary snap as the demand row, but the step uses the hot-tag
                    // image size, and it is skipped when lastVisible is 1 or equals lastIndex.
                    if (lastVisible != 1 && lastVisible != lastIndex ) {
                        int imageTotalSize = imageSize + margin;
                        int offset = 0;
                        int imageSizeAsFarHalf = imageTotalSize / 2;
                        if (scrollOffset % imageTotalSize > imageSizeAsFarHalf) {
                            offset = imageTotalSize - scrollOffset % imageTotalSize;
                        } else {
                            offset = -(scrollOffset % imageTotalSize);
                        }

                        hotTagRecyclerView.smoothScrollBy(offset, 0);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dx;
        }
    }

    /**
     * Each carousel page is one center-cropped ImageView with a loading background, and UpdateUI
     * loads that banner's image into it.
     */
    public class BannerHolder implements Holder<Banner> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.repeat_loading);
            //设置图像缩放类型,该方法用来设置ImageView该如何缩放
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // The value named height holds the screen width and is passed to
            // ImageLoader.displayWidth as the target width.
            int height = MyApplication.getScreenWidth();
            ImageLoader.displayWidth(activity, data.getActivitiesImage(), height, imageView);
        }
    }

}
