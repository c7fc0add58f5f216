/*
 * Renders an Order's QR content into a Bitmap and hands it to the view as a poster. createBitmap
 * uses ZXing's MultiFormatWriter to encode the string from the order into a BitMatrix of the
 * requested size, then converts that matrix to a Bitmap with BarcodeEncoder. generate wraps the
 * result in an Observable so the view receives it on the Android main thread.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import love.yipai.yp.contract.PosterContract;
import love.yipai.yp.entity.Order;

public class QrCodeGeneratePresenter extends AbstractPresenter<PosterContract.View2> implements PosterContract.Presenter {

    public QrCodeGeneratePresenter(PosterContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    private Bitmap createBitmap(Order order,int Width,int Height) {
        try {
            MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
            // Width and Height set the pixel size of the matrix, and so of the bitmap made from
            // it.
            BitMatrix encode = qrCodeWriter.encode(order.generateQrCodeContent(), BarcodeFormat.QR_CODE, Width, Height);
            return new BarcodeEncoder().createBitmap(encode);
        } catch (WriterException e) {
            // Only the message of the WriterException is kept; the original exception is not
            // attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void generate(Order order,int Width,int Height) {
        // createBitmap runs when just() is called, on the calling thread. The computation
        // scheduler only governs delivery of the finished value, and an encoding failure is thrown
        // from generate itself rather than reaching onError.
        Observable.just(createBitmap(order,Width,Height))
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>(){

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        if(view!=null){
                            view.showPoster(bitmap);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if(view!=null){
                            view.loadDataFailure(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
