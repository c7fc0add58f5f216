/*
 * Acts on a single order by its number: it requests a refund, cancels the order, or pays for it
 * with a PaymentRequest, each through OrderService. Calls run on the io scheduler and report on
 * the Android main thread to the view given to the constructor. Refund and cancel ignore the
 * response body and only signal completion, while payment passes the server's JSON on as text.
 * Failures split the same way throughout: a HttpResult.ApiException gives error code and
 * description to loadDataApiError, and anything else goes to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;

import love.yipai.yp.contract.PaymentContract;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class OrderADealPresenter extends AbstractPresenter<PaymentContract.View2> implements PaymentContract.Presenter {

    public OrderADealPresenter(PaymentContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void askRefund(String orderNo) {
        RetrofitClient.createClient().create(OrderService.class)
                .askRefund(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // Skips the callback when no view is attached, so a late response cannot
                        // dereference null.
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }
                    @Override
                    protected void onSuccess(Object data) {
                        if(view!=null){
                            view.showRefundResult();
                        }
                    }
                });
    }

    @Override
    public void cancel(String orderNo){
        RetrofitClient.createClient().create(OrderService.class)
                .cancel(orderNo)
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
                    protected void onSuccess(Object data) {
                        if(view!=null){
                            view.showCancelResult();
                        }
                    }
                });
    }

    @Override
    public void payment(String orderNo,PaymentRequest paymentRequest){
        RetrofitClient.createClient().create(OrderService.class)
                .pay(orderNo,paymentRequest)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>(){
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
                    protected void onSuccess(JsonElement data) {
                        if(view!=null){
                            // toString on a Gson JsonElement serializes it back to compact JSON
                            // text; for example, an object whose field a is 1 becomes {"a":1}. The
                            // view receives that string, not the parsed tree.
                            view.showPaymentResult(data.toString());
                        }
                    }
                });
    }
}
