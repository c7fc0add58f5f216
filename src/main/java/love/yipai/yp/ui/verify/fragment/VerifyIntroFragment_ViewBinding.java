/*
 * Binds VerifyIntroFragment's views and the app_blue colour, and routes clicks on verify_rules and
 * mLaunchBtn to its onClick. The two click views are kept in fields so unbind can remove their
 * listeners. unbind clears every view field and the target, and throws IllegalStateException if
 * called again. appBlue is a plain int and is left as it is on unbind.
 */
package love.yipai.yp.ui.verify.fragment;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VerifyIntroFragment_ViewBinding<T extends VerifyIntroFragment> implements Unbinder {
    protected T target;
    private View launchView;
    private View rulesView;

    public VerifyIntroFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // The description strings name both the field and the onClick method, so a missing or
        // wrongly typed view is reported with both.
        view = Utils.findRequiredView(source, R.id.verify_rules, "field 'tvRule' and method 'onClick'");
        target.tvRule = Utils.castView(view, R.id.verify_rules, "field 'tvRule'", TextView.class);
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'tvApply' and method 'onClick'");
        target.tvApply = Utils.castView(view, R.id.mLaunchBtn, "field 'tvApply'", TextView.class);
        launchView = view;
        // Same debouncing as for verify_rules: a click too close after the previous one is dropped
        // before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
        Context context = source.getContext();
        // The colour is resolved against the theme of source's context, so it follows the theme
        // that view was inflated with.
        target.appBlue = Utils.getColor(context.getResources(), context.getTheme(), R.color.app_blue);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.tvRule = null;
        target.tvApply = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;
        // Listeners are cleared before the references are dropped, so the views keep no callback
        // into the fragment.
        rulesView.setOnClickListener(null);
        rulesView = null;
        launchView.setOnClickListener(null);
        launchView = null;
        this.target = null;
    }
}
