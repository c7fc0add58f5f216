/*
 * Connects LaunchGrapherActivity's annotated fields to its layout and resources. The constructor
 * first runs the parent binding, then looks up the root layout, the grid and the launch button. It
 * routes the button's clicks to onLaunchEvent through a DebouncingOnClickListener and loads four
 * strings. unbind clears those view fields and removes the click listener.
 */
package love.yipai.yp.ui.launch;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class LaunchGrapherActivity_ViewBinding<T extends LaunchGrapherActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View launchBtnView;

    public LaunchGrapherActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.launchRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The button is looked up once and used both for the field and for the click binding.
        view = Utils.findRequiredView(source, R.id.launchBtn, "field 'launchBtn' and method 'onLaunchEvent'");
        target.launchBtn = Utils.castView(view, R.id.launchBtn, "field 'launchBtn'", TextView.class);
        launchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLaunchEvent(clickedView);
            }
        });

        // The strings are read once at bind time from the source view's resources.
        Resources res = source.getResources();
        target.uploadPhoto = res.getString(R.string.upload_photo);
        target.grapherUploadTitle = res.getString(R.string.grapher_upload_title);
        target.launchNoFinish = res.getString(R.string.launch_no_finish);
        target.uploadAmount = res.getString(R.string.upload_amount);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The parent binding is unbound first, and then this class's fields are cleared through
        // the local target copy.
        super.unbind();

        target.mRootView = null;
        target.mRecyclerView = null;
        target.launchBtn = null;

        launchBtnView.setOnClickListener(null);
        launchBtnView = null;
    }
}
