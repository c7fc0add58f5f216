/*
 * Binds the no-attention container into HomeCityFragment after the base binding has bound its own
 * views, and clears it again on unbind.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseRefreshFragment_ViewBinding;

public class HomeCityFragment_ViewBinding<T extends HomeCityFragment> extends BaseRefreshFragment_ViewBinding<T> {

    public HomeCityFragment_ViewBinding(T target, View source) {
        super(target, source);

        // A required lookup, so inflating a layout without no_attention_view fails here.
        target.mNoAttentionView = Utils.findRequiredViewAsType(source, R.id.no_attention_view, "field 'mNoAttentionView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // The target is read before super.unbind() runs, so this field can still be cleared
        // afterwards.
        target.mNoAttentionView = null;
    }
}
