/*
 * Runs a camera barcode scan inside a custom layout, using CaptureManager from
 * zxing-android-embedded on the bound DecoratedBarcodeView. onCreate binds the views, builds the
 * manager from the launching intent, and starts decoding. Every lifecycle, state-saving and
 * permission callback is forwarded to the manager, so the camera opens and closes with the
 * activity. The view's torch events keep torchOn in step with the flash.
 */
package love.yipai.yp.ui.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import love.yipai.yp.R;

/**
 * 二维码扫描界面
 */
public class CustomScanActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.capture_preview)
    public DecoratedBarcodeView barcodeScannerView;
    @BindView(R.id.return_arrow)
    public ImageView backBtn;

    private CaptureManager captureManager;
    /**
     * Flash state as reported by the scanner view's torch callbacks; it starts false.
     */
    private boolean torchOn = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        ButterKnife.bind(this);

        // Torch on and off events arrive through onTorchOn() and onTorchOff() below, which only update torchOn.
        barcodeScannerView.setTorchListener(this);
        // Created only after ButterKnife.bind, because barcodeScannerView is null until binding.
        captureManager = new CaptureManager(this, barcodeScannerView);
        // Reads the scan options from the launching intent and restores saved state when the
        // activity is recreated.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so the manager can react to the camera permission result.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume fall through to the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }
}
