/*
 * Shows one user's profile page. The user id arrives as the "userId" intent extra, a presenter
 * fetches the profile, and showUserInfo fills in the toolbar title and the chat button text. Below
 * a header fragment, a three-tab pager (all, demands, samples) holds fragments built for the same
 * id. The all-tab's item count decides whether the chat button is shown. The presenter is attached
 * and the profile re-requested in onResume, and the presenter is detached in onPause. The cached
 * userInfo feeds the info dialog and sharing, and both are skipped until a profile result has
 * arrived.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.ui.discover.tag.TagFragmentPagerAdapter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.adapter.MyPagerAdapter;
import love.yipai.yp.ui.me.fragment.HeaderInfoFragment;
import love.yipai.yp.ui.me.fragment.PersonIntroFragment;
import love.yipai.yp.ui.me.fragment.UserAllFragment;
import love.yipai.yp.ui.me.fragment.UserDemandFragment;
import love.yipai.yp.ui.me.fragment.UserSampleFragment;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.ui.vip.fragment.VipDialogFragment;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.AppBarStateListener;
import love.yipai.yp.widget.customView.MyToolbar;

/**
 * 用户详情页
 */
public class PersonInfoActivity extends Base2Activity implements UserContract.View2, ListenerRegistry.NetworkListener {

    public static final String USER_INFO_UPDATE_ACTION = "user_info_upate";
    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.toolbar)
    MyToolbar mToolbar;
    @BindView(R.id.id_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.mLaunchBtn)
    TextView mDemandBtn;

    @BindString(R.string.tag_detail)
    String tagDetail;
    @BindString(R.string.dynamic)
    String dynamic;
    @BindString(R.string.show)
    String show;
    @BindString(R.string.weChat_he)
    String chatHe;
    @BindString(R.string.weChat_she)
    String chatShe;
    @BindString(R.string.create_chat_fail)
    String createChatFail;

    private int currentPage;
    private int position;

    private ArrayList<Fragment> fragments;
    private UserContract.Presenter presenter;
    private UserInfo userInfo;
    private String userId;
    private TagFragmentPagerAdapter discoverModel;

    /**
     * Stores the id under the same "userId" key that initViews reads back; the Context overload
     * below does the same through a Context.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Creates the presenter and reads the target id. The first profile request is made only for a
     * non-empty id, while onResume requests it again on every resume.
     */
    @Override
    protected void initViews() {
        super.initViews();
        presenter = new UserPresenter(this);

        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }

        if (!TextUtils.isEmpty(userId)) {
            presenter.getUserInfo(userId);
        }
    }

    /**
     * Handles the chat button. Before the application reports itself initialized, it sends the
     * user to login. A VIP user triggers the presenter's yue request and
     * LoginNetease.createConcatsView for userId inside mRootView. Anyone else gets the VIP dialog
     * carrying this userId.
     */
    @OnClick({R.id.mLaunchBtn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mLaunchBtn:
                if (!MyApplication.initialized) {
                    LoginActivity.start(this);
                } else {
                    if (UserPrefs.isVip(activity)) {
                        presenter.yue(userId);
                        LoginNetease.createConcatsView(this, userId, mRootView);
                    } else {
                        //弹出vip会员办理窗口
                        VipDialogFragment.newInstance(false, true, userId, null, null, null)
                                .show(getSupportFragmentManager(), VipDialogFragment.class.getName());
                    }
                }
                break;
        }
    }

    /**
     * Wires up the toolbar, header and tab pager. Every fragment here receives userId as it stands
     * when this runs, so without the extra they all get null.
     */
    @Override
    protected void initData() {
        super.initData();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The collapsing layout's own title is off, so the toolbar title set in showUserInfo is
        // the only one. The listener below keeps that title transparent except while the bar is
        // fully collapsed.
        mCollapsingLayout.setTitleEnabled(false);
        mToolbar.setTitleTextAppearance(activity, R.style.collapsed_toolbar_title);
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.gray_title));
                } else {
                    mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.transparent));
                }
            }
        });

        Fragment headerFragment = HeaderInfoFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction().replace(R.id.head_info_container, headerFragment).commit();

        // The order here is fixed: indexes 0, 1 and 2 line up with the titles in mTitles and the
        // analytics cases in onPageSelected.
        fragments = new ArrayList<>();

        UserAllFragment mAllFragment = UserAllFragment.newInstance(userId);
        fragments.add(mAllFragment);
        UserDemandFragment mDemandFragment = UserDemandFragment.newInstance(userId);
        fragments.add(mDemandFragment);
        UserSampleFragment mSampleFragment = UserSampleFragment.newInstance(userId);
        fragments.add(mSampleFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTabLayout.getTabCount()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Also updated while dragging; the index given is the left page of the pair being
                // scrolled between.
                currentPage = i;
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                mViewPager.setCurrentItem(i);

                // Logs one analytics event per tab, named by that tab's string resource; any index
                // above 2 logs nothing.
                switch (i) {
                    case 0:
                        MobclickAgent.onEvent(activity, getString(R.string.personInfo_all));
                        break;
                    case 1:
                        MobclickAgent.onEvent(activity, getString(R.string.personInfo_demand));
                        break;
                    case 2:
                        MobclickAgent.onEvent(activity, getString(R.string.personInfo_sample));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        String[] mTitles = {"全部", "约拍", "作品"};

        // Titles and fragments are handed over together and paired index by index, so both lists
        // keep the same length and order.
        mTabLayout.setViewPager(mViewPager, mTitles, this, fragments);

        // Hides the chat button when the all-tab reports at least one item or the page shows the
        // signed-in user's own id. For example, a count of 0 on someone else's page shows it.
        mAllFragment.setCountListener(new UserAllFragment.OnCountListener() {
            @Override
            public void onCount(int count) {
                if(count > 0 || MyApplication.getUserId().equals(userId)) {
                    mDemandBtn.setVisibility(View.GONE);
                } else {
                    mDemandBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A null result is ignored. Otherwise the profile is cached and the toolbar gets the trimmed
     * nickname. Sex "1" picks the chatHe text and "2" the chatShe text; any other value keeps the
     * button's current text.
     */
    @Override
    public void showUserInfo(UserInfo result) {
        if (result != null) {
            userInfo = result;
            mToolbar.setTitle(result.getNickName().trim());
            if ("1".equals(result.getSex())) {
                mDemandBtn.setText(chatHe);
            } else if ("2".equals(result.getSex())) {
                mDemandBtn.setText(chatShe);
            }
        }
    }

    /**
     * For a non-VIP user, the stored free-chat count drops by one with a floor of zero: 3 becomes
     * 2, and 0 stays 0.
     */
    @Override
    public void showYueResult(Object msg) {
        //消费免费次数
        if (!UserPrefs.isVip(activity)) {
            int freeTimes = UserPrefs.getFreeChatTimesOthers(activity);
            UserPrefs.saveFreeChatTimesOthers(activity, freeTimes > 0 ? freeTimes - 1 : 0);
        }
    }

    @Override
    public void showUnfollowResult(Object msg) {

    }

    @Override
    public void showFollowResult(Object msg) {

    }

    @Override
    public void showVipAds(List<VipAd> ads) {
    }

    /**
     * API errors show the server's message; other failures go to showError with the app bar passed
     * as its view.
     */
    @Override
    public void loadDataApiError(int retCode, String msg) {
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        showError(t, mAppBar);
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBar;
    }

    /**
     * Registers this activity as a network listener before super.onCreate, and onDestroy removes
     * it again. Both steps are skipped when the initializer is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(MyApplication.appInitializer != null) {
            MyApplication.appInitializer.addListener(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (MyApplication.appInitializer != null) {
            MyApplication.appInitializer.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * "More" opens the intro dialog only once a profile is cached, but its analytics event is
     * logged either way. "Share" goes through shareUser. The item is still passed to super
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_more:
                if (userInfo != null)
                    PersonIntroFragment.newInstance(userInfo).show(getSupportFragmentManager(), "PersonIntroFragment");

                MobclickAgent.onEvent(activity, getString(R.string.personInfo_info));
                break;
            case R.id.menu_share:
                shareUser();

                MobclickAgent.onEvent(activity, getString(R.string.personInfo_share));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the share payload from the cached profile: nickname as owner, area name, portrait URL
     * and the fan count as text (120 fans becomes "120"). Without a cached profile it does
     * nothing.
     */
    private void shareUser() {
        if (userInfo != null) {
            ShareGeneral shareGeneral = new ShareGeneral();
            shareGeneral.setOwner(userInfo.getNickName());
            shareGeneral.setArea(userInfo.getAreaName());
            ShareLauncher.shareUser(activity, userId, userInfo.getPortraitUrl(), shareGeneral,
                    String.valueOf(userInfo.getFollow().getFansNum()), getSupportFragmentManager());
        }
    }

    /**
     * Paired with detachView in onPause. Each resume also refetches the profile, so the title and
     * cached userInfo follow the latest result after returning to this page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        presenter.getUserInfo(userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView();
    }

    /**
     * Opens the share sheet with the portrait URL under "SHARE_IMG" when a profile is cached,
     * otherwise with empty arguments. After it is dismissed it runs shareUser, which again needs
     * the cached profile.
     */
    @Override
    public void showShareDialog(String text) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle args = new Bundle();
        if (userInfo != null)
            args.putString("SHARE_IMG", userInfo.getPortraitUrl());
        shareFragment.setArguments(args);

        shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());

        shareFragment.setDismissListener(new ShareFragment.DismissListener() {
            @Override
            public void onDismiss() {
                shareUser();
            }
        });
    }
}
