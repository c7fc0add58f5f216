/*
 * Binds PersonCenterActivity's annotated view fields to the views in the inflated layout and
 * forwards clicks on the chat and share views to onBtnEvent. The constructor does every lookup at
 * once. unbind reverses the binding by nulling each field and removing both click listeners, after
 * which the binding cannot be used again.
 */
package love.yipai.yp.ui.me;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

/**
 * desc:个人主页
 */

public class PersonCenterActivity_ViewBinding<T extends PersonCenterActivity> implements Unbinder {

    protected T target;
    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View weChatView;
    private View shareInfoView;

    public PersonCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the error ButterKnife raises when a required view is
        // missing or of the wrong type.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollToolbar = Utils.findRequiredViewAsType(source, R.id.mCollToolbar, "field 'mCollToolbar'", CollapsingToolbarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mHeaderViewPager = Utils.findRequiredViewAsType(source, R.id.mHeaderViewPager, "field 'mHeaderViewPager'", ViewPager.class);
        target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'layoutDots'", LinearLayout.class);
        target.mAvatarBlur = Utils.findRequiredViewAsType(source, R.id.mAvatarBlur, "field 'mAvatarBlur'", RelativeLayout.class);
        // Looked up as a plain View first so the same object can be cast into mWeChat and also
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.mWeChat, "field 'mWeChat' and method 'onBtnEvent'");
        target.mWeChat = Utils.castView(view , R.id.mWeChat, "field 'mWeChat'", TextView.class);
        weChatView = view;
        // The click is forwarded with the clicked view, whose id onBtnEvent switches on to choose
        // the action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onBtnEvent(clicked);
            }
        });
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.mNickName, "field 'mNickName'", TextView.class);
        // Same pattern as mWeChat: one lookup both fills mShareInfo and is kept as shareInfoView
        // for unbind.
        View view1 = Utils.findRequiredView(source, R.id.mShareInfo, "field 'mShareInfo' and method 'onBtnEvent'");
        target.mShareInfo = Utils.castView(view1 , R.id.mShareInfo, "field 'mShareInfo'", ImageView.class);
        shareInfoView = view1;
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onBtnEvent(clicked);
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRootView = null;
            target.mAppBarLayout = null;
            target.mCollToolbar = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.mHeaderViewPager = null;
            target.layoutDots = null;
            target.mAvatarBlur = null;
            target.mWeChat = null;
            target.mNickName = null;
            target.mShareInfo = null;
            target.toolbar = null;
            // Removing the listeners drops the anonymous classes that hold the target, so the
            // activity is no longer reachable through these views.
            weChatView.setOnClickListener(null);
            this.weChatView = null;
            shareInfoView.setOnClickListener(null);
            this.shareInfoView = null;
            this.target = null;
        }
    }
}
