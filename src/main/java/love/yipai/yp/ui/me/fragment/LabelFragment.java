/*
 * Shows a user's labels in a vertical RecyclerView, with the user id arriving as the fragment
 * argument. newInstance stores the id and onCreate reads it back. initNecessaryData creates the
 * UserModelImpl, and initResAndListener wires the adapter plus the click and scroll listeners
 * before requesting the first page. Later pages go through loadNextPage, which is bounded by
 * countPage.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.LabelEntity;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.ui.me.adapter.LabelAdapter;

public class LabelFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    String paramValue;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    LabelEntity labelEntity;
    List<LabelEntity.DataBean> labels;
    LabelAdapter adapter;
    /**
     * Null until initNecessaryData runs. Both page loads call it, so they depend on that step
     * having happened first.
     */
    private UserModelImpl userModel = null;
    Handler handler = new LabelHandler(this);

    public LabelFragment() {
    }

    /**
     * The argument is the user id whose labels are shown. It goes into the arguments Bundle so the
     * fragment still has it after being recreated.
     */
    public static LabelFragment newInstance(String param1) {
        LabelFragment fragment = new LabelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //userId
            paramValue = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        userModel = new UserModelImpl();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that changes to the adapter's content don't change its own size,
        // so it can skip a full relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        adapter = new LabelAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LabelItemClickListener(this));
        mRecyclerView.addOnScrollListener(new LabelScrollListener(this, linearLayoutManager));

        loadFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Moves to the next page index and requests it only while that index stays below countPage.
     * With countPage 1, the first call sets go to 1 and sends nothing. Results go to
     * LoadMoreCallback.
     */
    public void loadNextPage() {
        go++;
        if (go < countPage) {
            userModel.getUserLabel(paramValue, go, pageSize, new LoadMoreCallback(this));
        }
    }

    /**
     * Restarts at page 0 with 1000 labels per page, and hands the result to FirstPageCallback.
     */
    public void loadFirstPage() {
        go = 0;
        pageSize = 1000;
        userModel.getUserLabel(paramValue, go, pageSize, new FirstPageCallback(this));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }
}
