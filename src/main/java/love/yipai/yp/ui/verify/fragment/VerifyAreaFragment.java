/*
 * Lets the user pick a verification area and then go on to the set list for it. The area comes
 * either from the PreferenceStore keys VERIFY_AREA and VERIFY_AREA_ID, read on every onResume, or
 * from the result of VerifyAreaActivity. A result is shown on screen and written back to those
 * keys. The next button is enabled once an area name is known, and it opens SetListFragment with
 * the current areaId and areaName.
 */
package love.yipai.yp.ui.verify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.ui.verify.VerifyAreaActivity;
import love.yipai.yp.util.PreferenceStore;

public class VerifyAreaFragment extends BaseFragment {
    /**
     * Request code passed to VerifyAreaActivity.startForResult and matched again in
     * onActivityResult.
     */
    public static final Integer REQUEST_CODE_AREA = 0x02;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.mLaunchBtn)
    TextView tvNext;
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
    private VerifyParameter verifyParameter;
    /**
     * 区域id
     */
    private String areaId;
    /**
     * 区域名称
     */
    private String areaName;

    public static VerifyAreaFragment newInstance() {
        return new VerifyAreaFragment();
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_verify_area;
    }

    @OnClick({R.id.tv_operate, R.id.mLaunchBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operate:
                // Opens the area picker for a result, passing the extra requestCodeFlag set to
                // true.
                VerifyAreaActivity.startForResult(getActivity(), REQUEST_CODE_AREA, "requestCodeFlag", true);
                break;
            case R.id.mLaunchBtn:
                android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.addToBackStack((String) null);
                // Hands the current area to SetListFragment through its arguments. The transaction
                // goes on the back stack, so Back returns here.
                fragmentTransaction
                        .replace(R.id.fl_container, SetListFragment.newInstance(areaId, areaName),
                                SetListFragment.class.getName()).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        verifyParameter = new VerifyParameter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved area each time the screen resumes, so a choice saved earlier is shown
        // again.
        loadSavedArea();
    }

    private void loadSavedArea() {
        // Needs appCache, which initResAndListener sets, so that must have run before onResume.
        // The name text, the operate label and the enabled next button are set only when the saved
        // name is non-empty. areaId is read every time, whether or not a name was found.
        String area = appCache.getString("VERIFY_AREA");
        if (!TextUtils.isEmpty(area)) {
            areaName = area;
            tvArea.setText(areaName);
            tvOperate.setText("修改");
            tvNext.setEnabled(true);
        }
        areaId = appCache.getString("VERIFY_AREA_ID");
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_AREA is handled; any other code or a cancel
        // leaves the area unchanged. The chosen CITY_ID and CITY_NAME are shown and persisted, so
        // the next loadSavedArea finds them.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AREA) {
            areaId = data.getExtras().getString("CITY_ID");
            areaName = data.getExtras().getString("CITY_NAME");
            tvArea.setText(areaName);
            tvOperate.setText("修改");
            tvNext.setEnabled(true);
            appCache.putString("VERIFY_AREA", areaName);
            appCache.putString("VERIFY_AREA_ID", areaId);
        }
    }
}
