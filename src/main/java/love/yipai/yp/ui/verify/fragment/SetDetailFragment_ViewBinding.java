/*
 * Fills SetDetailFragment's view fields from the inflated layout and loads its five format strings
 * from resources. It also sends clicks on the launch button to the fragment's onClick through a
 * debouncing listener. Every view lookup is required, so the layout must contain all sixteen field
 * ids plus the launch button or construction throws. unbind nulls the view fields and detaches the
 * listener but leaves the string fields as they are; after it runs, a second call throws.
 */
package love.yipai.yp.ui.verify.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class SetDetailFragment_ViewBinding<T extends SetDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the fragment keeps no field for the launch
   * button.
   */
  private View mLaunchView;

  public SetDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSetTitle = Utils.findRequiredViewAsType(source, R.id.set_title, "field 'tvSetTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.set_desc, "field 'tvDesc'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.set_address, "field 'tvAddress'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPs = Utils.findRequiredViewAsType(source, R.id.tv_ps, "field 'tvPs'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.tvSample = Utils.findRequiredViewAsType(source, R.id.tv_sample, "field 'tvSample'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLaunchBtn, "method 'onClick'");
    mLaunchView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // first has been handled, so a quick double tap does not push VerifyReadyFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The strings are read once at bind time from the root view's resources, so they follow the
    // configuration current at that moment.
    Resources res = source.getResources();
    target.setAddressStr = res.getString(R.string.set_address);
    target.setPriceStr = res.getString(R.string.set_price);
    target.setCommission = res.getString(R.string.set_commission);
    target.timeStr = res.getString(R.string.field_count);
    target.setPageStr = res.getString(R.string.set_pages);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The @BindString fields are not cleared here; they keep their text after unbind.
    target.tvSetTitle = null;
    target.tvDesc = null;
    target.tvAddress = null;
    target.ivSet = null;
    target.tvPrice = null;
    target.tvCommission = null;
    target.tvTime = null;
    target.tvPs = null;
    target.tvPhoto = null;
    target.tvSample = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;
    target.recyclerView = null;

    mLaunchView.setOnClickListener(null);
    mLaunchView = null;

    this.target = null;
  }
}
