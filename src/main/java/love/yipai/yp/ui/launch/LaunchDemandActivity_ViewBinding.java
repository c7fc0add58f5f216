/*
 * Connects LaunchDemandActivity's annotated view fields, string fields and click handling to the
 * inflated layout, and disconnects them again. The constructor looks up every view by id, stores
 * the typed views in the activity's fields, attaches one listener to each clickable view and loads
 * the annotated strings from resources. The clickable views are also kept here, so that unbind can
 * remove their listeners and clear every reference.
 */
package love.yipai.yp.ui.launch;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class LaunchDemandActivity_ViewBinding<T extends LaunchDemandActivity> extends BaseCommontActivity_ViewBinding<T> {

  /**
   * The clickable views are held only so that unbind can detach their listeners; identity and area
   * have no field in the activity, so these are their only references.
   */
  private View payButton;

  private View freeButton;

  private View chargeButton;

  private View priceButton;

  private View launchButton;

  private View identityButton;

  private View areaButton;

  /**
   * findRequiredView and findRequiredViewAsType fail with the given description when a view is
   * missing, so the layout must contain every id used here.
   */
  public LaunchDemandActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mLaunchContent = Utils.findRequiredViewAsType(source, R.id.mLaunchContent, "field 'mLaunchContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mLaunchRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLaunchIdentity = Utils.findRequiredViewAsType(source, R.id.mLaunchIdentity, "field 'mLaunchIdentity'", TextView.class);
    target.mLaunchArea = Utils.findRequiredViewAsType(source, R.id.mLaunchArea, "field 'mLaunchArea'", TextView.class);
    target.mLaunchPrice = Utils.findRequiredViewAsType(source, R.id.mLaunchPrice, "field 'mLaunchPrice'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast, stored in the field
    // and then given a listener that holds this binding and the activity.
    view = Utils.findRequiredView(source, R.id.mPayBtn, "field 'mPayBtn' and method 'onDemandEvent'");
    target.mPayBtn = Utils.castView(view, R.id.mPayBtn, "field 'mPayBtn'", TextView.class);
    payButton = view;
    view.setOnClickListener(new PayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mFreeBtn, "field 'mFreeBtn' and method 'onDemandEvent'");
    target.mFreeBtn = Utils.castView(view, R.id.mFreeBtn, "field 'mFreeBtn'", TextView.class);
    freeButton = view;
    view.setOnClickListener(new FreeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mChargeBtn, "field 'mChargeBtn' and method 'onDemandEvent'");
    target.mChargeBtn = Utils.castView(view, R.id.mChargeBtn, "field 'mChargeBtn'", TextView.class);
    chargeButton = view;
    view.setOnClickListener(new ChargeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mLaunchPriceBtn, "field 'mLaunchPriceBtn' and method 'onDemandEvent'");
    target.mLaunchPriceBtn = Utils.castView(view, R.id.mLaunchPriceBtn, "field 'mLaunchPriceBtn'", RelativeLayout.class);
    priceButton = view;
    view.setOnClickListener(new PriceClickListener(this, target));
    // Bound as a plain View, because the activity only toggles its visibility together with the
    // price row.
    target.mPriceLine = Utils.findRequiredView(source, R.id.priceLine, "field 'mPriceLine'");
    view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'mLaunchBtn' and method 'onDemandEvent'");
    target.mLaunchBtn = Utils.castView(view, R.id.mLaunchBtn, "field 'mLaunchBtn'", TextView.class);
    launchButton = view;
    view.setOnClickListener(new LaunchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mLaunchIdentityBtn, "method 'onDemandEvent'");
    identityButton = view;
    view.setOnClickListener(new IdentityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mLaunchAreaBtn, "method 'onDemandEvent'");
    areaButton = view;
    view.setOnClickListener(new AreaClickListener(this, target));
    // Strings come from the source view's resources and fill the activity's BindString fields.
    Resources resources = source.getResources();
    target.launchNoFinish = resources.getString(R.string.launch_no_finish);
    target.launchPriceS = resources.getString(R.string.launch_price_s);
    target.launchPriceM = resources.getString(R.string.launch_price_m);
    target.priceNull = resources.getString(R.string.launch_price_null);
    target.textNull = resources.getString(R.string.launch_text_null);
    target.imgNull = resources.getString(R.string.launch_img_null);
    target.objectNull = resources.getString(R.string.launch_object_null);
    target.areaNull = resources.getString(R.string.launch_area_null);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() runs, and the nulling below works
    // through that local.
    T target = this.target;
    super.unbind();

    target.mRootView = null;
    target.mLaunchContent = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mLaunchIdentity = null;
    target.mLaunchArea = null;
    target.mLaunchPrice = null;
    target.mPayBtn = null;
    target.mFreeBtn = null;
    target.mChargeBtn = null;
    target.mLaunchPriceBtn = null;
    target.mPriceLine = null;
    target.mLaunchBtn = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding, and
    // clearing the references lets the views be collected.
    payButton.setOnClickListener(null);
    payButton = null;
    freeButton.setOnClickListener(null);
    freeButton = null;
    chargeButton.setOnClickListener(null);
    chargeButton = null;
    priceButton.setOnClickListener(null);
    priceButton = null;
    launchButton.setOnClickListener(null);
    launchButton = null;
    identityButton.setOnClickListener(null);
    identityButton = null;
    areaButton.setOnClickListener(null);
    areaButton = null;
  }
}
