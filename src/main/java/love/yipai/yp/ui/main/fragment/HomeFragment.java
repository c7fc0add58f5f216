/*
 * Hosts the home screen: a toolbar, a two-tab HomeTabLayout and a ViewPager holding
 * HomeAllFragment at index 0 and HomeCityFragment at index 1. initNecessaryData builds those
 * fragments and registers two broadcast receivers. initResAndListener then creates the pager
 * adapter from them and wires tab clicks, page swipes and a toolbar double-tap, so it must run
 * after initNecessaryData. The receivers show red dots, record the attention timestamp, flag child
 * tabs for refresh and reset MainActivity's badge-suppression flags; both are unregistered in
 * onDestroy. Selecting the city tab without an initialized application sends the user to login
 * instead.
 */
package love.yipai.yp.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.ui.discover.TagSearchActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.FiltersActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.adapter.FragmentListPagerAdapter;
import love.yipai.yp.ui.main.adapter.MainPagerAdapter;
import love.yipai.yp.widget.customView.HomeTabLayout;
import love.yipai.yp.widget.toolbar.ToolbarClickListener;
import love.yipai.yp.widget.toolbar.ToolbarHelper;

/**
 * MainActivity-HomeFragment-HomeFragment
 */

public class HomeFragment extends BaseFragment {

    /**
     * Key of the long extra that AttentionMsgReceiver copies into attentionTimestamp.
     */
    public static final String timestampKey = "timestamp";

    private UserModelImpl userModel = null;

    /**
     * Argument key written by newInstance and read back in initNecessaryData.
     */
    private static final String paramKey = "param1";
    private String paramValue;

    private ArrayList<Fragment> fragments;
    /**
     * Order matters: the index casts in the listeners and receivers assume HomeAllFragment at 0
     * and HomeCityFragment at 1.
     */
    private ArrayList<Fragment> tabFragments;
    private MainPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTabLayout)
    HomeTabLayout mTabLayout;
    @BindView(R.id.mHomeViewPager)
    ViewPager mHomeViewPager;

    FragmentListPagerAdapter helper;
    /**
     * Static, so it is shared by every instance; the toolbar double-tap reads it to pick which
     * list to scroll.
     */
    private static int currentTab = 0;
    /**
     * Title positions match tabFragments: index 0 is the fresh tab and index 1 is the city tab.
     */
    String[] tabTitles = {"新鲜", "同城"};
    private boolean needRefresh;

    /**
     * Static so getAttentionTimestamp can read it without an instance; written only by
     * AttentionMsgReceiver.
     */
    private static long attentionTimestamp;

    public void markNeedRefresh() {
        needRefresh = true;
    }

    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        // Passing the value through the arguments bundle lets Android restore it when it recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString(paramKey, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private AttentionMsgReceiver attentionReceiver;

    public void registerAttentionReceiver() {
        attentionReceiver = new AttentionMsgReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects delivery order for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("love.yipai.yp.ui.main.fragment.HomeFragment.AttentionMsgReceiver");
        getActivity().registerReceiver(attentionReceiver, filter);
    }


    public class AttentionMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 设置主页的TabLayout的红点
            mTabLayout.setRedPointVisible(1);

            // getLong returns 0 when the bundle lacks the timestamp key.
            attentionTimestamp = intent.getExtras().getLong(timestampKey);

            // 通知同城页面刷新
            ((HomeCityFragment) pagerAdapter.getFragment(1)).setNeedRefresh(true);

            ((MainActivity) getActivity()).setMessageBadgeSuppressed(false);
        }
    }

    // 回到顶部
    private RecyclerView currentRecyclerView;
    // 更新主页
    private UpdateReceiver updateReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // Tab fragments are created here but attached only once initResAndListener builds the
        // adapter.
        userModel = new UserModelImpl();
        if (getArguments() != null) {
            paramValue = getArguments().getString(paramKey);
        }
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomeAllFragment());
        tabFragments.add(new HomeCityFragment());
        // Both receivers registered here are unregistered in onDestroy.
        registerAttentionReceiver(); // 注册收到消息触发事件
        registerUpdateReceiver();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mTabLayout.setData(tabTitles);
        // The child fragment manager nests the tab pages inside this fragment.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), tabFragments);
        mHomeViewPager.setAdapter(pagerAdapter);
        mHomeViewPager.setCurrentItem(0);
        mTabLayout.setTabSelectListener(new HomeTabLayout.TabSelectListener() {

            @Override
            public void onTabSelected(int i) {
                if (i == 0) {
                    MobclickAgent.onEvent(getContext(), getString(R.string.home_fresh_count));
                }
                if (i == 1) {
                    MobclickAgent.onEvent(getContext(), getString(R.string.home_city_count));
                }
                // Gate for the city tab: without initialization, currentTab and the pager go back
                // to 0 and the login screen opens. For example, tapping tab 1 while logged out
                // leaves tab 0 showing.
                if (i == 1 && !MyApplication.initialized) {
                    currentTab = 0;
                    mHomeViewPager.setCurrentItem(0, false);
                    LoginActivity.start(getActivity());
                } else {
                    currentTab = i;
                    mHomeViewPager.setCurrentItem(i, false);
                    // ViewPager raises values below 1 to 1, so neighbouring pages are still kept.
                    mHomeViewPager.setOffscreenPageLimit(0);
                    pagerAdapter.setEnabled(true);
                    pagerAdapter.notifyDataSetChanged();
                    // A tab is refreshed on selection only when MainActivity reports new content
                    // for it.
                    if (i == 0 && ((MainActivity) getActivity()).hasNewHomeMessage()) {
                        ((HomeAllFragment) pagerAdapter.getFragment(0)).refresh();
                    }
                    if (i == 1 && ((MainActivity) getActivity()).hasNewAttentionMessage()) {
                        ((HomeCityFragment) pagerAdapter.getFragment(1)).refresh();
                    }
                }
            }
        });

        mHomeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (MyApplication.initialized == false) {
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab indicator in step when the user swipes the pager.
                mTabLayout.setTabSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // back to top
        ToolbarHelper.setClickListener(mToolbar, new ToolbarClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onDoubleClick(View v) {
                // Chooses the list from currentTab and scrolls it back to the top.
                if (pagerAdapter != null) {
                    if (currentTab == 0) {
                        currentRecyclerView = ((HomeAllFragment) pagerAdapter.getFragment(0)).getRecyclerView();
                    } else if (currentTab == 1) {
                        currentRecyclerView = ((HomeCityFragment) pagerAdapter.getFragment(1)).getRecyclerView();
                    }
                    currentRecyclerView.scrollToPosition(0);
                }
            }
        });

    }

    /**
     * Both buttons open a screen and then log an analytics event for the click.
     */
    @OnClick({R.id.homeFilterBtn, R.id.homeSearchBtn})
    void onBtnEvent(View view) {
        switch (view.getId()) {
            case R.id.homeFilterBtn:
                Intent intent = new Intent(getContext(), FiltersActivity.class);
                getContext().startActivity(intent);
                MobclickAgent.onEvent(getContext(), getString(R.string.home_filter_count));
                break;
            case R.id.homeSearchBtn:
                startActivity(new Intent(getActivity(), TagSearchActivity.class));
                MobclickAgent.onEvent(getContext(), getString(R.string.home_search_count));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes both receivers were registered in initNecessaryData.
        getActivity().unregisterReceiver(attentionReceiver);
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Static accessor for the last timestamp received by AttentionMsgReceiver.
     */
    public static long getAttentionTimestamp() {
        return attentionTimestamp;
    }

    public void registerUpdateReceiver() {
        updateReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // This action must match the one the sender broadcasts to refresh the fresh tab.
        filter.addAction("love.yipai.yp.ui.main.HomeAllReceiver");
        getActivity().registerReceiver(updateReceiver, filter);
    }

    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // HomeAllFragment的选中状态
            mTabLayout.setRedPointVisible(0);
            // Jumps to the first tab, marks HomeAllFragment for a forced refresh and re-enables
            // the home badge in MainActivity.
            mHomeViewPager.setCurrentItem(0);
            ((HomeAllFragment) pagerAdapter.getFragment(0)).setForceRefresh(true);

            ((MainActivity) getActivity()).setHomeBadgeSuppressed(false);
        }
    }

    /**
     * HomeCityFragment.reloadData uses this to hide the city tab's red dot.
     */
    public HomeTabLayout getTabLayout() {
        return mTabLayout;
    }

}
