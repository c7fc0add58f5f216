/*
 * Shows the signed-in user's profile screen. On each resume it switches between the logged-in and
 * logged-out headers, asks UserPresenter for the user's info, and asks for VIP ads when the stored
 * ad timestamp is stale; the presenter answers through showUserInfo and showVipAds. Two broadcast
 * receivers, registered in onCreate and unregistered in onDestroy, feed it offer counts and reload
 * triggers. The offer and order red dots are tracked in hasNewOffer and hasOrderRedPoint, and the
 * main activity's Me tab badge stays lit while either is true. Every row in the @OnClick list goes
 * through toolBarEvent, which gates most destinations on MyApplication.initialized.
 */
package love.yipai.yp.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.ContentStore;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.AliPayActivity;
import love.yipai.yp.ui.me.AttentionActivity;
import love.yipai.yp.ui.me.FansActivity;
import love.yipai.yp.ui.me.InvitationActivity;
import love.yipai.yp.ui.me.MySetActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.SettingsActivity;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.ui.verify.PhotographerVerifyActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.widget.DMTabButton;

/**
 * 我的界面
 */

public class MeFragment extends BaseFragment implements UserContract.View2 {
    /**
     * Intent extra keys read by NewOfferReceiver: the sent-offer count, the received-offer count
     * and whether to show the new-offer dot; a missing count reads as 0 and a missing flag as
     * false.
     */
    public static final String EXTRA_SEND_OFFER = "send_offer";
    public static final String EXTRA_RECEIVE_OFFER = "receive_offer";
    public static final String EXTRA_SHOW_NEW_OFFER = "show_new_offer";
    /**
     * Header shown while MyApplication.initialized is false; updateLoginView keeps exactly one of
     * this and layoutLogin visible.
     */
    @BindView(R.id.layout_un_login)
    LinearLayout layoutUnLogin;

    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Format string for the VIP expiry line; showUserInfo passes it to String.format with the
     * expiry date from DateUtil.formatDateDot.
     */
    @BindString(R.string.vip_deadline)
    String vipDeadline;

    @BindView(R.id.meAvatar)
    ImageView meAvatar;
    @BindView(R.id.meNick)
    TextView meNick;
    @BindView(R.id.meFollowCount)
    TextView meFollowCount;
    @BindView(R.id.meInviteCount)
    TextView meInviteCount;
    @BindView(R.id.meFansCount)
    TextView meFansCount;

    @BindView(R.id.me_vip)
    RelativeLayout meVip;
    @BindView(R.id.me_vip_time)
    TextView meVipTime;

    @BindView(R.id.me_verify)
    TextView tvMeVerify;

    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.red_point_order)
    ImageView redPointOrder;
    @BindView(R.id.red_point_verify)
    ImageView redPointVerify;
    @BindView(R.id.vip_logo)
    ImageView ivVipLogo;
    /**
     * Me tab button of MainActivity; its new-item badge is shared by the offer dot and the order
     * dot.
     */
    private DMTabButton mainTab;

    private LoginReceiver loginReceiver;
    private NewOfferReceiver offerReceiver;
    /**
     * Avatar size in pixels from R.dimen.avatar_plus, set in initNecessaryData and used to size
     * the rounded avatar.
     */
    private int avatarSize;

    private UserContract.Presenter presenter;
    private UserInfo userInfo;
    /**
     * Copied from the last UserInfo; decides whether the verify row opens MySetActivity or the
     * photographer verification flow.
     */
    private boolean hasCertifiedSet;
    private ContentStore prefs;
    private String vipAdWords;
    /**
     * Latest counts from NewOfferReceiver, combined by getOfferType into the mode passed to
     * InvitationActivity.
     */
    private int sendOfferCount;
    private int receiveOfferCount;
    /**
     * Whether the offer dot and the order dot are showing; the tab badge is cleared only when both
     * are false, so clearing one dot leaves the badge lit for the other.
     */
    private boolean hasNewOffer = false;
    private boolean hasOrderRedPoint = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity to MainActivity, so this fragment can only be attached to that
        // activity.
        mainTab = ((MainActivity) getActivity()).getMeTabButton();
        offerReceiver = new NewOfferReceiver();
        // The receiver is registered on the activity and stays registered until onDestroy, so
        // offer updates still arrive while the fragment is paused.
        IntentFilter offerReceiverFilter = new IntentFilter("love.yipai.yp.netease.main.fragment.RecentContactsFragment.ACTION_OFFER_POINT");
        getActivity().registerReceiver(offerReceiver, offerReceiverFilter);

        loginReceiver = new LoginReceiver();
        // Any broadcast with this action triggers a user-info reload, provided the user is logged
        // in.
        IntentFilter loginFilter = new IntentFilter("love.yipai.yp.ui.vip.VipPurchaseActivity");
        getActivity().registerReceiver(loginReceiver, loginFilter);
        prefs = ContentStore.getInstance(getContext());
    }

    /**
     * Turns on the order dot, its flag and the tab badge; tapping the order row clears the dot and
     * the flag again.
     */
    public void showOrderRedPoint() {
        hasOrderRedPoint = true;
        Log.e("receiver","isOrderRedPointShow");
        redPointOrder.setVisibility(View.VISIBLE);
        mainTab.setHasNew(true);
    }

    /**
     * Only shows the verify dot; it is hidden again when a certified user opens the verify row.
     */
    public void showVerifyRedPoint() {
        redPointVerify.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered from the same activity they were registered on in onCreate,
        // and the presenter is detached from this view before the fragment goes away.
        getActivity().unregisterReceiver(offerReceiver);
        getActivity().unregisterReceiver(loginReceiver);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        presenter = new UserPresenter(this);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_plus);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is checked again on every resume because it may have changed since the
        // last one.
        updateLoginView();
        // User info is requested only when a user id is stored; with an empty id no request is
        // made.
        if (!TextUtils.isEmpty(MyApplication.getUserId())) {
            presenter.getUserInfo(MyApplication.getUserId());
        }
        // VIP ads are fetched again when the server timestamp is newer than the one saved by
        // showVipAds, or when none was saved yet: server 500 with local 400 fetches, both 500
        // skips, and local 0 always fetches.
        long tsServer = prefs.getLong("TIMESTAMP_VIP_AD_SERVER", 0L);
        long tsLocal = prefs.getLong("TIMESTAMP_VIP_AD", 0L);
        if (tsServer > tsLocal || tsLocal == 0L) {
            presenter.getVipAd();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Single click handler for all listed rows. When logged out, the VIP, order, verify and
     * payment rows open LoginActivity; the profile, follow, fans and invite rows do nothing;
     * settings opens with no login check.
     */
    @OnClick({R.id.layout_un_login, R.id.layout_login, R.id.me_vip, R.id.me_order, R.id.me_verify,
            R.id.me_payment,
            R.id.settings, R.id.ll_follow, R.id.ll_fans, R.id.ll_invite})
    void toolBarEvent(View view) {
        switch (view.getId()) {
            case R.id.layout_un_login:
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.layout_login:
                if (MyApplication.initialized) {
                    PersonInfoActivity.start(getActivity(),userId);
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_personInfo));
                }
                break;
            case R.id.me_vip:
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                } else {
                    MyVipActivity.start(getContext());
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_vip_count));
                }
                break;
            case R.id.me_order:
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                } else {
                    MyOrderActivity.start(getActivity());
                    // Opening orders clears the order dot and its flag; the tab badge is turned
                    // off only if no offer dot remains.
                    redPointOrder.setVisibility(View.GONE);
                    hasOrderRedPoint = false;
                    if(!hasNewOffer){
                        mainTab.setHasNew(false);
                    }
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_order_count));
                }
                break;
            case R.id.me_verify:
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                } else {
                    // A certified user goes to MySetActivity, which also hides the verify dot;
                    // others start verification with Constants.REQUEST_CODE_VERIFY.
                    if (hasCertifiedSet) {
                        MySetActivity.start(getActivity());
                        redPointVerify.setVisibility(View.GONE);
                    } else {
                        PhotographerVerifyActivity.startForResult(getActivity(), Constants.REQUEST_CODE_VERIFY);//认证
                    }
                }
                break;
            case R.id.me_payment:
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                } else {
                    AliPayActivity.start(getActivity());
                }
                break;
            case R.id.settings:
                SettingsActivity.start(getActivity());
                MobclickAgent.onEvent(getContext(), getString(R.string.me_settings));
                break;
            case R.id.ll_follow:
                if (MyApplication.initialized) {
                    AttentionActivity.start(getActivity(), userId);
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_attention_count));
                }
                break;
            case R.id.ll_fans:
                if (MyApplication.initialized) {
                    FansActivity.start(getActivity(), userId);
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_fans_count));
                }
                break;
            case R.id.ll_invite:
                if (MyApplication.initialized) {
                    redPoint.setVisibility(View.GONE);
                    // Passes page index 0 and the mode from getOfferType to the invitation screen,
                    // then resets the offer dot and flag; the tab badge is cleared unless an order
                    // dot remains.
                    InvitationActivity.startWithOffers(getActivity(), userId, 0, getOfferType());
                    hasNewOffer=false;
                    if(!hasOrderRedPoint){
                        mainTab.setHasNew(false);
                    }
                    // Also clears the NIM unread count for the fixed P2P session id.
                    NIMClient.getService(MsgService.class).clearUnreadCount("21f51260ab5f42af9508b10aed4e5eab", SessionTypeEnum.P2P);
                    MobclickAgent.onEvent(getContext(), getString(R.string.me_offer));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the two counts to a mode: both positive gives 3, only sent gives 1, only received gives
     * 2, and neither gives 0. For example, sent 2 and received 0 returns 1.
     */
    public int getOfferType() {
        //offerType 1,发出,2，收到，3，两者
        int offerType = 0;
        if (sendOfferCount > 0 && receiveOfferCount > 0) {
            offerType = 3;
        } else if (sendOfferCount > 0 && receiveOfferCount <= 0) {
            offerType = 1;
        } else if (sendOfferCount <= 0 && receiveOfferCount > 0) {
            offerType = 2;
        }
        return offerType;
    }

    public class NewOfferReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isShowNewOffer = intent.getBooleanExtra(EXTRA_SHOW_NEW_OFFER, false);
            sendOfferCount = intent.getIntExtra(EXTRA_SEND_OFFER, 0);
            receiveOfferCount = intent.getIntExtra(EXTRA_RECEIVE_OFFER, 0);
            if (isShowNewOffer) {
                hasNewOffer = true;
                redPoint.setVisibility(View.VISIBLE);
                mainTab.setHasNew(true);
                presenter.getUserInfo(MyApplication.getUserId());
            }else {
                hasNewOffer = false;
                redPoint.setVisibility(View.GONE);
                if(!hasOrderRedPoint){
                    mainTab.setHasNew(false);
                }else {
                    mainTab.setHasNew(true);
                }
            }
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MyApplication.initialized) {
                presenter.getUserInfo(MyApplication.getUserId());
            }
        }
    }

    private void updateLoginView() {
        if (MyApplication.initialized) {
            layoutUnLogin.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result leaves the screen unchanged. The VIP flag and expiry are saved to
        // UserPrefs first and then read back, so the badge and date shown match what was stored.
        if (userInfo != null) {
            this.userInfo = userInfo;
            // Updates the userId field inherited from the base class, which the profile, follow,
            // fans and invite rows pass on.
            this.userId = userInfo.getUserId();
            meNick.setText(userInfo.getNickName());
            meFollowCount.setText(String.valueOf(userInfo.getFollow().getFollowsNum()));
            meFansCount.setText(String.valueOf(userInfo.getFollow().getFansNum()));
            meInviteCount.setText(String.valueOf(userInfo.getOfferNum()));
            UserPrefs.setVip(getActivity(), userInfo.isVip());
            UserPrefs.saveVipExpireTime(getActivity(), userInfo.getVipExpireDay());
            ImageLoader.displayRoundedSized(getActivity(), userInfo.getPortraitUrl(), avatarSize, meAvatar);
            // For a VIP the expiry line is filled here; for anyone else the line is left for
            // showVipAds to fill with ad text.
            if (UserPrefs.isVip(getContext())) {
                ivVipLogo.setVisibility(View.VISIBLE);
                meVipTime.setText(String.format(vipDeadline,
                        DateUtil.formatDateDot(UserPrefs.getVipExpireTime(getContext()))));
            } else {
                ivVipLogo.setVisibility(View.GONE);
            }
            // The verify label follows the certification flag: uncertified users see the prompt to
            // become a certified photographer, and certified ones see their own certification.
            hasCertifiedSet = userInfo.isHasCertifiedSet();
            if (!hasCertifiedSet) {
                tvMeVerify.setText("成为认证摄影师");
            } else {
                tvMeVerify.setText("我的认证");
            }
        }
    }

    @Override
    public void showFollowResult(Object t) {

    }

    @Override
    public void showUnfollowResult(Object t) {

    }

    @Override
    public void showVipAds(List<VipAd> vipAds) {
        // Only the first ad is used, and a null or empty list changes nothing. Its updateDate
        // becomes the local timestamp that onResume compares against.
        if (vipAds != null && vipAds.size() > 0) {
            VipAd vipAd = vipAds.get(0);
            if (vipAd != null) {
                vipAdWords = vipAd.getWords();
                prefs.putLong("TIMESTAMP_VIP_AD", vipAd.getUpdateDate());
                // getContext() is checked because the reply can arrive after the fragment has
                // detached; the ad words are shown only to non-VIPs, so the expiry date is not
                // overwritten.
                if (getContext() != null) {
                    if (!UserPrefs.isVip(getContext())) {
                        meVipTime.setText(vipAdWords);
                    }
                }
            }
        }
    }

    @Override
    public void showYueResult(Object o) {

    }


    /**
     * API errors and thrown failures go to the base class handlers, with no state change here.
     */
    @Override
    public void loadDataApiError(int stateCode, String message) {
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        checkException(e);
    }
}
