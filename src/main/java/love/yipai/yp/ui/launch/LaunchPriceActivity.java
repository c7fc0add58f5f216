/*
 * Lets the user enter a price and returns it, with a formatted total, to the caller. The intent's
 * roleType and payType decide which of two input areas is shown: price times photo count, or a
 * single price. Two TextWatchers keep mLaunchPriceTotal up to date while the user types and cut
 * input longer than Constants.MAX_UNIT or MAX_LIMIT digits. The toolbar's right button submits the
 * visible area. When a required field is empty, it posts a launch_incomplete message through
 * messageHandler instead of finishing.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.PayTypeEnum;
import love.yipai.yp.entity.RoleTypeEnum;

public class LaunchPriceActivity extends BaseCommontActivity {

    /**
     * Format string that takes the total as its single argument, both here and in the watchers.
     */
    @BindString(R.string.launch_price_total)
    String priceTotal;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mLaunchPriceTotal)
    TextView mLaunchPriceTotal;
    @BindView(R.id.mPhotographersPrice)
    EditText mPhotographersPrice;
    @BindView(R.id.mPhotographersUnit)
    EditText mPhotographersUnit;
    @BindView(R.id.mModelPrice)
    EditText mModelPrice;

    @BindView(R.id.mPhotographersLayout)
    RelativeLayout mPhotographersLayout;
    @BindView(R.id.mModelLayout)
    RelativeLayout mModelLayout;

    /**
     * Both are read from the intent in initViews and compared in initData and onPriceEvent.
     */
    private String roleType;
    private String payType;
    /**
     * Shows launch_incomplete whenever a submit finds a required field empty.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_CONTENT) {
                showFail(getString(R.string.launch_incomplete));
            }
        }
    };


    /**
     * Shared by the price and count fields of the photographers area, so each edit recomputes the
     * total from both fields.
     */
    TextWatcher photographersWatcher = new TextWatcher() {

        CharSequence beforeText;
        int selectionStart;
        int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields directly instead of s, because s may belong to either EditText.
            String priceInputStr = mPhotographersPrice.getText().toString().trim();
            String unitInputStr = mPhotographersUnit.getText().toString().trim();
            int priceInput;
            if (TextUtils.isEmpty(priceInputStr)) {
                // An empty price shows a total of 0.0 here, but the later branches overwrite that
                // text again.
                mLaunchPriceTotal.setText(String.format(priceTotal, String.valueOf(0.0)));
                priceInput = 0;
            } else {
                // Example: price "150" and count "4" give priceInput 150 and unitInput 4.
                priceInput = Integer.parseInt(priceInputStr);
            }
            int unitInput;
            if (!TextUtils.isEmpty(unitInputStr)) {
                unitInput = Integer.parseInt(unitInputStr);
            } else {
                unitInput = 0;
            }

            // at most 4 digits for the photo count
            if (unitInputStr.length() > Constants.MAX_UNIT) {
                showToast("你输入的张数超过限制！");
                String text = unitInputStr.substring(0, unitInputStr.length() - 1);
                mPhotographersUnit.setText(text);
                mPhotographersUnit.setSelection(text.length());
            } else {
                // The cursor is read before deleting, so the character just before it can be
                // removed.
                selectionStart = mPhotographersPrice.getSelectionStart();
                selectionEnd = mPhotographersPrice.getSelectionEnd();
                // at most 7 digits for the price; the delete re-enters this watcher and refreshes the selection fields
                if (priceInputStr.length() > Constants.MAX_LIMIT) {
                    showToast("你输入的价格超过限制！");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mPhotographersPrice.setSelection(tempSelection);
                    // The total is recomputed from the shortened price text.
                    mLaunchPriceTotal.setText(String.format(priceTotal, Integer.parseInt(unitInput + "") * Integer.parseInt(s.toString())));
                } else {
                    // Integer product turned into text. Example: 150 * 4 gives "600".
                    String total = priceInput * unitInput + "";
                    mLaunchPriceTotal.setText(String.format(priceTotal, total));
                }
            }

        }
    };

    /**
     * Watches the single-price field; the total shown is simply the entered price.
     */
    TextWatcher modelWatcher = new TextWatcher() {

        CharSequence beforeText;
        int selectionStart;
        int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceInputStr = mModelPrice.getText().toString().trim();
            if (TextUtils.isEmpty(priceInputStr)) {
                // An empty price shows a total of 0.0.
                mLaunchPriceTotal.setText(String.format(priceTotal, String.valueOf(0.0)));
            } else {
                selectionStart = mModelPrice.getSelectionStart();
                selectionEnd = mModelPrice.getSelectionEnd();
                // at most 7 digits for the price
                if (beforeText.length() > Constants.MAX_LIMIT) {
                    showToast("你输入的价格超过限制！");
                    // Removes the character before the cursor and puts the cursor back at its old
                    // index.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mModelPrice.setSelection(tempSelection);
                    mLaunchPriceTotal.setText(String.format(priceTotal, s));
                } else {
                    // Example: a price of "300" shows a total of 300.
                    mLaunchPriceTotal.setText(String.format(priceTotal, priceInputStr));
                }
            }
        }
    };

    /**
     * Role and payType travel as "roleType" and "payType". initData and onPriceEvent call equals on
     * both, so both must be non-null.
     */
    public static void start(Activity activity, String role, String payType, Integer launchPriceRequestCode) {
        Intent intent = new Intent(activity, LaunchPriceActivity.class);
        intent.putExtra("roleType", role);
        intent.putExtra("payType", payType);
        activity.startActivityForResult(intent, launchPriceRequestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_price;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The extras are read here so that initData, which runs afterwards, can compare them.
        toolbarTitle.setText(getString(R.string.launch_price_title));
        if (getIntent() != null) {
            roleType = getIntent().getStringExtra("roleType");
            payType = getIntent().getStringExtra("payType");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A role matching neither key leaves both layouts' visibility unchanged.
        if (roleType.equals(RoleTypeEnum.MODEL.getKey())) {
            if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                mPhotographersLayout.setVisibility(View.VISIBLE);
                mModelLayout.setVisibility(View.GONE);
            } else {
                mPhotographersLayout.setVisibility(View.GONE);
                mModelLayout.setVisibility(View.VISIBLE);
            }
        } else if (roleType.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
            if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                mModelLayout.setVisibility(View.VISIBLE);
                mPhotographersLayout.setVisibility(View.GONE);
            } else {
                mModelLayout.setVisibility(View.GONE);
                mPhotographersLayout.setVisibility(View.VISIBLE);
            }
        }
        // One watcher on both photographers fields, so a change in either one recomputes the
        // total.
        mPhotographersPrice.addTextChangedListener(photographersWatcher);
        mPhotographersUnit.addTextChangedListener(photographersWatcher);
        mModelPrice.addTextChangedListener(modelWatcher);

    }

    @OnClick({R.id.toolbar_right})
    void onPriceEvent(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.toolbar_right:
                // This role and pay-type mapping mirrors initData, so the values submitted come
                // from the area that is visible.
                if (roleType.equals(RoleTypeEnum.MODEL.getKey())) {
                    if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                        submitPhotographersResult(intent);

                    } else {
                        submitModelResult(intent);
                    }
                } else if (roleType.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
                    if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                        submitModelResult(intent);

                    } else {
                        submitPhotographersResult(intent);
                    }
                }
                break;
            case R.id.layoutLaunchModelBtn:
                intent.putExtra("roleType", RoleTypeEnum.MODEL.getKey());
                setResult(Activity.RESULT_OK, intent);
                break;
            default:
                break;
        }
    }

    /**
     * Requires both fields. It returns the displayed total text and the raw price and unit strings
     * as extras, then finishes with RESULT_OK.
     */
    private void submitPhotographersResult(Intent intent) {
        String unitInput = mPhotographersUnit.getText().toString().trim();
        String priceInput = mPhotographersPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceInput) || TextUtils.isEmpty(unitInput)) {
            // The message is posted so it is shown from the handler's queue, and the screen stays
            // open for correction.
            messageHandler.sendEmptyMessage(Constants.UPDATE_CONTENT);
        } else {
            intent.putExtra("priceTotal", mLaunchPriceTotal.getText().toString().trim());
            intent.putExtra("price", priceInput);
            intent.putExtra("unit", unitInput);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns only priceTotal and price; no "unit" extra is set on this path.
     */
    private void submitModelResult(Intent intent) {
        String theModelPrice = mModelPrice.getText().toString().trim();
        if (TextUtils.isEmpty(theModelPrice)) {
            messageHandler.sendEmptyMessage(Constants.UPDATE_CONTENT);
        } else {
            intent.putExtra("priceTotal", mLaunchPriceTotal.getText().toString().trim());
            intent.putExtra("price", mModelPrice.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
