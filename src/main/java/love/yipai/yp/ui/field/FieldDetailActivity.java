/*
 * Shows one Field fetched by id: the id comes from the launching Intent, the presenter is asked
 * for the details in onCreate, and showField fills the banner, name, address, description list,
 * tag grid and price panel. The presenter is attached to this view in onResume and detached in
 * onPause, and the network listener registered in onCreate is removed in onDestroy. The field
 * stored by showField is the state that sharing, the tag detail button and buying read. Before it
 * arrives, sharing and the tag button do nothing and buying passes null.
 */
package love.yipai.yp.ui.field;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.contract.FieldContract;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.presenter.FieldPresenter;
import love.yipai.yp.ui.field.adapter.FieldDetailAdapter;
import love.yipai.yp.ui.field.adapter.FieldFunctionAdapter;
import love.yipai.yp.ui.field.fragment.FieldChooseFragment;
import love.yipai.yp.ui.field.fragment.FieldPreviewFragment;
import love.yipai.yp.ui.field.fragment.FunctionDetailFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.AppBarStateListener;
import love.yipai.yp.widget.customView.OrderDealDialog;

public class FieldDetailActivity extends Base2Activity implements FieldContract.FieldView, ListenerRegistry.NetworkListener {

    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.convenientBanner)
    ConvenientBanner banner;
    @BindView(R.id.field_name)
    TextView tvFieldName;
    @BindView(R.id.field_address)
    TextView tvFieldAddress;

    @BindView(R.id.rv_field_function)
    RecyclerView recyclerView;

    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;

    @BindView(R.id.rl_vip)
    RelativeLayout rlVipLayout;
    @BindView(R.id.rl_no_vip)
    RelativeLayout rlNonVipLayout;

    @BindView(R.id.field_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.field_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.field_price)
    TextView tvPrice;
    @BindView(R.id.field_recom_price)
    TextView tvRecomPrice;

    @BindView(R.id.function_more)
    TextView tvFunctionMore;

    private String fieldId;
    private FieldContract.FieldPresenter presenter;

    private FieldDetailAdapter descAdapter;
    private FieldFunctionAdapter tagAdapter;

    private Field field;

    /**
     * Launch helper; the id travels under the "FIELD_ID" extra, the same key onCreate reads back.
     */
    public static void start(Context context, String fieldId) {
        Intent starter = new Intent(context, FieldDetailActivity.class);
        starter.putExtra("FIELD_ID", fieldId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_field_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read and the detail request issued before super.onCreate runs; if the extra is
        // missing, fieldId stays null and that null is what the presenter receives.
        Intent i = getIntent();
        if(i!=null){
            fieldId = i.getStringExtra("FIELD_ID");
        }

        presenter = new FieldPresenter();
        // The request is made before this activity calls attachView in onResume.
        presenter.getFieldDetail(fieldId);

        // Registration is paired with removeListener in onDestroy; both are skipped when
        // appInitializer is null.
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.addListener(this);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();

        // 原价中间加一条中间线
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The collapsing layout's own title is turned off, so only the toolbar title is used, and
        // the listener below changes only its color.
        mCollapsingLayout.setTitleEnabled(false);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }});

        mAppBar.addOnOffsetChangedListener(new AppBarStateListener(){
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Both branches set an empty title; only the color differs, gray_title when fully
                // collapsed and transparent in every other state.
                if(state == State.COLLAPSED) {
                    toolbar.setTitle("");
                    toolbar.setTitleTextColor(activity.getResources().getColor(R.color.gray_title));
                } else {
                    toolbar.setTitle("");
                    toolbar.setTitleTextColor(activity.getResources().getColor(R.color.transparent));
                }
            }
        });

        LinearLayoutManager llm1 = new LinearLayoutManager(activity);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetail.setLayoutManager(llm1);
        // Nested scrolling is off on both lists so they move with the outer coordinator layout
        // instead of scrolling on their own.
        rvDetail.setNestedScrollingEnabled(false);
        descAdapter = new FieldDetailAdapter(activity);
        rvDetail.setAdapter(descAdapter);

        // Tags are laid out four per row; setHasFixedSize tells RecyclerView that content changes
        // do not alter the list's own size.
        GridLayoutManager llm = new GridLayoutManager(activity,4);
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        tagAdapter = new FieldFunctionAdapter(activity);
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // menu_more opens the order dialog with the contact-service text, and menu_share builds a
        // share from the loaded field; every case still returns super's result.
        switch (item.getItemId()) {
            case R.id.menu_more:
                OrderDealDialog.showOrderDialogWithExtra(activity, mRootView,
                        activity.getString(R.string.order_contact_service), "", null, null);
                break;
            case R.id.menu_share:
                shareField();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until showField has stored a field. Otherwise it takes the first picture as
     * cover (null when there are none), the area, sub-area, tags and first price entry, and hands
     * them to ShareLauncher with the id and name.
     */
    private void shareField() {
        if (field != null) {
            // 封面
            String pic = null;
            String[] showPics = field.getShowPics();
            if (showPics != null && showPics.length > 0) {
                pic = showPics[0];
            }

            // 分享详情
            ShareGeneral shareGeneral = new ShareGeneral();
            // 城市和区域
            shareGeneral.setArea(field.getAreaName());
            shareGeneral.setSubArea(field.getSubAreaName());
            // 标签
            List<Field.Tag> tags = field.getTags();
            if (tags != null && tags.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (Field.Tag tag : tags) {
                    builder.append(tag.getTitle()).append("、");
                }
                // Each title is followed by "、" and the last character is then cut off, so tags A
                // and B give "A、B、" and then "A、B".
                String tagStr = builder.toString();
                shareGeneral.setTags(tagStr.substring(0, tagStr.length() - 1));
            }
            // 价格
            Field.PriceItem priceItem = field.getPriceList().get(0);
            // 单位为1时不显示数字
            String unit = priceItem.getUnit() > 1 ? String.valueOf(priceItem.getUnit()) : "";
            // The stored price is in fen, e.g. price 15050 with unit 2 gives "150.5元/2小时".
            // Any unit of 1 or less, including 0, shows as "150.5元/小时".
            shareGeneral.setPrice(AppUtils.formatPriceFen(priceItem.getPrice()) + "元/" + unit + "小时");

            ShareLauncher.shareField(activity, fieldId, pic, shareGeneral, field.getName(), getSupportFragmentManager());
        }
    }

    /**
     * Each page is a BannerImageHolder showing one URL; tapping page n opens the preview on the
     * same list starting at position n.
     */
    private void initBanner(final List<String> pics) {
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, pics).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FieldPreviewFragment.newInstance(pics, position).show(getSupportFragmentManager(), FieldPreviewFragment.class.getName());
            }
        });
    }

    /**
     * The list and category callbacks of the view contract are left empty; only showField updates
     * this screen.
     */
    @Override
    public void showFieldPage(Page1<Field> page) {

    }

    @Override
    public void showCategory(Field.Category category) {

    }

    @Override
    public void showField(Field field) {
        // A null result is ignored and leaves any earlier field in place.
        if (field != null) {
            this.field = field;

            initBanner(Arrays.asList(this.field.getShowPics()));
            tvFieldName.setText(this.field.getName());
            // 详细地址
            String address = String.format(activity.getResources().getString(R.string.field_address),
                    this.field.getAreaName() + " " + this.field.getSubAreaName() + " " +  this.field.getAddress());
            tvFieldAddress.setText(address);

            descAdapter.setDetails(this.field.getDesc());
            tagAdapter.setTags(this.field.getTags());

            // Prices come from the first price entry in fen and go through
            // AppUtils.formatPriceFen; a unit above 1 is shown as a number, so unit 3 gives "3"
            // and unit 1 gives an empty string.
            boolean isVip = UserPrefs.isVip(activity);
            Field.PriceItem priceItem = this.field.getPriceList().get(0);
            // 单位为1时不显示数字
            String unit = priceItem.getUnit() > 1 ? String.valueOf(priceItem.getUnit()) : "";

            // The VIP panel needs both the VIP flag from UserPrefs and MyApplication.initialized.
            // It shows the VIP price above the struck-through original price; otherwise the
            // regular price is shown with the VIP price as the recommended one.
            if (isVip && MyApplication.initialized) {
                rlVipLayout.setVisibility(View.VISIBLE);
                rlNonVipLayout.setVisibility(View.GONE);
                tvVipPrice.setText(String.format(activity.getResources().getString(R.string.field_vip_price),
                        AppUtils.formatPriceFen(priceItem.getVipPrice()), unit));
                tvOriginalPrice.setText(String.format(activity.getResources().getString(R.string.field_original_price),
                        AppUtils.formatPriceFen(priceItem.getPrice()), unit));
            } else {
                rlVipLayout.setVisibility(View.GONE);
                rlNonVipLayout.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format(activity.getResources().getString(R.string.field_price),
                        AppUtils.formatPriceFen(priceItem.getPrice()), unit));
                tvRecomPrice.setText(String.format(activity.getResources().getString(R.string.field_recom_price),
                        AppUtils.formatPriceFen(priceItem.getVipPrice()), unit));
            }
        }
    }

    /**
     * 返回错误
     */
    @Override
    public void loadDataApiError(int code, String message) {
        showFail(message);
    }

    /**
     * 请求失败
     */
    @Override
    public void loadDataFailure(Throwable e) {
        // Transport failures go through showError anchored to mRootView, while API errors only
        // show their message.
        showError(e, mRootView);
    }

    @Override
    public void showShareDialog(String url) {
        // The dialog gets the first picture as SHARE_IMG, or null without a loaded field or
        // pictures; dismissing it then calls shareField.
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SHARE_IMG", getSharePicUrl());
        shareFragment.setArguments(bundle);
        shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());
        shareFragment.setDismissListener(new ShareFragment.DismissListener() {
            @Override
            public void onDismiss() {
                shareField();
            }
        });
    }

    private String getSharePicUrl() {
        if (field != null) {
            String[] showPics = field.getShowPics();
            if (showPics != null && showPics.length > 0) {
                return showPics[0];
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner auto-advances every 3000 ms only while resumed. The presenter is attached
        // here and detached in onPause, each paired with the opposite lifecycle call.
        banner.startTurning(3000L);
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopTurning();
        presenter.detachView();
    }

    @OnClick({R.id.function_more, R.id.pay_btn, R.id.pay_vip_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.function_more:
                // Ignored until a field is loaded; the dialog gets all of the field's tags.
                if (field != null) {
                    FunctionDetailFragment.newInstance(field.getTags()).show(getSupportFragmentManager(),
                            FunctionDetailFragment.class.getName());
                }
                break;
            case R.id.pay_btn:
                onBuyClick();
                break;
            // Both pay buttons take the same path.
            case R.id.pay_vip_btn:
                onBuyClick();
                break;
        }
    }

    private void onBuyClick() {
        // When MyApplication.initialized is false, the login screen opens instead of the chooser.
        // The field is passed as stored, so a tap before showField passes null.
        if (MyApplication.initialized) {
            FieldChooseFragment.newInstance(field).show(getSupportFragmentManager(), FieldChooseFragment.class.getName());
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * Each holder keeps the single ImageView it builds in createView and reloads it in UpdateUI,
     * so createView has to run first.
     */
    public class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // The loading drawable sits behind the image as a background and shows until the
            // picture covers it; center crop fills the page.
            imageView.setBackgroundResource(R.drawable.repeat_loading);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Images are requested at the screen width from MyApplication, using the activity
            // rather than the passed context.
            int screenWidth = MyApplication.getScreenWidth();
            ImageLoader.displayWidth(activity, data, screenWidth, imageView);
        }
    }


}
