/*
 * Wires a VipPayResultActivity to its layout. The constructor looks up each required view under
 * the source view and assigns it to the activity's fields. It routes clicks on the my-vip view to
 * the activity's onClick through a debouncing listener, and loads two drawables and six strings
 * from the source view's context. unbind reverses this: it runs the base unbind, nulls the view
 * fields and detaches the click listener. The constructor must run before the activity reads these
 * fields, and the view fields are null after unbind.
 */
package love.yipai.yp.ui.vip;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class VipPayResultActivity_ViewBinding<T extends VipPayResultActivity> extends BaseCommontActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View myVipView;

  public VipPayResultActivity_ViewBinding(final T activity, View source) {
    super(activity, source);

    activity.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    activity.tvResult = Utils.findRequiredViewAsType(source, R.id.pay_result_title, "field 'tvResult'", TextView.class);
    activity.rlPayDetail = Utils.findRequiredViewAsType(source, R.id.rl_pay_detail, "field 'rlPayDetail'", RelativeLayout.class);
    activity.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    // Looked up once as a plain View, so one instance serves both as the cast tvMyVip field and as
    // the click target; the quoted description names both uses when the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_my_vip, "field 'tvMyVip' and method 'onClick'");
    activity.tvMyVip = Utils.castView(view, R.id.tv_my_vip, "field 'tvMyVip'", TextView.class);
    myVipView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been
    // dispatched, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    activity.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'tvOrderTime'", TextView.class);
    activity.tvAvailableItem = Utils.findRequiredViewAsType(source, R.id.available_time_item, "field 'tvAvailableItem'", TextView.class);
    activity.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'tvOrderNo'", TextView.class);
    activity.tvDealTime = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'tvDealTime'", TextView.class);
    activity.tvAvailableTime = Utils.findRequiredViewAsType(source, R.id.available_time, "field 'tvAvailableTime'", TextView.class);

    // Resources and theme come from the source view's context, so the drawables below resolve
    // against the current theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    activity.greenOk = Utils.getDrawable(res, theme, R.mipmap.icon_middle_ok);
    activity.redFail = Utils.getDrawable(res, theme, R.mipmap.icon_red_fail);
    activity.success = res.getString(R.string.vip_pay_success);
    activity.fail = res.getString(R.string.vip_pay_fail);
    activity.payDetail = res.getString(R.string.vip_pay_detail);
    activity.payAmount = res.getString(R.string.launch_price_total);
    activity.dealTimeStr = res.getString(R.string.vip_deal_time);
    activity.dealFailTimeStr = res.getString(R.string.vip_deal_fail_time);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the fields below are cleared on the same
    // activity that was bound.
    VipPayResultActivity target = this.target;
    super.unbind();

    target.mRootView = null;
    target.tvResult = null;
    target.rlPayDetail = null;
    target.tvPayDesc = null;
    target.tvMyVip = null;
    target.tvPayAmount = null;
    target.tvOrderTime = null;
    target.tvAvailableItem = null;
    target.tvOrderNo = null;
    target.tvDealTime = null;
    target.tvAvailableTime = null;

    // Removing the listener keeps a later tap from calling onClick on an unbound activity.
    myVipView.setOnClickListener(null);
    myVipView = null;
  }
}
