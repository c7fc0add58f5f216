/*
 * Fetches one order by its number from OrderService and shows it. The request runs on the io
 * scheduler, and its result or failure is delivered on the Android main thread. A
 * HttpResult.ApiException is split into error code and description for loadDataApiError, and any
 * other error goes to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.Order;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class OrderDetailPresenter extends AbstractPresenter<OrderContract.View2> implements OrderContract.Presenter {

    public OrderDetailPresenter(OrderContract.View2 view){
        // Stores the view that the callbacks report to.
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrder(String orderNo){
        RetrofitClient.createClient().create(OrderService.class)
                .getOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Order>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // A null view means the response is dropped.
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(Order data) {
                        if(view!=null){
                            view.showOrder(data);
                        }
                    }
                });
    }
}
