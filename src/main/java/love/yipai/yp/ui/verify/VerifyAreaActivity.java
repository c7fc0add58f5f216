/*
 * Lists the areas open for verification, grouped by letter, and returns the tapped city to the
 * caller. initViews reads the two intent extras, builds the list and the side index, then attaches
 * the presenter and starts it. The presenter answers in showAreas, which may append an all-areas
 * entry before handing the groups to the adapter. The presenter stays attached until onDestroy.
 */
package love.yipai.yp.ui.verify;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.AreaListContract;
import love.yipai.yp.entity.Area;
import love.yipai.yp.presenter.VerifyAreaPresenter;
import love.yipai.yp.ui.login.adapter.AreaAdapter;
import love.yipai.yp.widget.WaveSideBar;

/**
 * 认证地区：按字母分组列出开放认证的城市（GET /v1/certifiedSet/areas，VerifyAreaPresenter）。
 * 与 CityListActivity 一样，以 "requestCodeFlag" 启动时点选城市即以 CITY_ID、CITY_NAME 返回并关闭。
 */
public class VerifyAreaActivity extends BaseCommontActivity implements AreaListContract.View2 {
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_ALLOW_ALL = "allow_all";

    private LinearLayout mRootView;
    private RecyclerView rvArea;
    private AreaAdapter adapter;
    private VerifyAreaPresenter presenter;
    /**
     * String flag from the intent, separate from the system request code used by
     * startActivityForResult.
     */
    private String requestCode;
    private boolean allowAll;

    /**
     * @param allowAll 列表末尾加"全部地区"（不限地区）
     */
    public static void startForResult(Activity activity, int requestCodeSys, String requestCodeFlag, boolean allowAll) {
        Intent intent = new Intent(activity, VerifyAreaActivity.class);
        // requestCodeSys goes to the system as the request code; requestCodeFlag travels only in
        // the intent and decides whether a tap returns a result.
        intent.putExtra(EXTRA_REQUEST_CODE, requestCodeFlag);
        intent.putExtra(EXTRA_ALLOW_ALL, allowAll);
        activity.startActivityForResult(intent, requestCodeSys);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestCode = getIntent().getStringExtra(EXTRA_REQUEST_CODE);
        allowAll = getIntent().getBooleanExtra(EXTRA_ALLOW_ALL, false);
        toolbarTitle.setText(R.string.select_area);
        toolbarRight.setVisibility(View.GONE);
        mRootView = (LinearLayout) findViewById(R.id.mRootView);
        rvArea = (RecyclerView) findViewById(R.id.rv_area);
        adapter = new AreaAdapter(activity, new AreaAdapter.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(Area.City city) {
                // Only the "requestCodeFlag" flag returns a city; with any other flag, a tap does
                // nothing.
                if ("requestCodeFlag".equals(requestCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("CITY_ID", city.getId());
                    intent.putExtra("CITY_NAME", city.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        rvArea.setLayoutManager(new LinearLayoutManager(activity));
        rvArea.setAdapter(adapter);
        ((WaveSideBar) findViewById(R.id.sidebar)).setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // Scrolls to the position the adapter reports for the touched letter.
                rvArea.scrollToPosition(adapter.findPosition(letter));
            }
        });
        presenter = new VerifyAreaPresenter();
        // Attached before start so the loaded areas can reach this view.
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showAreas(List<Area> areas) {
        // An empty result gets no all-areas entry. The entry is appended to the first group's city
        // list, changing the list the presenter passed in, and only its name is set.
        if (allowAll && areas.size() > 0) {
            Area.City all = new Area.City();
            all.setName(getString(R.string.filter_area_all));
            areas.get(0).getAreas().add(all);
        }
        adapter.setAreas(areas);
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }
}
