/*
 * Builds the filter panel for searching samples on the shared fragment_filter layout and opens
 * SampleSearchActivity with the choices. The tag grids record gender and need, and the area and
 * pay rows start pickers whose results come back through onActivityResult. Each choice is stored
 * both in its own field and in the extras map, under the keys gender, need, cityId or payType.
 * Confirm forwards only sex, area_id and target, so a picked pay mode does not reach the search
 * screen. The pay row is hidden at setup, and nothing in this class shows it again.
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
import love.yipai.yp.ui.main.PayListActivity;
import love.yipai.yp.ui.main.SampleSearchActivity;
import love.yipai.yp.ui.main.adapter.FilterTagAdapter;
import love.yipai.yp.ui.me.CityListActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class FilterSampleFragment extends BaseFragment {
    /**
     * Request codes that onActivityResult matches to tell the city result from the pay result.
     */
    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_PAY = 2;
    @BindView(R.id.filter_sex_detail)
    RecyclerView mSexRecyclerView;
    @BindView(R.id.filter_need)
    TextView mFilterNeedText;
    @BindView(R.id.filter_need_detail)
    RecyclerView mNeedRecyclerView;
    @BindView(R.id.filter_area)
    RelativeLayout mFilterArea;
    @BindView(R.id.filter_pay)
    RelativeLayout mFilterPay;
    @BindView(R.id.filter_pay_type)
    TextView mPayText;
    @BindView(R.id.filter_area_name)
    TextView mAreaName;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.pay_mode)
    RelativeLayout mPayModeView;
    private static final String ARG_PARAM = "param1";
    private String param;
    private Context context;
    private FilterTagAdapter adapter;
    private List<String> genderOptions = Arrays.asList("全部","男","女");
    /**
     * The need grid offers roles here, unlike the demand panel; a tapped position maps back to the
     * label through this list.
     */
    private List<String> needOptions = Arrays.asList("全部","摄影师","模特");
    private String selectedGender;
    private String selectedNeed;
    private String payType;
    private String areaId;
    private String cityName;
    /**
     * put replaces any earlier value, so the map keeps only the latest choice for each key. A null
     * extra from a result is stored as a null value.
     */
    private Map<String, String> extras = new HashMap<>();
    private SampleFilterListener listener;
    public void setListener(SampleFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    public static FilterSampleFragment newInstance(String param) {
        FilterSampleFragment fragment = new FilterSampleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterSampleFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
        // The cached context feeds the adapters, the layout managers and the intents built in the
        // listeners.
        context = getContext();
    }

    @Override
    protected void initResAndListener() {
        // The layout is shared with the demand panel, so only the need row's title is changed
        // here.
        mFilterNeedText.setText(R.string.filter_identify);
        // Hidden at startup, and unlike the demand panel no grid callback ever makes it visible
        // again.
        mPayModeView.setVisibility(View.GONE);
        setupOptions(mSexRecyclerView, genderOptions, SampleFilterType.GENDER);
        setupOptions(mNeedRecyclerView, needOptions, SampleFilterType.NEED);
        mFilterArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityListActivity.class);
                intent.putExtra("requestCode","requestCodeFlag");
                intent.putExtra("allow_all",true);
                startActivityForResult(intent, REQUEST_CITY);
            }
        });
        mFilterPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PayListActivity.class);
                intent.putExtra("requestCodePay","requestCodePay");
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only gender, area and need are sent; extras and payType stay inside this
                // fragment.
                Intent intent = new Intent(context, SampleSearchActivity.class);
                intent.putExtra("sex",selectedGender);
                intent.putExtra("area_id", areaId);
                intent.putExtra("target",selectedNeed);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, so cancelling a picker keeps the earlier choice. data is
        // used without a null check.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CITY) {
                    areaId = data.getStringExtra("CITY_ID");
                    cityName = data.getStringExtra("CITY_NAME");
                    mAreaName.setText(cityName);
                    // The area is recorded in three places: the areaId field, the displayed name
                    // and the cityId entry in extras.
                    extras.put("cityId", areaId);
                } else if (requestCode == REQUEST_PAY) {
                    payType = data.getStringExtra("PAY_MODE");
                    mPayText.setText(data.getStringExtra("PAY_MODE"));
                    // payType is kept in the field and in extras, but confirm never reads it.
                    extras.put("payType", payType);
                }
            default:
                break;
        }
    }

    private void setupOptions(RecyclerView recyclerView, List<String> options, SampleFilterType type) {
        // A three-column grid places each three-entry option list on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        // The adapter field ends up holding the need grid's adapter, because this method runs for
        // gender first and then for need.
        adapter = new FilterTagAdapter(context, options);
        recyclerView.setAdapter(adapter);
        adapter.setOnFilterClickListener(new FilterTagAdapter.OnFilterClickListener() {
            @Override
            public void onFilterClick(View view, int position) {
                // The captured type picks the option list, field and extras key that this grid
                // updates.
                if (type.equals(SampleFilterType.GENDER)) {
                    selectedGender = genderOptions.get(position);
                    extras.put("gender", selectedGender);
                } else if (type.equals(SampleFilterType.NEED)) {
                    selectedNeed = needOptions.get(position);
                    extras.put("need", selectedNeed);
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
     * Lets the single click callback built in setupOptions know which grid fired it.
     */
    private enum SampleFilterType {
        GENDER, NEED
    }

    public interface SampleFilterListener {
        void onFilterChanged(Map filters);
    }
}
