/*
 * Screen for one tag. The header shows the tag name, its demand and sample counts and a follow
 * toggle, and a TagFragment below lists the tagged content. The tag comes from the Intent extra
 * written by start, and initViews reads it before building the presenter that uses it. Each
 * onResume attaches the presenter and asks again for the header data, so counts and follow state
 * refresh whenever the screen returns. onStop detaches the presenter. The presenter's results come
 * back through the View2 methods, which update the follow flag and button text together.
 */
package love.yipai.yp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.TagDetailContract;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTagV2;
import love.yipai.yp.entity.TagDetail;
import love.yipai.yp.presenter.TagV2Presenter;
import love.yipai.yp.ui.discover.fragment.TagFragment;
import love.yipai.yp.ui.login.LoginActivity;

/**
 * 标签详情: 头部显示标签名、需求与样片数和关注按钮, 下方由 TagFragment 加载带此标签的动态
 */
public class TagDetailActivity extends BaseCommontActivity implements TagDetailContract.View2 {
    /**
     * The same key is used by start to write the tag and by initViews to read it.
     */
    private static final String EXTRA_TAG = "tag";

    private CoordinatorLayout mRootView;
    private AppBarLayout mAppBar;
    private TextView mTagName;
    private TextView mTagCount;
    private TextView mFollowBtn;

    private TagDetailContract.Presenter presenter;
    private String tag;
    /**
     * Tracks what the button shows. It starts false and is only set by showTagDetail and the
     * follow and unfollow results.
     */
    private boolean followed;

    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    public AppBarLayout getAppBar() {
        return mAppBar;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Null when the activity is opened without start, in which case that null reaches the
        // presenter and fragment.
        tag = getIntent().getStringExtra(EXTRA_TAG);
        mRootView = (CoordinatorLayout) findViewById(R.id.mRootView);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mTagName = (TextView) findViewById(R.id.mTagName);
        mTagCount = (TextView) findViewById(R.id.mTagCount);
        mFollowBtn = (TextView) findViewById(R.id.mFollowBtn);

        toolbarTitle.setText(getString(R.string.tag));
        toolbarRight.setVisibility(View.GONE);
        // The tag_detail string is a format with one slot for the tag name.
        mTagName.setText(String.format(getString(R.string.tag_detail), tag));
        mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注标签需要登录
                if (!MyApplication.initialized) {
                    LoginActivity.start(activity);
                } else if (followed) {
                    presenter.unfollowTag(tag);
                } else {
                    presenter.followTag(tag);
                }
            }
        });
        // Created here because onResume and the click handler both use presenter, which is built
        // from the tag read above.
        presenter = new TagV2Presenter(tag);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment gets the same tag, and its second argument is null.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TagFragment.newInstance(tag, null))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        // Runs on every resume, so returning from another screen, such as login, reloads counts
        // and follow state.
        presenter.getTagDetailTop(tag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void showTagDetail(TagDetail tagDetail) {
        // A null result leaves the header as it was, including the follow button.
        if (tagDetail != null) {
            // hot_tag_count takes the demand count first and the sample count second.
            mTagCount.setText(String.format(getString(R.string.hot_tag_count), tagDetail.getDemandCount(), tagDetail.getSampleCount()));
            setFollowed(tagDetail.isHasFollow());
        }
    }

    /**
     * The one place that sets the flag and the button text, so the two never disagree.
     */
    private void setFollowed(boolean followed) {
        this.followed = followed;
        mFollowBtn.setText(followed ? R.string.tag_followed : R.string.tag_follow);
    }

    @Override
    public void showFollowResult(Object result) {
        // The result value is ignored; any success marks the tag as followed.
        setFollowed(true);
    }

    @Override
    public void showUnfollowResult(Object result) {
        setFollowed(false);
    }

    @Override
    public void showPhotos(Page0<PhotoOfTagV2> photos) {
    }

    @Override
    public void showFeeds(Page1<FeedsSection> result) {
    }

    @Override
    public void loadDataApiError(int code, String message) {
        // API errors show only the server's message and change no state, so the follow button
        // keeps its previous text.
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        // Network or parse failures go to the base class's showError, anchored on the root layout.
        showError(throwable, mRootView);
    }
}
