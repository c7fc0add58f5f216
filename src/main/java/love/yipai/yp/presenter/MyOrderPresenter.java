/*
 * Loads a user's orders and income for an IncomeContract view: a paged list of orders, a paged
 * list of new orders and an income summary. Each request goes through OrderService on the io
 * scheduler and reports on the Android main thread. ApiException failures are sent as a code and
 * description, and other failures are sent whole. Both paged requests use the page size given at
 * construction. start() sends the income request and the first page of new orders together.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonObject;

import love.yipai.yp.contract.IncomeContract;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class MyOrderPresenter extends AbstractPresenter<IncomeContract.IncomeView> implements IncomeContract.IncomePresenter {
    /**
     * Read by both loadPageData and getNewOrders, so both lists request pages of the same size.
     */
    private int pageSize;

    public MyOrderPresenter(IncomeContract.IncomeView view, int pageSize) {
        this.view = view;
        this.pageSize = pageSize;
    }

    /**
     * The two requests run independently, so their responses can reach the view in either order. A
     * failure in one does not stop the other, and each failure calls the view's error methods
     * separately.
     */
    @Override
    public void start() {
        getIncome();
        getNewOrders(1);
    }

    /**
     * currentPage is sent as given. The caller chooses the page, and the Page1 of Order comes back
     * through showOrderPage.
     */
    @Override
    public void loadPageData(int currentPage) {
        RetrofitClient.createClient()
                .create(OrderService.class).getMyOrders(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Order>>() {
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

                    @Override
                    protected void onSuccess(Page1<Order> orderPage) {
                        if (view != null) {
                            view.showOrderPage(orderPage);
                        }
                    }
                });
    }

    /**
     * Unlike loadPageData, the items of this page are left as plain Object, so the view gets a
     * Page1 of Object with no entity mapping.
     */
    @Override
    public void getNewOrders(int page) {
        RetrofitClient.createClient()
                .create(OrderService.class).getMyNewOrders(page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Object>>() {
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

                    // Uses showPageData, a different view method from the one loadPageData calls,
                    // which keeps the two lists' results apart in the view.
                    @Override
                    protected void onSuccess(Page1<Object> orderPage) {
                        if (view != null) {
                            view.showPageData(orderPage);
                        }
                    }
                });
    }

    /**
     * The income comes back as a raw Gson JsonObject and is passed to showIncome without any of
     * its fields being read here.
     */
    @Override
    public void getIncome() {
        RetrofitClient.createClient()
                .create(OrderService.class).getIncome()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>() {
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

                    @Override
                    protected void onSuccess(JsonObject order) {
                        if (view != null) {
                            view.showIncome(order);
                        }
                    }
                });
    }
}
