/*
 * Butter Knife binding for TagShowActivity. The constructor finds each required view by id and
 * writes it into the activity's fields, hooks the tag button to onTagDetailEvent, and loads the
 * tag_count string. unbind reverses this: after the base binding unbinds its own part, it clears
 * the view fields and the button listener.
 */
package love.yipai.yp.ui.discover;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class TagShowActivity_ViewBinding<T extends TagShowActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view;

    public TagShowActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mShowTagName = Utils.findRequiredViewAsType(source, R.id.mShowTagName, "field 'mShowTagName'", TextView.class);
        target.mShowTagCount = Utils.findRequiredViewAsType(source, R.id.mShowTagCount, "field 'mShowTagCount'", TextView.class);
        target.mShowTagImg = Utils.findRequiredViewAsType(source, R.id.mShowTagImg, "field 'mShowTagImg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.mShowTagBtn, "method 'onTagDetailEvent'");
        // The debouncing listener ignores repeated taps that arrive before the first one has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTagDetailEvent(v);
            }
        });

        Resources res = source.getResources();
        target.tagCount = res.getString(R.string.tag_count);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, and that local is used for
        // the clearing below.
        T target = this.target;
        super.unbind();

        target.mRootView = null;
        target.mRecyclerView = null;
        target.mShowTagName = null;
        target.mShowTagCount = null;
        target.mShowTagImg = null;
        view.setOnClickListener(null);
        view = null;
    }
}
