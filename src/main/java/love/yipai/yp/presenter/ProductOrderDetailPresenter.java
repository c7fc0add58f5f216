/*
 * Serves the order-detail contract for product orders. getOrder looks the number up through
 * ProductService's getProductOrderDetail rather than OrderService, and hands the resulting
 * ProductOrder to showProductOrder. The call runs on the io scheduler with callbacks on the
 * Android main thread. Failures go to loadDataApiError for a HttpResult.ApiException and to
 * loadDataFailure for everything else.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.ProductService;

public class ProductOrderDetailPresenter extends AbstractPresenter<OrderContract.View2> implements OrderContract.Presenter {

    public ProductOrderDetailPresenter(OrderContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrder(String orderNo){
        RetrofitClient.createClient().create(ProductService.class)
                .getProductOrderDetail(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductOrder>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // Nothing is shown when the view is null at delivery time.
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(ProductOrder data) {
                        if(view!=null){
                            view.showProductOrder(data);
                        }
                    }
                });
    }
}
