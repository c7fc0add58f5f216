/*
 * Lets the user compose and submit a demand made of a text, up to nine photos picked through a
 * photo selector, a role type, a city and, unless the free option is chosen, a price. Choices made
 * on other screens come back through onActivityResult and are copied into one DemandParameter,
 * while display updates are posted as messages to the LaunchHandler held in handler. The add
 * button in the photo grid's header leads through a camera permission check to the picker, and its
 * results are posted to the handler as UPDATE_CONTENT. submitDemand checks the collected state in
 * a fixed order and, only when every check passes, disables the launch button and passes the
 * parameter to LaunchModelImpl.launchDemand.
 */
package love.yipai.yp.ui.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.PayTypeEnum;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.model.LaunchModelImpl;
import love.yipai.yp.params.DemandParameter;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.ui.launch.adapter.PhotoGridAdapter;
import love.yipai.yp.ui.me.CityListActivity;

/**
 * 约拍发布
 */

public class LaunchDemandActivity extends BaseCommontActivity implements View.OnClickListener {
    /**
     * Request code for the camera permission request; it shares the value 1 with
     * identityRequestCode, but that one is only checked in onActivityResult, so the two never meet
     * in the same callback.
     */
    public static final int cameraRequestCode = 1;
    /**
     * Message code 0, posted to the handler after either paid option is chosen.
     */
    private static final int defaultCode = 0;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mLaunchContent)
    EditText mLaunchContent;
    @BindView(R.id.mLaunchRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.mLaunchIdentity)
    TextView mLaunchIdentity;
    @BindView(R.id.mLaunchArea)
    TextView mLaunchArea;
    @BindView(R.id.mLaunchPrice)
    TextView mLaunchPrice;
    @BindView(R.id.mPayBtn)
    TextView mPayBtn;
    @BindView(R.id.mFreeBtn)
    TextView mFreeBtn;
    @BindView(R.id.mChargeBtn)
    TextView mChargeBtn;
    @BindView(R.id.mLaunchPriceBtn)
    RelativeLayout mLaunchPriceBtn;
    @BindView(R.id.priceLine)
    View mPriceLine;
    @BindView(R.id.mLaunchBtn)
    TextView mLaunchBtn;
    /**
     * Request codes for the identity, city and price screens; onActivityResult compares them with
     * its int requestCode by unboxing.
     */
    public static Integer identityRequestCode = 1;
    public static Integer areaRequestCode = 2;
    public static Integer priceRequestCode = 3;
    /**
     * Set from the city screen's result just before UPDATE_USER_CITY is posted to the handler.
     */
    String cityName;
    @BindString(R.string.launch_no_finish)
    String launchNoFinish;
    @BindString(R.string.launch_price_s)
    String launchPriceS;
    @BindString(R.string.launch_price_m)
    String launchPriceM;
    @BindString(R.string.launch_price_null)
    String priceNull;
    @BindString(R.string.launch_text_null)
    String textNull;
    @BindString(R.string.launch_img_null)
    String imgNull;
    @BindString(R.string.launch_object_null)
    String objectNull;
    @BindString(R.string.launch_area_null)
    String areaNull;
    private View headerView;
    PhotoGridAdapter photoAdapter;
    private PhotoSelector photoSelector;
    /**
     * Last list returned by the photo selector; it is the object of the UPDATE_CONTENT message.
     */
    private ArrayList<PhotoItem> selectedItems;
    private LaunchModelImpl launchModel;
    private DemandParameter demandParameter;
    /**
     * Price line last built by applyChargeResult or applyFixedResult; it keeps its previous value
     * (null at first) if a price result arrives with a role type that matches neither branch.
     */
    private String priceText;
    private String priceTotal;
    private String price;
    private String unit;
    private String areaId;
    /**
     * Key returned by the identity screen and null until then; it is passed on to
     * LaunchPriceActivity and decides how a price result is read.
     */
    String roleType;
    /**
     * Key of the selected pay option, FREE after initData; the CHARGE key belongs to mPayBtn and
     * the PAY key to mChargeBtn.
     */
    private String payType;

    /**
     * Opened with startActivityForResult, so the caller is answered under its own requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LaunchDemandActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_demand;
    }

    @Override
    protected String getToolbarTitle() {
        // No title comes from here; initView writes the toolbar text itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // photoSelector is set only once the picker has been opened, so it can still be null here.
        if (photoSelector != null) {
            photoSelector.release();
        }
    }

    @Override
    protected void initData() {
        // handler already exists at this point, because field initializers such as the one at the
        // end of the class run during construction, before any lifecycle callback.
        super.initData();
        launchModel = new LaunchModelImpl();
        demandParameter = new DemandParameter();
        payType = PayTypeEnum.FREE.getKey();
        mFreeBtn.setSelected(true);
        // Free is the default, so the price row and its divider start hidden.
        updatePayState(false, true, false, View.GONE);
        handler.sendEmptyMessage(Constants.UPDATE_LAUNCH_TYPE);
        // Besides this line, the parameter's pay type is set only when a price result is applied
        // and when a free demand is submitted.
        demandParameter.setPayType(payType);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarTitle.setText(getString(R.string.launch_demand_title));
        toolbarRight.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.mipmap.app_close);
        // Three-column grid for the picked photos; its first entry is the header holding the add
        // button.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        photoAdapter = new PhotoGridAdapter(activity);
        mRecyclerView.setAdapter(photoAdapter);
        // The header is added only after the adapter exists, because initHeader calls
        // addHeaderView on it.
        initHeader(mRecyclerView);
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    private void initHeader(RecyclerView view) {
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_sample_header, view, false);
        photoAdapter.addHeaderView(headerView);
        headerView.findViewById(R.id.launchAdd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the header's add button is routed here; every other click goes through
        // onDemandEvent.
        switch (v.getId()) {
            case R.id.launchAdd:
                requestCamera();
                break;
        }
    }

    @OnClick({R.id.mLaunchIdentityBtn, R.id.mLaunchAreaBtn, R.id.mLaunchBtn, R.id.mPayBtn, R.id.mFreeBtn,
            R.id.mChargeBtn, R.id.mLaunchPriceBtn})
    void onDemandEvent(View view) {
        // Each pay option updates the button highlight, the price row visibility and payType
        // together, and the two paid options also post message 0.
        switch (view.getId()) {
            case R.id.mLaunchIdentityBtn:
                LaunchIdentityActivity.start(activity, identityRequestCode);
                break;
            case R.id.mLaunchAreaBtn:
                CityListActivity.start(activity, areaRequestCode, "requestCodeFlag");
                break;
            // mPayBtn maps to the CHARGE key, while mChargeBtn below maps to PAY.
            case R.id.mPayBtn:
                updatePayState(true, false, false, View.VISIBLE);
                payType = PayTypeEnum.CHARGE.getKey();
                handler.sendEmptyMessage(defaultCode);
                break;
            case R.id.mFreeBtn:
                updatePayState(false, true, false, View.GONE);
                payType = PayTypeEnum.FREE.getKey();
                break;
            case R.id.mChargeBtn:
                updatePayState(false, false, true, View.VISIBLE);
                payType = PayTypeEnum.PAY.getKey();
                handler.sendEmptyMessage(defaultCode);
                break;
            case R.id.mLaunchPriceBtn:
                // The price screen gets the current roleType and payType, and onActivityResult
                // later uses the same two values to decide how its result is read.
                LaunchPriceActivity.start(activity, roleType, payType, priceRequestCode);
                break;
            case R.id.mLaunchBtn:
                submitDemand();
                break;
        }
    }

    /**
     * Exactly one of the three flags should be true; visibility applies to both the price row and
     * its divider. Posting UPDATE_LAUNCH_PRICE with an empty string gives the handler a blank
     * price each time the pay option changes, but the price fields already in demandParameter stay
     * as they were.
     */
    private void updatePayState(boolean pay, boolean free, boolean charge, int visibility) {
        mPayBtn.setSelected(pay);
        mFreeBtn.setSelected(free);
        mChargeBtn.setSelected(charge);
        mLaunchPriceBtn.setVisibility(visibility);
        mPriceLine.setVisibility(visibility);
        handler.obtainMessage(Constants.UPDATE_LAUNCH_PRICE, "").sendToTarget();
    }

    private void openPhotoPicker() {
        // Opens the selector for at most 9 images; its result comes back under REQUEST_CODE_IMG.
        photoSelector = ActivityUtils.openImageSelector(activity, Constants.REQUEST_CODE_IMG, 9);
    }

    /**
     * Runtime permissions exist from API 23, so older devices go straight to the picker; on newer
     * ones it opens at once when CAMERA is held, or from onRequestPermissionsResult once the
     * permission is granted.
     */
    public void requestCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
            } else {
                openPhotoPicker();
            }
        } else {
            openPhotoPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case cameraRequestCode:
                // An empty grantResults array, as when the request is interrupted, is handled as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoPicker();
                } else {
                    showAlert(mRootView, getString(R.string.permissions_not_granted));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS: result code of the photo selector
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == Constants.REQUEST_CODE_IMG) {
                // The selector returns an ArrayList<PhotoItem> under this key; the cast is
                // unchecked.
                selectedItems = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                if (selectedItems != null && selectedItems.size() > 0) {
                    // The brand is lower-cased before the comparison, so its capitalisation does
                    // not matter; only that brand gets its item states reset.
                    if ("samsung".equals(ScreenUtils.getDeviceBrand().toLowerCase())) {
                        AppUtils.resetItemStates(selectedItems);
                    }
                    // Only a non-empty selection is posted, so an empty or missing list leaves the
                    // grid unchanged.
                    handler.obtainMessage(Constants.UPDATE_CONTENT, selectedItems).sendToTarget();
                }
                // Released after every photo result, including an empty one.
                if (photoSelector != null) {
                    photoSelector.release();
                }
            }
        }
        // The three RESULT_OK branches test requestCode independently; each one updates a display
        // field and demandParameter.
        if (resultCode == RESULT_OK && requestCode == identityRequestCode) {
            roleType = data.getExtras().getString("roleType");
            handler.sendEmptyMessage(Constants.UPDATE_LAUNCH_TYPE);
            demandParameter.setType(roleType);
        }
        if (resultCode == RESULT_OK && requestCode == areaRequestCode) {
            areaId = data.getExtras().getString("CITY_ID");
            cityName = data.getExtras().getString("CITY_NAME");
            handler.sendEmptyMessage(Constants.UPDATE_USER_CITY);
            demandParameter.setAreaId(areaId);
        }
        if (resultCode == RESULT_OK && requestCode == priceRequestCode) {
            // A model with the CHARGE key and a photographer without it get price, unit and total;
            // the other two cases get a single price. Example: MODEL with CHARGE goes to
            // applyChargeResult, PHOTOGRAPHERS with CHARGE goes to applyFixedResult, and a
            // roleType that matches neither role skips both.
            if (RoleTypeEnum.MODEL.getKey().equals(roleType)) {
                if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                    applyChargeResult(data);
                } else {
                    applyFixedResult(data);
                }
            } else if (RoleTypeEnum.PHOTOGRAPHERS.getKey().equals(roleType)) {
                if (payType.equals(PayTypeEnum.CHARGE.getKey())) {
                    applyFixedResult(data);
                } else {
                    applyChargeResult(data);
                }
            }
            // Sent even when neither branch ran, in which case priceText is whatever it was
            // before.
            handler.obtainMessage(Constants.UPDATE_LAUNCH_PRICE, priceText).sendToTarget();
        }
    }

    /**
     * price and unit must be decimal integer strings, since Integer.parseInt throws
     * NumberFormatException otherwise, after priceText has already been formatted; launchPriceS
     * receives price, unit and total in that order.
     */
    private void applyChargeResult(Intent data) {
        priceTotal = data.getExtras().getString("priceTotal");
        price = data.getExtras().getString("price");
        unit = data.getExtras().getString("unit");
        priceText = String.format(launchPriceS, price, unit, priceTotal);
        demandParameter.setPayType(payType);
        demandParameter.setPrice(Integer.parseInt(price));
        demandParameter.setAmount(Integer.parseInt(unit));
    }

    /**
     * Single-price variant: the total is stored but not used in the text, and the amount in
     * demandParameter keeps its earlier value.
     */
    private void applyFixedResult(Intent data) {
        priceTotal = data.getExtras().getString("priceTotal");
        price = data.getExtras().getString("price");
        priceText = String.format(launchPriceM, price);
        demandParameter.setPayType(payType);
        demandParameter.setPrice(Integer.parseInt(price));

    }

    /**
     * Checks run in this order and stop at the first failure, each with its own hint: non-blank
     * text, at least one photo, every photo uploaded, a role type, a city, and for a paid option a
     * non-blank price label. For example, with text and photos present but one photo still
     * uploading, the handler gets IS_UP_FINISH and nothing is sent, even if the role type is
     * missing too.
     */
    private void submitDemand() {
        // Trimmed, so text that is only whitespace counts as empty.
        String text = mLaunchContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showHint(mRootView, textNull);
            return;
        }
        List<PhotoItem> list = photoAdapter.getItems();
        if (list == null || list.isEmpty()) {
            showHint(mRootView, imgNull);
            return;
        }
        // Stored before the remaining checks, so an aborted submit leaves it set until the next
        // attempt overwrites it.
        demandParameter.setDetail(text);
        List<Photos> photos = new ArrayList<>();
        for (PhotoItem item : list) {
            if (!item.isUploaded()) {
                handler.sendEmptyMessage(Constants.IS_UP_FINISH);
                return;
            }
            photos.add(item.getPhoto());
        }
        if (TextUtils.isEmpty(demandParameter.getType())) {
            showHint(mRootView, objectNull);
            return;
        }
        if (TextUtils.isEmpty(demandParameter.getAreaId())) {
            showHint(mRootView, areaNull);
            return;
        }
        demandParameter.setPhotos(photos);
        if (!payType.equals(PayTypeEnum.FREE.getKey())) {
            // For paid options the check reads the visible price label, not the price held in
            // demandParameter.
            if (TextUtils.isEmpty(mLaunchPrice.getText().toString().trim())) {
                showHint(mRootView, priceNull);
                return;
            }
        } else {
            // Free demands set the pay type here because no price result may ever have been
            // applied.
            demandParameter.setPayType(payType);
        }
        // Disabled before the request so that repeated taps cannot send the demand twice; nothing
        // in this class enables it again.
        mLaunchBtn.setEnabled(false);
        launchModel.launchDemand(demandParameter, new LaunchCallback(this));
    }

    /**
     * Built during construction, so it is ready before initData posts to it; the LaunchHandler
     * receives this activity.
     */
    private Handler handler = new LaunchHandler(this);
}
