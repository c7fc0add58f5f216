/*
 * Wires an AttentionActivity to its inflated layout. The constructor looks up the root
 * CoordinatorLayout, the SlidingTabLayout and the ViewPager by id and stores them on the target.
 * It routes clicks on the return arrow to target.onClick through a debouncing listener and copies
 * three string resources into the target's fields. unbind() undoes the view part, and this object
 * keeps the arrow view only so that unbind can detach its listener.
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

public class AttentionActivity_ViewBinding<T extends AttentionActivity> implements Unbinder {
    protected T target;
    private View returnArrowView;

    public AttentionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        View view;
        // Only the click listener is wanted for this view, so it is kept in returnArrowView rather
        // than in a field on the target.
        view = Utils.findRequiredView(source, R.id.return_arrow, "method 'onClick'");
        returnArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        Resources res = source.getResources();
        target.attentionTitle = res.getString(R.string.attention_title);
        target.attentionUser = res.getString(R.string.user);
        target.attentionTag = res.getString(R.string.tag);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a second unbind() stops here instead of
        // touching cleared views; the string fields are left as they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        returnArrowView.setOnClickListener(null);
        returnArrowView = null;

        this.target = null;
    }
}
