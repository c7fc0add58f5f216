/*
 * Connects CreditAuthActivity's three view fields to the views in its layout and releases them
 * again. The base binding runs first, then each id is looked up and cast, failing with an error
 * that names the field if a view is missing.
 */
package love.yipai.yp.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.DashboardView;

public class CreditAuthActivity_ViewBinding<T extends CreditAuthActivity> extends BaseCommontActivity_ViewBinding<T> {
  public CreditAuthActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.rlDashboard = Utils.findRequiredViewAsType(source, R.id.rl_dashboard, "field 'rlDashboard'", RelativeLayout.class);
    target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dashboardView, "field 'dashboardView'", DashboardView.class);
  }

  @Override
  public void unbind() {
    // Target is read before super.unbind, since the base unbind may clear the stored reference.
    T target = this.target;

    super.unbind();

    target.mRootView = null;
    target.rlDashboard = null;
    target.dashboardView = null;

  }
}
