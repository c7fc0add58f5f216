/*
 * Binds DemandTagFragment's toolbar views, root layout and both tag lists. Clicks on the
 * toolbar_right text go to the fragment's onClick through a DebouncingOnClickListener. Each
 * required lookup fails with the quoted description if a view is missing or has the wrong type.
 * selectView keeps the clicked view so unbind can clear its listener. unbind nulls every bound
 * field and throws IllegalStateException if called again.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class DemandTagFragment_ViewBinding<T extends DemandTagFragment> implements Unbinder {
    protected T target;

    private View selectView;

    public DemandTagFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The confirm text is both a field and a click source, so it is found first and then cast,
        // and the same view gets the listener.
        View view =Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.myTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.mytag_recyclerview, "field 'myTagRecyclerView'", TagRecyclerView.class);
        target.recomRecyclerView = Utils.findRequiredViewAsType(source, R.id.recom_recyclerview, "field 'recomRecyclerView'", TagRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and repeating it is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;

        target.mRootView = null;
        target.myTagRecyclerView = null;
        target.recomRecyclerView = null;

        // Clearing the listener stops the view from reaching the fragment after unbinding.
        selectView.setOnClickListener(null);
        selectView = null;

        this.target = null;
    }
}
