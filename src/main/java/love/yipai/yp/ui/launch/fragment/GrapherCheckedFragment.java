/*
 * Shows the photos of one order that are marked as checked, with pull to refresh. Each refresh
 * calls presenter.start(), and the result arrives in showSelectablePhotos. That method rebuilds
 * checkedPhotos from entries whose getChecked() is true, broadcasts the count, and posts
 * UPDATE_CONTENT to the handler. The handler pushes the list into the adapter and stops the
 * spinner. A broadcast receiver on this fragment's action also calls presenter.start(), so other
 * components can force a reload, and tapping a photo opens PhotoPreviewActivity on the checked
 * list.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.SelectablePhotosContract;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.presenter.SelectablePhotoPresenter;
import love.yipai.yp.ui.launch.PhotoPreviewActivity;
import love.yipai.yp.ui.launch.adapter.GroupedPhotoAdapter;
import love.yipai.yp.widget.customView.FullyLinearLayoutManager;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class GrapherCheckedFragment extends BaseFragment implements
        SelectablePhotosContract.View2, GroupedPhotoAdapter.OnPhotoClickListener,OnRefreshListener {
    private static final String ORDER_NO_KEY ="orderNo";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.mEmptyView)
    TextView mEmptyView;
    private SelectablePhotosContract.Presenter presenter;
    private GroupedPhotoAdapter adapter;
    private List<SelectableOrderPhoto> checkedPhotos;

    private String orderNo;
    private RefreshReceiver refreshReceiver;
    /**
     * The no-argument Handler uses the Looper of the creating thread. Adapter updates therefore
     * run later from that thread's message queue, after sendRefreshBroadcast returns.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Constants.UPDATE_CONTENT==msg.what){
                adapter.setPhotos(checkedPhotos);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        }
    };

    public static GrapherCheckedFragment newInstance(String orderNo) {
        GrapherCheckedFragment fragment = new GrapherCheckedFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NO_KEY,orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grapher_checked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, orderNo stays null and is given to the presenter as is.
        if(getArguments()!=null){
            orderNo = getArguments().getString(ORDER_NO_KEY);
        }
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // checkedPhotos is created before the receiver is registered, because both the receiver
        // path and showSelectablePhotos write into it.
        checkedPhotos = new ArrayList<>();
        registerRefreshReceiver();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        adapter = new GroupedPhotoAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Loading begins through the refreshing state set below, not through a direct
        // presenter.start() call.
        presenter = new SelectablePhotoPresenter(orderNo);

        mSwipeToLoadLayout.setRefreshing(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The view is attached in onResume but detached in onStop, so it stays attached while the
        // fragment is paused.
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
        // Stops any visible refresh indicator when the fragment pauses.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initNecessaryData; the receiver lives from that setup until
        // destruction.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRefresh() {
        presenter.start();
    }

    /**
     * For example, three photos with two checked leave checkedPhotos at two entries, broadcast a
     * count of 2 and hide the empty view. Null or empty input clears the list, broadcasts 0 and
     * shows the empty view. Every branch broadcasts, so the listener always receives the current
     * count.
     */
    @Override
    public void showSelectablePhotos(List<SelectableOrderPhoto> photos) {
        if(photos!=null&& !photos.isEmpty()){
            if(checkedPhotos !=null && !checkedPhotos.isEmpty()){
                checkedPhotos.clear();
            }
            for (SelectableOrderPhoto photo:photos){
                if(photo.getChecked()){
                    checkedPhotos.add(photo);
                }
            }



            if(checkedPhotos!=null && !checkedPhotos.isEmpty()){
                mEmptyView.setVisibility(View.GONE);
                sendRefreshBroadcast();
            }else {
                sendRefreshBroadcast();
                mEmptyView.setVisibility(View.VISIBLE);
            }

        }else {

            checkedPhotos.clear();
            sendRefreshBroadcast();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送广播更改 被选中的图片数量
     */
    private void sendRefreshBroadcast() {
        // The intent carries TYPE_UPDATE="TYPE_CHECK" and TYPE_COUNT, the checked count, to
        // whichever receiver listens on this action. The UPDATE_CONTENT message then queues the
        // adapter refresh.
        Intent intent=new Intent("love.yipai.yp.ui.launch.fragment.GrapherViewActivity");
        intent.putExtra("TYPE_UPDATE", "TYPE_CHECK");
        intent.putExtra("TYPE_COUNT",checkedPhotos.size());
        getActivity().sendBroadcast(intent);
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    @Override
    public void loadDataApiError(int errCode, String msg) {
        // Both failure paths stop the spinner before the base class reports the error, so the
        // layout does not stay in the refreshing state.
        mSwipeToLoadLayout.setRefreshing(false);
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        mSwipeToLoadLayout.setRefreshing(false);
        checkException(e);
    }
    public void registerRefreshReceiver() {
        refreshReceiver=new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // RefreshReceiver listens on this action, and any broadcast with it reloads the order's
        // photos.
        intentFilter.addAction("love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.start();
        }
    }

    /**
     * groupPosition is ignored, and position indexes checkedPhotos. The cast to ArrayList holds
     * because initNecessaryData creates the list as an ArrayList.
     */
    @Override
    public void onItemClick(Integer groupPosition,Integer position) {
        PhotoPreviewActivity.start(getActivity(), (ArrayList<SelectableOrderPhoto>) checkedPhotos,position);
    }
}
