/*
 * Shows the home feed as a refreshable list driven by a HomePresenter configured with the index
 * column. The presenter is created in loadNecessaryData, attached on every resume and detached
 * again on pause and stop. Loaded pages arrive through showLocationFeeds and are passed to the
 * base class's handlePage, and both error callbacks end the load before reporting. A reload clears
 * the home badges on the parent tab layout and on MainActivity, and an UpdateReceiver registered
 * on the host activity triggers a refresh whenever its broadcast arrives.
 */
package love.yipai.yp.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.contract.FeedsContract;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.HomePresenter;
import love.yipai.yp.ui.main.MainActivity;

public class HomeAllFragment extends BaseRefreshFragment implements FeedsContract.FeedsView {
    /**
     * Stays null until loadNecessaryData runs, and onResume dereferences it, so that method has to
     * run before the first resume.
     */
    FeedsContract.FeedsPresenter presenter;
    private UpdateReceiver receiver;
    private boolean forceRefresh = false;

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public HomeAllFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseRefreshFragment's onCreate registers the receiver (registerRefreshReceiver below) on the
        // host activity; onDestroy unregisters it, so the pair spans the whole fragment lifetime.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again on each resume because onPause and onStop detach it.
        presenter.attachView(this);
        // forceRefresh is not reset here. It keeps forcing a reload of page 1 on every resume until
        // setForceRefresh(false) is called.
        if (forceRefresh) {
            refresh();
        } else if (adapter != null && adapter.getItemCount() <= 0) {
            reloadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void loadNecessaryData() {
        // pageSize comes from the base class and sets how many items the presenter asks for per
        // page.
        presenter = new HomePresenter(HomePresenter.HomeColumn.index, pageSize, this);
    }

    @Override
    public void loadNextPage() {
        // go is the page number passed to the presenter, and it is also sent as the analytics
        // event value, so for example go = 3 is logged as "3".
        presenter.loadFeeds(go);

        MobclickAgent.onEvent(getContext(), getString(R.string.home_fresh_list), String.valueOf(go));
    }

    @Override
    protected void reloadData() {
        presenter.start();
        MobclickAgent.onEvent(getContext(), getString(R.string.home_fresh_list), String.valueOf(go));
        ((HomeFragment) getParentFragment()).mTabLayout.setRedPointGone(0);
        final MainActivity activity = (MainActivity) getActivity();
        // A detached or finishing activity skips all of the badge handling.
        if (activity != null && !activity.isFinishing()) {
            // Setting the flag to true first makes the isHomeBadgeSuppressed checks below pass.
            // With no new attention message, the home tab badge is cleared. With a new attention
            // message, it is cleared only if the message badge is suppressed as well.
            activity.setHomeBadgeSuppressed(true);
            if (activity.hasNewAttentionMessage()) {
                if(activity.isMessageBadgeSuppressed() && activity.isHomeBadgeSuppressed()) {
                    activity.getHomeTabButton().setHasNew(false);
                }
            } else if (activity.isHomeBadgeSuppressed()){
                activity.getHomeTabButton().setHasNew(false);
            }
            // The temporary suppression is undone and the new-home-message flag is cleared.
            activity.setHomeBadgeSuppressed(false);
            activity.setHasNewHomeMessage(false);
        }

    }

    @Override
    public void showLocationFeeds(Page1<FeedsSection> page) {
        handlePage(page);
    }

    @Override
    public void showFeeds(Page1<FeedsSection> page) {

    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        // The base class's load state is ended first, so a failure still stops the refresh or
        // paging indicator before the error is reported.
        finishFailedLoad();
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        finishFailedLoad();
        checkException(t);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null if registerRefreshReceiver never ran, and in that case nothing is
        // unregistered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void registerRefreshReceiver() {
        // The instance is kept in a field so that onDestroy unregisters the same object.
        receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action, sent while the receiver is registered, triggers refresh.
        filter.addAction("love.yipai.yp.ui.main.HomeAllReceiver");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 广播接收者，自我重新加载数据
     */
    public class UpdateReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread for each broadcast and reloads from page 1, replacing the list,
         * whether or not the fragment is resumed.
         */
        @Override
        public void onReceive(Context i_context, Intent intent) {
            refresh();
        }
    }

}
