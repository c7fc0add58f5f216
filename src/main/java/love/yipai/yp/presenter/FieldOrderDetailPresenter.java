/*
 * Fetches one field order by id through FieldService and shows it on an OrderContract.View2.
 * Callbacks run on the main thread and are ignored while view is null. ApiException failures go to
 * loadDataApiError, and everything else goes to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FieldService;

/**
 * Implements the shared OrderContract.Presenter but is bound to View2, the view type that declares
 * showFieldOrder.
 */
public class FieldOrderDetailPresenter extends AbstractPresenter<OrderContract.View2> implements OrderContract.Presenter {

    public FieldOrderDetailPresenter(OrderContract.View2 view) {
        this.view = view;
    }

    @Override
    public void getOrder(String orderId) {
        RetrofitClient.createClient().create(FieldService.class).getFieldOrder(orderId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<FieldOrder>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());

                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(FieldOrder data) {
                if (view != null) view.showFieldOrder(data);

            }
        });
    }
    /**
     * Nothing loads on start, so getOrder must be called with an order id.
     */
    @Override
    public void start() {

    }
}
