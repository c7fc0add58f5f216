/*
 * Shows a pull-to-refresh list of the photos held in photos. The first display and every pull both
 * send one message to handler, which gives photos to the adapter and stops the spinner. A
 * LOADMORE_CONTENT message instead appends the same list to the adapter. newInstance stores its
 * string argument, and onCreate reads it into param.
 */
package love.yipai.yp.ui.launch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.ui.launch.adapter.OrderPhotoAdapter;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class ModelCheckedFragment extends BaseFragment implements  OnRefreshListener {
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    private OrderPhotoAdapter adapter;

    private static final String PARAM1_KEY = "param1";
    private List<SelectableOrderPhoto> photos;

    private String param;

    /**
     * The string goes into the arguments under PARAM1_KEY and is read back in onCreate.
     */
    public static ModelCheckedFragment newInstance(String param) {
        ModelCheckedFragment fragment = new ModelCheckedFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_model_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(PARAM1_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // Starts as an empty list, which is what the adapter receives on each refresh.
        photos = new ArrayList<>();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderPhotoAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Calls onRefresh directly so the list is filled once the views are set up, without
        // waiting for a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Posts a message instead of updating in place, so the adapter change runs later on the
        // handler's thread.
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    /**
     * Handles the two message codes separately: UPDATE_CONTENT replaces the adapter's photos and
     * stops refreshing, and LOADMORE_CONTENT appends.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Constants.UPDATE_CONTENT == msg.what) {
                adapter.setPhotos(photos);
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if(msg.what == Constants.LOADMORE_CONTENT ){
                adapter.addPhotos(photos);
            }
        }
    };

}
