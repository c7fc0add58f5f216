/*
 * Requests a refund for a field order through FieldService and passes the server's reply to a
 * RefundView. The request runs on the io scheduler and the result arrives on the main thread. API
 * errors are reported through loadDataApiError, separately from other failures.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.RefundContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FieldService;

public class FieldOrderDealPresenter extends AbstractPresenter<RefundContract.RefundView> implements RefundContract.RefundPresenter {
    public FieldOrderDealPresenter(RefundContract.RefundView view) {
        this.view = view;
    }

    @Override
    public void refund(String orderId) {
        RetrofitClient.createClient().create(FieldService.class).askRefund(orderId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());

                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The response body is typed Object and passed on unchanged, so showRefundResult
                // must handle whatever shape the server returns.
                if (view != null) view.showRefundResult(data);

            }
        });
    }

    /**
     * No request on start; refund must be called with an order id.
     */
    @Override
    public void start() {

    }
}
