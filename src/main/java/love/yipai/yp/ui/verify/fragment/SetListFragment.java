/*
 * Shows a pull-to-refresh, pull-to-load-more list of Set items for one area, and opens a
 * SetDetailFragment for a tapped item. The area id and name arrive as fragment arguments.
 * onRefresh and onLoadMore ask the presenter for data with the counter go and areaId, and the
 * presenter answers through showSetList, loadDataApiError or loadDataFailure. loadMode records
 * which kind of request was last started, so a reply either replaces or appends the list, and go
 * is rolled back when a load-more request fails. The presenter is attached in onResume and
 * detached in onPause.
 */
package love.yipai.yp.ui.verify.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.SetListContract;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Set;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.presenter.SetPresenter;
import love.yipai.yp.ui.verify.adapter.SetAdapter;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class SetListFragment extends BaseFragment implements SetListContract.View2, OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     * Changing one key without the other leaves areaId and areaName null.
     */
    private static final String AREA_ID_KEY = "area_id";
    private static final String AREA_NAME_KEY = "area_name";
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;
    private PreferenceStore appCache;
    private SetListContract.Presenter presenter;
    private VerifyParameter verifyParameter;
    private SetAdapter adapter;
    /**
     * Backs item clicks: a click position is used as an index into this list, so it must stay in
     * step with what the adapter holds. It is null until the first refresh reply, replaced on
     * refresh and appended to on load more.
     */
    private List<Set> sets;
    /**
     * 区域id
     */
    private String areaId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * Request modes. loadMode holds the one set by the latest onRefresh or onLoadMore, so
     * showSetList and the error callbacks know how to treat the reply.
     */
    protected int MODE_NONE = 0;
    protected int MODE_REFRESH = 1;
    protected int MODE_LOAD_MORE = 2;
    protected int loadMode = MODE_NONE;

    public SetListFragment() {

    }

    /**
     * Passes the area through the arguments Bundle, which Android keeps when it recreates the
     * fragment, unlike values given to a constructor.
     */
    public static SetListFragment newInstance(String areaId, String areaName) {
        SetListFragment fragment = new SetListFragment();
        Bundle args = new Bundle();
        args.putString(AREA_ID_KEY, areaId);
        args.putString(AREA_NAME_KEY, areaName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are optional. Without them areaId and areaName stay null and are passed on as
        // null to the presenter and to the detail screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            areaId = bundle.getString(AREA_ID_KEY);
            areaName = bundle.getString(AREA_NAME_KEY);
        }
        presenter = new SetPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching pairs with attachView in onResume. Any refresh or load-more indicator still
        // running is stopped here, since otherwise only a presenter callback stops it.
        presenter.detachView();
        if (mSwipeToLoadLayout.isRefreshing())
            mSwipeToLoadLayout.setRefreshing(false);
        if (mSwipeToLoadLayout.isLoadingMore())
            mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        appCache = PreferenceStore.getInstance(getContext());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        }
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Starts the layout in its refreshing state as soon as the view is set up.
        mSwipeToLoadLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SetAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        addHeader();
        adapter.setOnItemClickListener(new SetAdapter.SetClickListener() {
            @Override
            public void onItemClick(int position) {
                // Replaces the list in fl_container with the detail screen for sets.get(position).
                // The transaction goes on the back stack, so Back returns to this list.
                android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction
                        .replace(R.id.fl_container, SetDetailFragment.newInstance(sets.get(position), areaId, areaName),
                                SetDetailFragment.class.getName()).commit();
            }
        });
    }

    private void addHeader() {
        // Inflated against recyclerView only for its layout params (attachToRoot is false); the
        // adapter decides where the header is shown.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_set_header, recyclerView, false);
        adapter.setHeaderView(headView);
    }

    @Override
    public void loadDataApiError(int errCode, String message) {
        // Both indicators are stopped whichever mode was active. A failed load-more undoes the
        // increment made in onLoadMore: with go at 3 after the increment, it drops back to 2, and
        // the next pull-up asks for 3 again.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        if (loadMode == MODE_LOAD_MORE)
            go--;
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // Same rollback as in loadDataApiError, with the Throwable handed to checkException
        // instead of a message.
        if (loadMode == MODE_LOAD_MORE)
            go--;
        checkException(e);
    }

    @Override
    public void showSetList(Page1<Set> sets) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // A reply with no data list only stops the indicators; the list and countPage are left as
        // they were.
        if (null == sets.getDatas())
            return;
        // Refresh replaces the whole list and takes countPage from the reply's page info. Load
        // more appends to both this.sets and the adapter, which keeps click positions aligned with
        // the adapter.
        if (loadMode == MODE_REFRESH) {
            countPage = sets.getPage().getCountPage();
            this.sets = sets.getDatas();
            adapter.setSets(this.sets);
        } else if (loadMode == MODE_LOAD_MORE) {
            this.sets.addAll(sets.getDatas());
            adapter.addSets(sets.getDatas());
        } else
            loadMode = MODE_NONE;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always restarts at go = 1, whatever was loaded before.
        go = 1;
        loadMode = MODE_REFRESH;
        presenter.getSetList(go, areaId);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // go is incremented before the check, so once it passes countPage no request is made and
        // the indicator is simply stopped. With countPage 3 and go 3, go becomes 4 and nothing is
        // fetched. Each further pull keeps raising go until a refresh resets it to 1.
        go++;
        loadMode = MODE_LOAD_MORE;
        if (go > countPage) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            presenter.getSetList(go, areaId);
        }
    }
}
