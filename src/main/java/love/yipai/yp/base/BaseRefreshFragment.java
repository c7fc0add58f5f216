/*
 * Fragment base for a pull-to-refresh, load-more feed list. It shows a RecyclerView inside a
 * SpringView and fills a HomeFeedAdapter, leaving fetching to loadNecessaryData, reloadData and
 * loadNextPage. refresh resets to page 1 in pull mode, and loadMore advances go until it passes
 * countPage. Subclasses hand results back through handlePage, which replaces or appends sections
 * by loadMode, and report errors through finishFailedLoad. A broadcast receiver registered in
 * onCreate calls refresh when its action arrives.
 */
package love.yipai.yp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.ui.main.adapter.HomeFeedAdapter;

/**
 * 封装了下拉刷新和上拉加载
 */
public abstract class BaseRefreshFragment extends BaseFragment {

  @BindView(R.id.swipe_target) protected RecyclerView mRecyclerView;
  @BindView(R.id.spring_view) protected SpringView mSpringView;

  /**
   * BaseFragment's TAG comes from this, so it is null unless a subclass overrides it.
   */
  @Override protected String getTAG() {
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_base_spring_view;
  }

  protected int loadModeDefault = 0;
  protected int loadModePull = 1;
  protected int loadModeMore = 2;
  /**
   * Tells handlePage whether the page it receives answers refresh or loadMore.
   */
  protected int loadMode = loadModeDefault;

  protected HomeFeedAdapter adapter;
  private List<FeedsSection> sections;
  private RefreshReceiver refreshReceiver;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sections = new ArrayList<>();
    registerRefreshReceiver();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (refreshReceiver != null) {
      getContext().unregisterReceiver(refreshReceiver);
    }
  }

  /**
   * Called from onActivityCreated before initResAndListener, so adapter is still null while
   * loadNecessaryData runs.
   */
  @Override protected void initNecessaryData() {
    super.initNecessaryData();
    loadNecessaryData();
  }

  @Override protected void initResAndListener() {
    super.initResAndListener();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setHasFixedSize(true);
    adapter = new HomeFeedAdapter(getActivity(), mRootView);
    mRecyclerView.setAdapter(adapter);
    mSpringView.setHeader(new DefaultHeader(getContext()));
    mSpringView.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getContext()));
    mRecyclerView.setSelected(false);
    mRecyclerView.setFocusable(false);
    mRecyclerView.setFocusableInTouchMode(false);

    // Pull gestures go to refresh and load-more gestures go to loadMore.
    mSpringView.setListener(new SpringView.OnFreshListener() {
      @Override public void onRefresh() {
        BaseRefreshFragment.this.refresh();
      }

      @Override public void onLoadmore() {
        BaseRefreshFragment.this.loadMore();
      }
    });

    // Initial load: the first page is requested in pull mode once the list is set up.
    refresh();
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  public void loadMore() {
    // go is raised before the check. E.g. with countPage 3 and go 3, go becomes 4, nothing is
    // requested and the spinner just stops; each further call raises go again until refresh sets
    // it to 1.
    go++;
    if (go > countPage) {
      mSpringView.onFinishFreshAndLoad();
    } else {
      loadMode = loadModeMore;
      loadNextPage();
    }
  }

  /**
   * For the subclasses' error callbacks: stops the spinners, and a failed load-more gives back the
   * page loadMore raised go to, so the next load-more asks for it again.
   */
  protected void finishFailedLoad() {
    mSpringView.onFinishFreshAndLoad();
    if (loadMode == loadModeMore) go--;
  }

  public void refresh() {
    // Resetting go and choosing pull mode before reloadData makes handlePage replace the list and
    // read a new countPage.
    go = 1;
    loadMode = loadModePull;
    reloadData();
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public void setRecyclerView(RecyclerView mRecyclerView) {
    this.mRecyclerView = mRecyclerView;
  }

  protected void handlePage(Page1<FeedsSection> page) {
    // The spinner stops for every result, even a null or empty page.
    mSpringView.onFinishFreshAndLoad();
    if (page != null) {
      sections = page.getDatas();
      // A null or empty data list leaves the adapter unchanged, whatever the mode.
      if (sections != null && sections.size() > 0) {
        List<FeedsSection> realSections = new ArrayList<>();
        for (FeedsSection section : sections) {
          // Sections that are null or have null content are dropped, e.g. 20 entries with 2
          // lacking content become 18 rows.
          if (section != null && section.getContent() != null) {
            realSections.add(section);
          }
        }
        if (loadMode == loadModePull) {
          // Only a pull result updates countPage; load-more pages reuse the count from the last
          // refresh.
          countPage=page.getPage().getCountPage();
          adapter.replaceSections(realSections);
        } else if (loadMode == loadModeMore) {
          adapter.appendSections(realSections);
        } else {
          // Any other mode, including the default one, only sets loadMode and changes no rows.
          loadMode = loadModeDefault;
        }
      }
    }
  }

  /**
   * Runs from onCreate and registers on the host activity, so getActivity must be non-null then;
   * the filter matches a single action.
   */
  public void registerRefreshReceiver() {
    refreshReceiver = new RefreshReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("love.yipai.yp.ui.main.HomeAllReceiver");
    getActivity().registerReceiver(refreshReceiver, filter);
  }

  /**
   * An inner class, so each receiver holds its own fragment and refreshes that one.
   */
  public class RefreshReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Reloads from page 1 in pull mode, so handlePage replaces the list.
      BaseRefreshFragment.this.refresh();
    }
  }

  /**
   * loadNecessaryData runs once per onActivityCreated, reloadData on every refresh, and
   * loadNextPage on each load-more within countPage. The spinner stops only when results come back
   * through handlePage or finishFailedLoad.
   */
  protected abstract void loadNecessaryData();

  protected abstract void reloadData();

  public abstract void loadNextPage();
}
