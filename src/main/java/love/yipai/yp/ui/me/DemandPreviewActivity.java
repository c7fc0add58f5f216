/*
 * Displays one demand by id: its publisher, first photo, like and yue counts, price, description
 * and tags. It lets the viewer contact the publisher, like, share, follow, open the photo set, or
 * delete or report the demand. DemandPresenter fetches the demand on every onResume and showDemand
 * draws it; its setup steps rely on the userId taken from the publisher first. Contact requests
 * branch on login, ownership, a stored id list of demands already yued, and VIP status.
 * needsOrder, set by whichever view was clicked, decides whether a recorded yue opens the order
 * screen.
 */
package love.yipai.yp.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.DemandDetailContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Follow;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.ThumbsTypeEnum;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.DemandPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.order.OrderCreateActivity;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.ui.vip.fragment.VipDialogFragment;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.util.SharedPrefUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class DemandPreviewActivity extends AbstractPreviewActivity implements DemandDetailContract.DemandDetailView, ListenerRegistry.NetworkListener {

    protected static final String EXTRA_DEMAND_ID = "DEMAND_ID";

    // 是否需要跳转订单页面
    private boolean needsOrder = false;
    // ---- string -------
    @BindString(R.string.demand_count)
    String demandCount;

    @BindString(R.string.demand_really_detail_desc)
    String demandDetail;

    // ---- 数据 -----
    /**
     * Demand Id
     */
    protected String demandId;

    protected Demand demand;

    // ---- P层 -----
    protected DemandDetailContract.DemandDetailPresenter demandPresenter;

    /**
     * Yue count shown on mDemandCount; reset from the server in setupStats and raised by one
     * locally in showOrder.
     */
    private int yueCount;

    /**
     * True only when the viewer published this demand and its type is m; recalculated in setupTags
     * on every load.
     */
    private boolean ownModelDemand;

    @BindView(R.id.mChatDesc)
    TextView mChatDesc;

    /**
     * Only the demand id is passed; everything else is loaded from the server once the screen
     * resumes.
     */
    public static void start(Context activity, String demandId) {
        Intent intent = new Intent(activity, DemandPreviewActivity.class);
        intent.putExtra(EXTRA_DEMAND_ID, demandId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_preview;
    }

    /**
     * Set by AreaReceiver when the area broadcast arrives, and never cleared within this activity.
     */
    private boolean areaChanged;

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注册区域修改通知
        areaReceiver = new AreaReceiver();
        // The receiver listens for broadcasts with this action and is registered before
        // super.onCreate; the unregisterReceiver call in onDestroy undoes it.
        IntentFilter intentFilter = new IntentFilter("love.yipai.yp.ui.vip.AreaActivity");
        registerReceiver(areaReceiver, intentFilter);
        super.onCreate(savedInstanceState);
        // appInitializer may be null, so the listener is added only when it exists; onDestroy
        // applies the same check before removing it.
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.addListener(this);
        }
    }

    private AreaReceiver areaReceiver;

    /**
     * Shows ShareFragment with the first photo URL under "SHARE_IMG" and runs shareDemand once the
     * fragment is dismissed.
     */
    @Override
    public void showShareDialog(String shareUrl) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SHARE_IMG", getFirstPhotoUrl());
        shareFragment.setArguments(bundle);
        shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());
        shareFragment.setDismissListener(new ShareFragment.DismissListener() {
            @Override
            public void onDismiss() {
                shareDemand();
            }
        });
    }

    /**
     * 获取第一张照片URL
     */
    private String getFirstPhotoUrl() {
        // Returns null when no demand is loaded, the photo list is null or empty, or its first
        // entry is null.
        if (demand != null) {
            List<PhotoInfo> photoInfoList = demand.getPhotos();
            if (photoInfoList != null && !photoInfoList.isEmpty()) {
                PhotoInfo photoInfo = photoInfoList.get(0);
                if (photoInfo != null) {
                    return photoInfo.getUrl();
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are attached on every resume and detached in onStop, and the demand is fetched
        // again each time, so changes made on other screens show up on return.
        demandPresenter.attachView(this);
        likePresenter.attachView(this);
        this.demandPresenter.getDemand(demandId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        demandPresenter.detachView();
        likePresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(areaReceiver);
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // demandId stays null if the extra is missing; it has to be read before the presenter
            // is built, because DemandPresenter receives it here.
            demandId = getIntent().getStringExtra(EXTRA_DEMAND_ID);
        }
        demandPresenter = new DemandPresenter(this, demandId);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarTitle.setText(DemandPreviewActivity.this.demandTitle);
    }

    @Override
    public void showDemand(Demand demand) {
        // A null demand leaves the screen as it was.
        if (demand != null) {
            this.demand = demand;
            // 标签
            tags = this.demand.getTags();
            this.publisher = demand.getPublisher();
            if (this.publisher != null) {
                // userId is set here before the setup calls below, since setupTags, updateChatDesc
                // and the click handlers compare it with the logged-in user.
                userId = this.publisher.getUserId();
                // 是否显示vip
                if (this.publisher.isVip()) {
                    attentionLogo.setVisibility(View.VISIBLE);
                } else {
                    attentionLogo.setVisibility(View.GONE);
                }
            }
            // Order matters: setupStats passes publisher to updateChatDesc, and setupTags reads
            // userId; both are filled in above.
            setupFollow(); // 显示发布者
            setupPhotos(); // 显示图片
            setupStats();  // 显示状态
            setupDescription(); // 显示描述
            setupTags();        // 显示标签
        }
    }

    /**
     * Called after a yue is recorded: the shown count goes up by one at once, and the free chat
     * allowance for the demand's type is reduced. For example, 3 free model chats become 2, while
     * 0 stays 0 rather than going negative; other types leave both counters alone.
     */
    @Override
    public void showOrder(Order order) {
        mDemandCount.setText(String.valueOf(++yueCount));
        if (demand != null) {
            switch (demand.getType()) {
                case m:
                    int freeModelCount = UserPrefs.getFreeChatTimesModel(activity);
                    UserPrefs.saveFreeChatTimesModel(activity, freeModelCount > 0 ? freeModelCount - 1 : 0);
                    break;
                case s:
                    int freeOthersCount = UserPrefs.getFreeChatTimesOthers(activity);
                    UserPrefs.saveFreeChatTimesOthers(activity, freeOthersCount > 0 ? freeOthersCount - 1 : 0);
                    break;
            }
        }
        // Only a click on mDemandCount for a pay type sq demand sets needsOrder, so only then is
        // the order given this demand and the order creation screen opened.
        if (needsOrder) {
            order.setDemand(demand);
            OrderCreateActivity.start(activity, order);
        }
    }

    private void setupTags() {
        if (userId.equals(MyApplication.getUserId())
                && demand.getType().equals(Demand.TargetEnum.m)) {
            ownModelDemand = true;
        } else {
            ownModelDemand = false;
        }
        // 判断标签可编辑性
        boolean isEditable = userId.equals(MyApplication.getUserId()) ? true : false;
        // Tags are editable only when the viewer is the publisher.
        setupTagList(isEditable, demand.getTags(), ItemType.D, demandId);
        // After any tag edit the whole demand is fetched again, so tags and counts are redrawn
        // from server data.
        tagRecyclerView.setOnTagUpdateListener(new TagRecyclerView.OnTagUpdateListener() {
            @Override
            public void onTagUpdate() {
                demandPresenter.getDemand(demandId);
            }
        });
    }

    @Override
    public void showPurchaseSuccess() {
        hasLoaded = true;
        goHome();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void loadDataApiError(int statusCode, String message) {
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        showError(throwable, mRootView);
    }

    /**
     * Routes every bound click; both contact entries go through requestContact and differ only in
     * the needsOrder value they set first.
     */
    @OnClick({R.id.mChatDesc, R.id.toolbar_right_more, R.id.attentionAvatar, R.id.attentionBtn, R.id.mDemandCount, R.id.mImgLayout, R.id.mLike, R.id.mShare})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mChatDesc:
                needsOrder = false;
                requestContact();
                break;
            case R.id.mDemandCount:
                // needsOrder is true only for pay type sq; any other pay type, or no loaded
                // demand, resets it to false.
                if (demand != null && Demand.PayTypeEnum.sq.equals(demand.getPayType())) {
                    needsOrder = true;
                } else {
                    needsOrder = false;
                }
                requestContact();
                break;
            case R.id.toolbar_right_more:
                // 显示删除或举报菜单
                showMoreMenu();
                break;
            case R.id.attentionAvatar:
                PersonInfoActivity.start(activity, userId);
                break;
            case R.id.attentionBtn:
                followUser(userId);
                break;
            // 图片集
            case R.id.mImgLayout:
                openCollections();
                break;
            case R.id.mLike:
                // 喜欢
                likeDemand();
                break;
            case R.id.mShare:
                shareDemand();
                break;
        }
    }

    //加载发布者信息
    private void setupFollow() {
        Follow follow = demand.getFollow();
        //发布者地区和时间
        String roleTimeTxt = String.format(roleTime,
                demand.getAreaName(), DateFormatter.format(demand.getCreateDate(), true));
        // roleTime is filled with the area name and the creation date from DateFormatter, then
        // shown together with the publisher and follow state.
        bindPublisher(publisher, follow, roleTimeTxt);
    }

    // 展示第一张照片
    private void setupPhotos() {
        // Only the first photo is bound, together with the total count; with no photos the image
        // area is left unbound.
        if (demand != null) {
            List<PhotoInfo> photoInfos = demand.getPhotos();
            if (photoInfos != null && !photoInfos.isEmpty()) {
                bindPhoto(photoInfos.get(0), photoInfos.size());
            }
        }
    }

    // 展示赞数和悦数
    private void setupStats() {
        // 赞
        likeCount = demand.getLikeNum();
        mLike.setText(String.valueOf(likeCount));
        mLike.setSelected(demand.isCollect());
        // 悦数
        yueCount = demand.getYueNum();
        mDemandCount.setText(String.valueOf(yueCount));
        updateChatDesc(publisher);
    }

    /**
     * 更新聊一聊文字
     */
    protected void updateChatDesc(Publisher publisher) {
        // Does nothing until both publisher and userId are known. The button is hidden on the
        // viewer's own demand, and its text uses chatHe only when sex is "1"; any other value,
        // including null, gives chatShe.
        if (publisher != null && !TextUtils.isEmpty(userId)) {
            // 登陆用户
            if (userId.equals(MyApplication.getUserId())) {
                mChatDesc.setVisibility(View.GONE);
            } else {
                mChatDesc.setVisibility(View.VISIBLE);
            }
            // 性别
            if ("1".equals(publisher.getSex())) {
                mChatDesc.setText(chatHe);
            } else {
                mChatDesc.setText(chatShe);
            }
        }
    }

    private void setupDescription() {
        demandLayout.setVisibility(View.VISIBLE);
        // 悦酬
        mDemandDesc.setText(buildPriceText(demand));
        mDemandMsg.setText(demand.getDetail());
    }

    /**
     * Types m and s both give the getDemandPrice text unchanged, and any other type gives an empty
     * string.
     */
    private String buildPriceText(Demand demand) {
        String priceStr = "";
        String unitPrice = demand.getDemandPrice(activity);
        switch (demand.getType()) {
            case m:
                priceStr = priceStr + unitPrice;
                break;
            case s:
                priceStr = priceStr + unitPrice;
                break;
        }
        return priceStr;
    }

    /**
     * Opens login when a demand is loaded and no user is logged in; otherwise it does nothing.
     */
    private void requireLogin() {
        if (demand != null) {
            // 检测登陆状态
            if (!MyApplication.initialized) {
                LoginActivity.start(activity);
                return;
            }
        }
    }

    /**
     * toggleLike handles the request and the button; when logged in, the button's selected state
     * and likeCount are then copied into demand so the model matches what is shown.
     */
    private void likeDemand() {
        if (demand != null) {
            toggleLike(demandId, Constants.COLLECT_ACTION_TYPE_LIKE, ThumbsTypeEnum.DEMAND.getKey());
            if (MyApplication.initialized) {
                demand.setCollect(mLike.isSelected());
                demand.setLikeNum(likeCount);
            }
        }
    }

    /**
     * Builds a ShareGeneral from publisher and demand data and hands it to ShareLauncher. Nothing
     * is shared when no demand is loaded or it has no photos; a null first photo still shares,
     * with a null image URL.
     */
    private void shareDemand() {
        String owner = null;
        String ownerLogo = null;
        // step 1 准备数据
        if (publisher != null) {
            owner = publisher.getNickName();
            ownerLogo = publisher.getPortraitUrl();
        }
        String imgUrl = null;
        if (demand != null) {
            List<PhotoInfo> photoInfoList = demand.getPhotos();
            PhotoInfo photoInfoFirst;
            if (photoInfoList != null && !photoInfoList.isEmpty()) {
                photoInfoFirst = photoInfoList.get(0);
                imgUrl = photoInfoFirst != null ? photoInfoFirst.getUrl() : null;
            } else {
                return;
            }
        } else {
            return;
        }
        // 分享内容
        ShareGeneral shareGeneral = new ShareGeneral();
        shareGeneral.setOwner(owner);
        shareGeneral.setArea(demand.getAreaName());
        List<Tag> tags = demand.getTags();
        if (tags != null && tags.size() > 0) {
            StringBuilder tagBuilder = new StringBuilder();
            for (Tag tag : tags) {
                tagBuilder.append(tag.getTag()).append("、");
            }
            String tagStr = tagBuilder.toString();
            // Each tag is followed by the one-character separator, so dropping the last character
            // removes only the trailing one: tags A and B give "A、B、" and then "A、B".
            tagStr = tagStr.substring(0, tagStr.length() - 1);
            shareGeneral.setTags(tagStr);
        }
        shareGeneral.setPrice(demand.getUnitPrice());
        // 分享
        ShareLauncher.shareDemand(activity,
                demandId,
                imgUrl, ownerLogo,
                shareGeneral,
                demand.getType().getDesc(),
                demand.getPayType().getDesc(),
                demand.getDetail(),
                getSupportFragmentManager());
    }

    /**
     * Logged-out users are sent to login. The publisher gets a delete confirmation that calls the
     * presenter, and anyone else gets a report confirmation that opens ReportActivity.
     */
    private void showMoreMenu() {
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            // 是否是自己的
            if (MyApplication.getUserId().equals(userId)) {
                DeleteConfirmDialog.show(activity, mDelete,
                        new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        demandPresenter.deleteDemand(demandId);
                    }
                });
            } else {
                // 举报
                DeleteConfirmDialog.show(activity, mReport,
                        new DeleteConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ReportActivity.start(activity, demandId, Constants.REPORT_DEMAND);
                            }
                        });
            }
        }
    }

    private void openCollections() {
        if (demand != null) {
            CollectionsPreviewActivity.start(activity, demand);
        }
    }

    /**
     * 请求用户联系信息
     */
    private void requestContact() {
        // 1. 检测是否已登陆
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
            return;
        }
        // 2. 不是自己的需求
        if (!MyApplication.getUserId().equals(userId) && userId != null) {
            // 3. 是否悦过
            String hasYuedList = SharedPrefUtils.getString(activity, "id_list");
            // The stored id_list string is searched for demandId; on a match the contact view
            // opens straight away and no further yue is counted.
            if (hasYuedList.contains(demandId)) {
                LoginNetease.createConcatsView(this, userId, mRootView);
                return;
            }
            // 4. 是否是vip
            if (UserPrefs.isVip(activity)) {
                // 悦一次
                demandPresenter.getDemandCount(demandId);
                LoginNetease.createConcatsView(this, userId, mRootView);
            } else {
                // 提示开通vip
                // 升级vip（需付款时不去聊天，用免费机会发出带日期的邀约）
                VipDialogFragment vipDialogFragment = VipDialogFragment.newInstance(false, !needsOrder, userId, demand.getDemandId(), ItemType.D, demand.getType());
                vipDialogFragment.show(getSupportFragmentManager(), VipDialogFragment.class.getName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 悦过后返回时再次请求联系信息
        if (requestCode == Constants.REQUEST_CODE_YUE && data != null) {
            if (data.getBooleanExtra("has_yue_click", false)) {
                requestContact();
            }
        }
    }

    /**
     * Only records that the area broadcast arrived; it does not reload the demand.
     */
    private class AreaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            areaChanged = true;
        }
    }
}
