/*
 * Binds all 21 view fields of DemandPreviewFragment from the inflated layout and fills its eleven
 * string fields from resources. No click listeners are set, so the fragment has no click handlers,
 * and this class keeps nothing besides the target. unbind nulls the 21 view fields and then the
 * target. The string fields are left as they are, since they hold no view references.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class DemandPreviewFragment_ViewBinding<T extends DemandPreviewFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches the source view by id. findRequiredViewAsType also checks the view's
   * class, and both lookups throw if the id is absent, so the layout must contain every one of
   * these views.
   */
  public DemandPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mDemandCount = Utils.findRequiredViewAsType(source, R.id.mDemandCount, "field 'mDemandCount'", TextView.class);
    target.attentionLayout = Utils.findRequiredViewAsType(source, R.id.attentionLayout, "field 'attentionLayout'", LinearLayout.class);
    target.attentionAvatar = Utils.findRequiredViewAsType(source, R.id.attentionAvatar, "field 'attentionAvatar'", ImageView.class);
    target.attentionNick = Utils.findRequiredViewAsType(source, R.id.attentionNick, "field 'attentionNick'", TextView.class);
    target.attentionLogo = Utils.findRequiredViewAsType(source, R.id.attentionLogo, "field 'attentionLogo'", ImageView.class);
    target.attentionTime = Utils.findRequiredViewAsType(source, R.id.attentionTime, "field 'attentionTime'", TextView.class);
    target.attentionBtn = Utils.findRequiredViewAsType(source, R.id.attentionBtn, "field 'attentionBtn'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.mImgLayout, "field 'mImgLayout'", CardView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mSheet = Utils.findRequiredViewAsType(source, R.id.mSheet, "field 'mSheet'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.mShare, "field 'mShare'", TextView.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.mLike, "field 'mLike'", CheckBox.class);
    // demandLayout is declared as a plain View, so the lookup only checks that the view exists and
    // performs no cast.
    target.demandLayout = Utils.findRequiredView(source, R.id.demandLayout, "field 'demandLayout'");
    target.mDemandDesc = Utils.findRequiredViewAsType(source, R.id.mDemandDesc, "field 'mDemandDesc'", TextView.class);
    target.mDemandMsg = Utils.findRequiredViewAsType(source, R.id.mDemandMsg, "field 'mDemandMsg'", TextView.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerview, "field 'tagRecyclerView'", TagRecyclerView.class);

    // The strings are read once at bind time from the source view's Resources, so they reflect the
    // configuration current at that moment. roleTime and demandDetail are format strings that the
    // fragment fills in later.
    Resources res = source.getResources();
    target.demandTitle = res.getString(R.string.demand_detail_title);
    target.sampleTitle = res.getString(R.string.sample);
    target.roleTime = res.getString(R.string.role_time);
    target.mReport = res.getString(R.string.report);
    target.mDelete = res.getString(R.string.delete);
    target.responseDemand = res.getString(R.string.response_demand);
    target.purchase = res.getString(R.string.purchase);
    target.chatHe = res.getString(R.string.weChat_he);
    target.chatShe = res.getString(R.string.weChat_she);
    target.demandCount = res.getString(R.string.demand_count);
    target.demandDetail = res.getString(R.string.demand_title_home_cost);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.mRootView = null;
    target.mDemandCount = null;
    target.attentionLayout = null;
    target.attentionAvatar = null;
    target.attentionNick = null;
    target.attentionLogo = null;
    target.attentionTime = null;
    target.attentionBtn = null;
    target.mImgLayout = null;
    target.mImageView = null;
    target.mSheet = null;
    target.mShare = null;
    target.mLike = null;
    target.demandLayout = null;
    target.mDemandDesc = null;
    target.mDemandMsg = null;
    target.tagRecyclerView = null;

    // Clearing the target is the step that makes any later unbind call hit the guard above.
    this.target = null;
  }
}
