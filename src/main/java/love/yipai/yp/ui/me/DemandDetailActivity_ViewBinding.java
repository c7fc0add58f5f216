/*
 * Connects DemandDetailActivity's annotated fields to views and string resources from a source
 * view, and wires the demandLike and mWeChat views to its onDemandEvent method. The constructor
 * looks up each required id and stores the result in the target's field; a missing view or a wrong
 * type fails with the quoted field description. unbind reverses this: it nulls each field,
 * detaches the two click listeners and clears target, so a second call throws.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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

public class DemandDetailActivity_ViewBinding<T extends DemandDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * The two views that carry click listeners are kept so unbind can detach them.
   */
  private View likeView;
  private View wechatView;

  public DemandDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_image_detail, "field 'mAppBarLayout'", AppBarLayout.class);
    target.collapsingImg = Utils.findRequiredViewAsType(source, R.id.collapsingImg, "field 'collapsingImg'", ImageView.class);
    target.demandPrice = Utils.findRequiredViewAsType(source, R.id.demandPrice, "field 'demandPrice'", TextView.class);
    target.demandAmount = Utils.findRequiredViewAsType(source, R.id.demandAmount, "field 'demandAmount'", TextView.class);
    target.demandBrowse = Utils.findRequiredViewAsType(source, R.id.demandBrowse, "field 'demandBrowse'", TextView.class);
    // view is reused: it is first the like view, cast into demandLike, and then the chat view,
    // cast into mWeChat.
    View view;
    view = Utils.findRequiredView(source, R.id.demandLike, "field 'demandLike' and method 'onDemandEvent'");
    target.demandLike = Utils.castView(view, R.id.demandLike, "field 'demandLike'", TextView.class);
    likeView = view;
    view.setOnClickListener(new LikeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mWeChat, "field 'mWeChat' and method 'onDemandEvent'");
    target.mWeChat = Utils.castView(view, R.id.mWeChat, "field 'mWeChat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new WeChatClickListener(this, target));
    target.mCollLayout = Utils.findRequiredViewAsType(source, R.id.mCollLayout, "field 'mCollLayout'", RelativeLayout.class);
    target.mIconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mIconMore'", ImageView.class);
    target.mIconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'mIconShare'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);

    // String fields are resolved once, from the source view's resources.
    Resources res = source.getResources();
    target.demandCountNum = res.getString(R.string.demand_count);
    target.demandCommentNum = res.getString(R.string.demand_comment);
    target.demandTypeArea = res.getString(R.string.demand_type_area);
    target.mReport = res.getString(R.string.report);
    target.mDelete = res.getString(R.string.delete);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollapsingToolbar = null;
    target.toolbar = null;
    target.mRootView = null;
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.collapsingImg = null;
    target.demandPrice = null;
    target.demandAmount = null;
    target.demandBrowse = null;
    target.demandLike = null;
    target.mWeChat = null;
    target.mCollLayout = null;
    target.mIconMore = null;
    target.mIconShare = null;
    target.mToolbarTitle = null;

    likeView.setOnClickListener(null);
    likeView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }

  /**
   * Debounced click forwarder that ignores repeat clicks until it re-enables itself; it and
   * WeChatClickListener call the same onDemandEvent, which switches on the view id.
   */
  static final class LikeClickListener extends DebouncingOnClickListener {
    private final DemandDetailActivity target;

    LikeClickListener(DemandDetailActivity_ViewBinding binding, DemandDetailActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onDemandEvent(p0);
    }
  }

  static final class WeChatClickListener extends DebouncingOnClickListener {
    private final DemandDetailActivity target;

    WeChatClickListener(DemandDetailActivity_ViewBinding binding, DemandDetailActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onDemandEvent(p0);
    }
  }
}
