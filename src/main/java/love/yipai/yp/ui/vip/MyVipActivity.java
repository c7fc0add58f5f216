/*
 * Shows the current user's member status. Members see a VIP badge, the expiry date and renew text;
 * other users see an upgrade prompt and advertising words. The screen first draws from values
 * cached in UserPrefs, then asks UserPresenter for fresh user info and, for non-members, for the
 * VIP ad list. showUserInfo writes the fresh status back to UserPrefs and redraws through
 * initData. A broadcast receiver, registered for the screen's whole life, fetches user info again
 * whenever its action arrives. Both buttons open VipPurchaseActivity.
 */
package love.yipai.yp.ui.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.presenter.UserPresenter;

public class MyVipActivity extends BaseCommontActivity implements UserContract.View2 {

    public static final String IS_VIP_KEY = "is_vip";
    private VipStatusReceiver vipReceiver;
    @BindView(R.id.meAvatar)
    ImageView ivAvatar;
    @BindView(R.id.unvip_right)
    ImageView ivUnvip;
    @BindView(R.id.vip_right)
    ImageView ivVip;
    @BindView(R.id.nickname)
    TextView tvNickName;
    @BindView(R.id.renewal)
    TextView tvRenewal;
    @BindView(R.id.tv_vip_update_remind)
    TextView tvUpdateRemind;
    @BindView(R.id.update_vip)
    TextView tvUpdateVip;
    @BindView(R.id.vip_type_time)
    TextView tvVipTypeTime;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindDrawable(R.mipmap.vip_logo_big)
    Drawable vipLogo;
    @BindString(R.string.vip_update_remind)
    String vipUpdateStr;
    @BindString(R.string.unvip_update_remind)
    String unvipUpdateStr;
    @BindString(R.string.update_to_vip)
    String updateVipStr;
    @BindString(R.string.renewal)
    String renewalStr;
    @BindString(R.string.vip_type_time)
    String vipTypeTimeStr;
    private UserContract.Presenter presenter;

    /**
     * Set only by the receiver; when it is already true, initViews skips its own user-info request
     * because the receiver has made one.
     */
    private boolean userChanged;

    /**
     * Starts from UserPrefs and is replaced by the server value in showUserInfo; it chooses the
     * branch initData draws and whether ad words may overwrite the expiry line.
     */
    private boolean isVip;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Status has to be known before the ad request below, which runs only for non-members.
        isVip = UserPrefs.isVip(activity);

        presenter = new UserPresenter(this);
        if (!userChanged) {
            presenter.getUserInfo(MyApplication.getUserId());
        }

        if (!isVip) presenter.getVipAd();
    }

    @Override
    protected void initData() {
        super.initData();

        toolbarTitle.setText(R.string.my_vip);
        toolbarRight.setVisibility(View.GONE);

        // Nickname and avatar come only from the cached profile; when none is cached they keep
        // their layout defaults.
        UserInfoEntity.DataBean dataBean = UserPrefs.getUserInfo(activity);
        if (dataBean != null) {
            tvNickName.setText(dataBean.getNickName());
            ImageLoader.displayAvatar(activity, dataBean.getPortraitUrl(), ivAvatar);
        }

        if (isVip) {
            ivVip.setVisibility(View.VISIBLE);
            ivUnvip.setVisibility(View.GONE);

            // setCompoundDrawables draws nothing without bounds, so the logo is sized to its own
            // minimum width and height.
            vipLogo.setBounds(0, 0, vipLogo.getMinimumWidth(), vipLogo.getMinimumHeight());
            tvNickName.setCompoundDrawables(null, null, vipLogo, null);

            // The expiry is read from UserPrefs, which showUserInfo updates before calling
            // initData, so a refresh shows the new date.
            tvVipTypeTime.setText(
                    String.format(vipTypeTimeStr,
                            DateUtil.formatDateDash(UserPrefs.getVipExpireTime(activity))));
            tvUpdateVip.setText(renewalStr);
            tvUpdateRemind.setText(vipUpdateStr);
        } else {
            ivVip.setVisibility(View.GONE);
            ivUnvip.setVisibility(View.VISIBLE);

            // Removing the logo explicitly matters when a redraw follows a change from member to
            // non-member.
            tvNickName.setCompoundDrawables(null, null, null, null);

            tvUpdateVip.setText(updateVipStr);
            tvUpdateRemind.setText(unvipUpdateStr);
        }

        toolbarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick({R.id.update_vip, R.id.renewal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.renewal:
                VipPurchaseActivity.start(this);
                break;
            case R.id.update_vip:
                VipPurchaseActivity.start(this);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The cache must be written before initData runs, because initData reads the expiry back
        // from UserPrefs.
        UserPrefs.setVip(activity, userInfo.isVip());
        UserPrefs.saveVipExpireTime(activity, userInfo.getVipExpireDay());
        isVip = userInfo.isVip();
        initData();
    }

    @Override
    public void showFollowResult(Object o) {

    }

    @Override
    public void showUnfollowResult(Object o) {

    }

    @Override
    public void showVipAds(List<VipAd> vipAdList) {
        // Only the first ad is used; a null or empty list leaves the text unchanged.
        if (vipAdList != null && vipAdList.size() > 0) {
            VipAd vipAd = vipAdList.get(0);
            // isVip is checked again because the user may have become a member since the request,
            // and the member expiry text must then stay.
            if (vipAd != null && !isVip) {
                tvVipTypeTime.setText(vipAd.getWords());
            }
        }
    }

    @Override
    public void showYueResult(Object result) {

    }

    @Override
    public void loadDataApiError(int code, String msg) {

    }

    @Override
    public void loadDataFailure(Throwable throwable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before super.onCreate and removed in onDestroy, so it covers
        // the activity's whole life.
        vipReceiver = new VipStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("love.yipai.yp.netease.main.fragment.RecentContactsFragment.ACTION_OPEN_MEMBER");
        registerReceiver(vipReceiver, filter);

        super.onCreate(savedInstanceState);
        if (!ActivityCollector.activities.contains(this)) {
            ActivityCollector.addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(vipReceiver);
    }

    // 收到开通会员的广播后重新获取用户信息的receiver
    private class VipStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag makes a later initViews skip its own request; the result comes back through
            // showUserInfo, which redraws.
            userChanged = true;
            presenter.getUserInfo(MyApplication.getUserId());
        }
    }
}
