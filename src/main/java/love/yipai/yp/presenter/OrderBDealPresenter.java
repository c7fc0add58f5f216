/*
 * Lets the user refuse or confirm an order by its number through OrderService. Both calls run on
 * the io scheduler, report on the Android main thread, discard the response body and only tell the
 * view which action succeeded. A failure goes to loadDataApiError with code and description when
 * it is a HttpResult.ApiException, and to loadDataFailure otherwise.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.ConfirmContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class OrderBDealPresenter extends AbstractPresenter<ConfirmContract.View2> implements ConfirmContract.Presenter {

    /**
     * Stores the view that every callback reports to; the presenter holds no other state.
     */
    public OrderBDealPresenter(ConfirmContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void refuse(String orderNo) {
        RetrofitClient.createClient().create(OrderService.class)
                .refuse(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // A result that arrives after the view has become null is dropped.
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
                            view.showRefused();
                        }
                    }
                });
    }

    @Override
    public void confirm(String orderNo) {
        RetrofitClient.createClient().create(OrderService.class)
                .confirm(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            // Server errors keep their error code and description; any other
                            // throwable is passed to the view whole.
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
                            view.showConfirmed();
                        }
                    }
                });
    }
}
