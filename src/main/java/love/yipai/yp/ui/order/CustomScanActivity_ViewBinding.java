/*
 * Connects CustomScanActivity to its layout. The constructor looks up both views by id and assigns
 * the activity's public fields; a missing id or a wrong view type throws. unbind clears those
 * fields and can run only once.
 */
package love.yipai.yp.ui.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import love.yipai.yp.R;

public class CustomScanActivity_ViewBinding<T extends CustomScanActivity> implements Unbinder {
  protected T target;

  public CustomScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.return_arrow, "field 'backBtn'", ImageView.class);
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.barcodeScannerView = null;

    this.target = null;
  }
}
