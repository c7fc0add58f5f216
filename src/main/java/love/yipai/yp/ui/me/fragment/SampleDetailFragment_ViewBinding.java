/*
 * Butter Knife binding for SampleDetailFragment: the constructor looks up each required view in
 * the inflated layout and stores it in the fragment's fields. It routes clicks on the follow
 * button, the profile row and the add-tag view to onSampleEvent, and loads the tag_liking string.
 * The three clicked views are also kept here so unbind can remove their listeners. unbind nulls
 * the fragment's view fields and this binding's target, so a second call throws
 * IllegalStateException.
 */
package love.yipai.yp.ui.me.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class SampleDetailFragment_ViewBinding<T extends SampleDetailFragment> implements Unbinder {
    protected T target;

    private View viewSampleAttentionBtn;
    private View viewAddTag;
    private View viewSampleCenter;

    /**
     * A required lookup fails when the id is missing from the layout or the view has the wrong
     * type; the quoted text names the field for that error.
     */
    public SampleDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.sampleAvatar = Utils.findRequiredViewAsType(source, R.id.sampleAvatar, "field 'sampleAvatar'", ImageView.class);
        target.sampleNick = Utils.findRequiredViewAsType(source, R.id.sampleNick, "field 'sampleNick'", TextView.class);
        target.sampleTime = Utils.findRequiredViewAsType(source, R.id.sampleTime, "field 'sampleTime'", TextView.class);

        // This view is both a field and a click target, so it is found once, cast for the field,
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.sampleAttentionBtn, "field 'sampleAttentionBtn' and method 'onSampleEvent'");
        target.sampleAttentionBtn = Utils.castView(view, R.id.sampleAttentionBtn, "field 'sampleAttentionBtn'", TextView.class);
        viewSampleAttentionBtn = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // settled, so a quick double tap reaches onSampleEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSampleEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.sampleCenter, "field 'sampleCenter' and method 'onSampleEvent'");
        target.sampleCenter = Utils.castView(view, R.id.sampleCenter, "field 'sampleCenter'", LinearLayout.class);
        viewSampleCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSampleEvent(p0);
            }
        });

        // mAddTag has no field in the fragment, only the click route to onSampleEvent.
        view = Utils.findRequiredView(source, R.id.mAddTag, "method 'onSampleEvent'");
        viewAddTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSampleEvent(p0);
            }
        });
        // The string is read from the source view's resources and is left in place by unbind.
        target.tagLiking = source.getResources().getString(R.string.tag_liking);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRootView = null;
        target.mNestedScrollView = null;
        target.mImageView = null;
        target.mRecyclerView = null;
        target.sampleAvatar = null;
        target.sampleNick = null;
        target.sampleTime = null;
        target.sampleAttentionBtn = null;
        target.sampleCenter = null;

        // Removing each listener drops the anonymous listener's reference to the fragment held by
        // that view.
        viewSampleAttentionBtn.setOnClickListener(null);
        viewSampleAttentionBtn = null;
        viewSampleCenter.setOnClickListener(null);
        viewSampleCenter = null;
        viewAddTag.setOnClickListener(null);
        viewAddTag = null;

        this.target = null;
    }
}
