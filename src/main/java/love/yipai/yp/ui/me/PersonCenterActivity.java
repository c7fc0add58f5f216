/*
 * Shows a user's profile page for the id passed in the launching intent. It fetches that user's
 * data through UserModelImpl, then fills in the nickname and the chat button text. A header
 * ViewPager pages between two header fragments, with a row of dots tracking the current page.
 * Below it, a TabLayout and a second ViewPager are linked both ways, so tapping a tab or swiping a
 * page keeps the other in step. The header pager is disabled while the AppBarLayout is not fully
 * expanded and re-enabled when it is, or on a toolbar fling.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.entity.UserEntity;
import love.yipai.yp.model.HttpListener;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.adapter.HeaderPagerAdapter;
import love.yipai.yp.ui.me.adapter.TabPagerAdapter;
import love.yipai.yp.ui.me.fragment.HeaderInfoFragment;
import love.yipai.yp.ui.me.fragment.HeaderIntroFragment;
import love.yipai.yp.view.ShareDialog;
import love.yipai.yp.widget.toolbar.ToolbarHelper;

/**
 * desc:个人主页
 */

public class PersonCenterActivity extends Base2Activity {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;//顶层的AppBarLayout
    @BindView(R.id.mCollToolbar)
    CollapsingToolbarLayout mCollToolbar;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mHeaderViewPager)
    ViewPager mHeaderViewPager;
    @BindView(R.id.layout_dots)
    LinearLayout layoutDots;
    @BindView(R.id.mAvatarBlur)
    RelativeLayout mAvatarBlur;//模糊View
    @BindView(R.id.mWeChat)
    TextView mWeChat;
    @BindView(R.id.mNickName)
    TextView mNickName;
    @BindView(R.id.mShareInfo)
    ImageView mShareInfo;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    RecyclerView recyclerView;

    TabPagerAdapter tabAdapter;
    int currentPage = 0;
    /**
     * Stays null until loadUserInfo succeeds, so the share handler checks it before reading
     * profile data.
     */
    UserEntity userEntity = null;
    private UserModelImpl userModel;
    /**
     * Read from the "userId" extra in initData, then passed to both header fragments, the tab
     * adapter, the profile request, chat and share.
     */
    private String userId = null;
    /**
     * Index of the header dot currently marked selected; it is kept equal to the header pager's
     * selected page so the old dot can be cleared on each change.
     */
    private int currentDot = 0;

    /**
     * Both start overloads store the profile owner's id under the "userId" key that initData reads
     * back.
     */
    public static void start(Activity activity,String userId){
        Intent intent = new Intent(activity, PersonCenterActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);
    }
    public static void start(Context context,String userId){
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        userModel = new UserModelImpl();

        // Without an intent, userId stays null and is passed as null to loadUserInfo and the
        // fragments.
        if (getIntent()!=null){
            userId = getIntent().getStringExtra("userId");
        }
        // Asynchronous: the result arrives through the HttpListener in loadUserInfo, so the views
        // that bindUserInfo fills keep their layout values until then.
        loadUserInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setNavigationIcon(R.mipmap.icon_return_white);
        // The toolbar must become the support action bar before getSupportActionBar() is used on
        // the next line to show the up arrow.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation tap only finishes this activity, returning to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both header fragments get userId, so it must already have been read from the intent by
        // initData; the fragments list is initialised at its declaration, so it exists here.
        fragments.add(HeaderInfoFragment.newInstance(userId));
        fragments.add(HeaderIntroFragment.newInstance(userId));
        mHeaderViewPager.setAdapter(new HeaderPagerAdapter(getSupportFragmentManager(), fragments));
        mHeaderViewPager.addOnPageChangeListener(new HeaderPageListener());

        // Marks the first dot as selected to match the header pager's initial page 0; this relies
        // on the layout's dot container having at least one child.
        layoutDots.getChildAt(currentDot).setSelected(true);

        //初始化TabLayout
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.dynamic)));
        // Tabs must be added before TabPagerAdapter is built, because its page count comes from
        // mTabLayout.getTabCount(), which is 2 here.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.label)));

        /**
         * 通过ViewPager关联FragmentPagerAdapter，实现TabLayout标题的关联
         */
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), userId);
        mViewPager.setAdapter(tabAdapter);
        // Page swipes update the selected tab; the tab listener added below does the reverse.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        /**
         * 通过TabLayout关联ViewPager，实现ViewPager页面和TabLayout的滚动关联
         */
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));


        //设置AppBarLayout的滚动监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //用户滑动时不能操作HeaderViewPager
                mHeaderViewPager.setEnabled(false);
                // An offset of 0 means the app bar is fully expanded; any other offset leaves the
                // header pager disabled. For example, after scrolling up 50 px the offset is -50
                // and header swipes are blocked.
                if (verticalOffset == 0) {
                    //全部展示的状态，允许HeaderViewPager滑动
                    mHeaderViewPager.setEnabled(true);
                }
            }
        });

        // A fling on the toolbar re-enables the header pager even when the app bar is not fully
        // expanded.
        ToolbarHelper.attach(toolbar, new ToolbarHelper.ToolbarTouchListener() {
            @Override
            public void onFling() {
                mHeaderViewPager.setEnabled(true);
            }
        });
    }

    private void loadUserInfo() {

        // A null success body is ignored and leaves userEntity unchanged; errors are shown as a
        // message on the root view.
        userModel.getUserInfo(userId, new HttpListener<UserEntity>() {

            @Override
            public void onSuccess(UserEntity returnBean) {
                if (returnBean != null) {
                    userEntity = returnBean;
                    bindUserInfo();
                }
            }

            @Override
            public void onError(String msg) {
                showMessage(mRootView, msg);
            }
        });
    }

    /**
     * Requires userEntity, its data and userId to be non-null. On one's own profile the chat
     * button is hidden; otherwise its label depends on sex, where "1" picks the male wording and
     * any other value, including null, picks the female one.
     */
    final void bindUserInfo() {
        mNickName.setText(userEntity.getData().getNickName());

        String sex = userEntity.getData().getSex();
        if (userId.equals(MyApplication.userId)) {
            mWeChat.setVisibility(View.GONE);
        } else {
            if ("1".equals(sex)) {
                mWeChat.setText(getString(R.string.chat_he));
            } else {
                mWeChat.setText(getString(R.string.chat_she));
            }
        }
    }

    /**
     * Both buttons reach this method through the generated binding, and the view id picks the
     * action.
     */
    @OnClick({R.id.mWeChat, R.id.mShareInfo})
    void onBtnEvent(View view) {
        switch (view.getId()) {
            case R.id.mWeChat://开启单聊界面
                openChat();
                break;
            case R.id.mShareInfo://分享个人信息
                // Sharing waits for the profile data, so a tap before loadUserInfo succeeds does
                // nothing.
                if (userEntity!=null){
                    String nickName = userEntity.getData().getNickName();
                    ShareDialog.show(mContext, userId, userEntity.getData().getPortraitUrl(),nickName,shareListener);
                }
                break;
        }
    }

    /**
     * Logged-out users are sent to the login screen instead; an empty or null userId shows a
     * failure message rather than opening a chat.
     */
    private void openChat() {
        if (MyApplication.isLoggedIn) {
            if (!TextUtils.isEmpty(userId)) {
                LoginNetease.createConcatsView(mContext, userId, mRootView);
            } else {
                showMessage(mRootView, getString(R.string.create_chat_fail));
            }
        } else {
            LoginActivity.start(mContext);
        }
    }

    /**
     * Every share callback is empty; the listener exists only to be passed to ShareDialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Keeps the dot row in sync with the header pager and, once scrolling goes idle, moves the
     * pager between its first and last page.
     */
    private class HeaderPageListener implements ViewPager.OnPageChangeListener {

        boolean isDragging = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Selects the dot at the new position and deselects the one at currentDot; the null checks
         * cover a position with no matching dot. For example, moving from page 0 to 1 selects dot
         * 1, clears dot 0 and sets currentDot to 1.
         */
        @Override
        public void onPageSelected(int position) {
            ImageView newDot = (ImageView) layoutDots.getChildAt(position);
            ImageView oldDot = (ImageView) layoutDots.getChildAt(currentDot);
            if (newDot != null) {
                newDot.setSelected(true);
            }
            if (oldDot != null) {
                oldDot.setSelected(false);
            }
            currentDot = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // 头部页面首尾循环切换
                    if (mHeaderViewPager.getCurrentItem() == mHeaderViewPager.getAdapter().getCount() - 1 && !isDragging) {
                        mHeaderViewPager.setCurrentItem(0);
                    } else if (mHeaderViewPager.getCurrentItem() == 0 && !isDragging) {
                        mHeaderViewPager.setCurrentItem(mHeaderViewPager.getAdapter().getCount() - 1);
                    }
                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:
                    isDragging = false;
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:
                    isDragging = true;
                    break;
            }
        }
    }

    /**
     * Declared after the methods but initialised with the instance, so it is ready before initView
     * adds the two header fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
