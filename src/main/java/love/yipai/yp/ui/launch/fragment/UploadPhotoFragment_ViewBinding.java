/*
 * Connects an UploadPhotoFragment to its inflated layout with Butter Knife. The constructor looks
 * up each required view by id and stores it in the fragment's fields, wires three clickable views
 * to the fragment's single onClick, and reads the upload_num string. unbind reverses this: it
 * nulls the fragment's view fields, detaches the three click listeners and drops its reference to
 * the fragment, and a second call throws.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class UploadPhotoFragment_ViewBinding<T extends UploadPhotoFragment> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept here, apart from the fragment's fields, so unbind can
     * detach their listeners; remindCloseView has no fragment field at all.
     */
    private View toolbarRightView;

    private View tvAddView;

    private View remindCloseView;

    public UploadPhotoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // findRequiredView throws if the id is missing from source, and the description string
        // only feeds that error message. The one View found is both cast into the fragment field
        // and given the listener, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        // All three listeners call the same target.onClick, so the fragment must tell the toolbar
        // button, tvAdd and the remind close icon apart by the clicked view's id;
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
        target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remind_close, "method 'onClick'");
        remindCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The string is read once, at bind time, from the source view's resources.
        target.uploadNumStr = source.getResources().getString(R.string.upload_num);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // detached views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;
        target.rlRemind = null;
        target.recyclerView = null;
        target.tvAdd = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        remindCloseView.setOnClickListener(null);
        remindCloseView = null;

        this.target = null;
    }
}
