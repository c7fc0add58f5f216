/*
 * Shows one demand identified by the id extra. It fetches the demand detail and its comments
 * through UserModelImpl, binds them into a collapsing header, a RecyclerView header view and
 * summary widgets, and lets the user like, chat with the publisher, share, delete or report.
 * onCreate runs initData before initViews, so demandId is read before loadDetail uses it and the
 * header views exist before the detail callback fills them. DemandDetailCallback is where state
 * becomes usable: it sets responseJson, demandData and publisherId, and then bindDetail and
 * bindSummary set countNum and likeCount, which the chat and like handlers rely on. Leaving
 * through the toolbar, or after a successful delete, broadcasts the deleted flag before finishing.
 */
package love.yipai.yp.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.CommentEntity;
import love.yipai.yp.entity.CommonEntity;
import love.yipai.yp.entity.DemandDetailEntity;
import love.yipai.yp.entity.PayTypeEnum;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.entity.ThumbsTypeEnum;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.netease.session.extension.MessageDemandAttachment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.adapter.DemandDetailAdapter;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.util.JsonConverter;

import okhttp3.Request;

/**
 * 需求详情页面
 */
public class DemandDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.collToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appbar_image_detail)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsingImg)
    ImageView collapsingImg;
    @BindView(R.id.demandPrice)
    TextView demandPrice;
    @BindView(R.id.demandAmount)
    TextView demandAmount;
    @BindView(R.id.demandBrowse)
    TextView demandBrowse;
    @BindView(R.id.demandLike)
    TextView demandLike;
    @BindView(R.id.mWeChat)
    TextView mWeChat;
    @BindView(R.id.mCollLayout)
    RelativeLayout mCollLayout;
    @BindView(R.id.icon_more)
    ImageView mIconMore;
    @BindView(R.id.icon_share)
    ImageView mIconShare;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindString(R.string.demand_count)
    String demandCountNum;
    @BindString(R.string.demand_comment)
    String demandCommentNum;
    @BindString(R.string.demand_type_area)
    String demandTypeArea;
    TextView commentCountText;
    @BindString(R.string.report)
    String mReport;
    @BindString(R.string.delete)
    String mDelete;

    /**
     * Id of the demand shown, read from the EXTRA_ID extra in initData; it keys the detail,
     * comment, count, delete and report requests.
     */
    String demandId;
    DemandDetailAdapter adapter;
    DemandDetailEntity detailEntity;
    /**
     * Set only in DemandDetailCallback from the publisher's user id; until then it is null, which
     * startChat treats as its failure case and showMoreMenu as not the current user.
     */
    String publisherId;
    /**
     * Raw detail response, kept so sendChatMessage can forward its data member unchanged.
     */
    String responseJson;
    DemandDetailEntity.DataBean demandData;
    List<DemandDetailEntity.DataBean.PhotosBean> photos;
    UserModelImpl model;

    private View headerView;
    private TextView timeText;
    private TextView nickText;
    private TextView typeText;
    private TextView detailText;
    private TextView payTypeText;
    private TextView countText;
    private ImageView avatarImage;
    private Drawable femaleIcon;
    private int avatarSize;
    CommentEntity comment;
    Activity activity;

    /**
     * Null until bindSummary copies the server's like count; toggleLike ignores taps while it is
     * null.
     */
    private Integer likeCount;
    /**
     * Chat count shown in countText; bindDetail sets it and each startChat raises it by one.
     */
    private Integer countNum;
    /**
     * Whether the current user likes the demand: seeded from the server's collect flag, then
     * flipped locally on every tap.
     */
    private Boolean liked = false;
    /**
     * Becomes true only after a delete request succeeds; notifyDeletedAndFinish sends it in the
     * broadcast.
     */
    boolean deleted = false;
    /**
     * Every share platform except GENERIC, rebuilt by initSharePlatforms.
     */
    public ArrayList<SnsPlatform> sharePlatforms = new ArrayList<>();

    Handler handler;
    UMShareListener shareListener;


    private static final String EXTRA_ID = "id";

    /**
     * Opens the page for the demand with the given id, passed under EXTRA_ID.
     */
    public static void start(Activity context, String id) {
        Intent starter = new Intent(context, DemandDetailActivity.class);
        starter.putExtra(EXTRA_ID, id);
        context.startActivity(starter);
    }

    /**
     * The handler and the share listener are created at construction, so both exist before
     * onCreate; ShareLauncher receives the share listener when sharing.
     */
    public DemandDetailActivity() {
        handler = new MessageHandler(this);
        shareListener = new ShareListener(this);
    }

    protected boolean isOverlayEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_detail);
        ButterKnife.bind(this);
        activity = this;

        initData();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are reloaded every time the page becomes visible, so returning from
        // CommentActivity shows the current list.
        loadComments(demandId);
    }

    protected void initData() {
        model = new  UserModelImpl();
        if (getIntent() != null) {
            demandId = getIntent().getStringExtra(EXTRA_ID);
        }
        // Avatar target size in pixels, used by bindDetail when loading the publisher portrait.
        avatarSize = getResources().getDimensionPixelSize(R.dimen.margin_60);
        femaleIcon = getResources().getDrawable(R.mipmap.icon_female_12);
        // Bounds are set once here because setCompoundDrawables, used in bindDetail, draws nothing
        // for a drawable without bounds.
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        initSharePlatforms();
    }

    protected void initViews() {
        mWeChat.setVisibility(View.GONE);
        mToolbarTitle.setText(R.string.demand_detail_title);
        toolbar.setNavigationIcon(R.mipmap.icon_return_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The expanded title is transparent, so the title shows only when collapsed;
        // OffsetChangedListener toggles mToolbarTitle as well.
        mCollapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        mCollapsingToolbar.setTitle(getResources().getString(R.string.demand_detail_title));
        mCollapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.gray_title));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        adapter = new DemandDetailAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        // The header must be added before loadDetail so its text views are assigned when the
        // detail callback binds into them.
        addHeader(mRecyclerView);
        loadDetail();

        mAppBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this));
        mIconShare.setOnClickListener(new ShareClickListener(this));
        mIconMore.setOnClickListener(new MoreClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加顶部视图
     */
    private void addHeader(RecyclerView mRecyclerView) {
        // Inflated against the RecyclerView without attaching, so it gets the list's layout params
        // while the adapter places it.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_demand_detail_header, mRecyclerView, false);
        adapter.addHeaderView(headerView);

        timeText = (TextView) headerView.findViewById(R.id.demandTime);
        nickText = (TextView) headerView.findViewById(R.id.demandNick);
        typeText = (TextView) headerView.findViewById(R.id.demandType);
        detailText = (TextView) headerView.findViewById(R.id.demandDetail);
        avatarImage = (ImageView) headerView.findViewById(R.id.demandAvatar);
        payTypeText = (TextView) headerView.findViewById(R.id.demandPayType);
        countText = (TextView) headerView.findViewById(R.id.demandCount);
        commentCountText = (TextView) headerView.findViewById(R.id.demandCommentCount);
        // Header clicks go to this activity's onClick, separate from the annotated onDemandEvent
        // handler.
        commentCountText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demandAvatar:
                // publisherId is null until the detail has loaded.
                PersonInfoActivity.start(activity, publisherId);
                break;
            case R.id.demandCommentCount:
                openComments();
                break;
        }
    }

    /**
     * DemandDetailActivity_ViewBinding wires these two views to this method through debounced
     * listeners.
     */
    @OnClick({R.id.mWeChat, R.id.demandLike})
    void onDemandEvent(View view) {
        switch (view.getId()) {
            case R.id.mWeChat:
                startChat();
                break;
            case R.id.demandLike:
                toggleLike();
                break;
        }
    }

    /**
     * 开始聊天
     */
    private void startChat() {
        // Logged-out users are sent to login instead.
        if (MyApplication.isLogin) {
            // A non-empty publisherId means DemandDetailCallback has run, so responseJson and
            // countNum are also set before they are used below.
            if (!TextUtils.isEmpty(publisherId)) {
                sendChatMessage(publisherId);
                // The shown count rises by one locally, for example from 3 to 4, and countNum
                // keeps the new value for the next tap.
                countText.setText(String.format(demandCountNum, countNum += 1));
                LoginNetease.createConcatsView(activity, publisherId, mRootView);
                model.getDemandCount(demandId);
            } else {
                showTip(mRootView, getString(R.string.create_chat_fail));
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * 通知提示
     */
    protected void showTip(View rootView, String msg) {
        NetworkHelper.makeSnackbar(rootView, msg);
    }

    /**
     * 喜欢、取消喜欢
     */
    private void toggleLike() {
        if (MyApplication.isLogin) {
            // likeCount stays null until the detail arrives; taps before then do nothing.
            if (likeCount == null) return;
            // The display changes first and the request follows: with likeCount 5 and liked false,
            // a tap shows 6 in red and calls like(); a second tap shows 5 in white and calls
            // unlike(). Both requests pass a null callback, so their replies are not read.
            if (liked) {
                liked = false;
                demandLike.setSelected(false);
                demandLike.setText(String.valueOf(likeCount -= 1));
                demandLike.setTextColor(getResources().getColor(R.color.white));
                unlike();
            } else {
                liked = true;
                demandLike.setSelected(true);
                demandLike.setText(String.valueOf(likeCount += 1));
                demandLike.setTextColor(getResources().getColor(R.color.red));
                like();
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * 打开评论列表
     */
    private void openComments() {
        if (MyApplication.isLogin) {
            // Before the detail arrives demandData is null and the tap does nothing.
            if (demandData != null)
                CommentActivity.start(activity, demandId, demandData.getPublisher().getUserId(), 1);
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * 绑定详情数据
     */
    final void bindDetail() {
        // Called only from DemandDetailCallback after publisherId is set, which the publisherId
        // check below needs.
        DemandDetailEntity.DataBean.PublisherBean publisher = demandData.getPublisher();
        timeText.setText(DateFormatter.format(demandData.getCreateDate(), false));
        nickText.setText(publisher.getNickName());
        // The demand_type_area format takes the role name for the demand type and the publisher's
        // area name.
        typeText.setText(String.format(demandTypeArea, RoleTypeEnum.getName(demandData.getType()), publisher.getAreaName()));
        detailText.setText(demandData.getDetail());
        payTypeText.setText(PayTypeEnum.getName(demandData.getPayType()));
        // countNum must be set here before startChat can increment it.
        countNum = demandData.getYueNum();
        countText.setText(String.format(demandCountNum, countNum));
        commentCountText.setText(String.format(demandCommentNum, demandData.getCommentCounts()));
        // Only a sex code of "2" puts femaleIcon after the nickname; other values add no icon.
        if ("2".equals(publisher.getSex()))
            nickText.setCompoundDrawables(null, null, femaleIcon, null);
        ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, avatarImage);
        // When the viewer is the publisher, the chat button stays hidden and the list padding is
        // set to zero.
        if (publisherId.equals(MyApplication.userId)) {
            mWeChat.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            mWeChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定汇总数据
     */
    final void bindSummary() {
        // Requires at least one photo; the first one fills the collapsing header image at screen
        // width.
        DemandDetailEntity.DataBean.PhotosBean photo = demandData.getPhotos().get(0);
        // Setting likeCount here is what lets toggleLike act.
        likeCount = demandData.getLikeNum();
        demandBrowse.setText(String.valueOf(demandData.getBrowseNum()));
        demandLike.setText(String.valueOf(likeCount));
        // The server's collect flag seeds liked and the selected state, so the first tap toggles
        // away from the server's state.
        if (demandData.isIsCollect()) {
            liked = true;
            demandLike.setSelected(true);
        } else {
            liked = false;
            demandLike.setSelected(false);
        }

        ImageLoader.displayWidth(activity, photo.getUrl(), MyApplication.getScreenWidth(), collapsingImg);
        updatePrice(demandData.getPayType());
    }

    /**
     * 加载需求详情
     */
    private void loadDetail() {
        // The reply arrives in DemandDetailCallback, which binds the page.
        model.getDemandDetail(demandId, new DemandDetailCallback(this));
    }

    /**
     * 喜欢
     */
    private void like() {
        // like and unlike read ids from demandData; toggleLike's likeCount check covers this,
        // because likeCount is set only after demandData.
        model.getThumbs(demandData.getDemandId(), demandData.getPublisher().getUserId(),
                ThumbsTypeEnum.DEMAND.getKey(), Constants.COLLECT_ACTION_TYPE_LIKE, null);
    }

    /**
     * 取消喜欢
     */
    private void unlike() {
        model.getUnThumbs(demandData.getDemandId(),
                ThumbsTypeEnum.DEMAND.getKey(), null);
    }

    /**
     * 加载评论
     */
    private void loadComments(String id) {
        model.getLoadDemandComment(id, new CommentsCallback(this));
    }

    /**
     * 初始化分享平台
     */
    private void initSharePlatforms() {
        // Cleared first, so a repeat call does not duplicate entries.
        sharePlatforms.clear();
        for (SHARE_MEDIA item : SHARE_MEDIA.values()) {
            // Names are compared as strings so that only GENERIC is left out.
            if (!item.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                sharePlatforms.add(item.toSnsPlatform());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示更多
     */
    final void showMoreMenu() {
        // Logged-in publishers get a delete confirmation and other logged-in users a report
        // confirmation; before the detail loads publisherId is null, the equals check is false,
        // and the report dialog appears.
        if (MyApplication.isLogin) {
            if (MyApplication.userId.equals(publisherId)) {
                DeleteConfirmDialog.show(activity, mDelete, new DeleteConfirmListener(this));
            } else {
                DeleteConfirmDialog.show(activity, mReport, new ReportConfirmListener(this));
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }

    /**
     * 发送聊天消息
     */
    private void sendChatMessage(String account) {
        // Takes the data member of the stored detail response as a JSON string; that string
        // becomes the attachment content, so the receiver gets the demand as the server sent it.
        String data = JSON.parseObject(responseJson).getString("data");
        MessageDemandAttachment demandAttachment = new MessageDemandAttachment();
        demandAttachment.setRemarks(getString(R.string.response_demand));
        demandAttachment.setContent(data);
        demandAttachment.setType(Constants.MESSAGE_TYPE_DEMAND);
        demandAttachment.setCreateDate(System.currentTimeMillis());
        // A custom peer-to-peer message to the publisher's account, with the response_demand text
        // as its push content.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, demandAttachment);
        message.setPushContent(getString(R.string.response_demand));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * 更新价格
     */
    private void updatePrice(String payType) {
        // The price text fills demand_price with a pay label, the price and a unit; the label and
        // unit are chosen from the demand type and payType.
        String demandPriceStr = getResources().getString(R.string.demand_price);
        String demandAmountStr = getResources().getString(R.string.demand_amount);
        String payLabel = activity.getString(R.string.pay_sf);
        String unit = "小时";
        // Traces: type "s" with "zf" gives pay_ff and "张" and shows the amount line; type "m" with
        // "sq" gives pay_sf and "张" and shows the amount line; "s" with "sq" gives pay_sf and
        // "小时", and "m" with "zf" gives pay_ff and "小时", without the amount line. Any other type
        // keeps the defaults pay_sf and "小时".
        switch (demandData.getType()) {
            case "s":
                if (payType.equals("sq")) {
                    payLabel = activity.getString(R.string.pay_sf);
                    unit = "小时";
                } else if (payType.equals("zf")) {
                    payLabel = activity.getString(R.string.pay_ff);
                    unit = "张";
                    demandAmount.setVisibility(View.VISIBLE);
                    demandAmount.setText(String.format(demandAmountStr, demandData.getAmount(), "张"));
                } else {
                    // Any other payType shows only its enum name and returns, skipping the
                    // formatted price.
                    demandPrice.setText(PayTypeEnum.getName(payType));
                    return;
                }
                break;
            case "m":
                if (payType.equals("sq")) {
                    payLabel = activity.getString(R.string.pay_sf);
                    unit = "张";
                    demandAmount.setVisibility(View.VISIBLE);
                    demandAmount.setText(String.format(demandAmountStr, demandData.getAmount(), "张"));
                } else if (payType.equals("zf")) {
                    payLabel = activity.getString(R.string.pay_ff);
                    unit = "小时";
                } else {
                    // Same fallback as for type "s".
                    demandPrice.setText(PayTypeEnum.getName(payType));
                    return;
                }
                break;
        }
        demandPriceStr = String.format(demandPriceStr, payLabel, String.valueOf(demandData.getPrice()), unit);
        demandPrice.setText(demandPriceStr);
    }

    /**
     * Sends the deleted flag to receivers of the HomeAllReceiver action, then closes; from the
     * toolbar the flag is false, and after a successful delete it is true.
     */
    final void notifyDeletedAndFinish() {
        Intent intent = new Intent();
        intent.setAction("love.yipai.yp.ui.main.HomeAllReceiver");
        intent.putExtra("delete", deleted);
        sendBroadcast(intent);
        finish();
    }

    private static class MessageHandler extends Handler {
        private final DemandDetailActivity activity;

        MessageHandler(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Receives share outcomes from ShareLauncher; each callback leaves the page unchanged.
     */
    private static class ShareListener implements UMShareListener {
        private final DemandDetailActivity activity;

        ShareListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    /**
     * The toolbar navigation button finishes through notifyDeletedAndFinish, so the broadcast is
     * sent on this exit too.
     */
    private static class NavigationClickListener implements View.OnClickListener {
        private final DemandDetailActivity activity;

        NavigationClickListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.notifyDeletedAndFinish();
        }
    }

    // 折叠后显示标题
    private static class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        private final DemandDetailActivity activity;

        OffsetChangedListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Collapsed once the offset reaches the full scroll range: with a range of 400, an
            // offset of -400 shows the title and -120 hides it.
            boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
            activity.mToolbarTitle.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        }
    }

    private static class ShareClickListener implements View.OnClickListener {
        private final DemandDetailActivity activity;

        ShareClickListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Sharing waits for the detail; it sends the first photo URL and the detail text.
            if (activity.demandData != null) {
                ShareLauncher.share(ShareLauncher.TYPE_DEMAND, activity, activity.demandData.getPhotos().get(0).getUrl(),
                        activity.demandData.getDetail(), activity.shareListener);
            }
        }
    }

    private static class MoreClickListener implements View.OnClickListener {
        private final DemandDetailActivity activity;

        MoreClickListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showMoreMenu();
        }
    }

    private static class DemandDetailCallback implements OkHttpClientManager.ResultCallback {
        private final DemandDetailActivity activity;

        DemandDetailCallback(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(int code, String response) {
            // responseJson is stored before parsing so sendChatMessage can reuse it.
            activity.responseJson = response;
            activity.detailEntity = JsonConverter.getInstance().fromJson(response, DemandDetailEntity.class);
            // A missing data member leaves the page unbound and publisherId null.
            activity.demandData = activity.detailEntity.getData();
            if (activity.demandData != null) {
                activity.photos = activity.demandData.getPhotos();
                // publisherId is set before bindDetail because bindDetail compares it with the
                // current user id.
                activity.publisherId = activity.demandData.getPublisher().getUserId();
                // bindDetail runs before bindSummary, and together they set countNum and
                // likeCount.
                activity.bindDetail();
                activity.bindSummary();
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure only shows a snackbar, and the page stays unfilled.
            activity.showTip(activity.mRootView, activity.getString(R.string.network_error));
        }
    }

    private static class CommentsCallback implements OkHttpClientManager.ResultCallback {
        private final DemandDetailActivity activity;

        CommentsCallback(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(int code, String response) {
            // Comments are kept on the activity and reach the adapter only when data is present;
            // on failure the list is left as it was.
            activity.comment = JsonConverter.getInstance().fromJson(response, CommentEntity.class);
            if (activity.comment.getData() != null) {
                activity.adapter.setComments(activity.comment.getData());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
        }
    }

    private static class DeleteConfirmListener implements DeleteConfirmDialog.ConfirmListener {
        private final DemandDetailActivity activity;

        DeleteConfirmListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // On a successful response, deleted is set before notifyDeletedAndFinish so the
            // broadcast carries true; a response whose isSuccess is false leaves the page open
            // without a message.
            activity.model.getDeleteDemand(activity.demandId, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(int code, String response) {
                    CommonEntity commonEntity = JsonConverter.getInstance().fromJson(response, CommonEntity.class);
                    if (commonEntity.isSuccess()) {
                        activity.deleted = true;
                        activity.notifyDeletedAndFinish();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    activity.showTip(activity.mRootView, activity.getString(R.string.network_error));
                }
            });
        }
    }

    private static class ReportConfirmListener implements DeleteConfirmDialog.ConfirmListener {
        private final DemandDetailActivity activity;

        ReportConfirmListener(DemandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Opens ReportActivity with the demand id and Constants.REPORT_DEMAND; this page stays
            // open.
            ReportActivity.start(activity, activity.demandId, Constants.REPORT_DEMAND);
        }
    }
}
