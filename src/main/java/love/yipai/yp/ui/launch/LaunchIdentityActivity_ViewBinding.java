/*
 * Wires LaunchIdentityActivity's two role buttons to onIdentityEvent. It does this through
 * DebouncingOnClickListener instances after the parent binding runs. The button views are kept so
 * unbind can remove both listeners.
 */
package love.yipai.yp.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class LaunchIdentityActivity_ViewBinding<T extends LaunchIdentityActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listeners.
     */
    private View modelButtonView;
    private View graphersButtonView;

    public LaunchIdentityActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // findRequiredView throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.layoutLaunchModelBtn, "method 'onIdentityEvent'");
        modelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onIdentityEvent(clickedView);
            }
        });
        // The second button shares onIdentityEvent, which tells the buttons apart by view id.
        view = Utils.findRequiredView(source, R.id.layoutLaunchGraphersBtn, "method 'onIdentityEvent'");
        graphersButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onIdentityEvent(clickedView);
            }
        });
    }

    @Override
    public void unbind() {

        // The parent unbinds first, and then both click listeners are removed.
        super.unbind();

        modelButtonView.setOnClickListener(null);
        modelButtonView = null;

        graphersButtonView.setOnClickListener(null);
        graphersButtonView = null;
    }
}
