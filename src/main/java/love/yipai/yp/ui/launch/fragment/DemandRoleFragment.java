/*
 * Lets the user pick the role for a new demand, model or photographer, and then moves on to the
 * pay-type step. onCreate builds a DemandParameter seeded with the role type stored in UserPrefs
 * and reads the launch tag name from the arguments. A click on either image overwrites that type
 * and replaces the fl_container content with a DemandPayTypeFragment, pushing this step onto the
 * back stack. initResAndListener installs the toolbar, whose up arrow wipes the stored draft
 * fields before going back. The view fields are filled by DemandRoleFragment_ViewBinding, so they
 * are null before binding and after unbind.
 */
package love.yipai.yp.ui.launch.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.util.ContentStore;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.params.DemandParameter;

/**
 * 功能描述:需求
 */
public class DemandRoleFragment extends BaseFragment{

    /**
     * Preference key that updateSelection reads to decide which role image is shown as selected.
     */
    public static final String ROLE_KEY="KEY_ROLE";
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.iv_photograph)
    ImageView ivPhotograph;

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

    private DemandParameter demandParameter;
    private String launchTagName;

    /**
     * launchTagName travels in the arguments Bundle under "launch_tag_name" so it survives
     * fragment recreation; onCreate reads it back under the same key.
     */
    public static DemandRoleFragment newInstance(String launchTagName) {
        DemandRoleFragment demandRoleFragment = new DemandRoleFragment();
        Bundle args = new Bundle();
        args.putString("launch_tag_name", launchTagName);
        demandRoleFragment.setArguments(args);
        return demandRoleFragment;
    }


    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_demand_role;
    }

    /**
     * Both role images arrive here. The other image is deselected and the type is set before the
     * parameter goes to DemandPayTypeFragment.newInstance, so the next step sees the chosen role.
     * An id matching neither case still navigates, carrying the type seeded in onCreate.
     */
    @OnClick({R.id.iv_photograph,R.id.iv_model})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_model:
                ivPhotograph.setSelected(false);
                demandParameter.setType(RoleTypeEnum.MODEL.getKey());
                break;
            case R.id.iv_photograph:
                ivModel.setSelected(false);
                demandParameter.setType(RoleTypeEnum.PHOTOGRAPHERS.getKey());
                break;
        }
        DemandPayTypeFragment payTypeFragment = DemandPayTypeFragment.newInstance(demandParameter,launchTagName);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to the back stack before replace lets Back return to this role screen instead of
        // leaving the container.
        ft.addToBackStack(null);
        ft.replace(R.id.fl_container, payTypeFragment, DemandPayTypeFragment.class.getName()).commit();
    }


    /**
     * Both fields are set before super.onCreate. onClick depends on demandParameter being
     * non-null. With no arguments, launchTagName stays null and is passed on as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        demandParameter = new DemandParameter();
        String roleType = UserPrefs.getDemandRoleType(getContext());
        demandParameter.setType(roleType);
        Bundle args = getArguments();
        if(args!=null){
            launchTagName = args.getString("launch_tag_name");
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private PreferenceStore preferenceStore;

    /**
     * Maps the stored ROLE_KEY value to the selected states of the two images. The MODEL key
     * selects only ivModel, and the PHOTOGRAPHERS key selects only ivPhotograph. A null or any
     * other value clears both. Needs preferenceStore, which initResAndListener assigns.
     */
    private void updateSelection() {
        String role = preferenceStore.getString(ROLE_KEY);
        if (role != null && role.equals(RoleTypeEnum.MODEL.getKey())) {
            ivModel.setSelected(true);
            ivPhotograph.setSelected(false);
        } else if (role != null && role.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
            ivModel.setSelected(false);
            ivPhotograph.setSelected(true);
        } else {
            ivModel.setSelected(false);
            ivPhotograph.setSelected(false);
        }
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // preferenceStore is assigned here, so updateSelection and the navigation listener below
        // both depend on initResAndListener having run.
        preferenceStore = PreferenceStore.getInstance(getContext());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clear the draft demand before leaving
                    ContentStore contentStore = ContentStore.getInstance(getContext());
                    contentStore.putString("KEY_CONTENT","");
                    // Empty strings overwrite the stored area, photo list and tags along with the
                    // content, so the next demand starts without them; only then is the back press
                    // issued.
                    preferenceStore.putString("KEY_AREA_ID","");
                    preferenceStore.putString("KEY_AREA_NAME","");
                    preferenceStore.putString("KEY_PHOTO_LIST","");
                    preferenceStore.putString("KEY_TAGS","");
                    getActivity().onBackPressed();
                }
            });
        }

        // On this step only the navigation arrow and the role images act; the title and the right
        // text action are hidden.
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);


    }
}
