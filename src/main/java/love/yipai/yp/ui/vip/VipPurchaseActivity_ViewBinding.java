/*
 * Binds a VipPurchaseActivity to its layout. The constructor assigns each required view found
 * under the source view to the activity's fields, then loads the vip logo, the app blue color and
 * five strings from the source context's resources and theme. unbind runs the base unbind and
 * nulls only the view fields, so the drawable, color and strings stay set on the activity. The
 * constructor must finish before the activity's initData uses these fields.
 */
package love.yipai.yp.ui.vip;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class VipPurchaseActivity_ViewBinding<T extends VipPurchaseActivity> extends BaseCommontActivity_ViewBinding<T>{

  public VipPurchaseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup carries a description naming its field, so a missing or wrongly typed view is
    // reported against that field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.meAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickName'", TextView.class);
    target.tvVipTypeTime = Utils.findRequiredViewAsType(source, R.id.vip_type_time, "field 'tvVipTypeTime'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.vip_instruction, "field 'tvInstruction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAd = Utils.findRequiredViewAsType(source, R.id.tv_no_vip_ad, "field 'mTvAd'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.vipLogo = Utils.getDrawable(res, theme, R.mipmap.vip_logo_big);
    // Resolved with the theme into the color integer that VipPurchaseActivity uses to tint its
    // clickable instruction span.
    target.appBlue = Utils.getColor(res, theme, R.color.app_blue);
    target.vipDeadline = res.getString(R.string.vip_type_deadline);
    target.renewalStr = res.getString(R.string.renewal);
    target.updateVipStr = res.getString(R.string.update_to_vip);
    target.unvipUpdateStr = res.getString(R.string.unvip_update_remind);
    target.vipUpdateStr = res.getString(R.string.vip_update_remind);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the fields below are cleared on the same
    // activity.
    VipPurchaseActivity target = this.target;
    super.unbind();

    target.mRootView = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvVipTypeTime = null;
    target.tvInstruction = null;
    target.mRecyclerView = null;
    target.mTvAd = null;
  }
}
