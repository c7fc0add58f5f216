/*
 * Shows one sample photo: a header image sized to the screen, the publisher's profile row, and a
 * list that starts with a like ("thumbs") header followed by tags. newInstance stores the photo
 * entry in the arguments and onCreate reads it back. initNecessaryData then uses its id to build
 * the presenter and start loading, so the fragment only works when created through newInstance.
 * The presenter's result arrives in showSamplePhoto, which fills the shared fields samplePhoto,
 * tags, publisherId and samplePhotoId that the click handlers, the like toggle and the tag result
 * all read. Likes and follows change the screen at once and send their request with no callback.
 */
package love.yipai.yp.ui.me.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.samplephoto.SamplePhotoContract;
import love.yipai.yp.contract.samplephoto.SamplePhotoView;
import love.yipai.yp.entity.DynamicEntity;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.SamplePhoto;
import love.yipai.yp.entity.SamplePhotoTag;
import love.yipai.yp.entity.ThumbsTypeEnum;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.presenter.SamplePhotoPresenter;
import love.yipai.yp.ui.discover.TagAddActivity;
import love.yipai.yp.ui.discover.TagCollectActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.PersonCenterActivity;
import love.yipai.yp.ui.me.adapter.SamplePhotoAdapter;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.widget.customView.ColorDividerDecoration;

public class SampleDetailFragment extends BaseFragment implements View.OnClickListener, SamplePhotoView {

    private static final String ARG_PARAM = "param1";

    public static final Integer REQUEST_CODE_ADD_TAG = 1;

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.mImageView)
    ImageView mImageView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.sampleAvatar)
    ImageView sampleAvatar;

    @BindView(R.id.sampleNick)
    TextView sampleNick;

    @BindView(R.id.sampleTime)
    TextView sampleTime;

    @BindView(R.id.sampleAttentionBtn)
    TextView sampleAttentionBtn;

    @BindView(R.id.sampleCenter)
    LinearLayout sampleCenter;

    SamplePhotoAdapter adapter;

    SamplePhoto samplePhoto;

    DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean photoBean;

    private String publisherId;

    private String samplePhotoId;

    private Publisher publisher;

    private UserModelImpl userModel;

    private Drawable femaleIcon;

    SamplePhotoContract presenter;

    List<SamplePhotoTag> tags;

    private int avatarSize;

    @BindString(R.string.tag_liking)
    String tagLiking;

    /**
     * Tag text returned by TagAddActivity in onActivityResult.
     */
    private String pendingTag;

    private View thumbsItemView;

    /**
     * Whether the current user has liked this photo; toggleThumbs flips it together with the
     * button's selected state, and bindLikeState resets it from the loaded photo.
     */
    private Boolean collected = false;

    private TextView thumbsText, thumbsCountText;

    private LinearLayout thumbsButton;

    /**
     * Like count shown in the header; stays null until bindLikeState runs, and toggleThumbs
     * ignores taps while it is null.
     */
    private Integer likeNum;

    private RelativeLayout thumbsLayout;

    /**
     * Messages sent through this handler are queued and handled later, not run inside the sending
     * call.
     */
    private Handler handler = new DetailHandler(this);

    /**
     * The photo entry goes into the arguments Bundle as a Serializable so it survives fragment
     * re-creation; onCreate restores it into photoBean.
     */
    public static SampleDetailFragment newInstance(DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean param) {
        SampleDetailFragment fragment = new SampleDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoBean = (DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean) getArguments().getSerializable(ARG_PARAM);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is assigned in initNecessaryData, which must already have run or this call
        // fails on null; it is attached on every resume and detached in onStop.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        tags = new ArrayList<>();
        userModel = new UserModelImpl();
        // Avatar edge in pixels, taken from the margin_32 dimension and passed to ImageLoader in
        // bindPublisherInfo.
        avatarSize = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_32);
        // The presenter is keyed by the argument's photo id; start() begins the load whose result
        // comes back through showSamplePhoto.
        presenter = new SamplePhotoPresenter(photoBean.getId(), this);
        presenter.start();
        adjustImageHeight();
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    // Scales the image to the screen width, capping its height at 1.5 times the width
    private void adjustImageHeight() {
        ViewGroup.LayoutParams imageParams = mImageView.getLayoutParams();
        imageParams.width = MyApplication.getScreenWidth();
        // Multiplying before dividing keeps integer truncation to one step: on a 1080 px screen an
        // 800x2000 photo gives 2000*1080/800 = 2700, which the check below lowers to 1620.
        imageParams.height = photoBean.getHeight() * imageParams.width / photoBean.getWidth();
        float smallestHeaderHeight = imageParams.width * 1.5F;
        if (imageParams.height > smallestHeaderHeight) {
            imageParams.height = (int) smallestHeaderHeight;
        }
        mImageView.setLayoutParams(imageParams);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // The list sits inside the NestedScrollView; taking focus away from it and scrolling to
        // 0,0 keeps the screen starting at the top image.
        mRecyclerView.setFocusable(false);
        mNestedScrollView.smoothScrollTo(0, 0);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(),
                linearLayoutManager.getOrientation(), getResources().getColor(R.color.color_divider)));
        adapter = new SamplePhotoAdapter(getActivity(), photoBean.getUrl());
        mRecyclerView.setAdapter(adapter);
        // Adds the thumbs row as the adapter's header; addThumbsHeader uses adapter, so it must
        // come after the adapter is created.
        addThumbsHeader(mRecyclerView);
        adapter.setListener(new ThumbsAdapterListener(this));
    }

    @OnClick({R.id.mAddTag, R.id.sampleAttentionBtn, R.id.sampleCenter})
    void onSampleEvent(View view) {
        switch (view.getId()) {
            // 添加标签
            case R.id.mAddTag:
                // Adding a tag needs a logged-in user; the id sent is samplePhotoId, which stays
                // null until showSamplePhoto has run.
                if (MyApplication.isLogin) {
                    Intent intent = new Intent(getActivity(), TagAddActivity.class);
                    intent.putExtra("id", samplePhotoId);
                    startActivityForResult(intent, REQUEST_CODE_ADD_TAG);
                } else {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.sampleCenter:
                // publisherId is likewise null before the photo has loaded.
                PersonCenterActivity.start(getActivity(), publisherId);
                break;
            // 关注
            case R.id.sampleAttentionBtn:
                followAuthor();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showSamplePhoto(SamplePhoto samplePhoto) {
        // A null result is ignored, and the fields keep their previous values.
        if (samplePhoto != null) {
            this.samplePhoto = samplePhoto;
            // When the photo has no tags, the empty list from initNecessaryData is kept, so
            // onActivityResult can call tags.size() without a null check.
            if (this.samplePhoto.getTags() != null) {
                tags = this.samplePhoto.getTags();
            }
            publisherId = this.samplePhoto.getPublisher().getUserId();
            samplePhotoId = this.samplePhoto.getSamplePhotoId();
            publisher = this.samplePhoto.getPublisher();
            // On the viewer's own photo the profile row is hidden and the UPDATE_CONTENT_OTHER
            // message is not sent.
            if (MyApplication.isLogin && MyApplication.userId.equals(publisherId)) {
                sampleCenter.setVisibility(View.GONE);
            } else {
                handler.sendEmptyMessage(Constants.UPDATE_CONTENT_OTHER);
            }
            handler.sendEmptyMessage(Constants.LOADMORE_CONTENT);
            femaleIcon = getActivity().getResources().getDrawable(R.mipmap.icon_female_12);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here
            // to the minimum size before bindPublisherInfo attaches the icon.
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        }
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onErrorCode(int code) {
        ToastUtils.showShortText("");
    }

    @Override
    public void onLoadError(Throwable throwable) {
        checkException(throwable);
    }

    private void addThumbsHeader(RecyclerView view) {
        // Inflating against the RecyclerView with attachToRoot false gives the row the list's
        // layout params while leaving the attaching to the adapter.
        thumbsItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_show_thumbs_item, view, false);
        adapter.addHeaderView(thumbsItemView);
        thumbsLayout = (RelativeLayout) thumbsItemView.findViewById(R.id.tagThumbsLayout);
        thumbsButton = (LinearLayout) thumbsItemView.findViewById(R.id.tagThumbsBtn);
        thumbsText = (TextView) thumbsItemView.findViewById(R.id.tagThumbs);
        thumbsCountText = (TextView) thumbsItemView.findViewById(R.id.tagThumbsCount);
        // Both header views route their clicks to this fragment's onClick.
        thumbsLayout.setOnClickListener(this);
        thumbsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tagThumbsLayout:
                TagCollectActivity.start(getActivity(), samplePhotoId);
                break;
            case R.id.tagThumbsBtn:
                toggleThumbs();
                break;
        }
    }

    /**
     * Marks the button as followed and disables it before the request, passes no callback, and
     * records the id through MyApplication.addFollow.
     */
    private void followAuthor() {
        if (MyApplication.isLogin) {
            sampleAttentionBtn.setSelected(true);
            sampleAttentionBtn.setEnabled(false);
            userModel.getUserAddFollow(publisherId, null);
            MyApplication.addFollow(publisherId);
        } else {
            LoginActivity.start(getActivity());
        }
    }

    /**
     * Package-visible; it reads samplePhoto, its publisher and its follow state without null
     * checks, so it is only valid after showSamplePhoto has stored a photo. A sex value of "2"
     * adds the female icon; otherwise no drawable is set. The follow button is only switched to
     * followed here and never cleared.
     */
    final void bindPublisherInfo() {
        sampleNick.setText(samplePhoto.getPublisher().getNickName());
        if ("2".equals(samplePhoto.getPublisher().getSex())) {
            sampleNick.setCompoundDrawables(null, null, femaleIcon, null);
        }
        sampleTime.setText(DateFormatter.format(samplePhoto.getCreateDate(), false));
        ImageLoader.loadAvatar(getActivity(), samplePhoto.getPublisher().getPortraitUrl(), avatarSize, sampleAvatar);

        if (samplePhoto.getFollow().isHasFollow()) {
            sampleAttentionBtn.setSelected(true);
            sampleAttentionBtn.setEnabled(false);
        }
    }

    /**
     * Copies the like count and liked state from the loaded photo, replacing any local toggles
     * made before this call.
     */
    final void bindLikeState() {
        likeNum = samplePhoto.getLikeNum();
        thumbsCountText.setText(String.valueOf(likeNum));
        if (samplePhoto.isCollect()) {
            collected = true;
            setThumbsSelected(true);
        } else {
            collected = false;
            setThumbsSelected(false);
        }
    }

    /**
     * Example: likeNum 5 and not collected; a tap shows 6 and sends a like, and a second tap shows
     * 5 and sends an unlike. The screen changes before the request is sent.
     */
    private void toggleThumbs() {
        if (MyApplication.isLogin) {
            if (likeNum == null) {
                return;
            }
            if (collected) {
                collected = false;
                setThumbsSelected(false);
                thumbsCountText.setText(String.valueOf(likeNum = likeNum - 1));
                cancelThumbs();
            } else {
                collected = true;
                setThumbsSelected(true);
                thumbsCountText.setText(String.valueOf(likeNum = likeNum + 1));
                sendThumbs();
            }
        } else {
            LoginActivity.start(getActivity());
        }
    }

    private void setThumbsSelected(boolean isSelected) {
        thumbsButton.setSelected(isSelected);
    }

    private void sendThumbs() {
        // Sends the like with the SAMPLE type key and the like action type; the null callback
        // means the result is not observed here.
        userModel.getThumbs(samplePhotoId, publisherId, ThumbsTypeEnum.SAMPLE.getKey(),
                Constants.COLLECT_ACTION_TYPE_LIKE, null);
    }

    private void cancelThumbs() {
        userModel.getUnThumbs(samplePhotoId, ThumbsTypeEnum.SAMPLE.getKey(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts when the result code is Constants.RESULT_OK_TAG and reads the tag text from the
        // returned extras.
        if (Constants.RESULT_OK_TAG == resultCode) {
            pendingTag = data.getExtras().getString("tag");
            int index = 0, count = 0;
            boolean flag = false, contains = false;
            if (tags.size() > 0) {
                // The scan has no break, so if the same tag text appears twice, the last match
                // sets index, count and flag.
                for (int x = 0; x < tags.size(); x++) {
                    SamplePhotoTag currentTag = tags.get(x);
                    if (pendingTag.equals(currentTag.getTag())) {
                        index = x;
                        count = currentTag.getCount();
                        flag = currentTag.isHasMark();
                        contains = true;
                    }
                }
            }
            SamplePhotoTag.TagUser tagUser = new SamplePhotoTag.TagUser();
            tagUser.setUserId(MyApplication.userId);
            if (contains) {
                // A tag this user has already marked only shows the tagLiking message, and nothing
                // is sent.
                if (flag) {
                    checkFail(mRootView, tagLiking);
                } else {
                    // The existing tag gains one count and the current user, and is marked before
                    // the request is sent.
                    tags.get(index).setCount(count + 1);
                    tags.get(index).getTagUser().add(tagUser);
                    tags.get(index).setHasMark(true);
                    presenter.tag(pendingTag);
                    // Both branches pass the list index plus one: an existing tag at index 1 is
                    // reported as 2, and a new tag appended to a two-item list sits at index 2
                    // with tags.size() equal to 3.
                    adapter.notifyTagChanged(index + 1, tags);
                }
            } else {
                SamplePhotoTag tag = new SamplePhotoTag();
                tag.setTag(pendingTag);
                tag.setCount(1);
                tag.setHasMark(true);
                List<SamplePhotoTag.TagUser> users = new ArrayList<>();
                users.add(tagUser);
                tag.setTagUser(users);
                tags.add(tag);
                presenter.tag(pendingTag);
                adapter.notifyTagChanged(tags.size(), tags);
            }
        }
    }

    /**
     * These accessors expose the fields filled by showSamplePhoto; a setter overwrites the value
     * that the click handlers read.
     */
    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getSamplePhotoId() {
        return samplePhotoId;
    }

    public void setSamplePhotoId(String samplePhotoId) {
        this.samplePhotoId = samplePhotoId;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }
}
