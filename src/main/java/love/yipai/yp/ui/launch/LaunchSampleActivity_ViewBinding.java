/*
 * Connects LaunchSampleActivity's annotated fields, its string and its click handler to the
 * inflated layout, and undoes this in unbind. Each required view is looked up in source and cast;
 * a missing or wrongly typed view makes the constructor throw with a description naming the field.
 * The four clickable views all forward to onLaunchEvent through a debouncing listener. They are
 * also held here so unbind can clear their listeners, and unbind may run only once.
 */
package love.yipai.yp.ui.launch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class LaunchSampleActivity_ViewBinding<T extends LaunchSampleActivity> implements Unbinder {
    protected T target;

    private View viewLaunchBtn;

    private View viewIdentityGraphers;

    private View viewIdentityModel;

    /**
     * icon_close has no field in the activity, so this reference is the only way unbind can reach
     * it to remove its listener.
     */
    private View viewIconClose;

    public LaunchSampleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.launchRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.launchBtn, "field 'launchBtn' and method 'onLaunchEvent'");
        target.launchBtn = Utils.castView(view, R.id.launchBtn, "field 'launchBtn'", TextView.class);
        viewLaunchBtn = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap on launchBtn calls submitPhotos once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaunchEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.identityGraphers, "field 'identityGraphers' and method 'onLaunchEvent'");
        target.identityGraphers = Utils.castView(view, R.id.identityGraphers, "field 'identityGraphers'", TextView.class);
        viewIdentityGraphers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaunchEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.identityModel, "field 'identityModel' and method 'onLaunchEvent'");
        target.identityModel = Utils.castView(view, R.id.identityModel, "field 'identityModel'", TextView.class);
        viewIdentityModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaunchEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_close, "method 'onLaunchEvent'");
        viewIconClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaunchEvent(p0);
            }
        });
        // Read from the source view's resources at bind time.
        target.launchNoFinish = source.getResources().getString(R.string.launch_no_finish);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The activity's view fields are nulled first; then listeners are removed from the held
        // views so those views no longer call into the activity.
        target.mRootView = null;
        target.mRecyclerView = null;
        target.launchBtn = null;
        target.identityGraphers = null;
        target.identityModel = null;

        viewLaunchBtn.setOnClickListener(null);
        viewLaunchBtn = null;
        viewIdentityGraphers.setOnClickListener(null);
        viewIdentityGraphers = null;
        viewIdentityModel.setOnClickListener(null);
        viewIdentityModel = null;
        viewIconClose.setOnClickListener(null);
        viewIconClose = null;

        // Clearing target marks the binding as released, which is why a second unbind throws.
        this.target = null;
    }
}
