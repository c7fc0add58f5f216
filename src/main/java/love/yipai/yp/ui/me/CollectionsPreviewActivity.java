/*
 * Previews the photos of one Sample or Demand passed in the intent and lets the user like it,
 * share it, or return to the caller asking to book it. initViews reads the object once and copies
 * its target id, publisher id, counters, liked state and photos into fields; initData builds the
 * toolbar, the photo pager and the counters from them. Clicks go through onClickEvent. A like
 * updates the shown count and the checked state at once and then calls likePresenter, which is
 * attached in onResume and detached in onStop. The activity is also registered as a network
 * listener with the app initializer from onCreate to onDestroy.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.FollowPraiseContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.ThumbsTypeEnum;
import love.yipai.yp.params.ThumbsParameter;
import love.yipai.yp.presenter.LikePresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.adapter.PhotoPagerAdapter;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.widget.customView.MultiTouchViewPager;

/**
 * Des: 图片预览
 */
public class CollectionsPreviewActivity extends Base2Activity implements FollowPraiseContract
        .FollowPraiseView, ListenerRegistry.NetworkListener {
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_bg_top)
    ImageView ivBgTop;
    @BindView(R.id.iv_bg_bottom)
    ImageView ivBgBottom;
    @BindView(R.id.mViewPager)
    MultiTouchViewPager mViewPager;
    @BindView(R.id.mLike)
    CheckBox mLike;
    @BindView(R.id.mDemandCount)
    TextView mDemandCount;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private static final String EXTRA_OBJECT = "OBJECT";
    private static final String EXTRA_DATAS = "DATAS";

    /**
     * The object must be Serializable and should be a Sample or a Demand, as initViews expects.
     * The caller gets the result under REQUEST_CODE_YUE and reads HAS_YUE_CLICK_EXTRA to learn
     * that the booking count was tapped.
     */
    public static void start(Activity activity, Object dataObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_OBJECT, (Serializable) dataObject);
        Intent intent = new Intent(activity, CollectionsPreviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_YUE.intValue());
    }

    @BindString(R.string.collection_preview)
    String collectionPreview;
    private ArrayList<PhotoInfo> photoList;
    private Object dataObject;
    private PhotoPagerAdapter photoAdapter;
    protected FollowPraiseContract.FollowPraisePresenter likePresenter;
    private Sample sample;
    private Demand demand;
    private String targetId;
    private String publisherId;
    public static final String HAS_YUE_CLICK_EXTRA = "has_yue_click";
    private boolean collected;
    private int yueCount;
    /**
     * Copied from the item in initViews and moved by one on each like toggle.
     */
    protected int likeCount = 0;
    protected int shareCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collections_preview;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app initializer may be null, in which case registration is skipped; onDestroy
        // removes the listener under the same check.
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
        // Relies on likePresenter having been created in initViews, which must run before the
        // first onResume.
        likePresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        likePresenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        likePresenter = new LikePresenter();

        if (getIntent() != null) {
            dataObject = getIntent().getSerializableExtra(EXTRA_OBJECT);
            // Anything that is not a Sample is treated as a Demand. A sample is keyed by its
            // seqGroup as a string, and a demand by its demandId.
            if (dataObject instanceof Sample) {
                sample = ((Sample) dataObject);
                targetId = String.valueOf(sample.getSeqGroup());
                publisherId = sample.getPublisher().getUserId();
                likeCount = sample.getLikeNum();
                yueCount = sample.getYueNum();
                collected = sample.isCollect();
                photoList = (ArrayList<PhotoInfo>) sample.getPhotos();
            } else {
                demand = ((Demand) dataObject);
                targetId = demand.getDemandId();
                publisherId = demand.getPublisher().getUserId();
                likeCount = demand.getLikeNum();
                yueCount = demand.getYueNum();
                collected = demand.isCollect();
                photoList = (ArrayList<PhotoInfo>) demand.getPhotos();
            }
        }
    }

    @OnClick({R.id.toolbar_right, R.id.mDemandCount, R.id.mLike, R.id.mShare})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                finish();
                break;

            case R.id.mDemandCount:
                // Tapping the booking count on one's own item does nothing; for anyone else it
                // returns to the caller.
                if (!MyApplication.getUserId().equals(publisherId)) {
                    onYueClick();
                }
                break;

            case R.id.mLike:
                onLikeClick();

                break;

            case R.id.mShare:
                onShareClick();
                break;
        }
    }

    /**
     * Both branches set the same result, so for either kind of item the caller gets RESULT_OK with
     * HAS_YUE_CLICK_EXTRA true before finish().
     */
    private void onYueClick() {
        if (demand != null) {
            Intent data = new Intent();
            data.putExtra(HAS_YUE_CLICK_EXTRA, true);
            setResult(RESULT_OK, data);
        }
        if (sample != null) {
            Intent data = new Intent();
            data.putExtra(HAS_YUE_CLICK_EXTRA, true);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private void onLikeClick() {
        // Samples use the praise calls keyed by targetId; demands use the like calls with a
        // ThumbsParameter of type DEMAND.
        if (dataObject instanceof Sample) {
            // 喜欢某个样片
            togglePraise(targetId);
        } else {
            // 喜欢某个需求
            toggleLike(targetId, Constants.COLLECT_ACTION_TYPE_LIKE, ThumbsTypeEnum.DEMAND.getKey());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The layout's toolbar replaces the action bar, and its own title view is used instead of
        // the default title and up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // collectionPreview is a format with two integers, the current page counted from 1 and the
        // total; with five photos the first title is formatted with 1 and 5.
        toolbarTitle.setText(String.format(collectionPreview, 1, photoList.size()));
        photoAdapter = new PhotoPagerAdapter(activity, photoList);
        mViewPager.setAdapter(photoAdapter);
        mViewPager.addOnPageChangeListener(new PagePositionListener());
        ivBgTop.setAlpha(Float.parseFloat("0.5"));
        ivBgBottom.setAlpha(Float.parseFloat("0.5"));
        refreshCounters();
    }

    /**
     * 喜欢切换
     */
    private void togglePraise(String targetId) {
        // Guests are sent to login and nothing changes. Otherwise the selected state decides the
        // direction: with 5 likes and the box unselected, it shows 6, the praise is sent and the
        // box becomes selected; tapping again shows 5 and deletes the praise. The display changes
        // before the request returns.
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            if (!mLike.isSelected()) {
                mLike.setText(String.valueOf(++likeCount));
                likePresenter.praise(targetId);
                mLike.setSelected(true);

            } else {
                mLike.setText(String.valueOf(--likeCount));
                likePresenter.deletePraise(targetId);
                mLike.setSelected(false);
            }
        }
    }

    /**
     * 喜欢切换
     */
    private void toggleLike(String demandId, Integer actionType, String type) {
        // Works the same way as togglePraise, but the add request carries a ThumbsParameter naming
        // the demand, the publisher who receives the like, the object type and the action type;
        // removal needs only the id and the type.
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            if (!mLike.isSelected()) {
                mLike.setText(String.valueOf(++likeCount));
                mLike.setSelected(true);

                ThumbsParameter parameter = new ThumbsParameter();
                parameter.setCollectedId(demandId);
                parameter.setReceiveUserId(publisherId);
                parameter.setCollectObjectType(type);
                parameter.setCollectActionType(actionType);
                likePresenter.like(parameter);
            } else {
                mLike.setText(String.valueOf(--likeCount));
                mLike.setSelected(false);
                likePresenter.deleteLike(demandId, type);
            }
        }
    }

    /**
     * Hands the item to ShareLauncher only when it has at least one photo. The first photo's URL
     * is the image, or null if that entry is null, and the publisher gives the owner name and
     * portrait.
     */
    private void onShareClick() {
        if (dataObject != null) {
            if (dataObject instanceof Sample) {
                Sample sample = (Sample) dataObject;
                Publisher publisher = sample.getPublisher();
                String owner = null;
                String ownerHead = null;

                if (publisher != null) {
                    owner = publisher.getNickName();
                    ownerHead = publisher.getPortraitUrl();
                }

                List<PhotoInfo> photos = sample.getPhotos();
                String photoUrl = null;
                if (photos != null && !photos.isEmpty()) {
                    PhotoInfo photo = photos.get(0);
                    if (photo != null) {
                        photoUrl = photo.getUrl();
                    }
                    ShareGeneral shareGeneral = new ShareGeneral();
                    shareGeneral.setOwner(owner);
                    shareGeneral.setArea(publisher.getAreaName());
                    List<Tag> tags = sample.getTags();

                    if (tags != null && tags.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Tag tag : tags) {
                            stringBuilder.append(tag.getTag()).append("、");
                        }
                        // Each tag is followed by "、" and the last character is then cut off: tags
                        // A and B build "A、B、" and give "A、B".
                        shareGeneral.setTags(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
                    }

                    ShareLauncher.shareSample(activity, targetId, photoUrl, ownerHead,
                            shareGeneral, sample.getPublisherRole().getDesc(), getSupportFragmentManager());
                }
            } else {
                Demand demand = (Demand) dataObject;
                Publisher publisher = demand.getPublisher();
                String owner = null;
                String ownerHead = null;

                if (publisher != null) {
                    owner = publisher.getNickName();
                    ownerHead = publisher.getPortraitUrl();
                }

                List<PhotoInfo> photos = demand.getPhotos();

                String photoUrl = null;
                if (photos != null && !photos.isEmpty()) {
                    PhotoInfo photo = photos.get(0);
                    if (photo != null) {
                        photoUrl = photo.getUrl();
                    }
                    ShareGeneral shareGeneral = new ShareGeneral();
                    shareGeneral.setOwner(owner);
                    shareGeneral.setArea(demand.getAreaName());
                    List<Tag> tags = demand.getTags();

                    if (tags != null && tags.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Tag tag : tags) {
                            stringBuilder.append(tag.getTag()).append("、");
                        }
                        shareGeneral.setTags(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
                    }
                    // Demands also carry the price, the type and pay-type descriptions, and the
                    // detail text.
                    shareGeneral.setPrice(demand.getUnitPrice());

                    ShareLauncher.shareDemand(activity, targetId, photoUrl, ownerHead,
                            shareGeneral, demand.getType().getDesc(), demand.getPayType().getDesc(), demand.getDetail(),
                            getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * Writes the counters from the fields. The liked state is applied only when the app is
     * initialized, so a guest sees the box in its default state.
     */
    private void refreshCounters() {
        mDemandCount.setText(String.valueOf(yueCount));
        mLike.setText(String.valueOf(likeCount));
        if (MyApplication.initialized) {
            mLike.setSelected(collected);
        }
    }

    /**
     * 覆盖loadDataApiError(int apiErrorCode, String desc)。
     *
     * @param apiErrorCode 网络请求状态码
     * @param desc         网络请求结果描述，比如“服务器繁忙，请稍后重试”
     */
    @Override
    public void loadDataApiError(int apiErrorCode, String desc) {
        showFail(desc);
    }

    /**
     * 覆盖loadDataFailure(Throwable e)。
     *
     * @param e 网络连接失败、解析异常等错误
     */
    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }

    /**
     * 显示分享的弹出框
     *
     * @param shareText 分享文案
     */
    @Override
    public void showShareDialog(String shareText) {
        // The dialog gets the first photo's URL as SHARE_IMG, and closing it calls onShareClick,
        // which starts the full share through ShareLauncher.
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SHARE_IMG", getShareImageUrl());
        shareFragment.setArguments(bundle);
        shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());
        shareFragment.setDismissListener(new ShareFragment.DismissListener() {
            @Override
            public void onDismiss() {
                onShareClick();
            }
        });
    }

    /**
     * Returns the first photo's URL, or null when there is no item, no photo list, an empty list
     * or a null first entry.
     */
    public String getShareImageUrl() {
        String imgUrl = null;
        if (dataObject != null) {
            if (dataObject instanceof Sample) {
                Sample sample = (Sample) dataObject;

                List<PhotoInfo> photos = sample.getPhotos();

                if (photos == null || photos.isEmpty()) {
                    return imgUrl;
                }

                PhotoInfo photo = photos.get(0);
                if (photo != null) {
                    return photo.getUrl();
                }
            } else {
                Demand demand = (Demand) dataObject;

                List<PhotoInfo> photos = demand.getPhotos();

                if (photos == null || photos.isEmpty()) {
                    return imgUrl;
                }

                PhotoInfo photo = photos.get(0);
                if (photo != null) {
                    return photo.getUrl();
                }
            }
        }

        return imgUrl;
    }

    /**
     * Only page selection matters here; it keeps the toolbar title in step with the pager.
     */
    private class PagePositionListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Pages are numbered from 0, so selecting page 2 of 5 formats the title with 3 and 5.
            toolbarTitle.setText(String.format(collectionPreview, (i + 1), photoList.size()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    protected static final Integer DEFAULT_POSITION = 1;

}
