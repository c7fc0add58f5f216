/*
 * Shows one sample photo's detail page: the photo scaled to screen width, a strip with the
 * publisher, a like header, and a list of tags that users can mark. The PhotoInfo arrives in the
 * fragment arguments. initNecessaryData builds a SamplePhotoPresenter for its id. showSamplePhoto
 * stores the loaded SamplePhoto in shared fields and posts messages to the handler, which binds
 * the image, the publisher, the likes and the tags. Tag marks, likes and follows change local
 * state and views first, then go out through the presenter or UserModelImpl. The tag list is
 * indexed one below adapter positions, because the like header row comes before it.
 */
package love.yipai.yp.ui.me.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.SamplePhotoContract;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.SamplePhoto;
import love.yipai.yp.entity.SamplePhotoTag;
import love.yipai.yp.entity.ThumbsTypeEnum;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.presenter.SamplePhotoPresenter;
import love.yipai.yp.ui.discover.TagAddActivity;
import love.yipai.yp.ui.discover.TagCollectActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.adapter.TagAdapter2;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;

/**
 * 作品详情-主页
 */
public class SampleDetailHomeFragment extends BaseFragment implements View.OnClickListener, SamplePhotoContract.View2 {

	/**
	 * Bundle key that newInstance writes the PhotoInfo under and onCreate reads it back from.
	 */
	private static final String   ARG_KEY               = "param1";
	/**
	 * Request code used when starting TagAddActivity from onSampleEvent.
	 */
	public static final  Integer  REQUEST_TAG_ADD       = 1;

	@BindView(R.id.mNestedScrollView)
	NestedScrollView mNestedScrollView;
	@BindView(R.id.mImageView)
	ImageView        mImageView;
	@BindView(R.id.mRecyclerView)
	RecyclerView     mRecyclerView;
	@BindView(R.id.sampleAvatar)
	ImageView        sampleAvatar;
	@BindView(R.id.sampleNick)
	TextView         sampleNick;
	@BindView(R.id.sampleTime)
	TextView         sampleTime;
	@BindView(R.id.sampleAttentionBtn)
	TextView         sampleAttentionBtn;
	@BindView(R.id.sampleCenter)
	LinearLayout     sampleCenter;
	@BindView(R.id.mDeleteLayout)
	TextView         mDeleteLayout;
	@BindString(R.string.tag_liking)
	String           tagLiking;

	private TagAdapter2           tagAdapter;
	/**
	 * Working copy of the photo's tags. Entry i is shown at adapter position i + 1 because the
	 * header row comes first, so click handlers subtract one and refreshes add one.
	 */
	private List<SamplePhotoTag> tags;
	private SamplePhotoContract.Presenter presenter;
	private PhotoInfo photoInfo;

	private String publisherUserId;
	private String samplePhotoId;
	private String selectedTag;
	/**
	 * Like count shown in the header. It stays null until bindLikeState runs, and onThumbsClicked
	 * ignores taps while it is null.
	 */
	private Integer likeNum;
	private Publisher publisher;
	private SamplePhoto samplePhoto;
	private int avatarSize;
	/**
	 * Mirrors the server's isCollect after loading and is then flipped locally on each like tap.
	 */
	private Boolean liked = false; //是否点赞

	private UserModelImpl userModel;
	private RelativeLayout thumbsLayout;
	private LinearLayout thumbsButton;
	private TextView thumbsText;
	private TextView thumbsCountText;
	private View thumbsItemView;
	/**
	 * Handler created with the fragment, so it uses the Looper of that thread. Each message id
	 * picks one bind step, so callers only enqueue work and the views are updated when the message
	 * is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Constants.UPDATE_CONTENT.intValue() == msg.what) {
				// The image view's size was already set by adjustImageSize, so the photo is loaded
				// at screen width into a box of the right height.
				ImageLoader.displayWidth(getActivity(), photoInfo.getUrl(), MyApplication.getScreenWidth(), mImageView);
			}

			if (Constants.UPDATE_CONTENT_OTHER.intValue() == msg.what) {
				bindPublisherInfo();
			}

			// Posted for every loaded photo, the viewer's own included, so the like count and the
			// tag list are bound in all cases.
			if (Constants.LOADMORE_CONTENT.intValue() == msg.what) {
				bindLikeState();
				tagAdapter.setTags(samplePhoto.getTags());
			}
		}
	};
	private Drawable femaleIcon;

	public static SampleDetailHomeFragment newInstance(PhotoInfo photoInfo) {
		SampleDetailHomeFragment fragment = new SampleDetailHomeFragment();
		Bundle       args     = new Bundle();
		// Stored in the arguments so the same PhotoInfo is read back in onCreate whenever the
		// fragment is created from them.
		args.putSerializable(ARG_KEY, photoInfo);
		fragment.setArguments(args);
		return fragment;
	}

	public SampleDetailHomeFragment() {
		// Required empty public constructor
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
			// initNecessaryData and initResAndListener both read photoInfo, so the fragment is
			// meant to be built through newInstance.
			photoInfo = (PhotoInfo) getArguments().getSerializable(ARG_KEY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// attachView here pairs with detachView in onStop. presenter is only assigned in
		// initNecessaryData, so that must have run first.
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
		mDeleteLayout.setVisibility(View.GONE);
		tags = new ArrayList<>();
		userModel = new UserModelImpl();
		// Avatar size in pixels, taken from the margin_32 dimension and passed to the rounded
		// image loader.
		avatarSize = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_32);
		// Built with the photo id from the arguments. Its detail result comes back through
		// showSamplePhoto.
		presenter = new SamplePhotoPresenter(photoInfo.getId(), this);
		presenter.start();
		adjustImageSize();
		// The image url is already known from the arguments, so the photo can be queued before the
		// detail data arrives.
		handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
		femaleIcon = getActivity().getResources().getDrawable(R.mipmap.icon_female_12);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
		// here before bindPublisherInfo attaches the icon.
		femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
	}

	/**
	 * 图片宽度 = 屏幕宽度，高度按原图宽高比例调整
	 */
	private void adjustImageSize() {

		// Example: a 1080 x 1920 photo on a 720-pixel-wide screen gives a height of 1920 * 720 /
		// 1080 = 1280. The integer division truncates any fraction.
		int width = photoInfo.getWidth();
		int height = photoInfo.getHeight();

		// With no stored width the screen size stands in, so the height works out to the screen
		// height and there is no division by zero.
		if (width == 0) {
			height = MyApplication.getScreenHeight();
			width = MyApplication.getScreenWidth();
		}

		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		params.width = MyApplication.getScreenWidth();
		params.height = height * params.width / width;
		mImageView.setLayoutParams(params);
	}

	@Override
	protected void initResAndListener() {
		super.initResAndListener();
		// Keeps the list from taking focus, which could pull the scroll view down to it, and
		// starts the page at the top.
		mRecyclerView.setFocusable(false);
		mNestedScrollView.smoothScrollTo(0, 0);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		tagAdapter = new TagAdapter2(getActivity(), photoInfo.getUrl());
		mRecyclerView.setAdapter(tagAdapter);
		// Must follow the creation of tagAdapter, because addThumbsHeader installs the header on
		// it.
		addThumbsHeader(mRecyclerView);
		tagAdapter.setOnTagClickListener(new TagAdapter2.OnTagClickListener() {
			@Override
			public void onTagClick(View view, Integer position, String tag) {

				// When no one is logged in, the tap only opens the login screen and no tag state
				// changes.
				if (MyApplication.initialized) {

					// Already marked by the viewer, so the tap removes the mark.
					if (tags.get(position - 1).isHasMark()) {
						List<SamplePhotoTag.TagUser> users = tags.get(position - 1).getTagUser();
						// With no users listed there is nothing to remove, and the method returns
						// before any request is sent.
						if (users == null || users.isEmpty()) {
							return;
						}
						// The iterator's remove lets the list shrink while it is being walked.
						// Every entry with the viewer's id is dropped.
						Iterator<SamplePhotoTag.TagUser> iterator = users.iterator();
						while (iterator.hasNext()) {
							SamplePhotoTag.TagUser tagUser = iterator.next();
							if (MyApplication.getUserId().equals(tagUser.getUserId())) {
								iterator.remove();
							}
						}

						SamplePhotoTag samplePhotoTag = tags.get(position - 1);
						// The count is recomputed from the users left. Example: three users
						// including the viewer leave a count of 2.
						samplePhotoTag.setCount(users.size());
						samplePhotoTag.setHasMark(false);
						samplePhotoTag.setTagUser(users);

						// When the last user is gone the row is removed. The adapter is told
						// first, while the list still holds the entry, and then the entry is
						// dropped from tags.
						if (tags.get(position - 1).getCount() == 0) {
							tagAdapter.removeTag(position, tags);
							tags.remove(position - 1);
						} else {
							tagAdapter.refreshTagAt(position, tags);
						}

					} else {
						// Not yet marked: the viewer is appended to the users, the count becomes
						// the list size, and the tag is marked.
						List<SamplePhotoTag.TagUser> tagUsers     = tags.get(position - 1).getTagUser();
						SamplePhotoTag.TagUser       selectedUser = new SamplePhotoTag.TagUser();
						selectedUser.setUserId(MyApplication.getUserId());
						tagUsers.add(selectedUser);
						SamplePhotoTag samplePhotoTag = tags.get(position - 1);
						samplePhotoTag.setTagUser(tagUsers);
						samplePhotoTag.setCount(tagUsers.size());
						samplePhotoTag.setHasMark(true);

						tagAdapter.refreshTagAt(position, tags);
					}
					// 调用接口
					presenter.tag(tag);
				} else {
					LoginActivity.start(getActivity());
				}
			}
		});
	}

	@OnClick({R.id.mAddTag, R.id.sampleCenter, R.id.sampleAttentionBtn})
	void onSampleEvent(View v) {
		switch (v.getId()) {
			case R.id.mAddTag:
				if (MyApplication.initialized) {
					Intent intent = new Intent(getActivity(), TagAddActivity.class);
					// samplePhotoId is only set once showSamplePhoto has run.
					intent.putExtra("id", samplePhotoId);
					startActivityForResult(intent, REQUEST_TAG_ADD);
				} else {
					LoginActivity.start(getActivity());
				}
				break;
			case R.id.sampleCenter:
				PersonInfoActivity.start(getActivity(), publisherUserId);
				break;
			case R.id.sampleAttentionBtn:
				toggleAttention();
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
	public void showSamplePhoto(SamplePhoto data) {

		// A null result changes nothing.
		if (data != null) {
			samplePhoto = data;
			// If the server sends no tags, the empty list from initNecessaryData is kept.
			if (samplePhoto.getTags() != null) {
				tags = samplePhoto.getTags();
			}
			publisherUserId = samplePhoto.getPublisher().getUserId();
			samplePhotoId = samplePhoto.getSamplePhotoId();
			publisher = samplePhoto.getPublisher();

			// On the viewer's own photo the publisher strip is hidden and its binding skipped, so
			// the follow button is never shown for oneself.
			if (MyApplication.initialized && (MyApplication.getUserId().equals(publisherUserId))) {
				sampleCenter.setVisibility(View.GONE);
			} else {
				handler.sendEmptyMessage(Constants.UPDATE_CONTENT_OTHER);
			}
			handler.sendEmptyMessage(Constants.LOADMORE_CONTENT);
		}

	}

	@Override
	public void showTagResult() {

	}

	@Override
	public void loadDataApiError(int errorCode, String msg) {
		// Errors are handed to BaseFragment's helpers. No view state is reset here.
		checkFail(msg);
	}

	@Override
	public void loadDataFailure(Throwable throwable) {
		checkException(throwable);
	}

	private void addThumbsHeader(RecyclerView recyclerView) {
		// Inflated against the list for its layout params but not attached, because the adapter
		// places it as its header.
		thumbsItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_show_thumbs_item, recyclerView, false);
		tagAdapter.setHeaderView(thumbsItemView);
		thumbsLayout = (RelativeLayout) thumbsItemView.findViewById(R.id.tagThumbsLayout);
		thumbsButton = (LinearLayout) thumbsItemView.findViewById(R.id.tagThumbsBtn);
		thumbsText = (TextView) thumbsItemView.findViewById(R.id.tagThumbs);
		thumbsCountText = (TextView) thumbsItemView.findViewById(R.id.tagThumbsCount);

		// The header body opens the list of likers. Only the inner button toggles the like.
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
				onThumbsClicked();
				break;
			default:
				break;
		}
	}

	/**
	 * Only ever follows. The button is set selected and disabled so it cannot be pressed again,
	 * the request is sent with null as its last argument, and the id is recorded in MyApplication
	 * before any reply.
	 */
	private void toggleAttention() {
		if (MyApplication.initialized) {
			sampleAttentionBtn.setSelected(true);
			sampleAttentionBtn.setEnabled(false);
			userModel.getUserAddFollow(publisherUserId, null);
			MyApplication.addFollowUserId(publisherUserId);
		} else {
			LoginActivity.start(getActivity());
		}
	}

	private void bindPublisherInfo() {
		sampleNick.setText(samplePhoto.getPublisher().getNickName());
		// The constant is compared first, so a null sex just leaves the icon off.
		if ("2".equals(samplePhoto.getPublisher().getSex())) { //2 女士
			sampleNick.setCompoundDrawables(null, null, femaleIcon, null);
		}
		sampleTime.setText(DateFormatter.format(samplePhoto.getCreateDate(), true));

		ImageLoader.displayRoundedSized(getActivity(), samplePhoto.getPublisher().getPortraitUrl(), avatarSize, sampleAvatar);
		// An already-followed publisher gets the same locked button state that toggleAttention
		// sets.
		if (samplePhoto.getFollow().isHasFollow()) {
			sampleAttentionBtn.setSelected(true);
			sampleAttentionBtn.setEnabled(false);
		}
	}

	private void bindLikeState() {
		likeNum = samplePhoto.getLikeNum();
		thumbsCountText.setText(String.valueOf(likeNum));
		if (samplePhoto.isCollect()) {
			liked = true;
			setThumbsSelected(true);
		} else {
			liked = false;
			setThumbsSelected(false);
		}
	}

	/**
	 * Updates the icon and count at once, then sends the like or unlike request. Example: with
	 * likeNum 5 and liked true, the count shows 4 and removeThumbs runs.
	 */
	private void onThumbsClicked() {

		if (MyApplication.initialized) {
			if (likeNum == null) {
				return;
			}
			if (liked) {
				liked = false;
				setThumbsSelected(false);
				thumbsCountText.setText(String.valueOf(likeNum = likeNum - 1));
				removeThumbs();
			} else {
				liked = true;
				setThumbsSelected(true);
				thumbsCountText.setText(String.valueOf(likeNum = likeNum + 1));
				addThumbs();
			}
		} else {
			LoginActivity.start(getActivity());
		}
	}

	private void setThumbsSelected(boolean selected) {
		thumbsButton.setSelected(selected);
	}

	private void addThumbs() {
		// A like sends the photo id, the publisher id, the sample type key and the like action
		// type. An unlike needs only the photo id and the type key.
		userModel.getThumbs(samplePhotoId, publisherUserId, ThumbsTypeEnum.SAMPLE.getKey(), Constants.COLLECT_ACTION_TYPE_LIKE, null);
	}

	private void removeThumbs() {
		userModel.getUnThumbs(samplePhotoId, ThumbsTypeEnum.SAMPLE.getKey(), null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs when TagAddActivity returns the tag result code, with the chosen tag text under the
		// "tag" extra.
		if (Constants.RESULT_OK_TAG.intValue() == resultCode) { //添加标签成功
			selectedTag = data.getExtras().getString("tag");

			boolean existsInTags = false;     //是否在现在的标签中
			int  count    = 0;
			int  position = 0;
			boolean hasMark  = false;    // 是否已经标记了
			if (tags.size() > 0) {
				// Scans the whole list. If the text appears more than once, the last match
				// supplies the count, the mark and the position.
				for (int i = 0; i < tags.size(); i++) {
					SamplePhotoTag tag = tags.get(i);
					if (selectedTag.equals(tag.getTag())) {
						existsInTags = true;
						count = tag.getCount();
						hasMark = tag.isHasMark();
						position = i;
					}
				}
			}

			SamplePhotoTag.TagUser tagUser = new SamplePhotoTag.TagUser();
			tagUser.setUserId(MyApplication.getUserId());

			if (existsInTags) { //存在
				if (hasMark) {      //已经标记了
					// Already marked by the viewer: a message is shown and no request is sent.
					checkFail(tagLiking);
				} else {            //没有标记
					count = count + 1;
					SamplePhotoTag samplePhotoTag = tags.get(position);
					samplePhotoTag.setCount(count);
					tags.get(position).getTagUser().add(tagUser);
					tags.get(position).setHasMark(true);

					//调用接口
					presenter.tag(selectedTag);
					// Plus one for the header row. Example: a tag at index 2 is refreshed at
					// adapter position 3.
					tagAdapter.refreshTagAt((position + 1), tags);
				}
			} else {  //不存在
				SamplePhotoTag samplePhotoTag = new SamplePhotoTag();
				samplePhotoTag.setTag(selectedTag);
				samplePhotoTag.setCount(1);
				samplePhotoTag.setHasMark(true);
				List<SamplePhotoTag.TagUser> tagUsers = new ArrayList<>();
				tagUsers.add(tagUser);
				samplePhotoTag.setTagUser(tagUsers);
				tags.add(samplePhotoTag);

				//调用接口
				presenter.tag(selectedTag);
				// Example: with three tags the new one lands at index 3, and tags.size() is now 4,
				// which is its adapter position after the header.
				tagAdapter.insertTags((tags.size()), tags);
			}
		}
	}

	/**
	 * These getters and getUser return null until showSamplePhoto has received data.
	 */
	public String getAuthorId() {
		return publisherUserId;
	}

	public String getSampleId() {
		return samplePhotoId;
	}

	public Publisher getUser() {
		return publisher;
	}
}
