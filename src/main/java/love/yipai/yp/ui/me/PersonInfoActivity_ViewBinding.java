/*
 * Connects a PersonInfoActivity to its inflated layout. The constructor looks up each required
 * view by id and casts it into the activity's fields, routes launch-button clicks to onClick, and
 * copies six string resources into the string fields. unbind undoes the view part and may run only
 * once per binding.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import love.yipai.yp.R;
import love.yipai.yp.widget.customView.MyToolbar;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  private View launchBtnView;

  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MyToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    // One lookup of the launch button serves as both the mDemandBtn field and the click source. It
    // is kept in launchBtnView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'mDemandBtn' and method 'onClick'");
    target.mDemandBtn = Utils.castView(view, R.id.mLaunchBtn, "field 'mDemandBtn'", TextView.class);
    launchBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Resources res = source.getResources();
    target.tagDetail = res.getString(R.string.tag_detail);
    target.dynamic = res.getString(R.string.dynamic);
    target.show = res.getString(R.string.show);
    target.chatHe = res.getString(R.string.weChat_he);
    target.chatShe = res.getString(R.string.weChat_she);
    target.createChatFail = res.getString(R.string.create_chat_fail);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null. The string fields are not
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mAppBar = null;
    target.mCollapsingLayout = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mDemandBtn = null;

    launchBtnView.setOnClickListener(null);
    launchBtnView = null;

    this.target = null;
  }
}
