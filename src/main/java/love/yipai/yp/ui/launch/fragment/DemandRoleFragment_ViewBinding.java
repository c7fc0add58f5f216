/*
 * Binds DemandRoleFragment's view fields from the inflated layout and routes clicks on the two
 * role images to the fragment's onClick. Each lookup fails with the quoted description if the id
 * is missing or the view has the wrong type. The two clickable views are kept in fields so unbind
 * can detach their listeners. unbind nulls the fragment's fields, and a second call throws
 * IllegalStateException.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandRoleFragment_ViewBinding<T extends DemandRoleFragment>  implements Unbinder {
    protected T target;

    private View modelView;
    private View photographerView;

    public DemandRoleFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // The view is found once, then cast into the field and reused as the click source.
        // DebouncingOnClickListener drops rapid repeat taps before calling onClick.
        view = Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onClick'");
        target.ivModel = Utils.castView(view, R.id.iv_model, "field 'ivModel'", ImageView.class);
        modelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photograph, "field 'ivPhotograph' and method 'onClick'");
        target.ivPhotograph = Utils.castView(view, R.id.iv_photograph, "field 'ivPhotograph'", ImageView.class);
        photographerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The toolbar views are bound without listeners; the fragment attaches its own navigation
        // handling in initResAndListener.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that were already cleared, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivModel = null;
        target.ivPhotograph = null;
        target.toolbar = null;
        target.toolbarTitle = null;

        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;

        // Removing the listeners stops the views from reaching the fragment through the anonymous
        // listeners after unbinding.
        modelView.setOnClickListener(null);
        modelView = null;
        photographerView.setOnClickListener(null);
        photographerView = null;

        this.target = null;
    }
}
