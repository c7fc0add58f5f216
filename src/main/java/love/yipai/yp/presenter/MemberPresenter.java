/*
 * Handles membership purchases for an OrderContract2 view: it loads the list of member products
 * and requests an order for a chosen product. Both requests go through MemberService on the io
 * scheduler and report on the Android main thread. ApiException failures go to loadDataApiError
 * and other failures to loadDataFailure. The view is given at construction. start() loads nothing,
 * so loading happens only when getMemberProduct or getOrder is called.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.OrderContract2;
import love.yipai.yp.entity.MemberProduct;
import love.yipai.yp.entity.Order;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MemberService;

public class MemberPresenter extends AbstractPresenter<OrderContract2.OrderView> implements OrderContract2.OrderPresenter {

    /**
     * Storing the view here lets the first response reach it without a separate attach step.
     */
    public MemberPresenter(OrderContract2.OrderView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getOrder(String productId, int turnover) {
        // productId and turnover go to the service unchanged. No validation is done here.
        RetrofitClient.createClient()
                .create(MemberService.class).getOrder(productId, turnover)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Order>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    // The Order from the server goes to showOrder as received.
                    @Override
                    protected void onSuccess(Order order) {
                        if (view != null) {
                            view.showOrder(order);
                        }
                    }
                });
    }

    /**
     * Sends no filter or page. The whole product list is fetched in one request.
     */
    @Override
    public void getMemberProduct() {
        RetrofitClient.createClient()
                .create(MemberService.class).getProducts()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MemberProduct>>() {

                    // Failures split the same way as in getOrder: an ApiException becomes a code
                    // and description, and any other throwable goes to loadDataFailure.
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    // The list is passed to the view as received, empty or not. No filtering or
                    // sorting is done here.
                    @Override
                    protected void onSuccess(List<MemberProduct> products) {
                        if (view != null) {
                            view.showMemberProducts(products);
                        }
                    }
                });
    }
}
