/*
 * Shows the pay-type step of posting a demand, where the user chooses charge, pay or free.
 * newInstance packs the DemandParameter and a launch tag name into the arguments, and onCreate
 * unpacks them. onClick writes the chosen pay type into that parameter and replaces this fragment
 * in fl_container with the next step: DemandAmountFragment for charge or pay, or
 * DemandReadyFragment for free. Each replacement goes on the back stack, so the toolbar's
 * navigation button, which pops the stack, returns the user to the previous step.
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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.PayTypeEnum;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.params.DemandParameter;

public class DemandPayTypeFragment extends BaseFragment {

    /**
     * The tag name uses the literal key "launch_tag_name" in both newInstance and onCreate, so the
     * two strings must stay identical.
     */
    private static final String DEMAND_PARAMETER_KEY = "demand_parameter";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;

    @BindString(R.string.launch_demand_desc)
    String demandDesc;

    private String launchTagName;
    private DemandParameter demandParameter;

    /**
     * Stores both values as fragment arguments, which the fragment manager keeps when it recreates
     * the fragment. DemandParameter must therefore be Serializable.
     */
    public static DemandPayTypeFragment newInstance(DemandParameter demandParameter, String launchTgaName) {
        Bundle args = new Bundle();
        DemandPayTypeFragment fragment = new DemandPayTypeFragment();
        args.putSerializable(DEMAND_PARAMETER_KEY, demandParameter);
        args.putString("launch_tag_name", launchTgaName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_demand_paytype;
    }

    /**
     * One handler serves all three buttons and tells them apart by view id. It requires
     * demandParameter to be set, which happens only when arguments were supplied.
     */
    @OnClick({R.id.launch_charge, R.id.launch_pay, R.id.launch_free})
    public void onClick(View view) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // An id outside the three cases leaves the transaction uncommitted, so nothing happens.
        switch (view.getId()) {
            case R.id.launch_charge:
                // The pay type is set before newInstance so that the next fragment's arguments
                // already carry the choice.
                demandParameter.setPayType(PayTypeEnum.CHARGE.getKey());
                // Added to the back stack before commit, so Back restores this screen instead of
                // leaving the flow.
                transaction.addToBackStack(null);
                transaction.replace(R.id.fl_container,
                        DemandAmountFragment.newInstance(demandParameter, launchTagName),
                        DemandAmountFragment.class.getName())
                        .commit();
                break;
            case R.id.launch_pay:
                demandParameter.setPayType(PayTypeEnum.PAY.getKey());
                transaction.addToBackStack(null);
                transaction.replace(R.id.fl_container,
                        DemandAmountFragment.newInstance(demandParameter, launchTagName),
                        DemandAmountFragment.class.getName()).commit();
                break;
            // Free needs no amount, so this case skips the amount step and passes 0 as the ready
            // fragment's third argument.
            case R.id.launch_free:
                demandParameter.setPayType(PayTypeEnum.FREE.getKey());
                transaction.addToBackStack(null);
                transaction.replace(R.id.fl_container,
                        DemandReadyFragment.newInstance(demandParameter, launchTagName, 0),
                        DemandReadyFragment.class.getName()).commit();
                break;
        }
    }

    /**
     * Arguments are read before super.onCreate, so the fields are set before any later lifecycle
     * work uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            demandParameter = (DemandParameter) bundle.getSerializable(DEMAND_PARAMETER_KEY);
            launchTagName = bundle.getString("launch_tag_name");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation pops the fragment back stack instead of finishing the activity.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
        toolbarTitle.setText("发布约拍");
        // The right-hand toolbar text is not used on this step.
        toolbarRight.setVisibility(View.GONE);

        // demandDesc is a format string that receives the role name. For example, a type equal to
        // the MODEL key inserts MODEL's name. Any other type, or a null type, leaves the text the
        // layout set.
        if (demandParameter != null) {
            String targetType = demandParameter.getType();
            if (targetType != null) {
                if (targetType.equals(RoleTypeEnum.MODEL.getKey())) {
                    tvPayDesc.setText(String.format(demandDesc, RoleTypeEnum.MODEL.getName()));
                } else if (targetType.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
                    tvPayDesc.setText(String.format(demandDesc, RoleTypeEnum.PHOTOGRAPHERS.getName()));
                }
            }
        }
    }
}
