/*
 * Binds AbstractPreviewActivity's Butter Knife fields. The constructor first lets the base binding
 * handle its own fields, then finds each required view by id, casts it to the field's type and
 * assigns it. It then loads the string resources into their fields. unbind clears only the view
 * fields and leaves the strings in place. Subclass bindings extend it through the generic T.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class AbstractPreviewActivity_ViewBinding<T extends AbstractPreviewActivity> extends BaseCommontActivity_ViewBinding<T> {

    /**
     * Each required lookup fails with the quoted field description if the layout lacks that id, so
     * every id listed here must exist in every layout that uses this base activity.
     */
    public AbstractPreviewActivity_ViewBinding(T target, View view) {
        super(target, view);
        target.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
        target.mDemandCount = Utils.findRequiredViewAsType(view, R.id.mDemandCount, "field 'mDemandCount'", TextView.class);
        target.attentionLayout = Utils.findRequiredViewAsType(view, R.id.attentionLayout, "field 'attentionLayout'", LinearLayout.class);
        target.attentionAvatar = Utils.findRequiredViewAsType(view, R.id.attentionAvatar, "field 'attentionAvatar'", ImageView.class);
        target.attentionNick = Utils.findRequiredViewAsType(view, R.id.attentionNick, "field 'attentionNick'", TextView.class);
        target.attentionLogo = Utils.findRequiredViewAsType(view, R.id.attentionLogo, "field 'attentionLogo'", ImageView.class);
        target.attentionTime = Utils.findRequiredViewAsType(view, R.id.attentionTime, "field 'attentionTime'", TextView.class);
        target.attentionBtn = Utils.findRequiredViewAsType(view, R.id.attentionBtn, "field 'attentionBtn'", TextView.class);

        target.mImgLayout = Utils.findRequiredViewAsType(view, R.id.mImgLayout, "field 'mImgLayout'", CardView.class);
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.mImageView, "field 'mImageView'", ImageView.class);
        target.mSheet = Utils.findRequiredViewAsType(view, R.id.mSheet, "field 'mSheet'", TextView.class);
        target.mShare = Utils.findRequiredViewAsType(view, R.id.mShare, "field 'mShare'", TextView.class);
        target.mLike = Utils.findRequiredViewAsType(view, R.id.mLike, "field 'mLike'", CheckBox.class);

        // demandLayout is declared as a plain View, so it is looked up without a cast.
        target.demandLayout = Utils.findRequiredView(view, R.id.demandLayout, "field 'demandLayout'");
        target.mDemandDesc = Utils.findRequiredViewAsType(view, R.id.mDemandDesc, "field 'mDemandDesc'", TextView.class);
        target.mDemandMsg = Utils.findRequiredViewAsType(view, R.id.mDemandMsg, "field 'mDemandMsg'", TextView.class);

        target.tagRecyclerView = Utils.findRequiredViewAsType(view, R.id.tag_recyclerview, "field 'tagRecyclerView'", TagRecyclerView.class);


        // Strings come from the root view's resources. The @BindString fields are set here once at
        // bind time and are not refreshed later.
        Resources resources = view.getResources();
        target.demandTitle                = resources.getString(R.string.demand_detail_title);
        target.sampleTitle                = resources.getString(R.string.sample);
        target.roleTime                   = resources.getString(R.string.role_time);
        target.mReport                    =  resources.getString(R.string.report);
        target.mDelete                    = resources.getString(R.string.delete);
        target.responseDemand             = resources.getString(R.string.response_demand);
        target.purchase                   = resources.getString(R.string.purchase);
        target.chatHe                     = resources.getString(R.string.weChat_he);
        target.chatShe                    = resources.getString(R.string.weChat_she);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() runs, so the clearing below does not
        // depend on this.target afterwards.
        T target = this.target;
        super.unbind();
        // Only views are nulled, so the activity holds no view references after unbinding; the
        // string fields keep their values.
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
    }
}
