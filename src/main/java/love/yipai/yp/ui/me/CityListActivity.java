/*
 * Shows a city list in a RecyclerView with a letter side bar and, when launched for a result with
 * the matching flag, hands the chosen city back to the caller. onCreate reads the flag and the
 * allow-all switch from the intent; initViews creates the presenter and starts it; initData builds
 * the adapter and the side bar. The presenter's showAreas fills areaList and passes it to the
 * adapter, and a side-bar letter is turned into an adapter position and scrolled to. The two error
 * callbacks do nothing.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.AreaContract;
import love.yipai.yp.entity.Area;
import love.yipai.yp.presenter.AreaPresenter;
import love.yipai.yp.ui.field.adapter.FieldListAdapter;
import love.yipai.yp.ui.login.adapter.AreaAdapter;
import love.yipai.yp.widget.WaveSideBar;

public class CityListActivity extends BaseCommontActivity implements AreaContract.View2 {
    @BindString(R.string.select_area)
    String selectArea;

    @BindString(R.string.filter_area_all)
    String filterAreaAll;

    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    @BindView(R.id.sidebar)
    WaveSideBar sideBar;
    private AreaContract.Presenter areaPresenter;
    private AreaAdapter cityAdapter;
    /**
     * Last city tapped; it is set on every selection, whether or not a result is returned.
     */
    private String selectedCityId;
    private String selectedCityName;

    private List<Area> areaList;

    /**
     * Intent key for a string flag, not a numeric code; only the value "requestCodeFlag" makes a
     * selection finish with a result.
     */
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    public static final int NO_REQUEST = 0;
    private String requestCode;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    public static final String EXTRA_ALLOW_ALL = "allow_all";
    private boolean allowAll;

    public interface OnIndexSelectedListener {
        void onPositionSelected(int position);
    }

    private FieldListAdapter.FieldClickListener selectionCallback = null;

    public void setSelectionCallback(FieldListAdapter.FieldClickListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * requestCodeSys is the platform request code the caller sees in onActivityResult.
     * requestCodeFlag travels as an extra and decides whether a tap returns a result, and allowAll
     * adds the all-areas entry.
     */
    public static void startForResult(Activity activity, int requestCodeSys, String requestCodeFlag, boolean allowAll) {
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCodeFlag);
        intent.putExtra(EXTRA_ALLOW_ALL, allowAll);
        activity.startActivityForResult(intent, requestCodeSys);
    }

    /**
     * Opens the list without a flag, so tapping a city only records it and the screen stays open.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CityListActivity.class);
        activity.startActivity(intent);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            requestCode = getIntent().getStringExtra(EXTRA_REQUEST_CODE);
            allowAll = getIntent().getBooleanExtra(EXTRA_ALLOW_ALL, false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarRight.setVisibility(View.GONE);
        toolbarTitle.setText(selectArea);
        // areaList is created here because showAreas appends into it and then hands it to
        // cityAdapter.
        areaList = new ArrayList<>();
        areaPresenter = new AreaPresenter(this);
        areaPresenter.start();
    }

    @Override
    protected void initData() {
        super.initData();
        cityAdapter = new AreaAdapter(activity, new AreaAdapter.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(Area.City selectedCity) {
                CityListActivity.this.selectedCityId = selectedCity.getId();
                CityListActivity.this.selectedCityName = selectedCity.getName();
                // The result extras are CITY_ID and CITY_NAME; picking the entry added in
                // showAreas returns the name "全部地区" with an id that was never set.
                if ("requestCodeFlag".equals(requestCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("CITY_ID", selectedCityId);
                    intent.putExtra("CITY_NAME", selectedCityName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvArea.setLayoutManager(layoutManager);
        rvArea.setAdapter(cityAdapter);
        sideBar.setTextSize(12);
        sideBar.setTextColor(Color.parseColor("#8899A6"));
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // findPosition maps a letter to an adapter row, and the scroll helper below puts
                // that row at the top when it is already on screen.
                int position = cityAdapter.findPosition(letter);
                scrollToPosition(position);
            }
        });
    }

    /**
     * Targets at or above the first visible row, or below the last visible one, go through scrollToPosition(). A
     * visible target is scrolled by its child's top offset so it lands at the top. For example,
     * with first visible 10 and target 13, child 3's top is the distance scrolled.
     */
    private void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvArea.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            rvArea.scrollToPosition(position);
        } else if (position <= lastPosition) {
            // target is on screen: scroll it to the top
            int top = rvArea.getChildAt(position - firstPosition).getTop();
            rvArea.scrollBy(0, top);
        } else {
            rvArea.scrollToPosition(position);
        }
    }

    /**
     * 覆盖loadDataApiError(int apiErrorCode, String desc)。
     *
     * @param apiErrorCode 网络请求状态码
     * @param desc         网络请求结果描述，比如“服务器繁忙，请稍后重试”
     */
    @Override
    public void loadDataApiError(int apiErrorCode, String desc) {

    }

    /**
     * 覆盖loadDataFailure(Throwable e)。
     *
     * @param e 网络连接失败、解析异常等错误
     */
    @Override
    public void loadDataFailure(Throwable e) {

    }

    /**
     * 地区列表显示
     *
     * @param areas 地区列表
     */
    @Override
    public void showAreas(List<Area> areas) {
        // Expects at least one area. When allowAll, an extra city with only its name set is appended
        // to the first area's city list.
        Area firstArea = areas.get(0);
        List<Area.City> cityList = firstArea.getAreas();
        if (allowAll) {
            Area.City extraArea = new Area.City();
            extraArea.setName("全部地区");
            cityList.add(extraArea);
        }
        // setAreas and set(0, ...) store the same objects that were read, so the first area's list
        // is already changed in place by the add above.
        firstArea.setAreas(cityList);
        areas.set(0, firstArea);
        // Appends rather than replaces, so areaList keeps anything added by earlier calls before
        // the adapter receives the whole list.
        areaList.addAll(areas);
        cityAdapter.setAreas(areaList);
    }
}
