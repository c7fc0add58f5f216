/*
 * Profile header that shows a user's avatar, nickname, sex, VIP badge, area and follow counts, and
 * lets the viewer follow, unfollow or edit. UserPresenter fetches the UserInfo in onCreate and
 * again on every resume. showUserInfo fills the views, caches userInfo, following and fansCount,
 * and binds the fan and following list clicks. The attention button opens the edit screen on the
 * viewer's own profile, or else sends a follow or unfollow request. The button stays disabled
 * until a result or error callback enables it again, and results change the fan count locally
 * without a refetch.
 */
package love.yipai.yp.ui.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.AttentionActivity;
import love.yipai.yp.ui.me.FansActivity;
import love.yipai.yp.ui.me.PersonEditActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.widget.customView.NoAttentionDialog;

/**
 * 个人信息
 */
public class HeaderInfoFragment extends BaseFragment implements UserContract.View2 {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String KEY_USER_ID = "userId";
    private static String staticUserId = null;

    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.mSex)
    ImageView mSex;
    @BindView(R.id.mNick)
    TextView mNick;
    @BindView(R.id.mVipLogo)
    ImageView mVipLogo;
    @BindView(R.id.mLocation)
    TextView mLocation;
    @BindView(R.id.mAttention)
    TextView mAttention;
    @BindView(R.id.mFans)
    TextView mFans;
    @BindView(R.id.mFansNum)
    TextView mFansNum;
    @BindView(R.id.mAttentionNum)
    TextView mAttentionNum;
    @BindView(R.id.mAttention_Btn)
    TextView mAttentionBtn;
    @BindView(R.id.ll_attention)
    LinearLayout mLlAttention;
    @BindView(R.id.ll_fan)
    LinearLayout mLlFan;

    /**
     * following and fansCount are set from each fetched UserInfo and then changed locally by
     * follow and unfollow results.
     */
    private UserContract.Presenter presenter;
    private UserInfo userInfo;
    private Drawable femaleIcon;
    private Drawable maleIcon;
    private Context context;
    private Boolean following = false;

    private String userId;
    private int fansCount;//粉丝数



    public static HeaderInfoFragment newInstance(String userId) {
        HeaderInfoFragment fragment = new HeaderInfoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for showUserInfo, which loads drawables from it and casts it to Activity for the
        // avatar loader.
        context = getContext();
        // The presenter is created before any request, and the early fetch is skipped when no user
        // id was passed.
        presenter = new UserPresenter(this);
        if (getArguments() != null) {
            userId = getArguments().getString(KEY_USER_ID);
            if (userId != null)
                presenter.getUserInfo(userId);
        }
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_header_info;
    }

    /**
     * Called from showUserInfo on every result, so the lists open only after data has loaded, and
     * each call replaces the previous listeners.
     */
    private void bindClickListeners() {
        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansActivity.start(getActivity(), userId);
                MobclickAgent.onEvent(getContext(), getString(R.string.personInfo_fans));
            }
        });
        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionActivity.start(getActivity(), userId);
                MobclickAgent.onEvent(getContext(), getString(R.string.personInfo_attention));
            }
        });
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // The sex icons are loaded once here and later read by showUserInfo, so this must run
        // before the first user info arrives.
        maleIcon = getActivity().getResources().getDrawable(R.mipmap.sex_male);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = getActivity().getResources().getDrawable(R.mipmap.sex_female);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fetch runs on every resume, on top of the one made in onCreate, so counts and
        // follow state are reloaded each time the screen returns.
        presenter.getUserInfo(userId);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 处理是否关注用户
     */
    @OnClick({R.id.mVipLogo, R.id.mAttention_Btn})
    void attentionEvent(View view) {
        // Both ids are routed here by the view binder.
        switch (view.getId()) {
            case R.id.mVipLogo:
                MyVipActivity.start(getContext());
                break;
            case R.id.mAttention_Btn://关注按钮
                // A logged-in viewer with loaded data is sent to edit their own profile or to
                // follow or unfollow; a viewer who is not logged in is sent to login; a logged-in
                // viewer whose data has not arrived yet gets no action.
                if(MyApplication.initialized && userInfo != null){
                    if(MyApplication.getUserId().equals(userInfo.getUserId())){
                        PersonEditActivity.start(getActivity());
                        MobclickAgent.onEvent(getContext(), getString(R.string.personInfo_edit));
                    }else {
                        followOrUnfollow();
                    }
                }
                if(!MyApplication.initialized){
                    LoginActivity.start(getActivity());
                }
                break;
        }
    }

    //关注或取消关注
    private void followOrUnfollow() {
        // Already following: show a confirm dialog, and only on confirm disable the button and
        // unfollow; otherwise disable it and follow at once. The unfollow analytics event is
        // logged when the dialog opens, before the viewer confirms.
        if(MyApplication.initialized) {
            if(userInfo != null) {
                if (following) {
                    NoAttentionDialog.show(getActivity(), new NoAttentionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mAttentionBtn.setEnabled(false);
                            presenter.unfollowUser(userInfo.getUserId());
                        }
                    });
                    MobclickAgent.onEvent(getContext(), getString(R.string.personInfo_unfollow));
                } else {
                    mAttentionBtn.setEnabled(false);
                    presenter.followUser(userInfo.getUserId());
                    MobclickAgent.onEvent(getContext(), getString(R.string.personInfo_follow));
                }
            }
        }else{
            LoginActivity.start(getActivity());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result is ignored and the views keep their previous content.
        if (userInfo != null) {
            this.userInfo = userInfo;
            mNick.setText(userInfo.getNickName() != null ? userInfo.getNickName() : "");
            if (this.userInfo.isVip()) {
                mVipLogo.setVisibility(View.VISIBLE);
            } else {
                mVipLogo.setVisibility(View.GONE);
            }
            // Shows 全部 when the user has no area.
            mLocation.setText(userInfo.getAreaName() != null ? userInfo.getAreaName() : "全部");
            // getFollow() is dereferenced with no null check, so it is expected on every UserInfo.
            fansCount = userInfo.getFollow().getFansNum();
            mFansNum.setText(String.valueOf(fansCount));
            mAttentionNum.setText(String.valueOf(userInfo.getFollow().getFollowsNum()));
            // Sex "1" shows the male icon and "2" the female one; any other value leaves the image
            // as it was.
            if ("1".equals(userInfo.getSex())) {
                mSex.setImageDrawable(maleIcon);
            } else if ("2".equals(userInfo.getSex())) {
                mSex.setImageDrawable(femaleIcon);
            }
            if (userInfo.getFollow().isHasFollow()) {
                following = true;
                mAttentionBtn.setSelected(true);
            } else {
                following = false;
                mAttentionBtn.setSelected(false);
            }
            //判断是否是自己的页面
            if (MyApplication.userInfo != null) {
                if (userInfo.getUserId().equals(MyApplication.userInfo.getUserId())) {
                    mAttentionBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_edit_status));
                } else {
                    mAttentionBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.attention_person));
                }
            }
            // context is cast to Activity, so this requires the fragment to have been created
            // while attached to an activity.
            ImageLoader.displayAvatar((Activity) context, userInfo.getPortraitUrl(), mAvatar);
            bindClickListeners();
        }
    }

    @Override
    public void showFollowResult(Object resp) {
        mAttentionBtn.setEnabled(true);
        // The local follow set is updated with the argument userId rather than userInfo's id, and
        // the count goes up by one locally, for example 10 becomes 11.
        MyApplication.addFollowUserId(userId);
        following = true;
        mAttentionBtn.setSelected(true);
        mFansNum.setText(String.valueOf(++fansCount));
    }

    @Override
    public void showUnfollowResult(Object resp) {
        mAttentionBtn.setEnabled(true);
        MyApplication.removeFollowUserId(userId);
        following = false;
        mAttentionBtn.setSelected(false);
        // Decrements the locally cached count, for example 11 becomes 10, without refetching.
        mFansNum.setText(String.valueOf(--fansCount));
    }

    @Override
    public void showVipAds(List<VipAd> page) {

    }

    @Override
    public void showYueResult(Object resp) {

    }

    @Override
    public void loadDataApiError(int retcode, String msg) {
        // Enables the attention button again so a failed follow or unfollow can be retried.
        checkFail(msg);
        mAttentionBtn.setEnabled(true);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        checkException(throwable);
        mAttentionBtn.setEnabled(true);
    }
}
