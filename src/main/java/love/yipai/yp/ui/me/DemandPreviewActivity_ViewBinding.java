/*
 * Wires DemandPreviewActivity to its layout on top of the base preview binding. mChatDesc is found
 * and cast to TextView, eight views get click listeners that forward to onClickEvent, and the
 * demandCount and demandDetail strings are loaded from resources. Each clicked view is kept in a
 * field so unbind can remove its listener and drop the reference.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandPreviewActivity_ViewBinding<T extends DemandPreviewActivity> extends AbstractPreviewActivity_ViewBinding<T> {
  /**
   * These view fields are held only so unbind can detach their listeners; unbind also nulls them.
   */
  private View chatDescView;
  private View moreView;
  private View likeView;
  private View shareView;
  private View imgLayoutView;
  private View avatarView;
  private View attentionView;
  private View demandCountView;

  public DemandPreviewActivity_ViewBinding(final T activity, View source) {
    super(activity, source);
    View view;
    // mChatDesc is both a bound field and a click source, so one lookup serves both; a missing
    // view makes findRequiredView throw with this description.
    view = Utils.findRequiredView(source, R.id.mChatDesc, "field 'mChatDesc' and method 'onClickEvent'");
    activity.mChatDesc = Utils.castView(view, R.id.mChatDesc, "field 'mChatDesc'", TextView.class);
    chatDescView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the view to onClickEvent,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_more, "method 'onClickEvent'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLike, "method 'onClickEvent'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShare, "method 'onClickEvent'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgLayout, "method 'onClickEvent'");
    imgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionAvatar, "method 'onClickEvent'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionBtn, "method 'onClickEvent'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDemandCount, "method 'onClickEvent'");
    demandCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEvent(p0);
      }
    });

    // The strings come from the source view's resources, so they follow that view's configuration.
    Resources res = source.getResources();
    activity.demandCount = res.getString(R.string.demand_count);
    activity.demandDetail = res.getString(R.string.demand_really_detail_desc);
  }

  @Override
  public void unbind() {
    // Target is read before super.unbind, since the base unbind may clear the stored reference.
    T target = this.target;

    super.unbind();

    target.mChatDesc = null;

    // Listeners are removed from each view so the views no longer hold the activity after
    // unbinding.
    chatDescView.setOnClickListener(null);
    chatDescView = null;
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
    attentionView.setOnClickListener(null);
    attentionView = null;
    demandCountView.setOnClickListener(null);
    demandCountView = null;
  }
}
