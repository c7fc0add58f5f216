/*
 * Shows, for one order, the photos whose getChecked() is false in a pull-to-refresh list, and
 * reports counts to the host screen by broadcast. A pull, or a broadcast whose action is this
 * class's name, calls presenter.start(). The presenter answers through showSelectablePhotos or one
 * of the two failure callbacks. showSelectablePhotos refills selectedPhotos and sends an
 * upload-count broadcast and a selection-count broadcast. It then posts a message whose handler
 * gives selectedPhotos to the adapter and stops the spinner. The view is attached to the presenter
 * only between onResume and onStop.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.SelectablePhotosContract;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.presenter.SelectablePhotoPresenter;
import love.yipai.yp.ui.launch.PhotoPreviewActivity;
import love.yipai.yp.ui.launch.adapter.OrderPhotoAdapter;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class GrapherSelectedFragment extends BaseFragment implements
        SelectablePhotosContract.View2, OrderPhotoAdapter.OnPhotoClickListener, OnRefreshListener {

    /**
     * Bundle key that newInstance writes the order number under and onCreate reads it back from.
     */
    private static final String ORDER_NO_KEY = "orderNo";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.mEmptyView)
    TextView mEmptyView;

    private String orderNo;

    private OrderPhotoAdapter adapter;

    private SelectablePhotosContract.Presenter presenter;
    /**
     * The adapter, the selection-count broadcast and the preview screen all read this one list.
     * Each load clears and refills it in place.
     */
    private List<SelectableOrderPhoto> selectedPhotos = null;//选中照片列表

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * The order number travels in the arguments Bundle, so it is still there when the fragment is
     * re-created.
     */
    public static GrapherSelectedFragment newInstance(String orderNo) {
        GrapherSelectedFragment fragment = new GrapherSelectedFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NO_KEY, orderNo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grapher_selected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNo = getArguments().getString(ORDER_NO_KEY);
        }
        // Registered for the whole span from create to destroy, so refresh broadcasts are also
        // received while the fragment is stopped.
        registerRefreshReceiver();
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        selectedPhotos = new ArrayList<>();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderPhotoAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Built with the order number read in onCreate. It must exist before onResume attaches
        // this view to it.
        presenter = new SelectablePhotoPresenter(orderNo);
        // Turns on the indicator for the first load. The handler or a failure callback turns it
        // off.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only hides the indicator. A load that is still running is not cancelled here.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRefresh() {
        presenter.start();
    }

    /**
     * Broadcasts the current list size tagged TYPE_SELECT, then posts UPDATE_CONTENT so the
     * adapter is updated from the handler and not directly.
     */
    private void notifySelectionChanged() {
        Intent intent = new Intent("love.yipai.yp.ui.launch.fragment.GrapherViewActivity");
        intent.putExtra("TYPE_UPDATE", "TYPE_SELECT");
        intent.putExtra("TYPE_COUNT", selectedPhotos.size());
        getActivity().sendBroadcast(intent);
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    @Override
    public void showSelectablePhotos(List<SelectableOrderPhoto> photos) {
        if (photos != null && !photos.isEmpty()) {

            // The upload count is the full size of the result, taken before any filtering.
            notifyUploadCount(photos.size());

            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                selectedPhotos.clear();
            }
            // Keeps only unchecked photos. For example, five loaded photos with two checked give
            // an upload count of 5 and a selection count of 3.
            for (SelectableOrderPhoto selectableOrderPhoto : photos) {
                if (!selectableOrderPhoto.getChecked()) {
                    selectedPhotos.add(selectableOrderPhoto);
                }
            }
            // Both branches end in notifySelectionChanged, whose message also stops the spinner.
            // The empty branch stops it at once as well.
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                notifySelectionChanged();
            } else {
                mSwipeToLoadLayout.setRefreshing(false);
                mEmptyView.setVisibility(View.VISIBLE);
                notifySelectionChanged();
            }

        } else {
            // For a null or empty result the list is cleared, both counts go out as 0 and the
            // empty view is shown.
            selectedPhotos.clear();
            notifyUploadCount(0);
            mSwipeToLoadLayout.setRefreshing(false);
            mEmptyView.setVisibility(View.VISIBLE);
            notifySelectionChanged();
        }
    }

    @Override
    public void loadDataApiError(int errorCode, String msg) {
        // Stops the indicator before handing the message to the base class.
        mSwipeToLoadLayout.setRefreshing(false);
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable exception) {
        mSwipeToLoadLayout.setRefreshing(false);
        checkException(exception);
    }

    /**
     * On UPDATE_CONTENT it gives the shared list to the adapter and ends the refresh. Other
     * message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Constants.UPDATE_CONTENT == msg.what) {
                adapter.setPhotos(selectedPhotos);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Uses the same action as notifySelectionChanged. The two broadcasts differ only in the
     * TYPE_UPDATE value, and both carry the number in TYPE_COUNT.
     */
    private void notifyUploadCount(int count) {
        Intent intent = new Intent("love.yipai.yp.ui.launch.fragment.GrapherViewActivity");
        intent.putExtra("TYPE_UPDATE", "TYPE_UPLOAD");
        intent.putExtra("TYPE_COUNT", count);
        getActivity().sendBroadcast(intent);
    }

    public void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is this class's fully qualified name, so a sender must use
        // GrapherSelectedFragment.class.getName() to trigger a reload.
        filter.addAction(GrapherSelectedFragment.class.getName());
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads, whatever extras it carries.
            presenter.start();
        }
    }

    @Override
    public void onPhotoClick(Integer type, Integer index) {
        // The cast holds because initNecessaryData creates selectedPhotos as an ArrayList. The
        // type argument is ignored, and index is passed on as a position in that list.
        PhotoPreviewActivity.start(getActivity(), (ArrayList<SelectableOrderPhoto>) selectedPhotos, index);
    }
}
