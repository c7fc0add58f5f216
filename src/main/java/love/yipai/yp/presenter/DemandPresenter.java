/*
 * Fetches, counts, deletes and tags a single demand through DemandService, and hands each result
 * to a DemandDetailView. Every call builds a client with createClient, runs the request on the io
 * scheduler and delivers its callback on the Android main thread, so the view is touched only from
 * the UI thread. Each callback checks view for null first, so a response that arrives while view
 * is null is dropped. Failures split the same way in every method: an HttpResult.ApiException goes
 * to loadDataApiError with its code and description, and any other Throwable goes to
 * loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.DemandDetailContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.DemandService;

public class DemandPresenter extends AbstractPresenter<DemandDetailContract.DemandDetailView> implements DemandDetailContract.DemandDetailPresenter {
    private String demandId;

    /**
     * Sets the inherited view field directly, so results reach this view from the very first
     * request.
     */
    public DemandPresenter(DemandDetailContract.DemandDetailView view, String demandId) {
        this.view = view;
        this.demandId = demandId;
    }

    @Override
    public void getDemand(String demandId) {
        // unsubscribeOn(io) makes disposing the subscription run on a background thread as well,
        // not on the thread that disposes it.
        RetrofitClient.createClient().create(DemandService.class).getDemandDetail(demandId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Demand>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    // ApiException carries a server error code and description, so it is checked
                    // first; without this check those errors would reach the view only as generic
                    // failures.
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Demand data) {
                if (view != null) view.showDemand(data);
            }
        });
    }

    @Override
    public void getDemandCount(String demandId) {
        // The request is postDemandCount, and the server answers with an Order, which goes to
        // showOrder rather than being read as a number.
        RetrofitClient.createClient().create(DemandService.class).postDemandCount(demandId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Order>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Order data) {
                if (view != null) view.showOrder(data);
            }
        });
    }

    @Override
    public void deleteDemand(String demandId) {
        // The response body is typed Object and never read; a successful delete is reported only
        // through showPurchaseSuccess.
        RetrofitClient.createClient().create(DemandService.class).deleteDemand(demandId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (view != null) view.showPurchaseSuccess();
            }
        });
    }


    @Override
    public void tag(String demandId, String tag) {
        // Sends both the demand id and the tag in one request; success passes no data on and only
        // calls showEmptyView.
        RetrofitClient.createClient().create(DemandService.class).tag(demandId, tag)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (view != null) view.showEmptyView();
            }
        });

    }

    /**
     * start issues no request, so the view must call getDemand itself to load anything.
     */
    @Override
    public void start() {
    }
}
