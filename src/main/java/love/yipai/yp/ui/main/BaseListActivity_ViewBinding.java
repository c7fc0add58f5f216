/*
 * Binds BaseListActivity's root layout and list view by id on top of the parent binding, and
 * clears both fields again on unbind.
 */
package love.yipai.yp.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class BaseListActivity_ViewBinding<T extends BaseListActivity> extends BaseCommontActivity_ViewBinding<T> {

    public BaseListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when an id is missing or the view has another type, so
        // activity_base_list must contain both views.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the parent unbind runs.
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mListView = null;
    }
}
