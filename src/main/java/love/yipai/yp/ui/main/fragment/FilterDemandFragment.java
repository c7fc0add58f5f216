/*
 * Builds the filter panel for searching demands and turns the user's picks into extras for
 * DemandSearchActivity. Two three-column tag grids record the tapped gender and need. The area and
 * pay rows open picker screens for a result, and onActivityResult stores and displays what comes
 * back. The pick fields are written by these callbacks and read only when confirm is tapped, so
 * any filter the user never touched is sent as a null extra. Choosing a need whose label matches
 * the filter_all string hides the pay row, and any other need shows it again.
 */
package love.yipai.yp.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.main.DemandSearchActivity;
import love.yipai.yp.ui.main.PayListActivity;
import love.yipai.yp.ui.main.adapter.FilterTagAdapter;
import love.yipai.yp.ui.me.CityListActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class FilterDemandFragment extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell which picker returned.
     */
    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_PAY = 2;
    @BindView(R.id.filter_sex)
    TextView mFilterSex;
    @BindView(R.id.filter_sex_detail)
    RecyclerView mSexRecyclerView;
    @BindView(R.id.filter_need)
    TextView mFilterNeed;
    @BindView(R.id.filter_need_detail)
    RecyclerView mNeedRecyclerView;
    @BindView(R.id.filter_area)
    RelativeLayout mFilterArea;
    @BindView(R.id.filter_area_title)
    TextView mFilterAreaTitle;
    @BindView(R.id.filter_area_name)
    TextView mAreaName;
    @BindView(R.id.filter_pay)
    RelativeLayout mFilterPay;
    @BindView(R.id.filter_pay_title)
    TextView mFilterPayTitle;
    @BindView(R.id.filter_pay_type)
    TextView mPayText;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.pay_mode)
    RelativeLayout mPayModeView;
    private static final String ARG_PARAM = "param1";
    private String param;
    private Context context;
    private FilterTagAdapter adapter;
    /**
     * Grid positions index straight into these lists, because each adapter is built from the same
     * list that its click callback reads back.
     */
    private List<String> genderOptions = Arrays.asList("全部","男","女");
    private List<String> needOptions = Arrays.asList("全部","约摄影师","约模特");
    /**
     * Each stays null until the user taps or picks something, and confirm passes it on unchanged.
     */
    private String selectedGender;
    private String selectedNeed;
    private String payType;
    private String areaId;
    private String cityName;
    private Map<String, String> extras = new HashMap<>();
    private FilterDemandFragment.DemandFilterListener listener;
    public void setListener(DemandFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    public static FilterDemandFragment newInstance(String param) {
        FilterDemandFragment fragment = new FilterDemandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterDemandFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was made through newInstance.
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
        // The context is cached once here and then used by the click listeners, the layout
        // managers and the adapters.
        context = getContext();
    }

    @Override
    protected void initResAndListener() {
        mFilterSex.setText(getString(R.string.filter_demand_sex));
        mFilterNeed.setText(getString(R.string.filter_demand_need));
        mFilterAreaTitle.setText(getString(R.string.filter_demand_area));
        mFilterPayTitle.setText(getString(R.string.filter_demand_pay));
        // The pay row starts visible, and the need grid's click callback toggles it afterwards.
        mPayModeView.setVisibility(View.VISIBLE);
        setupOptions(mSexRecyclerView, genderOptions, DemandFilterType.GENDER);
        setupOptions(mNeedRecyclerView, needOptions, DemandFilterType.NEED);
        mFilterArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityListActivity.class);
                intent.putExtra("requestCode","requestCodeFlag");
                intent.putExtra("allow_all",true);
                // The picked city comes back in onActivityResult under REQUEST_CITY, carrying
                // CITY_ID and CITY_NAME.
                startActivityForResult(intent, REQUEST_CITY);
            }
        });
        mFilterPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PayListActivity.class);
                intent.putExtra("requestCodePay","requestCodePay");
                // The picked pay mode comes back in onActivityResult under REQUEST_PAY, carrying
                // PAY_MODE.
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DemandSearchActivity.class);
                intent.putExtra("sex",selectedGender);
                intent.putExtra("area_id", areaId);
                intent.putExtra("target",selectedNeed);
                // payType keeps the last picked value even after the pay row has been hidden, and
                // it is sent as it is.
                intent.putExtra("pay_type", payType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes state, so a cancelled picker leaves the earlier choice in place.
        // The fall-through into default does nothing but break, and data is read without a null
        // check.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CITY) {
                    // The id is kept for the search while only the name is shown in the row.
                    areaId = data.getStringExtra("CITY_ID");
                    cityName = data.getStringExtra("CITY_NAME");
                    mAreaName.setText(cityName);
                } else if (requestCode == REQUEST_PAY) {
                    payType = data.getStringExtra("PAY_MODE");
                    // The same PAY_MODE string serves both as the filter value and as the visible
                    // label.
                    mPayText.setText(data.getStringExtra("PAY_MODE"));
                }
            default:
                break;
        }
    }

    private void setupOptions(RecyclerView recyclerView, List<String> options, DemandFilterType type) {
        // Three columns fit every option list here on a single row, since each list has three
        // entries.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        // The adapter field is overwritten on each call, so after setup it holds the need grid's
        // adapter. Each grid still keeps its own adapter through setAdapter.
        adapter = new FilterTagAdapter(context, options);
        recyclerView.setAdapter(adapter);
        adapter.setOnFilterClickListener(new FilterTagAdapter.OnFilterClickListener() {
            @Override
            public void onFilterClick(View view, int position) {
                // type is captured by the anonymous callback and decides which selection field
                // this grid writes.
                if (type.equals(DemandFilterType.GENDER)) {
                    selectedGender = genderOptions.get(position);

                } else if (type.equals(DemandFilterType.NEED)) {
                    selectedNeed = needOptions.get(position);
                    // For example, tapping position 0 sets selectedNeed to the first entry; if
                    // that text equals the filter_all string, the pay row is hidden, and any other
                    // entry shows it again.
                    if(selectedNeed.equals(getString(R.string.filter_all))){
                        mPayModeView.setVisibility(View.GONE);
                    }else {
                        mPayModeView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
    }

    /**
     * Tells the shared click callback in setupOptions which option list and field a grid belongs
     * to.
     */
    private enum DemandFilterType {
        GENDER, NEED
    }

    public interface DemandFilterListener {
        void onFilterChanged(Map filters);
    }
}
