package love.yipai.yp.presenter;

import a.a.a.b.a_2;

import love.yipai.yp.contract.PaymentCheckContract;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

/**
 * Sends a photo check for an order and reports the returned PaymentRequest. There is no
 * constructor, so attachView supplies the view.
 */
public class CheckPhotoPresenter extends AbstractPresenter<PaymentCheckContract.View> implements PaymentCheckContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void check(String orderId, String photoId, boolean status) {
        // status is sent as given for the order and photo pair. The reply goes to
        // showPaymentRequest.
        RetrofitClient.createClient()
                .a(OrderService.class)
                .checkPhotos(orderId, photoId, status)
                .c(a.a.m.a_2.b())
                .f(a.a.m.a_2.b())
                .a(a_2.a())
                .d(new BaseObserver<PaymentRequest>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // With a detached view the outcome is silently dropped.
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
