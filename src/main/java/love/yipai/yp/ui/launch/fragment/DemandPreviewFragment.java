/*
 * Renders a preview of a demand before it is posted, built from the DemandParameter, tag strings
 * and area name that newInstance stores as arguments. onCreate unpacks those arguments.
 * initResAndListener fills the location and time line, the first photo scaled to the screen width,
 * the cost summary and the tag list. initNecessaryData passes this fragment to a UserPresenter and
 * asks it for the current user's info, which showUserInfo uses for the avatar and nickname. Only
 * showUserInfo and the two error callbacks do any work; the other UserContract.View2 callbacks are
 * empty.
 */
package love.yipai.yp.ui.launch.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.params.DemandParameter;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class DemandPreviewFragment extends BaseFragment
        implements UserContract.View2 {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String DEMAND_PARAMETER_KEY = "demand_parameter";
    private static final String TAG_LIST_KEY = "tag_list";
    private static final String AREA_NAME_KEY = "area_name";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    @BindView(R.id.mDemandCount)
    TextView mDemandCount;

    @BindView(R.id.attentionLayout)
    LinearLayout attentionLayout;
    @BindView(R.id.attentionAvatar)
    ImageView attentionAvatar;
    @BindView(R.id.attentionNick)
    TextView attentionNick;
    @BindView(R.id.attentionLogo)
    ImageView attentionLogo;
    @BindView(R.id.attentionTime)
    TextView attentionTime;
    @BindView(R.id.attentionBtn)
    TextView attentionBtn;
    @BindView(R.id.mImgLayout)
    CardView mImgLayout;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.mSheet)
    TextView mSheet;
    @BindView(R.id.mShare)
    TextView mShare;
    @BindView(R.id.mLike)
    CheckBox mLike;
    @BindView(R.id.demandLayout)
    View demandLayout;
    @BindView(R.id.mDemandDesc)
    TextView mDemandDesc;
    @BindView(R.id.mDemandMsg)
    TextView mDemandMsg;
    @BindView(R.id.tag_recyclerview)
    TagRecyclerView tagRecyclerView;

    @BindString(R.string.demand_detail_title)
    String demandTitle;
    @BindString(R.string.sample)
    String sampleTitle;
    @BindString(R.string.role_time)
    String roleTime;
    @BindString(R.string.report)
    String mReport;
    @BindString(R.string.delete)
    String mDelete;
    @BindString(R.string.response_demand)
    String responseDemand;
    @BindString(R.string.purchase)
    String purchase;
    @BindString(R.string.weChat_he)
    String chatHe;
    @BindString(R.string.weChat_she)
    String chatShe;

    @BindString(R.string.demand_count)
    String demandCount;
    @BindString(R.string.demand_title_home_cost)
    String demandDetail;

    private DemandParameter demandParameter;
    private ArrayList<String> tagList;
    private String areaName;

    /**
     * tagList is cast to ArrayList for putStringArrayList, so callers must pass an ArrayList or
     * null. Any other List implementation throws ClassCastException.
     */
    public static DemandPreviewFragment newInstance(DemandParameter demandParameter, List<String> tagList, String areaName) {
        DemandPreviewFragment fragment = new DemandPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEMAND_PARAMETER_KEY, demandParameter);
        bundle.putStringArrayList(TAG_LIST_KEY, (ArrayList<String>) tagList);
        bundle.putString(AREA_NAME_KEY, areaName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demand_preview;
    }

    /**
     * Arguments are unpacked before super.onCreate. Without arguments, all three fields stay null
     * and initResAndListener skips the preview body.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            demandParameter = (DemandParameter) bundle.getSerializable(DEMAND_PARAMETER_KEY);
            tagList = bundle.getStringArrayList(TAG_LIST_KEY);
            areaName = bundle.getString(AREA_NAME_KEY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // The presenter is a local variable and is not kept. This fragment is handed to it as the
        // view, and the view methods below receive the outcome.
        UserPresenter userPresenter = new UserPresenter(this);
        userPresenter.getUserInfo(MyApplication.getUserId());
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
                public void onClick(View view) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
        toolbarTitle.setText("约拍预览");

        //隐藏标题右边的控件
        toolbarRight.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.GONE);

        if (demandParameter != null) {
            //发布时间
            String time = DateFormatter.format(DateFormatter.currentTime(), true);
            // roleTime takes the area name first and the formatted time second. The preview uses
            // the current time because the demand has no post time yet.
            String timeFormat = String.format(roleTime, areaName, time);
            attentionTime.setText(timeFormat);

            // Only the first photo is displayed, while mSheet shows how many photos there are in
            // total.
            if (demandParameter.getPhotos() != null && demandParameter.getPhotos().size() > 0) {
                Photos photos = demandParameter.getPhotos().get(0);
                if (photos != null) {
                    // The image width is the screen width minus 24dp converted to pixels. For
                    // example, a 1080px screen at density 3 gives 1080 - 72 = 1008.
                    int screenWidth = MyApplication.getScreenWidth() - AppUtils.dipToPixels(24.0F, getContext());
                    // The height is resized only when the photo's width is known. Otherwise the
                    // layout's size stays and the image still loads at screenWidth.
                    if (photos.getWidth() != null) {
                        // The scale factor is available width over photo width, and the height is
                        // that factor times the photo height, which keeps the aspect ratio. For
                        // example, if divide yields 0.5 for a 2016px-wide photo, a 1500px-tall
                        // photo is shown 750px tall.
                        float imageRatio = BitmapUtils.divide(screenWidth, photos.getWidth(), 2);
                        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = (int) (imageRatio * photos.getHeight());
                        mImageView.setLayoutParams(layoutParams);
                    }
                    ImageLoader.displayWidth(getActivity(), photos.getUrl(), screenWidth, mImageView);
                    mSheet.setText(String.valueOf(demandParameter.getPhotos().size()));
                }
            }
            // The follow button is hidden because the preview shows the user's own demand.
            attentionBtn.setVisibility(View.GONE);
            demandLayout.setVisibility(View.VISIBLE);
            //描述
            mDemandDesc.setText(buildDetailText(demandParameter));
            mDemandMsg.setText(demandParameter.getDetail());

            tagRecyclerView.setLayoutManager(3);
            tagRecyclerView.setFragmentManager(getChildFragmentManager());

            // Each raw tag string is wrapped in a Tag for the adapter. A null tagList produces an
            // empty list.
            ArrayList<Tag> tagLists = new ArrayList<>();
            if (tagList != null) {
                for (String str : tagList) {
                    Tag tag = new Tag();
                    tag.setTag(str);
                    tagLists.add(tag);
                }
            }
            // The boolean argument is true when the demand type is TargetEnum.m. This call
            // requires getType to be non-null.
            tagRecyclerView.setAdapter(true, true, null, tagLists, ItemType.D,
                    null, null,
                    demandParameter.getType().equals(Demand.TargetEnum.m.name()),
                    false);
            tagRecyclerView.getAdapter().setListeners(null,
                    null, null, null, null);
        }
    }

    /**
     * 构建Detail
     */
    private String buildDetailText(DemandParameter needs) {

        // Picks the role description, pay label, cost field and unit from the type and pay type.
        // For target s, sq uses price per hour and zf uses turnover per set. For target m the two
        // are swapped: sq uses turnover per set and zf uses price per hour. Any other pay type
        // returns the pay_free text instead. A type that is neither s nor m falls through with an
        // empty role, the pay_sf label, cost 0 and hours.
        String pay_free = getContext().getResources().getString(R.string.demand_title_home_free);
        String detail = "";


        String type = needs.getType();

        String costty = getContext().getString(R.string.pay_sf);
        String paytype = needs.getPayType();
        int cost = 0;
        String type_desc = "";
        String time = "小时";
        if (type.equals(Demand.TargetEnum.s.name())) {
            type_desc = Demand.TargetEnum.s.getDesc();
            if (paytype.equals(Demand.PayTypeEnum.sq.toString())) {
                costty = getContext().getString(R.string.pay_sf);
                time = "小时";
                cost = needs.getPrice();
            } else if (paytype.equals(Demand.PayTypeEnum.zf.toString())) {
                costty = getContext().getString(R.string.pay_ff);
                cost = needs.getTurnover();
                time = "套";
            } else {
                return String.format(pay_free, type_desc, getContext().getString(R.string.launch_free));
            }
        } else if (type.equals(Demand.TargetEnum.m.name())) {
            type_desc = Demand.TargetEnum.m.getDesc();
            if (paytype.equals(Demand.PayTypeEnum.sq.toString())) {
                costty = getContext().getString(R.string.pay_sf);
                cost = needs.getTurnover();
                time = "套";
            } else if (paytype.equals(Demand.PayTypeEnum.zf.toString())) {
                costty = getContext().getString(R.string.pay_ff);
                time = "小时";
                cost = needs.getPrice();
            } else {
                return String.format(pay_free, type_desc, getContext().getString(R.string.launch_free));
            }
        }
        // The cost is divided by 100 with integer division, so 15050 is shown as "150" and any
        // remainder is dropped.
        detail = String.format(demandDetail, type_desc, costty, String.valueOf(cost / 100), time);
        return detail;
    }

    @Override
    public void showVipAds(List<VipAd> list) {

    }

    @Override
    public void showUserInfo(UserInfo data) {
        // The avatar is loaded as a rounded 40dp image, and the nickname is trimmed before
        // display.
        int avatarSize = AppUtils.dipToPixels(40.0F, getContext());
        ImageLoader.displayRoundedSized(getActivity(), data.getPortraitUrl(), avatarSize, attentionAvatar);
        attentionNick.setText(data.getNickName().trim());
        Drawable maleDrawable = getContext().getResources().getDrawable(R.mipmap.icon_male_12);
        // setCompoundDrawables draws a drawable only within its bounds, so each icon gets bounds
        // at its minimum size first.
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        Drawable femaleDrawable = getContext().getResources().getDrawable(R.mipmap.icon_female_12);
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
        // A sex of "2" places the female icon to the right of the nickname. Any other value leaves
        // the nickname without an icon.
        if ("2".equals(data.getSex())) {
            attentionNick.setCompoundDrawables(null, null, femaleDrawable, null);
        }
    }

    @Override
    public void showYueResult(Object data) {

    }

    /**
     * API errors pass only the message to BaseFragment's checkFail. The code is ignored.
     */
    @Override
    public void loadDataApiError(int code, String message) {
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        // Thrown failures are handed to BaseFragment's checkException.
        checkException(throwable);
    }

    @Override
    public void showFollowResult(Object data) {

    }

    @Override
    public void showUnfollowResult(Object data) {

    }
}
