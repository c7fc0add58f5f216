/*
 * Fetches a user's paged order shows, fetches one show by id and deletes a show, reporting results
 * to the view field inherited from AbstractPresenter. Each request is built through RetrofitClient
 * and OrderShowService, runs on the RxJava IO scheduler and calls back on the Android main thread,
 * so the view can be updated directly. Failures are split into API errors, passed on as code and
 * description, and any other throwable. The userId and pageSize fields are fixed at construction
 * and shape every list request. start() loads page 1.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.OrderShowContract;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderShowService;

public class UserOrderShowPresenter extends AbstractPresenter<OrderShowContract.View2> implements
        OrderShowContract.Presenter {


    /**
     * Whose shows are listed. It stays null with the no-argument constructor, and that null still
     * goes into the list request.
     */
    private String userId;
    /**
     * Number of items asked for per page. It is 0 with the no-argument constructor, and that 0 is
     * sent as-is.
     */
    private int pageSize;

    public UserOrderShowPresenter(String userId, int pageSize) {
        this.userId = userId;
        this.pageSize = pageSize;
    }
    public UserOrderShowPresenter() {
    }

    @Override
    public void loadOrderShows(int page) {

        // page is sent as given with no range check, alongside the stored userId and pageSize;
        // start() uses 1 for the first page.
        RetrofitClient.createClient()
                .create(OrderShowService.class)
                .getUserOrderShow(userId,page,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<OrderShow>>() {
                    @Override
                    protected void onFail(Throwable e) {

                        // The response arrives asynchronously, so the view may no longer be set by
                        // then; the update is skipped in that case.
                        if (view != null) {
                            // HttpResult.ApiException carries the server's error code and
                            // description; any other throwable goes to loadDataFailure unchanged.
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }

                        }
                    }

                    @Override
                    protected void onSuccess(Page1<OrderShow> orderShow) {
                        if (view != null) {
                            // The whole Page1 is handed to the view unchanged.
                            view.showOrderShows(orderShow);
                        }
                    }
                });

    }

    @Override
    public void getOrderShowDetail(String id) {

        RetrofitClient.createClient()
                .create(OrderShowService.class)
                .getOrderShow(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderShow>() {
                    @Override
                    protected void onFail(Throwable e) {

                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }

                        }
                    }

                    @Override
                    protected void onSuccess(OrderShow orderShowDetail) {
                        if (view != null) {
                            view.showOrderShowDetail(orderShowDetail);
                        }
                    }
                });
    }

    @Override
    public void deleteShow(String id) {

        // Deletes the show with this id; errors reach the view the same way as in the other two
        // requests.
        RetrofitClient.createClient()
                .create(OrderShowService.class)
                .deleteShow(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                        }

                    @Override
                    protected void onSuccess(Object o) {

                    }
                });

    }

    @Override
    public void start() {
    // Loading begins at page 1 as soon as the presenter starts.
    loadOrderShows(1);
    }


}
