/*
 * Binds LaunchPriceActivity's seven view fields and its total format string after the parent
 * binding runs. It also routes toolbar_right clicks to onPriceEvent through a
 * DebouncingOnClickListener. unbind lets the parent unbind, then nulls those view fields and
 * removes the click listener. Because the fields are looked up in the constructor, the activity's
 * watchers and initData can use them only after binding.
 */
package love.yipai.yp.ui.launch;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class LaunchPriceActivity_ViewBinding<T extends LaunchPriceActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View toolbarRightView;

    public LaunchPriceActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing from the layout or the view is of another type.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mLaunchPriceTotal = Utils.findRequiredViewAsType(source, R.id.mLaunchPriceTotal, "field 'mLaunchPriceTotal'", TextView.class);
        target.mPhotographersPrice = Utils.findRequiredViewAsType(source, R.id.mPhotographersPrice, "field 'mPhotographersPrice'", EditText.class);
        target.mPhotographersUnit = Utils.findRequiredViewAsType(source, R.id.mPhotographersUnit, "field 'mPhotographersUnit'", EditText.class);
        target.mModelPrice = Utils.findRequiredViewAsType(source, R.id.mModelPrice, "field 'mModelPrice'", EditText.class);
        target.mPhotographersLayout = Utils.findRequiredViewAsType(source, R.id.mPhotographersLayout, "field 'mPhotographersLayout'", RelativeLayout.class);
        target.mModelLayout = Utils.findRequiredViewAsType(source, R.id.mModelLayout, "field 'mModelLayout'", RelativeLayout.class);
        View view;
        // toolbar_right is looked up in the same source view as the rest, so the toolbar must be
        // part of this layout.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onPriceEvent'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPriceEvent(clickedView);
            }
        });

        Resources res = source.getResources();
        // Read once at bind time; both watchers and the submit extras depend on this format.
        target.priceTotal = res.getString(R.string.launch_price_total);
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after super.unbind runs.
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mLaunchPriceTotal = null;
        target.mPhotographersPrice = null;
        target.mPhotographersUnit = null;
        target.mModelPrice = null;
        target.mPhotographersLayout = null;
        target.mModelLayout = null;

        // Removing the listener stops a late click from reaching an unbound activity.
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
