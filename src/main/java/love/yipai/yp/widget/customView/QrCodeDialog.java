/*
 * Asks QrCodeGeneratePresenter for a QR bitmap built from an order and, only when it arrives,
 * shows it in a dialog with no title. The presenter replies through the PosterContract.View2
 * methods, which read the activity and listener stored by show. show must therefore run before any
 * reply. Each reply calls the listener once.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import love.yipai.yp.R;
import love.yipai.yp.contract.PosterContract;
import love.yipai.yp.entity.Order;
import love.yipai.yp.presenter.QrCodeGeneratePresenter;

/**
 * Description: 订单二维码对话框：用订单生成二维码（QrCodeGeneratePresenter）并显示，供对方扫码完成订单；
 * 生成成功回调 onResult(true)，失败回调 onResult(false)
 */
public class QrCodeDialog implements PosterContract.View2 {

    private Activity activity;
    private OnQrCodeListener listener;

    public void show(Activity activity, Order order, OnQrCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The same dimension is used for width and height, giving a square bitmap in pixels.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.qr_code_size);
        new QrCodeGeneratePresenter(this).generate(order, size, size);
    }

    @Override
    public void showPoster(Bitmap poster) {
        // The dialog is built only on a successful reply, so a failure shows nothing on screen.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_code, null);
        ((ImageView) view.findViewById(R.id.qr_code_img)).setImageBitmap(poster);
        dialog.setContentView(view);
        dialog.show();
        // Reported after the dialog is already shown.
        listener.onResult(true);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        listener.onResult(false);
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        listener.onResult(false);
    }

    public interface OnQrCodeListener {
        void onResult(boolean succed);
    }
}
