/*
 * Binds AliPayActivity's four view fields and routes mLaunchBtn to onClick. It keeps the button so
 * unbind can clear its listener.
 */
package love.yipai.yp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class AliPayActivity_ViewBinding<T extends AliPayActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View launchButtonView;

    public AliPayActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
        target.etAccount = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'", EditText.class);
        // One view serves both as the tvNext field and as the onClick source.
        View view2 = Utils.findRequiredView(view, R.id.mLaunchBtn, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view2, R.id.mLaunchBtn, "field 'tvNext'", TextView.class);
        launchButtonView = view2;
        // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, which guards against double submits of bindAlipay.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.mRootView = null;
        target.tvTitle = null;
        target.etName = null;
        target.etAccount = null;
        target.tvNext = null;

        // The listener is cleared as well as the reference, so a late click cannot reach an
        // unbound activity.
        launchButtonView.setOnClickListener(null);
        launchButtonView = null;
    }
}
