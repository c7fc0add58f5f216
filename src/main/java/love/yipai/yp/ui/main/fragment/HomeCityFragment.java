/*
 * Shows the location-based ("同城") feed tab hosted by HomeFragment, fed by a presenter created in
 * loadNecessaryData, attached in onResume and detached in onPause. Page results come back through
 * showFeeds, which drops empty sections and then replaces or appends adapter content depending on
 * the inherited load mode. A broadcast receiver, registered during data loading and unregistered
 * in onDestroy, reloads the feed when a login message arrives. HomeFragment can also set
 * needRefresh so that the next onResume reloads. Each reload clears the red dot on the parent tab
 * layout and adjusts MainActivity's home-tab badge flags.
 */
package love.yipai.yp.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.contract.FeedsContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.HomePresenter;
import love.yipai.yp.ui.main.MainActivity;

/**
 * MainActivity-HomeFragment-同城页面
 */

public class HomeCityFragment extends BaseRefreshFragment implements FeedsContract.FeedsView {

    /**
     * Copied from the logged-in user's info in onResume and in reloadData; if userInfo is null the
     * previous value stays.
     */
    private String areaId;
    private List<Demand> demands;

    @BindView(R.id.no_attention_view)
    LinearLayout mNoAttentionView;

    /**
     * Created in loadNecessaryData; it must exist before onResume or onPause runs, since both call
     * it without a null check.
     */
    FeedsContract.FeedsPresenter presenter;

    /**
     * Set only in registerUpdateReceiver; the null check in onDestroy covers a fragment destroyed
     * before that ran.
     */
    private UpdateCityReceiver updateReceiver;

    // 由HomeFragment调用, 收到广播后, 更改此字段为true, 在OnResume方法中加以利用, 即可出发数据更新
    private boolean needRefresh = false;

    public HomeCityFragment() {
    }

    /**
     * Only raises the flag; nothing loads until the next onResume with an initialized application.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the attention feed layout, which is where the no_attention_view bound above comes
        // from.
        return R.layout.fragment_home_attention;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with attachView in onResume, so the presenter holds this view only between resume
        // and pause.
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void loadNecessaryData() {
        // The receiver is registered first, so a login broadcast can trigger reloadData from this
        // point on.
        registerUpdateReceiver();
        demands = new ArrayList<>();
        // The presenter takes the inherited page size and this fragment as its view, and is built
        // for the follow column.
        presenter = new HomePresenter(HomePresenter.HomeColumn.follow, pageSize, this);
    }

    @Override
    public void loadNextPage() {
        // Requests location feeds for the inherited page index go and logs an analytics event
        // carrying that same index as its value.
        presenter.loadLocationFeeds(go);
        MobclickAgent.onEvent(getContext(), getString(R.string.home_city_list), String.valueOf(go));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // Skipped entirely until the application is initialized, so a pending needRefresh waits
        // for a later resume.
        if (MyApplication.initialized) {
            if (MyApplication.userInfo != null) {
                areaId = MyApplication.userInfo.getAreaId();
            }
            if (needRefresh) {
                reloadData();
            }
        }
    }

    @Override
    public void showLocationFeeds(Page1<FeedsSection> page) {
    }

    @Override
    public void showFeeds(Page1<FeedsSection> page) {
        // Refresh and load-more indicators are stopped first, so they also end when the page is
        // null or has no data.
        mSpringView.onFinishFreshAndLoad();
        if (page == null)
            return;
        List<FeedsSection> datas = page.getDatas();
        // Null or empty data leaves the adapter and countPage unchanged. Sections that are null or
        // have null content are filtered out: from three sections, one null and one without
        // content, only one is kept.
        if (datas != null && datas.size() > 0) {
            List<FeedsSection> list = new ArrayList<>();
            for (FeedsSection data : datas) {
                if (data != null) {
                    if (data.getContent() != null)
                        list.add(data);
                }
            }
            // A pull replaces all sections and records the page count for paging; load-more
            // appends; any other mode is reset to the default and the filtered list is discarded.
            if (loadMode == loadModePull) {
                countPage = page.getPage().getCountPage();
                adapter.replaceSections(list);
            } else if (loadMode == loadModeMore) {
                adapter.appendSections(list);
            } else {//如果不是上拉或者加载更多的情况，重置数据
                loadMode = loadModeDefault;
            }
        }
    }

    @Override
    public void loadDataApiError(int code, String errorMsg) {
        // Server-reported error: the load state is ended before the message is handed to the base
        // check.
        finishFailedLoad();
        checkFail(errorMsg);
    }

    /**
     * 网络请求出现异常
     */
    @Override
    public void loadDataFailure(Throwable e) {
        // Transport or parsing exception: same cleanup as an API error, then the exception goes to
        // the base handler.
        finishFailedLoad();
        checkException(e);
    }

    @Override
    protected void reloadData() {
        // Requires both a user and an initialized application; otherwise no load happens and no
        // badge is cleared.
        if (MyApplication.userInfo != null) {
            if (MyApplication.initialized) {
                areaId = MyApplication.userInfo.getAreaId();
                presenter.loadLocationFeeds(go);
                MobclickAgent.onEvent(getContext(), getString(R.string.home_city_list), String.valueOf(go));
                // 清除红点
                ((HomeFragment) getParentFragment()).getTabLayout().setRedPointGone(1);

                // 清除MainActivity的TabHome红点
                MainActivity activity = (MainActivity) getActivity();
                // The message badge is marked suppressed just before the checks below read it, and
                // it is restored to false afterwards.
                activity.setMessageBadgeSuppressed(true);
                // 新消息
                if (activity.hasNewHomeMessage()) {
                    // With a new home message pending, the home tab dot is cleared only if the
                    // home badge is suppressed too; without one, it is cleared outright.
                    if (activity.isMessageBadgeSuppressed() && activity.isHomeBadgeSuppressed())
                        activity.getHomeTabButton().setHasNew(false);
                } else if (activity.isMessageBadgeSuppressed()) {
                    activity.getHomeTabButton().setHasNew(false);
                }
                activity.setMessageBadgeSuppressed(false);
                // Clearing this flag stops HomeFragment's tab listener from refreshing this tab
                // again on the next selection.
                activity.setHasNewAttentionMessage(false);
            }

        }
    }

    /**
     * 注册登录广播更新
     */
    public void registerUpdateReceiver() {
        updateReceiver = new UpdateCityReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one checked in UpdateCityReceiver.onReceive and the
        // one the sender uses.
        filter.addAction("love.yipai.yp.ui.main.MainActivity.MESSAGE_RECEIVED_ACTION");
        getActivity().registerReceiver(updateReceiver, filter);
    }

    public class UpdateCityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "TYPE_LOGIN" value in the "TYPE_MESSAGE" extra triggers a reload; other
            // message types are ignored.
            if ("love.yipai.yp.ui.main.MainActivity.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messageType = intent.getStringExtra("TYPE_MESSAGE");
                // 用户登陆
                if ("TYPE_LOGIN".equals(messageType)) {
                    reloadData(); // 重新加载
                }
            }
        }
    }
}
