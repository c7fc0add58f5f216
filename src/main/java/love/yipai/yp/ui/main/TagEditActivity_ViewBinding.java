/*
 * Binds TagEditActivity's root layout, its two tag lists and its edit-title string from the
 * inflated source view. It routes toolbar_right clicks to onConfirmClick through a debouncing
 * listener, and unbind undoes each of these steps.
 */
package love.yipai.yp.ui.main;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class TagEditActivity_ViewBinding<T extends TagEditActivity> extends BaseCommontActivity_ViewBinding<T> {
    private View toolbarRightView;

    public TagEditActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.myTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.mytag_recyclerview, "field 'myTagRecyclerView'", TagRecyclerView.class);
        target.recomRecyclerView = Utils.findRequiredViewAsType(source, R.id.recom_recyclerview, "field 'recomRecyclerView'", TagRecyclerView.class);
        // The click view is kept in a field so that unbind can remove its listener.
        toolbarRightView = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onConfirmClick'");
        toolbarRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        Resources res = source.getResources();
        // The title string is read from resources once, at bind time.
        target.editTag = res.getString(R.string.tag_edit);
    }

    @Override
    public void unbind() {
        // The target is cast into a local before super.unbind, so its fields can still be cleared
        // afterwards.
        TagEditActivity target = (TagEditActivity) this.target;
        super.unbind();
        target.mRootView = null;
        target.myTagRecyclerView = null;
        target.recomRecyclerView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }

}
