/*
 * Binds InvitationActivity's annotated members directly as an Unbinder, with no base binding. The
 * constructor stores the target, looks up the root, tab strip and pager by id, routes clicks on
 * the back arrow to onClick, and loads three title strings. unbind clears those views, removes the
 * arrow's listener and forgets the target, so a second unbind call fails with an exception.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import love.yipai.yp.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the arrow.
     */
    private View returnArrowView;

    public InvitationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source,R.id.mViewPager,"field 'mViewPager'", ViewPager.class);

        View view;
        view = Utils.findRequiredView(source, R.id.return_arrow, "method 'onClick'");
        returnArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        Resources res = source.getResources();
        target.attentionTitle = res.getString(R.string.attention_title);
        target.meSend = res.getString(R.string.me_send);
        target.meReceive = res.getString(R.string.me_receive);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, which is how a repeated call is detected
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRootView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        returnArrowView.setOnClickListener(null);
        returnArrowView = null;

        this.target = null;
    }
}
