/*
 * Extends the base binding to attach MyVipActivity's views, drawable and strings from the source
 * view, and sends clicks on renewal and update_vip to the activity's onClick. The super
 * constructor runs first. unbind calls super.unbind, then sets this class's fields to null and
 * detaches the two click listeners it kept.
 */
package love.yipai.yp.ui.vip;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class MyVipActivity_ViewBinding<T extends MyVipActivity> extends BaseCommontActivity_ViewBinding<T> {
  private View renewalView;

  private View updateVipView;

  public MyVipActivity_ViewBinding(final T target, View source) {
    // The parent binding runs first, so the target and its inherited fields are set before this
    // class adds its own.
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.meAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickName'", TextView.class);
    target.tvVipTypeTime = Utils.findRequiredViewAsType(source, R.id.vip_type_time, "field 'tvVipTypeTime'", TextView.class);
    View view;
    // The renewal view is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.renewal, "field 'tvRenewal' and method 'onClick'");
    target.tvRenewal = Utils.castView(view, R.id.renewal, "field 'tvRenewal'", TextView.class);
    renewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_vip, "field 'tvUpdateVip' and method 'onClick'");
    target.tvUpdateVip = Utils.castView(view, R.id.update_vip, "field 'tvUpdateVip'", TextView.class);
    updateVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.vip_right, "field 'ivVip'", ImageView.class);
    target.ivUnvip = Utils.findRequiredViewAsType(source, R.id.unvip_right, "field 'ivUnvip'", ImageView.class);
    target.tvUpdateRemind = Utils.findRequiredViewAsType(source, R.id.tv_vip_update_remind, "field 'tvUpdateRemind'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Utils.getDrawable loads the mipmap using the context's theme; initData sets its bounds
    // before using it.
    target.vipLogo = Utils.getDrawable(res, context.getTheme(), R.mipmap.vip_logo_big);
    target.renewalStr = res.getString(R.string.renewal);
    target.updateVipStr = res.getString(R.string.update_to_vip);
    target.unvipUpdateStr = res.getString(R.string.unvip_update_remind);
    target.vipUpdateStr = res.getString(R.string.vip_update_remind);
    target.vipTypeTimeStr = res.getString(R.string.vip_type_time);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, which may clear the inherited reference, so
    // the nulling below still reaches the activity.
    T target = this.target;
    super.unbind();

    target.mRootView = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvVipTypeTime = null;
    target.tvRenewal = null;
    target.tvUpdateVip = null;
    target.ivVip = null;
    target.ivUnvip = null;
    target.tvUpdateRemind = null;

    // Listeners are detached through the kept views, because the matching fields were just set to
    // null.
    renewalView.setOnClickListener(null);
    renewalView = null;
    updateVipView.setOnClickListener(null);
    updateVipView = null;
  }
}
