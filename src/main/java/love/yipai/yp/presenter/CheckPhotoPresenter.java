/*
 * Sends an order number and a set of photo ids to OrderService's photo check and passes the
 * resulting PaymentRequest to the view. The request runs on an io thread, and the result or error
 * comes back on the main thread. Without a view attached through attachView, the outcome is
 * dropped.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.PaymentCheckContract;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class CheckPhotoPresenter extends AbstractPresenter<PaymentCheckContract.View2> implements PaymentCheckContract.Presenter {
    /**
     * start does nothing, so the check only happens when a screen calls check directly.
     */
    @Override
    public void start() {

    }

    @Override
    public void check(String orderNo, String photoIds, boolean show) {
        // show is sent as given for the order and photo pair. The reply goes to
        // showPaymentRequest.
        RetrofitClient.createClient()
                .create(OrderService.class)
                .checkPhotos(orderNo, photoIds, show)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PaymentRequest>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // Server-side errors report their code and description; anything else,
                        // such as a network failure, is passed on as the raw Throwable.
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(PaymentRequest result) {
                        if (view!=null){
                            view.showPaymentRequest(result);
                        }
                    }
                });


    }
}
