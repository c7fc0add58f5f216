/*
 * Loads a user's dynamics, samples and demands page by page, follows a user and fetches one order
 * show, reporting each result to a DynamicContract.View2 given at construction. The three paged
 * loads share the pageSize field and take the user id and offset on each call. They build their
 * client with the FeedsService Gson converter, while followUser and getOrderShowDetail use
 * createClient() without arguments. All requests run on the io scheduler and call back on the
 * Android main thread. ApiException failures go to loadDataApiError with their code and
 * description, other failures go to loadDataFailure, and a null view skips each callback.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.DynamicContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FeedsService;
import love.yipai.yp.model.OrderShowService;

import retrofit2.converter.gson.GsonConverterFactory;

public class UserDynamicPresenter extends AbstractPresenter<DynamicContract.View2> implements DynamicContract.Presenter {
    /**
     * This value is fixed at construction and sent with each paged request; for example, pageSize
     * 20 makes loadUserSample(id, 40) call getUserSample(id, 40, 20).
     */
    private int pageSize;

    public UserDynamicPresenter(DynamicContract.View2 view, int pageSize) {
        this.view = view;
        this.pageSize = pageSize;
    }

    /**
     * start is empty, so this presenter loads nothing until one of its load methods is called with
     * a user id.
     */
    @Override
    public void start() {
    }

    @Override
    public void loadDynamic(String userId,int offset) {
        // The converter factory wraps FeedsService.FeedsGsonInstance.get(), so Page1<FeedsSection>
        // is parsed with that Gson instance; loadUserSample and loadUserDemand build their client
        // the same way.
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class)
                .getUserDynamic(userId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<FeedsSection>>() {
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

                    // The whole page object, not just its items, is handed to showDynamics.
                    @Override
                    protected void onSuccess(Page1<FeedsSection> data) {
                        if (view != null) {
                            view.showDynamics(data);
                        }
                    }
                });
    }

    /**
     * This has the same request shape as loadDynamic but calls getUserSample, and the resulting
     * Page1<Sample> goes to showSamples.
     */
    @Override
    public void loadUserSample(String userId, int offset) {
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class)
                .getUserSample(userId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Sample>>() {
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
                    protected void onSuccess(Page1<Sample> data) {
                        if (view != null) {
                            view.showSamples(data);
                        }
                    }
                });
    }

    /**
     * This has the same request shape again but calls getUserDemand, and the results go to
     * showDemands.
     */
    @Override
    public void loadUserDemand(String userId, int offset) {
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class)
                .getUserDemand(userId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Demand>>() {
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
                    protected void onSuccess(Page1<Demand> data) {
                        if (view != null) {
                            view.showDemands(data);
                        }
                    }
                });
    }

    /**
     * Only failures reach the view here: onSuccess below is empty, so a successful follow makes no
     * view call and the reply is discarded.
     */
    @Override
    public void followUser(String userId) {
        RetrofitClient.createClient().create(FeedsService.class)
                .followUser(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    // A failed follow is reported through the same two methods as a failed page
                    // load.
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
                    protected void onSuccess(Object data) {

                    }
                });
    }

    /**
     * This uses createClient() without a converter argument, so the OrderShow reply is not parsed
     * with the feeds Gson that the paged loads use.
     */
    @Override
    public void getOrderShowDetail(String orderShowId) {
        // orderShowId is passed to getOrderShow unchanged.
        RetrofitClient.createClient().create(OrderShowService.class)
                .getOrderShow(orderShowId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderShow>() {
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

                    // The single OrderShow goes to showOrderShow; no paging or pageSize is
                    // involved.
                    @Override
                    protected void onSuccess(OrderShow data) {
                        if (view != null) {
                            view.showOrderShow(data);
                        }
                    }
                });
    }
}
