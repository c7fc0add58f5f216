/*
 * Lists sample photos that match a search filter inside the base refresh list. The factory stores
 * the sex, area id and publisher role as arguments, onCreate reads them back, and
 * loadNecessaryData hands them, with the page size, to SampleSearchPresenter. Page loads and
 * reloads go through the presenter, which answers with showPhotos or with one of the error
 * callbacks.
 */
package love.yipai.yp.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.SamplePhotosContract;
import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PublisherRoleEnum;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.presenter.SampleSearchPresenter;

public class SampleSearchFragment extends BaseRefreshFragment implements SamplePhotosContract.View2 {
    public static final String EXTRA_SEX = "sex";
    public static final String EXTRA_AREA_ID = "area_id";
    public static final String EXTRA_TARGET = "target";
    @BindView(R.id.filter_empty)
    TextView mEmptyView;
    private SamplePhotosContract.Presenter presenter;
    private Integer sex;
    private String areaId;
    private PublisherRoleEnum target;

    /**
     * Arguments that are null are not put in the bundle at all.
     */
    public static SampleSearchFragment newInstance(Integer sex, String areaId, PublisherRoleEnum target) {
        SampleSearchFragment fragment = new SampleSearchFragment();
        Bundle args = new Bundle();
        if (sex != null) {
            args.putInt(EXTRA_SEX, sex);
        }
        if (areaId != null) {
            args.putString(EXTRA_AREA_ID, areaId);
        }
        if (target != null) {
            args.putSerializable(EXTRA_TARGET, target);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sex = bundle.getInt(EXTRA_SEX);
            areaId = bundle.getString(EXTRA_AREA_ID);
            target = (PublisherRoleEnum) bundle.getSerializable(EXTRA_TARGET);
        }
    }

    @Override
    protected void loadNecessaryData() {
        // pageSize comes from the base class; the filter values read in onCreate are fixed into
        // the presenter here.
        presenter = new SampleSearchPresenter(this, pageSize, sex, areaId, target);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_result;
    }

    @Override
    public void loadNextPage() {
        // go is the page index kept by the base class; it is also recorded with the analytics
        // event.
        presenter.loadPhotos(go);
        MobclickAgent.onEvent(getContext(), getString(R.string.sample_list), String.valueOf(go));
    }

    @Override
    protected void reloadData() {
        // A reload delegates to presenter.start() and logs the same event as a page load.
        presenter.start();
        MobclickAgent.onEvent(getContext(), getString(R.string.sample_list), String.valueOf(go));
    }

    @Override
    public void showPhotos(Page1<Sample> page1) {
        mSpringView.onFinishFreshAndLoad();
        if (page1 != null) {
            // countPage is stored for the base class's paging.
            countPage = page1.getPage().getCountPage();
            List<Sample> samples = page1.getDatas();
            // An empty page hides the list and shows the empty-filter message; a non-empty page
            // brings the list back.
            if (samples.size() == 0) {
                mEmptyView.setText(R.string.filter_sample_empty);
                mEmptyView.setVisibility(View.VISIBLE);
                mSpringView.setVisibility(View.GONE);
            } else {
                mSpringView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            // More mode passes false to addSamples and every other mode passes true, which separates
            // appending a page from replacing the list.
            if (loadMode == loadModeMore) {
                adapter.addSamples(samples, false);
            } else {
                adapter.addSamples(samples, true);
            }
            // loadMode goes back to default after each page, so the next result replaces the list
            // unless more mode is set again.
            loadMode = loadModeDefault;
        }
    }

    @Override
    public void loadDataApiError(int stateCode, String message) {
        // The failed load is wound down before the error is reported.
        finishFailedLoad();
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        finishFailedLoad();
        checkException(e);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }
}
