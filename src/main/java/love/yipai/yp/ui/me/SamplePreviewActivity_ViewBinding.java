/*
 * Connects SamplePreviewActivity's layout to its field and click handler using Butter Knife's
 * Utils. The constructor first runs the base binding, then looks up each required view in the
 * source and assigns mTvWeChact. It routes nine clickable views to the single onClickEvent method
 * through debouncing listeners. Each view is also kept in a field of its own, so unbind can remove
 * its listener and drop the reference after the base binding has been released.
 */
package love.yipai.yp.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class SamplePreviewActivity_ViewBinding<T extends SamplePreviewActivity> extends AbstractPreviewActivity_ViewBinding<T> {
    /**
     * These references exist only so unbind can detach each view's listener; the activity never
     * reads them.
     */
    private View weChatView;
    private View moreView;
    private View likeView;
    private View shareView;
    private View imgLayoutView;
    private View avatarView;
    private View attentionBtnView;
    private View demandCountView;
    private View commentView;

    public SamplePreviewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        // mTvWeChact is both a bound field and a click source, so castView checks that it is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.mTvWeChact, "field 'mTvWeChact' and method 'onClickEvent'");
        target.mTvWeChact = Utils.castView(view, R.id.mTvWeChact, "field 'mTvWeChact'", TextView.class);
        weChatView = view;
        // Butter Knife's DebouncingOnClickListener suppresses taps that arrive in quick
        // succession, so a rapid double tap does not start two screens or two purchase checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // From here on, views are looked up only for their clicks; the activity holds no field for
        // them, and the switch in onClickEvent tells them apart by id.
        view = Utils.findRequiredView(source, R.id.toolbar_right_more, "method 'onClickEvent'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLike, "method 'onClickEvent'");
        likeView = view;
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
        view = Utils.findRequiredView(source, R.id.mImgLayout, "method 'onClickEvent'");
        imgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.attentionAvatar, "method 'onClickEvent'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.attentionBtn, "method 'onClickEvent'");
        attentionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mDemandCount, "method 'onClickEvent'");
        demandCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mComment, "method 'onClickEvent'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, since the base unbind releases its own
        // target reference.
        T target = this.target;
        super.unbind();

        // Clearing the field keeps the activity from holding the view once bindings are released.
        target.mTvWeChact = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener; the stored reference is then dropped.
        weChatView.setOnClickListener(null);
        weChatView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        imgLayoutView.setOnClickListener(null);
        imgLayoutView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        attentionBtnView.setOnClickListener(null);
        attentionBtnView = null;
        demandCountView.setOnClickListener(null);
        demandCountView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
