/*
 * Binds OrderCreateActivity's views into its fields when constructed, and routes taps on the pay
 * button to the activity's onPayClick. unbind clears every bound field and detaches that listener
 * so the activity no longer receives clicks through this binding.
 */
package love.yipai.yp.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class OrderCreateActivity_ViewBinding<T extends OrderCreateActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listener installed on the pay button.
     */
    private View payButtonView;

    public OrderCreateActivity_ViewBinding(final T target, View view) {
        super(target, view);
        // Utils.findRequiredViewAsType throws if an id is missing from the layout or bound to a
        // different view class.
        target.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mDemandDetail = Utils.findRequiredViewAsType(view, R.id.demand_detail, "field 'mDemandDetail'", TextView.class);
        target.mDemandImg = Utils.findRequiredViewAsType(view, R.id.demand_img, "field 'mDemandImg'", ImageView.class);
        target.mDemandPrice = Utils.findRequiredViewAsType(view, R.id.demand_price, "field 'mDemandPrice'", TextView.class);
        target.mDemandUnit = Utils.findRequiredViewAsType(view, R.id.demand_unit, "field 'mDemandUnit'", TextView.class);
        target.mDemandMin = Utils.findRequiredViewAsType(view, R.id.demand_min, "field 'mDemandMin'", TextView.class);
        target.mPhotographTime = Utils.findRequiredViewAsType(view, R.id.photograph_time, "field 'mPhotographTime'", RelativeLayout.class);
        target.mDemandTotalTime = Utils.findRequiredViewAsType(view, R.id.demand_total_time, "field 'mDemandTotalTime'", TextView.class);
        target.mTimeDecrease = Utils.findRequiredViewAsType(view, R.id.time_decrease, "field 'mTimeDecrease'", ImageView.class);
        target.mDemandTime = Utils.findRequiredViewAsType(view, R.id.demand_time, "field 'mDemandTime'", TextView.class);
        target.mTimeIncrease = Utils.findRequiredViewAsType(view, R.id.time_increase, "field 'mTimeIncrease'", ImageView.class);
        target.mDemandTimeUnit = Utils.findRequiredViewAsType(view, R.id.demand_time_unit, "field 'mDemandTimeUnit'", TextView.class);
        target.mDemandTotalPrice = Utils.findRequiredViewAsType(view, R.id.demand_total_price, "field 'mDemandTotalPrice'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(view, R.id.message_leave, "field 'mMessage'", EditText.class);
        // The pay button is found once as a plain View, then cast for the mPayBtn field, and the
        // same instance is kept for the click listener.
        View view2 = Utils.findRequiredView(view, R.id.pay_btn, "field 'mPayBtn' and method 'onPayClick'");
        target.mPayBtn = Utils.castView(view2, R.id.pay_btn, "field 'mPayBtn'", TextView.class);
        this.payButtonView = view2;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated taps, so one tap normally
        // causes one onPayClick call.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so the fields can still be cleared
        // afterwards.
        OrderCreateActivity orderCreateActivity = (OrderCreateActivity) this.target;
        super.unbind();
        orderCreateActivity.mRootView = null;
        orderCreateActivity.mDemandDetail = null;
        orderCreateActivity.mDemandImg = null;
        orderCreateActivity.mDemandPrice = null;
        orderCreateActivity.mDemandUnit = null;
        orderCreateActivity.mDemandMin = null;
        orderCreateActivity.mPhotographTime = null;
        orderCreateActivity.mDemandTotalTime = null;
        orderCreateActivity.mTimeDecrease = null;
        orderCreateActivity.mDemandTime = null;
        orderCreateActivity.mTimeIncrease = null;
        orderCreateActivity.mDemandTimeUnit = null;
        orderCreateActivity.mDemandTotalPrice = null;
        orderCreateActivity.mMessage = null;
        orderCreateActivity.mPayBtn = null;
        // Removing the listener drops this binding's reference to the target from the button.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
