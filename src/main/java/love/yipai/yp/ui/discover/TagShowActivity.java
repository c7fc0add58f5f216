/*
 * Shows one tag's screen: its name and cover image from the launching intent, a grid of users
 * linked to the tag, and a count line. Callers open it through start, which packs the tag object
 * and image URL as extras that initViews reads back. Screen updates go through the handler as
 * queued messages. initViews posts UPDATE_CONTENT to fill the name, image and user grid, and the
 * presenter's showAttentionTags callback posts UPDATE_CONTENT_OTHER to refresh the count. The
 * presenter is attached in onResume and detached in onStop, so its callbacks reach this screen
 * only in between.
 */
package love.yipai.yp.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.AttentionTagContract;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTag;
import love.yipai.yp.entity.SamplePhotoTag;
import love.yipai.yp.presenter.TagSearchResultPresenter;
import love.yipai.yp.ui.discover.tag.TagCollectAdapter2;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.util.ImageLoader;

public class TagShowActivity extends BaseCommontActivity implements AttentionTagContract.View2 {

    private static final String EXTRA_TAG_KEY = "collectTargetId";
    private static final String EXTRA_PHOTO_URL = "photoUrl";

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mShowTagName)
    TextView mShowTagName;
    @BindView(R.id.mShowTagCount)
    TextView mShowTagCount;
    @BindView(R.id.mShowTagImg)
    ImageView mShowTagImg;
    @BindString(R.string.tag_count)
    String tagCount;

    private TagCollectAdapter2 adapter;
    private int imageSize;
    private SamplePhotoTag photoTag;
    private Page0<PhotoOfTag> photoPage;
    private String photoUrl;

    private AttentionTagContract.Presenter presenter;

    // 处理通知UI更新消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The constants are wrapper objects, so they are unboxed to compare with the int code.
            // The two checks are independent of each other.
            if (Constants.UPDATE_CONTENT.intValue() == msg.what) {
                updateTagInfo();
                adapter.addUsers(photoTag.getTagUser());
            }
            if (Constants.UPDATE_CONTENT_OTHER.intValue() == msg.what) {
                // tag_count is a format string, and the total from photoPage fills its
                // placeholder.
                mShowTagCount.setText(String.format(tagCount, photoPage.getTotalElements()));
            }
        }
    };

    /**
     * initViews reads both extras back under the same keys. The tag travels as a Serializable
     * extra.
     */
    public static void start(Activity activity, SamplePhotoTag tag, String url) {
        Intent intent = new Intent(activity, TagShowActivity.class);
        intent.putExtra(EXTRA_TAG_KEY, tag);
        intent.putExtra(EXTRA_PHOTO_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_show;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarTitle.setText(getString(R.string.label));
        toolbarRight.setVisibility(View.GONE);
        // Pixel size of margin_54, later passed as the load width for the tag image.
        imageSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_54);
        // These defaults survive only when getIntent() returns null; otherwise the extras replace
        // them.
        photoTag = new SamplePhotoTag();
        photoPage = new Page0<>();
        if (getIntent() != null) {
            photoTag = (SamplePhotoTag)getIntent().getSerializableExtra(EXTRA_TAG_KEY);
            photoUrl = getIntent().getStringExtra(EXTRA_PHOTO_URL);
        }
        // pageSize is inherited from the base activity.
        presenter = new TagSearchResultPresenter(pageSize);
        presenter.start();
        // Queued rather than calling updateTagInfo directly, so the update runs after this
        // lifecycle call has returned.
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    @Override
    protected void initData() {
        super.initData();
        // Eight users per grid row.
        GridLayoutManager manager = new GridLayoutManager(this, 8);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new TagCollectAdapter2(activity);
        mRecyclerView.setAdapter(adapter);
        // Tapping a user in the grid opens that user's profile by id.
        adapter.setOnCollectClickListener(new TagCollectAdapter2.TagCollectClickListener() {
            @Override
            public void onCollectClick(View view, String userId) {
                PersonInfoActivity.start(TagShowActivity.this.activity, userId);
            }
        });
    }

    /**
     * Fills the header from photoTag and photoUrl; only the handler calls it.
     */
    private void updateTagInfo() {
        mShowTagName.setText(photoTag.getTag());
        ImageLoader.displayWidth(activity, photoUrl, imageSize, mShowTagImg);
    }

    @OnClick(R.id.mShowTagBtn)
    void onTagDetailEvent(View view) {
        switch (view.getId()) {
            case R.id.mShowTagBtn:
                // A null or empty tag name makes the tap do nothing.
                String tagName = photoTag.getTag();
                if (!TextUtils.isEmpty(tagName))
                    TagDetailActivity.start(activity, tagName);
                break;
        }
    }

    @Override
    public void showAttentionTags(Page1<AttentionTag> tagPage) {
        // The page contents are not read here; the message only triggers the count refresh on the
        // handler's thread.
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT_OTHER);
    }

    @Override
    public void loadDataApiError(int api, String error) {
        // Server-reported errors are shown with their message text. Thrown failures go to
        // showError, anchored on the root layout.
        showFail(error);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with detachView in onStop, so presenter results arrive only while the view is
        // attached.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }
}
