/*
 * Main screen with four pages behind a five-button bottom bar; the middle button opens a publish
 * menu instead of a page. initViews wires the pager and the tab host, registers the push receiver
 * and the NIM online-status observer, and asks MainPresenter for auto-login, banned words and
 * share content. The presenter answers through the AppDataView methods, which store what it
 * returns. MessageReceiver sets red dots on the buttons, and fragments read or change the dot
 * flags through the public getters and setters. onDestroy undoes each registration.
 */
package love.yipai.yp.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseMainActivity;
import love.yipai.yp.config.BroadCastConstants;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.AppDataContract;
import love.yipai.yp.entity.BannnedWord;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.ShareContent;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.MainPresenter;
import love.yipai.yp.ui.launch.DemandLaunchActivity;
import love.yipai.yp.ui.launch.LaunchSampleActivity;
import love.yipai.yp.ui.launch.fragment.LaunchSuccessFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.adapter.FragmentListPagerAdapter;
import love.yipai.yp.ui.main.fragment.DiscoverFragment;
import love.yipai.yp.ui.main.fragment.HomeFragment;
import love.yipai.yp.ui.main.fragment.MeFragment;
import love.yipai.yp.ui.main.fragment.MessageFragment;
import love.yipai.yp.util.ContentStore;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.DMTabButton;
import love.yipai.yp.widget.DMTabHost;
import love.yipai.yp.widget.DMViewPager;

/**
 * 主界面: 底部的首页、发现、发布、消息、我的。发布不是页面，点它打开发布作品（LaunchSampleActivity），
 * 发布的结果回到 onActivityResult。启动时恢复上次的登录（含云信），取违禁词与分享文案。
 */
public class MainActivity extends BaseMainActivity implements AppDataContract.AppDataView {

    /**
     * 推送消息的广播（UserPrefs 拉取的最新动态逐条发出），带 message 与 extras
     */
    public static final String MESSAGE_RECEIVED_ACTION = BroadCastConstants.MESSAGE_RECEIVED_ACTION;
    /**
     * Extra keys read by MessageReceiver: the text to show, and a JSON object whose type field
     * selects how the push is handled.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Positions in the tab host; publish sits at 2, between discover and message, and has no page
     * of its own.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_PUBLISH = 2;

    /**
     * 主界面在前台时为 true（推送的最新动态只在前台时转发）
     */
    public static boolean isForeground = false;

    /**
     * initViews casts mViewPager to DMViewPager, so it must hold that type; launchSuccess is the
     * toast text shown after a successful publish.
     */
    RelativeLayout mRootView;
    ViewPager mViewPager;
    String launchSuccess;

    private DMTabHost tabHost;
    private DMTabButton homeTab, discoverTab, messageTab, meTab;

    /**
     * These flags only record dot state for fragments to query; this class sets the attention flag
     * on push and clears both flags on logout.
     */
    private boolean hasNewHomeMessage, hasNewAttentionMessage;
    /**
     * The suppression flags are only stored here and read back through their getters; nothing in
     * this class acts on them.
     */
    private boolean homeBadgeSuppressed, messageBadgeSuppressed;

    private MessageReceiver messageReceiver;
    private MainPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running main screen and closes the
        // activities above it instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 回到主界面（关掉它上面的页面）
     */
    public static void startClearTop(Activity activity) {
        start(activity, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getPageTag() {
        return "MainActivity";
    }

    /**
     * 恢复上次的登录: 各登录标志指同一件事
     */
    @Override
    protected void initLoginState() {
        super.initLoginState();
        // The chain assigns right to left, so isInitialized, isLoggedIn and initialized all take
        // the value of isLogin.
        MyApplication.initialized = MyApplication.isLoggedIn = MyApplication.isInitialized = MyApplication.isLogin;
        if (MyApplication.isLogin) {
            // When logged out, loginUser is left as it was.
            MyApplication.loginUser = MyApplication.userInfo;
        }
    }

    @Override
    protected void initViews() {
        tabHost = (DMTabHost) findViewById(R.id.main_tab_host);
        homeTab = (DMTabButton) findViewById(R.id.main_tab_home);
        discoverTab = (DMTabButton) findViewById(R.id.main_tab_discover);
        messageTab = (DMTabButton) findViewById(R.id.main_tab_message);
        meTab = (DMTabButton) findViewById(R.id.main_tab_me);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order is home, discover, message, me: four pages for five buttons.
        fragments.add(HomeFragment.newInstance(null));
        fragments.add(DiscoverFragment.newInstance(null, null));
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());
        // 只能点底部切换页面
        ((DMViewPager) mViewPager).setScrollble(false);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // 四个页签都留着（首页的内层 ViewPager 在页面重建时恢复不了状态）
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);

        tabHost.setOnCheckedChangeListener(new DMTabHost.OnTabCheckedListener() {
            @Override
            public void onTabChecked(int position, boolean manual) {
                // Maps button position to page index. Positions 0 and 1 stay as they are, 3
                // (message) becomes page 2, and 4 (me) becomes page 3. Passing false switches
                // pages without a scroll animation.
                mViewPager.setCurrentItem(position < TAB_PUBLISH ? position : position - 1, false);
            }
        });
        // 发布不是页面: 它不参与底部的选中
        findViewById(R.id.main_tab_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Checking home here selects the first page through the listener above, so this call must
        // come after that listener is set.
        tabHost.setChecked(TAB_HOME);

        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(BroadCastConstants.MESSAGE_UIKIT_ACTION);
        // Any broadcast other than MESSAGE_RECEIVED_ACTION is handled only when its TYPE_MESSAGE
        // extra is TYPE_LOGOUT.
        registerReceiver(messageReceiver, filter);

        // 被其他端登录踢下线
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);

        presenter = new MainPresenter();
        presenter.attachView(this);
        // The auto-login steps run only when initLoginState restored a login.
        if (MyApplication.initialized) {
            LoginNetease.autoLogin(this);
            presenter.loadAutoLogin();
        }
        // Passes the timestamp saved by showBannedWords, or 0 if none has been saved yet.
        presenter.getBannedWords(ContentStore.getInstance(this).getLong(Constants.TIMESTAMP_BANNED_WORDS, 0L));
        presenter.getShareContent();
    }

    /**
     * 发布作品（需登录）
     */
    private void publish() {
        // Not logged in: the login screen opens instead of the menu.
        if (!MyApplication.initialized) {
            LoginActivity.start(activity);
            return;
        }
        // 发布约拍需求或作品，结果都回到 onActivityResult
        new AlertDialog.Builder(activity)
                .setItems(new String[]{getString(R.string.launch_demand_title), getString(R.string.launch_sample_title)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is the demand and item 1 the sample, following the array
                                // order; both pass a null tag name.
                                if (which == 0) {
                                    DemandLaunchActivity.start(activity, Constants.REQUEST_CODE_LAUNCH, null);
                                } else {
                                    LaunchSampleActivity.launch(activity, Constants.REQUEST_CODE_LAUNCH, null);
                                }
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and results without data are ignored, because
        // everything below reads extras from data.
        if (requestCode != Constants.REQUEST_CODE_LAUNCH || resultCode != RESULT_OK || data == null) {
            return;
        }
        ToastUtils.showRemind(activity, launchSuccess);
        // 发布的约拍: 推荐同城的约拍
        if (data.getSerializableExtra("launch_type") == ItemType.D) {
            @SuppressWarnings("unchecked")
            ArrayList<Demand> recommend = (ArrayList<Demand>) data.getSerializableExtra("launch_recommend");
            LaunchSuccessFragment.newInstance(data.getStringExtra("launch_city"),
                    data.getStringExtra("launch_demand_role"), recommend)
                    .show(getSupportFragmentManager(), "LaunchSuccessFragment");
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases everything initViews set up (receiver, online-status observer, presenter)
        // before super.onDestroy.
        unregisterReceiver(messageReceiver);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        presenter.detachView();
        super.onDestroy();
    }

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses after which the SDK will not log back in by itself reach
            // UserPrefs.onKicked; every other status change is ignored.
            if (code.wontAutoLogin()) {
                UserPrefs.onKicked(activity, code);
            }
        }
    };

    /**
     * 推送的消息（extras 的 type）: attention 关注的人有新内容、discover 有新约拍时给对应的页标红点并通知页面
     * （带时间戳）；其他消息提示出来并在消息页标红点。注销（TYPE_LOGOUT）: 清除主界面的红点与时间戳
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                // Empty or missing extras give a null type, which falls through to the
                // general-message branch.
                String type = TextUtils.isEmpty(extras) ? null : JSON.parseObject(extras).getString("type");
                if ("attention".equals(type)) {
                    hasNewAttentionMessage = true;
                    homeTab.setHasNew(true);
                    // The home page receives the arrival time under HomeFragment.timestampKey;
                    // discover receives it below under the literal key timestamp.
                    sendBroadcast(new Intent(BroadCastConstants.ATTENTION_MSG_RECEIVED_ACTION)
                            .putExtra(HomeFragment.timestampKey, System.currentTimeMillis()));
                } else if ("discover".equals(type)) {
                    discoverTab.setHasNew(true);
                    // Only the button dot is set for discover; no hasNew flag is kept for it here.
                    sendBroadcast(new Intent(BroadCastConstants.DISCOVER_RECEIVED_ACTION)
                            .putExtra("timestamp", System.currentTimeMillis()));
                } else {
                    // The toast appears only for non-empty text, but the message button gets its
                    // dot either way.
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showRemind(activity, message);
                    }
                    messageTab.setHasNew(true);
                }
            } else if ("TYPE_LOGOUT".equals(intent.getStringExtra("TYPE_MESSAGE"))) {
                UserPrefs.resetTimestamps(activity);
                // Only the home and attention flags are cleared; the suppression flags keep their
                // values.
                hasNewHomeMessage = hasNewAttentionMessage = false;
                homeTab.setHasNew(false);
                discoverTab.setHasNew(false);
                messageTab.setHasNew(false);
                meTab.setHasNew(false);
            }
        }
    }

    /**
     * These getters let fragments set or clear dots on the bottom buttons directly.
     */
    public DMTabButton getHomeTabButton() {
        return homeTab;
    }

    public DMTabButton getDiscoverTabButton() {
        return discoverTab;
    }

    public DMTabButton getMessageTabButton() {
        return messageTab;
    }

    public DMTabButton getMeTabButton() {
        return meTab;
    }

    public boolean hasNewHomeMessage() {
        return hasNewHomeMessage;
    }

    public void setHasNewHomeMessage(boolean hasNew) {
        hasNewHomeMessage = hasNew;
    }

    public boolean hasNewAttentionMessage() {
        return hasNewAttentionMessage;
    }

    public void setHasNewAttentionMessage(boolean hasNew) {
        hasNewAttentionMessage = hasNew;
    }

    public boolean isHomeBadgeSuppressed() {
        return homeBadgeSuppressed;
    }

    public void setHomeBadgeSuppressed(boolean suppressed) {
        homeBadgeSuppressed = suppressed;
    }

    public boolean isMessageBadgeSuppressed() {
        return messageBadgeSuppressed;
    }

    public void setMessageBadgeSuppressed(boolean suppressed) {
        messageBadgeSuppressed = suppressed;
    }

    // ---------------------------------------------------------------- AppDataView

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // 会员状态以服务端为准
        UserPrefs.setVip(activity, userInfo.isVip());
        UserPrefs.saveVipExpireTime(activity, userInfo.getVipExpireDay());
    }

    @Override
    public void showBannedWords(BannnedWord bannedWords) {
        // A null or empty word list keeps the previously stored list, but the timestamp is updated
        // in every case.
        if (bannedWords.getWords() != null && !bannedWords.getWords().isEmpty()) {
            PreferenceStore.getInstance(activity).put(Constants.BANNED_WORDS_LIST, bannedWords.getWords());
        }
        ContentStore.getInstance(activity).putLong(Constants.TIMESTAMP_BANNED_WORDS, bannedWords.getUpdateDate());
    }

    @Override
    public void showShareContent(ShareContent shareContent) {
        PreferenceStore.getInstance(activity).put(Constants.SHARE_CONTENT, shareContent);
    }

    /**
     * Messages and load failures are ignored, so a failed background load leaves the stored data
     * unchanged and shows nothing.
     */
    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void loadDataFailure(Throwable e) {
    }

    @Override
    public void loadDataApiError(int code, String msg) {
    }
}
