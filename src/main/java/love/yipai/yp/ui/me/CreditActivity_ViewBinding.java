/*
 * Binds CreditActivity's layout. Four views are looked up by required id and type. The launch
 * button is bound twice: as the tvNext field through castView, and as the click source routed
 * through a debouncing listener to onClick. unbind clears all five view fields and removes that
 * listener via sendView.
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

public class CreditActivity_ViewBinding<T extends CreditActivity> extends BaseCommontActivity_ViewBinding<T> {
    public CreditActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);

        View view;
        // One lookup serves both bindings, and the message names both the field and the method if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.mLaunchBtn, "field 'tvNext'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fields are cleared through the local copy taken before super.unbind.
        super.unbind();

        target.mRootView = null;
        target.tvTitle = null;
        target.etName = null;
        target.etIdcard = null;
        target.tvNext = null;


        sendView.setOnClickListener(null);
        sendView = null;
    }

    private View sendView;
}
