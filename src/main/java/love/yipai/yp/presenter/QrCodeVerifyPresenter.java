/*
 * Checks a scanned QR string against the order this presenter was built for, and separately
 * reports a finished scan to the server. verify parses the string, then checks the order number,
 * the code's age and an MD5 signature over order number, timestamp and current user id, producing
 * one VerifyResult. verifyQrCode delivers that result on the Android main thread, and finishOrder
 * sends scanQrCodeSuccess for the same orderNo.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.contract.QrCodeContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;
import love.yipai.yp.util.Md5Util;

public class QrCodeVerifyPresenter extends AbstractPresenter<QrCodeContract.View2> implements QrCodeContract.Presenter {

    /**
     * The order the scanned code must belong to; it is also the order reported by finishOrder and
     * the value signed in the MD5 check.
     */
    private String orderNo;
    public QrCodeVerifyPresenter(QrCodeContract.View2 view,String orderNo){
        this.view = view;
        this.orderNo = orderNo;
    }

    @Override
    public void start() {
    }

    // content is expected as "<prefix>?<orderNo>,<timestamp>,<md5 of orderNo,timestamp,userId>"
    private QrCodeContract.VerifyResult verify(String content){
        QrCodeContract.VerifyResult result;
        if(content==null || content.isEmpty()){
            result = QrCodeContract.VerifyResult.INVALID;
        }else{
            // Exactly one '?' is required. String.split drops trailing empty strings, so "abc?"
            // gives one part and is INVALID.
            final String[] prefixSuffix = content.split("[?]");
            if(prefixSuffix.length!=2){
                result = QrCodeContract.VerifyResult.INVALID;
            }else{
                // Commas are counted over the whole string, prefix included. For example,
                // "p?A7,t,s" gives the items "p?A7", "t" and "s".
                final String[] items = content.split(",");
                if(items.length!=3){
                    result = QrCodeContract.VerifyResult.INVALID;
                }else{
                    // Checks run in a fixed order, so a code for another order is reported as
                    // ORDER_NOT_MATCH even when it is also stale or forged. The age test is
                    // strictly greater than 1800000 ms, so a code exactly that old passes, and so
                    // does a future timestamp, whose age is negative.
                    try{
                    // Order numbers match ignoring case. If the '?' sits after the first comma,
                    // items[0] has no '?', the lookup at index 1 throws, and the catch turns that
                    // into INVALID.
                    if(!orderNo.equalsIgnoreCase(items[0].split("[?]")[1])){
                        result = QrCodeContract.VerifyResult.ORDER_NOT_MATCH;
                    }else if(System.currentTimeMillis()-Long.parseLong(items[1])>1800000L){
                        // code is valid for 30 minutes
                        result = QrCodeContract.VerifyResult.TIMEOUT;
                    }else if(!Md5Util.md5(orderNo+","+items[1]+","+ MyApplication.getUserId()).equalsIgnoreCase(items[2])){
                        // The signature is recomputed from this presenter's orderNo, the timestamp
                        // text exactly as scanned and MyApplication.getUserId(). A code signed
                        // under another user id therefore ends here.
                        result = QrCodeContract.VerifyResult.FALSIFY;
                    }else{
                        result = QrCodeContract.VerifyResult.OK;
                    }
                    }catch(NumberFormatException | ArrayIndexOutOfBoundsException e){
                        result = QrCodeContract.VerifyResult.INVALID;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void verifyQrCode(String content) {
        // verify runs when just() is called, on the calling thread; the schedulers only affect
        // delivery of the finished result.
        Observable.just(verify(content))
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeContract.VerifyResult>(){

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull QrCodeContract.VerifyResult status) {
                        if(view!=null){
                            view.showVerifyResult(status);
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

    @Override
    public void finishOrder(){
        // Uses the orderNo from the constructor, never anything parsed from a scan.
        RetrofitClient.createClient().create(OrderService.class)
                .scanQrCodeSuccess(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }
                    }
                    @Override
                    protected void onSuccess(Object o) {
                        if(view!=null){
                            view.showOrderFinished();
                        }
                    }
                });
    }
}
