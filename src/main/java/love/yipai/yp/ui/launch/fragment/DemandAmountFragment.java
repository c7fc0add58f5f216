/*
 * Price-entry step of the demand launch flow. It reads a DemandParameter and a tag name from its
 * arguments, and labels the screen from the parameter's pay type and role. On confirm it stores
 * the entered amount times 100 in either the turnover or the price field. It then replaces
 * fl_container with DemandReadyFragment, passing mode 1 for turnover or 2 for price, and adds the
 * step to the back stack. The keyboard is opened at setup and hidden on pause.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class DemandAmountFragment extends BaseFragment {

    private static final String KEY_DEMAND_PARAMETER = "demand_parameter";

    /**
     * The parameter goes into the bundle as a Serializable; the tag name goes under the literal
     * key "launch_tag_name", which onCreate reads back.
     */
    public static DemandAmountFragment newInstance(DemandParameter parameter, String tagName) {
        DemandAmountFragment fragment = new DemandAmountFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DEMAND_PARAMETER, parameter);
        args.putString("launch_tag_name", tagName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_demand_amount;
    }

    /**
     * These fields are filled by DemandAmountFragment_ViewBinding and cleared again when it
     * unbinds.
     */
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
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_pay_price)
    TextView tvPay;

    /**
     * strType takes two format arguments: the charge or pay verb, and the role name.
     */
    @BindString(R.string.launch_pay_type)
    String strType;
    @BindString(R.string.launch_pay_price_set)
    String strSetPay;
    @BindString(R.string.launch_charge_price_set)
    String strSetCharge;
    @BindString(R.string.launch_pay_price_time)
    String strTimePay;
    @BindString(R.string.launch_charge_price_time)
    String strTimeCharge;

    private DemandParameter demandParameter;
    private String tagName;
    /**
     * Chosen in initResAndListener. It is true for charge with a model and for pay with a
     * photographer, and decides which field receives the amount and which mode DemandReadyFragment
     * gets.
     */
    private boolean isTurnover;

    @OnClick({R.id.toolbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                String priceStr = etAmount.getText().toString().trim();
                // The watcher caps input at five digits, so the value fits an int. Entering "150"
                // stores 15000.
                if (!TextUtils.isEmpty(priceStr) && Integer.valueOf(priceStr) > 0) {
                    if (isTurnover) {
                        demandParameter.setTurnover(Integer.valueOf(priceStr) * 100);
                    } else {
                        demandParameter.setPrice(Integer.valueOf(priceStr) * 100);
                    }
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Adding to the back stack lets the back or up action return to this price
                    // screen.
                    transaction.addToBackStack((String) null);
                    // Mode 1 goes with turnover and mode 2 with price, matching the isTurnover
                    // flag.
                    transaction.replace(R.id.fl_container,
                            isTurnover ? DemandReadyFragment.newInstance(this.demandParameter, this.tagName, 1) :  DemandReadyFragment.newInstance(this.demandParameter, this.tagName, 2), DemandReadyFragment.class.getName()).commit();
                } else {
                    // An empty or zero amount stays on this screen and shows a prompt asking for a
                    // price.
                    checkFail("请输入价格");
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, demandParameter and tagName stay null, and initResAndListener then
        // skips the type and price labels.
        Bundle args = getArguments();
        if (args != null) {
            demandParameter = (DemandParameter) args.getSerializable(KEY_DEMAND_PARAMETER);
            tagName = args.getString("launch_tag_name");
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
            // The up arrow pops this fragment off the back stack instead of finishing the
            // activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
        toolbarTitle.setText("设置价格");
        // Focus is requested before showSoftInput, which only opens the keyboard for a focused
        // view.
        etAmount.setFocusable(true);
        etAmount.setFocusableInTouchMode(true);
        etAmount.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etAmount, InputMethodManager.SHOW_IMPLICIT);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text reaches six characters it is replaced with "99999", so typing a
                // sixth digit into "12345" gives "99999". The setText call fires this watcher
                // again with length 5, so it does not loop. The cursor is then moved to the end.
                if (s.length() >= 6) {
                    etAmount.setText("99999");
                    etAmount.setSelection(etAmount.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (demandParameter != null) {
            String payType = demandParameter.getPayType();
            String type = demandParameter.getType();
            // Any combination not matched below leaves the labels unchanged and isTurnover false.
            if (payType != null && type != null) {
                if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                    if (type.equals(RoleTypeEnum.MODEL.getKey())) {
                        tvType.setText(String.format(strType, "收", "模特"));
                        tvPay.setText(strSetCharge);
                        isTurnover = true;
                    } else if (type.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
                        tvType.setText(String.format(strType, "收", "摄影师"));
                        tvPay.setText(strTimeCharge);
                        isTurnover = false;
                    }
                } else if (payType.equals(PayTypeEnum.PAY.getKey())) {
                    if (type.equals(RoleTypeEnum.MODEL.getKey())) {
                        tvType.setText(String.format(strType, "付", "模特"));
                        tvPay.setText(strTimePay);
                        isTurnover = false;
                    } else if (type.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
                        tvType.setText(String.format(strType, "付", "摄影师"));
                        tvPay.setText(strSetPay);
                        isTurnover = true;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment pauses, so it does not stay open over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
    }
}
