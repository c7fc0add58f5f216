/*
 * Connects MeFragment to its layout. The constructor looks up each id in the root view, casts it
 * and stores it in the fragment's field, and gives every clickable row a listener that forwards
 * the tapped view to toolBarEvent. It also reads the vip_deadline string into the fragment. The
 * click views are kept in fields of this class so that unbind can remove their listeners; unbind
 * also clears the fragment's fields and then drops target, so it can run only once.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind checks it at the start and sets it to null at the end, so a
   * second unbind throws.
   */
  protected T target;

  /**
   * Views whose listeners unbind must remove; settings, payment, order, follow, fans and invite
   * have no fragment field, so these references are the only handle on them.
   */
  private View viewLayoutUnLogin;

  private View viewLayoutLogin;

  private View viewMeVip;

  private View viewMeVerify;

  private View viewSettings;

  private View viewMePayment;

  private View viewMeOrder;

  private View viewFollow;

  private View viewFans;

  private View viewInvite;

  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id; the same view
    // is then cast to the field type and given a click listener.
    view = Utils.findRequiredView(source, R.id.layout_un_login, "field 'layoutUnLogin' and method 'toolBarEvent'");
    target.layoutUnLogin = Utils.castView(view, R.id.layout_un_login, "field 'layoutUnLogin'", LinearLayout.class);
    viewLayoutUnLogin = view;
    // DebouncingOnClickListener ignores a further click until the previous one has been handled,
    // so a fast double tap reaches toolBarEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'toolBarEvent'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener.
    target.meAvatar = Utils.findRequiredViewAsType(source, R.id.meAvatar, "field 'meAvatar'", ImageView.class);
    target.meNick = Utils.findRequiredViewAsType(source, R.id.meNick, "field 'meNick'", TextView.class);
    target.meFollowCount = Utils.findRequiredViewAsType(source, R.id.meFollowCount, "field 'meFollowCount'", TextView.class);
    target.meInviteCount = Utils.findRequiredViewAsType(source, R.id.meInviteCount, "field 'meInviteCount'", TextView.class);
    target.meFansCount = Utils.findRequiredViewAsType(source, R.id.meFansCount, "field 'meFansCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_vip, "field 'meVip' and method 'toolBarEvent'");
    target.meVip = Utils.castView(view, R.id.me_vip, "field 'meVip'", RelativeLayout.class);
    viewMeVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    target.meVipTime = Utils.findRequiredViewAsType(source, R.id.me_vip_time, "field 'meVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_verify, "field 'tvMeVerify' and method 'toolBarEvent'");
    target.tvMeVerify = Utils.castView(view, R.id.me_verify, "field 'tvMeVerify'", TextView.class);
    viewMeVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.redPointOrder = Utils.findRequiredViewAsType(source, R.id.red_point_order, "field 'redPointOrder'", ImageView.class);
    target.redPointVerify = Utils.findRequiredViewAsType(source, R.id.red_point_verify, "field 'redPointVerify'", ImageView.class);
    target.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'ivVipLogo'", ImageView.class);
    // Views that only need a click handler are not stored on the fragment; they are kept here just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.settings, "method 'toolBarEvent'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_payment, "method 'toolBarEvent'");
    viewMePayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order, "method 'toolBarEvent'");
    viewMeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'toolBarEvent'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'toolBarEvent'");
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'toolBarEvent'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarEvent(p0);
      }
    });
    // Resolved from the root view's resources, filling the field that MeFragment marks with
    // @BindString.
    target.vipDeadline = source.getResources().getString(R.string.vip_deadline);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields releases its references to the old views while the
    // fragment object lives on.
    target.layoutUnLogin = null;
    target.layoutLogin = null;
    target.meAvatar = null;
    target.meNick = null;
    target.meFollowCount = null;
    target.meInviteCount = null;
    target.meFansCount = null;
    target.meVip = null;
    target.meVipTime = null;
    target.tvMeVerify = null;
    target.redPoint = null;
    target.redPointOrder = null;
    target.redPointVerify = null;
    target.ivVipLogo = null;

    // Removing the listeners drops each view's reference back to the fragment through the
    // anonymous listener classes.
    viewLayoutUnLogin.setOnClickListener(null);
    viewLayoutUnLogin = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
    viewMeVip.setOnClickListener(null);
    viewMeVip = null;
    viewMeVerify.setOnClickListener(null);
    viewMeVerify = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewMePayment.setOnClickListener(null);
    viewMePayment = null;
    viewMeOrder.setOnClickListener(null);
    viewMeOrder = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;

    this.target = null;
  }
}
