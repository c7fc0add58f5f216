/*
 * Shows a paged list of demands filtered by sex, area, pay type and target. The filters go to
 * newInstance and are passed on to a DemandSearchPresenter. The base refresh fragment drives
 * loading through loadNecessaryData, loadNextPage and reloadData, and the presenter answers
 * through showDemands or one of the two failure callbacks. Each load or reload also logs a Umeng
 * event whose name shows whether any filter is active. The presenter is detached while the
 * fragment is paused and attached again on resume.
 */
package love.yipai.yp.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.contract.DemandListContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.DemandSearchPresenter;

public class DemandSearchFragment extends BaseRefreshFragment implements DemandListContract.DemandListView {
    public static final String KEY_AREA_ID = "area_id";
    public static final String KEY_SEX = "sex";
    public static final String KEY_PAY_TYPE = "pay_type";
    public static final String KEY_TARGET = "target";
    private String areaId;
    private Integer sex;
    private Demand.PayTypeEnum payType;
    private Demand.TargetEnum target;
    private DemandListContract.DemandListPresenter presenter;
    @BindView(R.id.filter_empty)
    TextView mEmptyView;

    public static DemandSearchFragment newInstance(Integer sex, String areaId, Demand.PayTypeEnum payType, Demand.TargetEnum target) {
        DemandSearchFragment fragment = new DemandSearchFragment();
        Bundle args = new Bundle();
        // Null filters are left out of the Bundle instead of being stored, so onCreate reads them
        // back as absent.
        if (sex != null) {
            args.putInt(KEY_SEX, sex);
        }
        if (areaId != null)
            args.putString(KEY_AREA_ID, areaId);
        if (payType != null)
            args.putSerializable(KEY_PAY_TYPE, payType);
        if (target != null)
            args.putSerializable(KEY_TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when KEY_SEX was never stored, so a null sex comes back as 0, and
            // the analytics checks below count 0 as no sex filter.
            sex = args.getInt(KEY_SEX);
            areaId = args.getString(KEY_AREA_ID);
            payType = (Demand.PayTypeEnum) args.getSerializable(KEY_PAY_TYPE);
            target = (Demand.TargetEnum) args.getSerializable(KEY_TARGET);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_result;
    }

    @Override
    protected void loadNecessaryData() {
        // The presenter is created here and must exist before onResume, onPause and the load calls
        // use it.
        presenter = new DemandSearchPresenter(this, pageSize, sex, areaId, payType, target);
    }

    @Override
    public void loadNextPage() {
        presenter.loadDemands(go);
        // With sex 0, no area, and null pay type and target, the event goes to the unfiltered-list
        // name; setting any one filter switches it to the filtered-list name. The current go value
        // is sent as the event value.
        if (sex == 0 && TextUtils.isEmpty(areaId) && payType == null && target == null) {
            // 友盟统计需求列表加载次数
            MobclickAgent.onEvent(getContext(), getString(R.string.demand_all_list), String.valueOf(go));
        } else {
            MobclickAgent.onEvent(getContext(), getString(R.string.demand_filter_list), String.valueOf(go));
        }
    }

    @Override
    protected void reloadData() {
        presenter.start();
        // 友盟统计需求列表刷新次数
        if (sex == 0 && TextUtils.isEmpty(areaId) && payType == null && target == null) {
            MobclickAgent.onEvent(getContext(), getString(R.string.demand_all_list), String.valueOf(go));
        } else {
            MobclickAgent.onEvent(getContext(), getString(R.string.demand_filter_list), String.valueOf(go));
        }
    }

    /**
     * Take appropriate action in response to an error posted by the server
     *
     * @param errorCode server error code
     * @param message   error message
     */
    @Override
    public void loadDataApiError(int errorCode, String message) {
        // Ends the pending load state before the error message is reported.
        finishFailedLoad();
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        finishFailedLoad();
        checkException(t);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with attachView in onResume; both calls assume loadNecessaryData has already
        // created the presenter.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void showDemands(Page1<Demand> data) {
        // The spring view is told to finish even when data is null, so its loading state ends on
        // every response.
        mSpringView.onFinishFreshAndLoad();
        if (null != data) {
            countPage = data.getPage().getCountPage();
            List<Demand> demands = data.getDatas();
            // An empty page hides the list and shows the filter_demand_empty message in its place;
            // a non-empty page reverses this.
            if (demands.size() == 0) {
                mEmptyView.setText(R.string.filter_demand_empty);
                mEmptyView.setVisibility(View.VISIBLE);
                mSpringView.setVisibility(View.GONE);
            } else {
                mSpringView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            // Loading more and reloading pass different flags to addDemands.
            if (loadMode == loadModeMore) {
                adapter.addDemands(demands, false);
            } else {
                adapter.addDemands(demands, true);
            }
            // After the reset, the next response takes the non-more branch unless the mode is set
            // to more again before it arrives.
            loadMode = loadModeDefault;
        }
    }

}
