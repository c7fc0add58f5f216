/*
 * Shows one sample's detail page: it reads the sample's sequence id from the launching Intent, and
 * the presenter loads the sample each time the activity resumes, handing it back through
 * showSample. showSample fills the shared inherited fields (tags, publisher, userId), and each
 * click handler then works from those fields and from the cached sample. Paid contact follows a
 * chain in checkPurchaseAccess: login, then ownership, then a locally stored list of unlocked
 * samples, then VIP purchase or the VIP dialog. The presenter is attached in onResume and detached
 * in onStop, so its callbacks only reach a visible page.
 */
package love.yipai.yp.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.SampleContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.SharedPrefUtils;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.Follow;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.PublisherRoleEnum;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.SampleDetailPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.ui.vip.fragment.VipDialogFragment;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;
import love.yipai.yp.widget.tag.TagRecyclerView;

/**
 * <pre>
 *     desc   :样片详情页
 * </pre>
 */

public class SamplePreviewActivity extends AbstractPreviewActivity implements SampleContract.View2, ListenerRegistry.NetworkListener {

    /**
     * Intent extra key written by start and read back in initViews.
     */
    private static final String SAMPLE_SEQ_KEY = "SAMPLE_SEQ";

    @BindView(R.id.mTvWeChact)
    TextView mTvWeChact;
    private SampleContract.Presenter presenter;

    private Sample sample;

    private String sampleSeq;

    /**
     * The only launch path shown; without the extra, sampleSeq stays null and the presenter loads
     * with a null id.
     */
    public static void start(Context context, String sampleSeq) {
        Intent intent = new Intent(context, SamplePreviewActivity.class);
        intent.putExtra(SAMPLE_SEQ_KEY, sampleSeq);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the inherited activity field is already set while the
        // base class runs its own creation steps.
        activity = this;
        super.onCreate(savedInstanceState);
        // The listener is added here and removed in onDestroy, so each registration is matched by
        // one removal over the activity's lifetime.
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.addListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching and reloading on every resume means the page refreshes after returning from
        // comment, report or purchase screens.
        presenter.attachView(this);
        presenter.loadSample(sampleSeq);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            sampleSeq = getIntent().getStringExtra(SAMPLE_SEQ_KEY);
        }
        // initViews runs before the presenter is used in onResume, so the sample id is already
        // read when the first load starts.
        presenter = new SampleDetailPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(sampleTitle);
    }

    @Override
    public void showSample(Sample sample) {
        // A null result leaves the previous sample and all views unchanged.
        if (sample != null) {
            this.sample = sample;
            tags = sample.getTags();
            publisher = sample.getPublisher();

            if (publisher != null) {
                userId = publisher.getUserId();
                // The logo shown next to the publisher reflects the publisher's VIP flag, not the
                // viewer's.
                if (publisher.isVip()) {
                    attentionLogo.setVisibility(View.VISIBLE);
                } else {
                    attentionLogo.setVisibility(View.GONE);
                }
            }

            // Publisher info, photos and like info all read the sample field just assigned, so it
            // must be set first.
            showPublisherInfo();
            showPhotos();
            showLikeInfo();

            setupTagRecycler();
        }
    }

    private void setupTagRecycler() {
        // Tags become editable only when the viewer owns the sample and it was published in the
        // photographer role; an owner in another role gets the ownership flag but isEditable stays
        // false.
        if (userId.equals(MyApplication.getUserId()) && sample.getPublisherRole().equals(PublisherRoleEnum.PHOTOGRAPHER)) {
            isEditable = true;
        } else {
            isEditable = false;
        }
        setupTagList(userId.equals(MyApplication.getUserId()), sample.getTags(), ItemType.S, sampleSeq);
        this.tagRecyclerView.setOnTagUpdateListener(new TagRecyclerView.OnTagUpdateListener() {
            @Override
            public void onTagUpdate() {
                // Any tag change triggers a full reload, so the tag list is rebuilt from server
                // data rather than patched locally.
                presenter.loadSample(sampleSeq);
            }
        });
    }

    @Override
    public void showPurchaseSuccess() {
        // Marks the purchase as done before handing off to goHome.
        hasLoaded = true;
        goHome();
    }

    @Override
    public void showDeleteSuccess() {
    }

    @Override
    public void showTagSuccess(Object object) {
        // Runs after a successful unlock: it opens the chat view and shows the demand count one
        // higher than the loaded value, e.g. 7 becomes 8, without reloading.
        LoginNetease.createConcatsView(this, userId, mRootView);
        mDemandCount.setText(String.valueOf(sample.getYueNum() + 1));
        int freeChatTimes = UserPrefs.getFreeChatTimesOthers(activity);
        // Free chat count is floored at zero: 3 becomes 2, and 0 stays 0.
        UserPrefs.saveFreeChatTimesOthers(activity, freeChatTimes > 0 ? freeChatTimes - 1 : 0);
        List<String> idList = SharedPrefUtils.getList(this, "id_list");
        // Recording the sample id here lets later taps in checkPurchaseAccess open chat directly
        // instead of buying again.
        idList.add(sampleSeq);
        SharedPrefUtils.putList(this, "id_list", idList);
    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        showError(throwable, mRootView);
    }

    @OnClick({R.id.mTvWeChact,
            R.id.toolbar_right_more,
            R.id.attentionAvatar,
            R.id.attentionBtn,
            R.id.mImgLayout,
            R.id.mDemandCount,
            R.id.mLike,
            R.id.mShare,
            R.id.mComment})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mTvWeChact:
                // Both the chat button and the demand counter go through the same purchase check.
                checkPurchaseAccess();
                break;
            case R.id.toolbar_right_more:
                showMoreMenu();
                break;
            case R.id.attentionAvatar:
                PersonInfoActivity.start(activity, userId);
                break;
            case R.id.attentionBtn:
                // 对本条样片的发布者的关注状态
                followUser(userId);
                break;
            case R.id.mImgLayout:
                openCollections();
                break;
            case R.id.mDemandCount:
                checkPurchaseAccess();
                break;
            case R.id.mLike:
                // 是否对样片点赞
                toggleLike();
                break;
            case R.id.mShare:
                shareSample();
                break;
            case R.id.mComment:
                openComment();
                break;
        }
    }

    /**
     * 渲染图片
     */
    private void showPhotos() {
        List<PhotoInfo> imageList = sample.getPhotos();
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        // Only the first photo is bound; the total count from the sample is passed so the cover
        // can show how many photos exist.
        bindPhoto(imageList.get(0), sample.getCount());
    }


    /**
     * 展示发布者信息
     */
    private void showPublisherInfo() {
        Follow follow = sample.getFollow();

        // The sub-header fills the roleTime format with the publisher's area and the formatted
        // creation date.
        String privateSubHeader = String.format(roleTime,
                publisher.getAreaName(), DateFormatter.format(sample.getCreateDate(), true));

        bindPublisher(publisher, follow, privateSubHeader);
    }

    /**
     * 点赞信息展示
     */
    private void showLikeInfo() {
        likeCount = sample.getLikeNum();
        mLike.setText(String.valueOf(likeCount));
        mLike.setSelected(sample.isCollect());

        //约数量
        mDemandCount.setText(String.valueOf(sample.getYueNum()));

        // Hidden first so that every early return in updateChatButton leaves it hidden.
        mTvWeChact.setVisibility(View.GONE);
        updateChatButton(publisher);
    }

    protected void updateChatButton(Publisher publisher) {
        if (publisher != null) {
            String sex = publisher.getSex();
            // Without a user id or a sex value the button stays hidden and keeps its old text.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sex)) return;

            //只有当前用户不是发布者本人才能显示
            if (!userId.equals(MyApplication.getUserId())) {
                mTvWeChact.setVisibility(View.VISIBLE);
            }

            // Sex value "1" selects the chatHe label; any other non-empty value selects chatShe.
            if ("1".equals(sex)) {
                mTvWeChact.setText(chatHe);
            } else {
                mTvWeChact.setText(chatShe);
            }
        }
    }

    /**
     * 分享对本条样片进行分享
     */
    private void shareSample() {

        // Owner and avatar stay null when no publisher is loaded; the share still proceeds with
        // those nulls.
        String owner = null;
        String avatar = null;
        if (publisher != null) {
            owner = publisher.getNickName();
            avatar = publisher.getPortraitUrl();
        }

        String photoUrl = null;
        if (sample != null) {
            List<PhotoInfo> photoList = sample.getPhotos();
            // With no photos there is nothing to share, so the method returns before building the
            // share info.
            if (photoList == null || photoList.isEmpty()) return;
            PhotoInfo photoInfo = photoList.get(0);
            photoUrl = photoInfo != null ? photoInfo.getUrl() : null;

            ShareGeneral shareInfo = new ShareGeneral();

            shareInfo.setOwner(owner);
            shareInfo.setArea(publisher.getAreaName());

            List<Tag> tags = sample.getTags();
            if (tags != null && tags.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Tag tag : tags) {
                    String text = tag.getTag();
                    // Each tag is followed by the separator, e.g. tags a and b give "a、b、"; the
                    // substring below drops the final character, giving "a、b".
                    sb.append(text).append("、");
                }
                String tagInfo = sb.toString();
                shareInfo.setTags(tagInfo.substring(0, tagInfo.length() - 1));
            }
            ShareLauncher.shareSample(activity, sampleSeq, photoUrl, avatar, shareInfo, sample.getPublisherRole().getDesc(), getSupportFragmentManager());
        }
    }

    private void showMoreMenu() {
        // Visitors who are not yet initialized are sent to login instead of seeing the menu.
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            // The owner gets the delete dialog and anyone else gets the report dialog; both use
            // the same confirmation widget with different labels.
            if (MyApplication.getUserId().equals(userId)) {
                DeleteConfirmDialog.show(activity, mDelete, new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteSample(sampleSeq);
                    }
                });
            } else {
                DeleteConfirmDialog.show(activity, mReport, new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ReportActivity.start(activity, sampleSeq, Constants.REPORT_SAMPLES);
                    }
                });
            }
        }
    }

    private void openComment() {
        // Ignored until the sample has loaded.
        if (sample == null) return;

        if (MyApplication.initialized) {
            CommentSampleActivity.start(activity, sampleSeq, DEFAULT_VALUE);
        } else {
            LoginActivity.start(activity);
        }
    }

    private void toggleLike() {
        if (sample == null) {
            return;
        }

        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            // Optimistic update: the count and selection change before the server call, e.g. 5
            // unselected becomes 6 selected and sends praise, while 6 selected becomes 5 and sends
            // deletePraise.
            if (!mLike.isSelected()) {
                mLike.setText(String.valueOf(++likeCount));
                mLike.setSelected(true);
                likePresenter.praise(sampleSeq);
            } else {
                mLike.setText(String.valueOf(--likeCount));
                mLike.setSelected(false);
                likePresenter.deletePraise(sampleSeq);
            }

            // Mirrors the new state into the cached sample so later reads of it match the screen
            // until the next reload.
            sample.setCollect(mLike.isSelected());
            sample.setLikeNum(likeCount);
        }
    }

    private void openCollections() {
        if (sample == null) {
            return;
        }
        CollectionsPreviewActivity.start(activity, sample);
    }

    private void checkPurchaseAccess() {
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            // Owners tapping their own sample get no action.
            if (MyApplication.getUserId().equals(userId)) return;
            // These two fixed user ids skip the unlock list and the VIP check and open chat
            // straight away.
            if ("58657e80b4e34b12adf88c8331641ebc".equals(userId) || "35513d942ed74a85b9edbbfb8d7df1eb".equals(userId)) {
                LoginNetease.createConcatsView(this, userId, mRootView);
            } else {
                List<String> idList = SharedPrefUtils.getList(activity, "id_list");
                // A sample already unlocked on this device opens chat without another purchase.
                if (idList.contains(sampleSeq)) {
                    LoginNetease.createConcatsView(activity, userId, mRootView);
                } else {
                    if (UserPrefs.isVip(activity)) {
                        // VIP users buy access through the presenter; success arrives later
                        // through a presenter callback.
                        presenter.purchase(sampleSeq);
                    } else {
                        //若当前用户没有购买VIP，去充值VIP
                        VipDialogFragment.newInstance(false, true, userId, sampleSeq, ItemType.S, null).show(getSupportFragmentManager(), VipDialogFragment.class.getName());
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result screen reports that the demand button was clicked, the same purchase
        // check runs again as if tapped here.
        if (requestCode == Constants.REQUEST_CODE_YUE) {
            if (data != null) {
                boolean hasYueClick = data.getBooleanExtra("has_yue_click", false);
                if (hasYueClick) {
                    checkPurchaseAccess();
                }
            }
        }
    }

    @Override
    public void showShareDialog(String text) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        // Passes the first photo URL, which may be null if nothing is loaded.
        bundle.putString("SHARE_IMG", getSharePhotoUrl());
        shareFragment.setArguments(bundle);
        shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());
        // The dismiss listener is set after show and calls shareSample when the dialog closes.
        shareFragment.setDismissListener(new ShareFragment.DismissListener() {
            @Override
            public void onDismiss() {
                shareSample();
            }
        });
    }

    /**
     * Returns the first photo's URL, or null when the sample, the photo list or its first entry is
     * missing.
     */
    private String getSharePhotoUrl() {
        PhotoInfo photoInfo = null;
        if (sample != null) {
            List<PhotoInfo> photoList = sample.getPhotos();
            if (photoList != null && !photoList.isEmpty()) {
                photoInfo = photoList.get(0);
            }
            if (photoInfo != null) {
                return photoInfo.getUrl();
            }
        }
        return null;
    }

    @Override
    protected String getLogTag() {
        // Returns null for the log tag required by the base class.
        return null;
    }
}
