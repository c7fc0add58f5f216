/*
 * Binds OrderDetailActivity's views into its fields when constructed, and sends taps on the
 * description text and the avatar area to the activity's single onClick method. unbind clears
 * every bound field, then removes both listeners and forgets the two retained views. The bound
 * views cover the order state and action buttons, price and unit, order and deal numbers, two
 * groups of progress labels, remaining time, a pull-to-refresh container around a ScrollView, and
 * a RecyclerView of sub-orders.
 */
package love.yipai.yp.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Holds the description view so unbind can detach its click listener.
     */
    private View descriptionView;
    /**
     * Holds the avatar container, which is bound only for its click and has no field in the
     * activity.
     */
    private View avatarView;

    public OrderDetailActivity_ViewBinding(final T t, View view) {
        super(t, view);
        // Each lookup throws if the id is missing from the layout or the view has a different
        // class, so the layout must contain every view below.
        t.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        t.mOrderBtn = Utils.findRequiredViewAsType(view, R.id.order_btn, "field 'mOrderBtn'", TextView.class);
        t.mOrderStateInfo = Utils.findRequiredViewAsType(view, R.id.order_state_info, "field 'mOrderStateInfo'", TextView.class);
        // The description text is both a field and a click target, so it is found as a View first
        // and then cast for the field.
        View view2 = Utils.findRequiredView(view, R.id.demand_detail, "field 'mDescription' and method 'onClick'");
        t.mDescription = Utils.castView(view2, R.id.demand_detail, "field 'mDescription'", TextView.class);
        this.descriptionView = view2;
        // Both click targets call the same t.onClick, so the activity must tell them apart by view
        // id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        t.mOrderIcon = Utils.findRequiredViewAsType(view, R.id.demand_img, "field 'mOrderIcon'", ImageView.class);
        t.mOrderUnit = Utils.findRequiredViewAsType(view, R.id.demand_unit, "field 'mOrderUnit'", TextView.class);
        t.mOrderPrice = Utils.findRequiredViewAsType(view, R.id.demand_price, "field 'mOrderPrice'", TextView.class);
        t.mTotalPrice = Utils.findRequiredViewAsType(view, R.id.demand_total_price, "field 'mTotalPrice'", TextView.class);
        t.mDemandMin = Utils.findRequiredViewAsType(view, R.id.demand_min, "field 'mDemandMin'", TextView.class);
        t.mOrderNoText = Utils.findRequiredViewAsType(view, R.id.order_no, "field 'mOrderNoText'", TextView.class);
        t.mOrderDealNo = Utils.findRequiredViewAsType(view, R.id.order_transaction_no, "field 'mOrderDealNo'", TextView.class);
        t.mOrderDealTime = Utils.findRequiredViewAsType(view, R.id.order_deal_time, "field 'mOrderDealTime'", TextView.class);
        t.mOrderMsg = Utils.findRequiredViewAsType(view, R.id.order_msg, "field 'mOrderMsg'", TextView.class);
        // The five order_5x labels are grouped under the order_5_program frame, and the four
        // order_4x labels below under order_4_program.
        t.mOrder5Program = Utils.findRequiredViewAsType(view, R.id.order_5_program, "field 'mOrder5Program'", FrameLayout.class);
        t.mOrder51 = Utils.findRequiredViewAsType(view, R.id.order_51, "field 'mOrder51'", TextView.class);
        t.mOrder52 = Utils.findRequiredViewAsType(view, R.id.order_52, "field 'mOrder52'", TextView.class);
        t.mOrder53 = Utils.findRequiredViewAsType(view, R.id.order_53, "field 'mOrder53'", TextView.class);
        t.mOrder54 = Utils.findRequiredViewAsType(view, R.id.order_54, "field 'mOrder54'", TextView.class);
        t.mOrder55 = Utils.findRequiredViewAsType(view, R.id.order_55, "field 'mOrder55'", TextView.class);
        t.mOrder4Program = Utils.findRequiredViewAsType(view, R.id.order_4_program, "field 'mOrder4Program'", FrameLayout.class);
        t.mOrder41 = Utils.findRequiredViewAsType(view, R.id.order_41, "field 'mOrder41'", TextView.class);
        t.mOrder42 = Utils.findRequiredViewAsType(view, R.id.order_42, "field 'mOrder42'", TextView.class);
        t.mOrder43 = Utils.findRequiredViewAsType(view, R.id.order_43, "field 'mOrder43'", TextView.class);
        t.mOrder44 = Utils.findRequiredViewAsType(view, R.id.order_44, "field 'mOrder44'", TextView.class);
        t.mRemainTime = Utils.findRequiredViewAsType(view, R.id.order_remain_time, "field 'mRemainTime'", TextView.class);
        // The swipe_target ScrollView is the content held by the SwipeToLoadLayout.
        t.mSwipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        t.mSwipeTarget = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'mSwipeTarget'", ScrollView.class);
        t.mContactBtn = Utils.findRequiredViewAsType(view, R.id.contact_each_other, "field 'mContactBtn'", TextView.class);
        t.mSubOrderRecyclerView = Utils.findRequiredViewAsType(view, R.id.subOrder_recyclerview, "field 'mSubOrderRecyclerView'", RecyclerView.class);
        // view2 is reused here for the avatar container; it is looked up only for its click
        // handler.
        view2 = Utils.findRequiredView(view, R.id.demand_avatar_rl, "method 'onClick'");
        this.avatarView = view2;
        // The debouncing listener drops rapid repeated taps on the avatar as it does for the
        // description.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the field clearing below
        // still has a reference.
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
        super.unbind();
        orderDetailActivity.mRootView = null;
        orderDetailActivity.mOrderBtn = null;
        orderDetailActivity.mOrderStateInfo = null;
        orderDetailActivity.mDescription = null;
        orderDetailActivity.mOrderIcon = null;
        orderDetailActivity.mOrderUnit = null;
        orderDetailActivity.mOrderPrice = null;
        orderDetailActivity.mTotalPrice = null;
        orderDetailActivity.mDemandMin = null;
        orderDetailActivity.mOrderNoText = null;
        orderDetailActivity.mOrderDealNo = null;
        orderDetailActivity.mOrderDealTime = null;
        orderDetailActivity.mOrderMsg = null;
        orderDetailActivity.mOrder5Program = null;
        orderDetailActivity.mOrder51 = null;
        orderDetailActivity.mOrder52 = null;
        orderDetailActivity.mOrder53 = null;
        orderDetailActivity.mOrder54 = null;
        orderDetailActivity.mOrder55 = null;
        orderDetailActivity.mOrder4Program = null;
        orderDetailActivity.mOrder41 = null;
        orderDetailActivity.mOrder42 = null;
        orderDetailActivity.mOrder43 = null;
        orderDetailActivity.mOrder44 = null;
        orderDetailActivity.mRemainTime = null;
        orderDetailActivity.mSwipeToLoadLayout = null;
        orderDetailActivity.mSwipeTarget = null;
        orderDetailActivity.mContactBtn = null;
        orderDetailActivity.mSubOrderRecyclerView = null;
        // Both retained views have their listeners removed so neither keeps a reference to the
        // activity through this binding.
        this.descriptionView.setOnClickListener(null);
        this.descriptionView = null;
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
    }
}
