/*
 * Shows demand filter results. It reads the chosen filters from the launching intent as display
 * labels and converts each one to a typed value. It then hosts a DemandSearchFragment built from
 * those values. Filters that are absent or carry unrecognized text stay null and reach the
 * fragment as null.
 */
package love.yipai.yp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.ui.main.fragment.DemandSearchFragment;

public class DemandSearchActivity extends BaseCommontActivity {

    public static final String SEX_KEY = "sex";
    public static final String AREA_ID_KEY = "area_id";
    public static final String PAY_TYPE_KEY = "pay_type";
    public static final String TARGET_KEY = "target";

    /**
     * Each filter field stays null unless onCreate recognizes its extra.
     */
    private Integer sex;
    private String areaId;
    private Demand.PayTypeEnum payType;
    private Demand.TargetEnum target;


    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    TextView mToolbarRight;

    /**
     * Launches with no extras, which leaves sex, areaId, payType and target all null.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DemandSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String sx = intent.getStringExtra(SEX_KEY);
            if (null != sx) {
                // Only these two exact labels set sex, to KEY_SEX_MALE or KEY_SEX_FEMALE. Any other text leaves it null.
                if (sx.equals("男")) {
                    sex = Constants.KEY_SEX_MALE;
                } else if (sx.equals("女")) {
                    sex = Constants.KEY_SEX_FEMALE;
                }
            }
            // Passed through unchanged, and null when the extra is absent.
            areaId = intent.getStringExtra(AREA_ID_KEY);
            String tg = intent.getStringExtra(TARGET_KEY);
            if (null != tg) {
                // Target labels map to TargetEnum.s or TargetEnum.m; any other label leaves target
                // null.
                if (tg.equals("约摄影师")) {
                    target = Demand.TargetEnum.s;
                } else if (tg.equals("约模特")) {
                    target = Demand.TargetEnum.m;
                }
            }
            String pt = intent.getStringExtra(PAY_TYPE_KEY);
            if (null != pt) {
                // The three pay labels map to hm, sq and zf, so "收费" gives PayTypeEnum.sq.
                // Unlisted text leaves payType null.
                if (pt.equals("互免")) {
                    payType = Demand.PayTypeEnum.hm;
                } else if (pt.equals("收费")) {
                    payType = Demand.PayTypeEnum.sq;
                } else if (pt.equals("付费")) {
                    payType = Demand.PayTypeEnum.zf;
                }
            }

        }
        // Runs only after parsing so newInstance receives the final filter values, any of which
        // may be null.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, DemandSearchFragment.newInstance(sex, areaId,
                payType, target));
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.filter_result));
        // INVISIBLE hides the right toolbar view but keeps its space in the layout, unlike GONE.
        mToolbarRight.setVisibility(View.INVISIBLE);
    }
}
