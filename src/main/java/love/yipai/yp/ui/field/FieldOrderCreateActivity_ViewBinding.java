/*
 * Binds the views of the field order screen to the target activity's fields, wires the pay button,
 * and undoes both on unbind. The constructor looks up each required view in the source view by id
 * and stores it in the target. The pay button is also kept in payButtonView so its click listener
 * can be removed later. unbind depends on the constructor having run, because it clears the
 * listener through that field and nulls each bound field after the parent binding is released.
 */
package love.yipai.yp.ui.field;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.wheelview.WheelView;

public class FieldOrderCreateActivity_ViewBinding<T extends FieldOrderCreateActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Held only so unbind can detach the click listener set in the constructor.
     */
    private View payButtonView;

    public FieldOrderCreateActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Each required lookup throws if the id is not in the layout or the view has another type.
        // The description string is only used in that error message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.tvFieldName = Utils.findRequiredViewAsType(source, R.id.field_name, "field 'tvFieldName'", TextView.class);
        target.tvFieldArea = Utils.findRequiredViewAsType(source, R.id.tv_field_area, "field 'tvFieldArea'", TextView.class);
        target.ivField = Utils.findRequiredViewAsType(source, R.id.field_img, "field 'ivField'", ImageView.class);
        target.tvFieldPrice = Utils.findRequiredViewAsType(source, R.id.field_price, "field 'tvFieldPrice'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.field_unit, "field 'tvUnit'", TextView.class);
        target.tvMinHour = Utils.findRequiredViewAsType(source, R.id.min_hour, "field 'tvMinHour'", TextView.class);
        target.wvDay = Utils.findRequiredViewAsType(source, R.id.day_wv, "field 'wvDay'", WheelView.class);
        target.wvTime = Utils.findRequiredViewAsType(source, R.id.time_wv, "field 'wvTime'", WheelView.class);
        target.mTimeDecrease = Utils.findRequiredViewAsType(source, R.id.time_decrease, "field 'mTimeDecrease'", ImageView.class);
        target.tvFieldTime = Utils.findRequiredViewAsType(source, R.id.field_time, "field 'tvFieldTime'", TextView.class);
        target.mTimeIncrease = Utils.findRequiredViewAsType(source, R.id.time_increase, "field 'mTimeIncrease'", ImageView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tvTotalPrice'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message_leave, "field 'mMessage'", EditText.class);
        View callView;
        // The pay button is found once as a plain View, so one reference serves both the typed
        // mPayBtn field and the click listener.
        callView = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onPayClick'");
        target.mPayBtn = Utils.castView(callView, R.id.pay_btn, "field 'mPayBtn'", TextView.class);
        payButtonView = callView;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onPayClick once.
        callView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.start_date_time, "field 'tvStartTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference to the target before super.unbind(), so the field clears below
        // do not rely on the inherited reference afterwards.
        T target = this.target;
        super.unbind();
        target.mRootView = null;
        target.tvFieldName = null;
        target.tvFieldArea = null;
        target.ivField = null;
        target.tvFieldPrice = null;
        target.tvUnit = null;
        target.tvMinHour = null;
        target.wvDay = null;
        target.wvTime = null;
        target.mTimeDecrease = null;
        target.tvFieldTime = null;
        target.mTimeIncrease = null;
        target.tvTotalPrice = null;
        target.mMessage = null;
        target.mPayBtn = null;
        target.tvStartTime = null;
        // Removing the listener drops the anonymous listener's captured reference to the target.
        // Then the view reference itself is released.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
