/*
 * Binds CollectionsPreviewActivity to its layout. Six view fields are looked up by id and type.
 * Four clickable views (the like box, the booking count, toolbar_right and the share button) get
 * debouncing listeners that all call target.onClickEvent, which tells them apart by id. The like
 * box and the booking count are also stored as fields, while toolbar_right and mShare are kept
 * only here so that their listeners can be removed. The collection_preview string is copied to the
 * target. unbind() nulls the view fields, detaches all four listeners and clears the target, so a
 * second call throws.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.customView.MultiTouchViewPager;

public class CollectionsPreviewActivity_ViewBinding<T extends CollectionsPreviewActivity>
        implements Unbinder {
    protected T target;
    private View likeView;
    private View demandCountView;
    private View toolbarRightView;
    private View shareView;

    public CollectionsPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivBgTop = Utils.findRequiredViewAsType(source, R.id.iv_bg_top, "field 'ivBgTop'", ImageView.class);
        target.ivBgBottom = Utils.findRequiredViewAsType(source, R.id.iv_bg_bottom, "field 'ivBgBottom'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MultiTouchViewPager.class);

        View view;
        // findRequiredView fails when the id is missing, and castView fails when the view is not a
        // CheckBox; the description string is the text used in those errors.
        view = Utils.findRequiredView(source, R.id.mLike, "field 'mLike' and method 'onClickEvent'");
        target.mLike = Utils.castView(view, R.id.mLike, "field 'mLike'", CheckBox.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mDemandCount, "field 'mDemandCount' and method 'onClickEvent'");
        target.mDemandCount = Utils.castView(view, R.id.mDemandCount, "field 'mDemandCount'", TextView.class);
        demandCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        // Only the listener is needed for toolbar_right and mShare, so these views are kept in
        // private fields rather than on the target.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClickEvent'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mShare, "method 'onClickEvent'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        Resources res = source.getResources();
        // Copied once at bind time; unbind leaves it in place.
        target.collectionPreview = res.getString(R.string.collection_preview);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivBgTop = null;
        target.ivBgBottom = null;
        target.mViewPager = null;
        target.mLike = null;
        target.mDemandCount = null;

        // Listeners are removed so that the released views no longer call back into the activity.
        likeView.setOnClickListener(null);
        likeView = null;

        demandCountView.setOnClickListener(null);
        demandCountView = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
