/*
 * Loads a product by id and asks the server for an order number to buy it, both through
 * ProductService. Each call runs on the io scheduler and reports on the Android main thread to the
 * view passed in. A HttpResult.ApiException reaches loadDataApiError with code and description,
 * and any other failure reaches loadDataFailure. The two calls are independent: nothing in this
 * class ties the product shown to the order number requested.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSONObject;

import love.yipai.yp.contract.ProductContract;
import love.yipai.yp.entity.Product;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.ProductService;

public class ProductPresenter extends AbstractPresenter<ProductContract.View2> implements ProductContract.Presenter {

    public ProductPresenter(ProductContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getProduct(String productId){
        RetrofitClient.createClient().create(ProductService.class)
                .getProduct(productId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Product>(){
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
                    protected void onSuccess(Product data) {
                        if(view!=null){
                            view.showProduct(data);
                        }
                    }
                });
    }

    @Override
    public void getProductOrderNo(String productId, int amount, int turnover, String message){
        RetrofitClient.createClient().create(ProductService.class)
                .getProductOrderNo(productId,amount,turnover,message)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // The outcome is dropped when no view is attached.
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        if(view!=null){
                            view.showProductOrderNo(data);
                        }
                    }
                });
    }
}
