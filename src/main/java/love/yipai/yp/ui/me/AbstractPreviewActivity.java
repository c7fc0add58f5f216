/*
 * Base for preview screens that show a publisher header with a follow button, a sized photo with a
 * like counter, a demand section and a tag list. Subclasses call the bind and setup helpers with
 * their data. The shared views and strings are injected through Butter Knife. The two presenters
 * are built in initViews; likePresenter is attached in onResume, and both presenters are detached
 * in onStop. The follow and like actions update the UI optimistically before the presenter calls
 * return, and send users who are not logged in (MyApplication.initialized false) to LoginActivity
 * instead.
 */
package love.yipai.yp.ui.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.FollowPraiseContract;
import love.yipai.yp.contract.MonitorChatContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Follow;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.params.ThumbsParameter;
import love.yipai.yp.presenter.LikePresenter;
import love.yipai.yp.presenter.MonitorChatPresenter;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.adapter.TagAdapter;
import love.yipai.yp.widget.customView.TagEditDialogFragment;
import love.yipai.yp.widget.tag.TagRecyclerView;

public abstract class AbstractPreviewActivity extends BaseCommontActivity implements FollowPraiseContract.FollowPraiseView {

    /**
     * Shared constant for subclasses; nothing in this class reads it.
     */
    protected static final Integer DEFAULT_VALUE = 1;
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
    @BindString(R.string.purchase)
    String purchase;
    @BindString(R.string.response_demand)
    String responseDemand;
    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;
    @BindView(R.id.mDemandCount)
    TextView mDemandCount;
    //关注栏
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
    //图片栏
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

    //需求栏
    @BindView(R.id.demandLayout)
    View demandLayout;
    @BindView(R.id.mDemandDesc)
    TextView mDemandDesc;
    @BindView(R.id.mDemandMsg)
    TextView mDemandMsg;
    //标签栏
    @BindView(R.id.tag_recyclerview)
    TagRecyclerView tagRecyclerView;
    @BindString(R.string.weChat_he)
    String chatHe;
    @BindString(R.string.weChat_she)
    String chatShe;

    /**
     * Id of the user being viewed, set by subclasses. bindPublisher compares it with the logged-in
     * user, toggleLike sends it as the like receiver, and followUser records it.
     */
    protected String userId;
    protected Publisher publisher;
    protected boolean isEditable;

    protected FollowPraiseContract.FollowPraisePresenter likePresenter;

    /**
     * Displayed like count, changed by one on each toggleLike and written back into mLike's text.
     */
    protected int likeCount;

    /**
     * Sized once in initData; setCompoundDrawables needs bounds set, or the icon will not draw.
     */
    protected Drawable maleIcon, femaleIcon;

    /**
     * Target photo width in pixels, used by bindPhoto for both the layout and the image request.
     */
    protected int imageWidth;

    protected MonitorChatContract.MonitorChatPresenter chatPresenter;

    /**
     * Flag for subclasses; this class never reads or writes it after initialising it.
     */
    protected boolean hasLoaded = false;

    protected List<Tag> tags;

    @Override
    protected void initViews() {
        super.initViews();
        // Both presenters must exist before onResume, which attaches likePresenter; initViews runs
        // earlier in the base activity's setup.
        chatPresenter = new MonitorChatPresenter();
        likePresenter = new LikePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Preview screens hide the base toolbar's right action and show the overflow "more" button
        // instead.
        toolbarRight.setVisibility(View.GONE);
        toolbarMore.setVisibility(View.VISIBLE);
        // Photo display width is MyApplication.getScreenWidth() minus 24dp. For example, 1080 px
        // minus 72 px at density 3 gives 1008 px.
        imageWidth = MyApplication.getScreenWidth() - AppUtils.dipToPixels(24.0F, activity);
        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_12);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_12);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on every resume and detached in onStop, so like and follow results only reach a
        // visible view.
        likePresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        likePresenter.detachView();
        // chatPresenter is detached here, but this class never attaches it; any attach happens in
        // subclasses.
        chatPresenter.detachView();
    }

    /**
     * 设置Tags布局
     *
     * @param editable 是否可编辑
     * @param tags     Tag List
     */
    protected void setupTags(boolean editable, List<Tag> tags, boolean isEditable) {

        // Flexbox lays tags out in rows that wrap to new lines, with items stretched to the line
        // height.
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams layoutParams = tagRecyclerView.getLayoutParams();
        // Height is reserved at 36dp per tag regardless of how they wrap; for example, 4 tags at
        // density 3 give 4 × 108 = 432 px.
        layoutParams.height = tags.size() * AppUtils.dpToPx(36, activity);
        layoutParams.width = MyApplication.getScreenWidth();
        tagRecyclerView.setLayoutParams(layoutParams);

        final TagAdapter tagAdapter = new TagAdapter(activity, editable);
        tagRecyclerView.setAdapter(tagAdapter);
        // With no tags, the adapter stays empty and no listeners are set, so even an editable list
        // shows no add entry.
        if (tags != null && tags.size() > 0) {
            ArrayList<String> data = new ArrayList<>();
            for (Tag tag : tags) {
                data.add(tag.getTag());
            }
            if (editable) {
                // The extra trailing entry is the add-tag item; it is appended only in editable
                // mode.
                data.add("添加标签");
            }
            tagAdapter.replaceData(data);
            tagAdapter.setListeners(new TagAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // Tapping a tag opens that tag's detail screen with the tag text.
                    TagDetailActivity.start(activity, tag);
                }
            }, new TagAdapter.OnTagAddListener() {
                @Override
                public void onTagAdd(String tagId) {
                    TagEditDialogFragment dialog = new TagEditDialogFragment();
                    dialog.setTagAddListener(new TagEditDialogFragment.TagAddListener() {
                        @Override
                        public void onTagAdded(String tag) {
                            // The new tag is inserted at two less than the adapter's current tag
                            // count; for example, with 4 entries it goes to index 2.
                            tagAdapter.insertTag(tag, tagAdapter.getTags().size() - 2);
                        }
                    });
                    // The fragment manager tag is the dialog's class name.
                    dialog.show(getSupportFragmentManager(), TagEditDialogFragment.class.getName());
                }
            });

        }
    }

    /**
     * Alternative to setupTags that hands the whole job to TagRecyclerView, passing both the
     * editable argument and the isEditable field. A null list is replaced by an empty one so the
     * adapter always gets a list.
     */
    protected void setupTagList(boolean editable, List<Tag> tags, ItemType itemType, String itemId) {
        tagRecyclerView.setLayoutManager(3);
        tagRecyclerView.setFragmentManager(getSupportFragmentManager());
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tagRecyclerView.setAdapter(editable, true, null, tags, itemType, itemId, null, isEditable, true);
        ViewGroup.LayoutParams layoutParams = tagRecyclerView.getLayoutParams();
        ChipsLayoutManager chipsLayoutManager = tagRecyclerView.getLayoutManager();
        // Asks for a new layout after the adapter is set, then gives the chips manager the view's
        // current measured size.
        chipsLayoutManager.requestLayout();
        chipsLayoutManager.setMeasuredDimension(tagRecyclerView.getMeasuredWidth(), tagRecyclerView.getMeasuredHeight());
    }

    protected void followUser(String userId) {
        // An empty or null id does nothing, and no login prompt is shown.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
        } else {
            likePresenter.follow(userId);
            // The button is switched to the followed state at once, without waiting for the
            // presenter result.
            attentionBtn.setSelected(true);
            attentionBtn.setEnabled(false);
            // This passes the field userId, not the parameter, to the application's follow record.
            MyApplication.addFollowUserId(this.userId);
        }
    }

    protected void bindPublisher(Publisher publisher, Follow follow, String timestamp) {
        // A null publisher leaves the whole header untouched.
        if (publisher != null) {
            int avatarSize = AppUtils.dipToPixels(40.0F, activity);

            // Viewing your own profile hides the follow button; nothing here makes it visible
            // again.
            if (MyApplication.initialized && MyApplication.getUserId().equals(userId)) {
                attentionBtn.setVisibility(View.GONE);
            }
            attentionNick.setText(publisher.getNickName().trim());
            attentionTime.setText(timestamp);
            // Only sex "2" sets an icon, femaleIcon; other values leave the nick's drawables
            // unchanged, and maleIcon is not used here.
            if ("2".equals(publisher.getSex())) {
                attentionNick.setCompoundDrawables(null, null, femaleIcon, null);
            }
            // The follow state and the avatar are bound only when follow data is present; with
            // null follow, the button keeps its prior state and no avatar is loaded.
            if (follow != null) {
                if (follow.isHasFollow()) {
                    attentionBtn.setSelected(true);
                    attentionBtn.setEnabled(false);
                } else {
                    attentionBtn.setSelected(false);
                    attentionBtn.setEnabled(true);
                }
                ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, attentionAvatar);
            }
        }
    }

    protected void bindPhoto(PhotoInfo photoInfo, int sheetCount) {
        if (photoInfo != null) {
            // A missing dimension is replaced by a square of imageWidth, which also keeps the
            // division below from using zero.
            if (photoInfo.getWidth() == 0 || photoInfo.getHeight() == 0) {
                photoInfo.setHeight(imageWidth);
                photoInfo.setWidth(imageWidth);
            }
            // Ratio of display width to photo width, from BitmapUtils.divide with the argument 2;
            // the view height is that ratio times the photo height. For example, with imageWidth
            // 1008 and a 2016×1512 photo, the ratio is 0.5 and the height is 756.
            float scaleRate = BitmapUtils.divide(imageWidth, photoInfo.getWidth(), 2);
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = (int) (scaleRate * photoInfo.getHeight());
            mImageView.setLayoutParams(layoutParams);
            // Integer form of the same scaled height; it is not used below.
            int imageHeight = photoInfo.getHeight() * imageWidth / photoInfo.getWidth();
            mSheet.setText(String.valueOf(sheetCount));
            ImageLoader.displayPhoto(activity, photoInfo.getUrl(), imageWidth, photoInfo, mImageView);
        }
    }

    protected void toggleLike(String id, Integer type, String objectType) {

        if (MyApplication.initialized) {
            // The liked state is read from isSelected, which this method sets, not from the
            // CheckBox's checked state.
            if (!mLike.isSelected()) {
                ThumbsParameter thumbsParameter = new ThumbsParameter();
                thumbsParameter.setCollectedId(id);
                thumbsParameter.setReceiveUserId(userId);
                thumbsParameter.setCollectObjectType(objectType);
                thumbsParameter.setCollectActionType(type);
                mLike.setSelected(true);
                // The count is raised before the request is sent, so the UI shows the like
                // immediately.
                mLike.setText(String.valueOf(++likeCount));
                likePresenter.like(thumbsParameter);
            } else {
                mLike.setSelected(false);
                mLike.setText(String.valueOf(--likeCount));
                // Unliking removes by item id and object type only; the action type and receiver
                // are not sent.
                likePresenter.deleteLike(id, objectType);
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    protected void goHome() {
        Intent intent = new Intent();
        // Sends a broadcast with this action string, then finishes this screen; any receiver
        // registered for that action handles the switch to home.
        intent.setAction("love.yipai.yp.ui.main.HomeAllReceiver");
        sendBroadcast(intent);
        finish();
    }
}
