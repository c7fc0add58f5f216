/*
 * Shows sample filter results. onCreate turns the sex, area and target extras from the launching
 * intent into typed values and adds a SampleSearchFragment built from them. Missing extras or
 * unrecognized labels leave the matching value null, and the fragment receives that null.
 */
package love.yipai.yp.ui.main;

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
import love.yipai.yp.entity.PublisherRoleEnum;
import love.yipai.yp.ui.main.fragment.SampleSearchFragment;

public class SampleSearchActivity extends BaseCommontActivity {

    public static final String SEX_KEY = "sex";
    public static final String AREA_ID_KEY = "area_id";
    public static final String TARGET_KEY = "target";

    /**
     * Each stays null unless onCreate recognizes its extra.
     */
    private Integer sex;
    private String areaId;
    private PublisherRoleEnum target;


    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    TextView mToolbarRight;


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
            // Taken as is, and null when absent.
            areaId = intent.getStringExtra(AREA_ID_KEY);
            String tg = intent.getStringExtra(TARGET_KEY);
            if (null != tg) {
                // The role labels map to PublisherRoleEnum.s or PublisherRoleEnum.m. They differ
                // from DemandSearchActivity's target labels, so a label meant for one screen
                // leaves target null on the other.
                if (tg.equals("摄影师")) {
                    target = PublisherRoleEnum.s;
                } else if (tg.equals("模特")) {
                    target = PublisherRoleEnum.m;
                }
            }
        }
        // Added only after parsing so newInstance receives the final values.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container,
                SampleSearchFragment.newInstance(sex, areaId, target));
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
        // The right toolbar view is hidden but still takes its space.
        mToolbarRight.setVisibility(View.INVISIBLE);
    }
}
