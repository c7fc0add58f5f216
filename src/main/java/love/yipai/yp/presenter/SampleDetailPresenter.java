/*
 * Drives a sample detail screen: it loads one sample by id and sends delete, purchase and
 * tag-sequence requests for it, each as a separate call on a newly built SampleService. Every
 * request runs on the RxJava io scheduler and delivers on the Android main thread, so the View2
 * callbacks can update the UI. Each observer sends an HttpResult.ApiException to loadDataApiError
 * with its error code and description, sends any other throwable to loadDataFailure, and passes a
 * success to one view method. The calls share nothing but the view, which every callback checks
 * for null before use.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.SampleContract;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SampleService;

public class SampleDetailPresenter extends AbstractPresenter<SampleContract.View2> implements SampleContract.Presenter {

    /**
     * The view is stored at construction, so callbacks can reach it as soon as any request
     * completes; a null view is accepted and then silences every result.
     */
    public SampleDetailPresenter(SampleContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadSample(String id) {
        // The id goes straight to getSample; the reply is typed as Sample, and a successful one is
        // handed to showSample on the main thread.
        RetrofitClient.createClient().create(SampleService.class)
                .getSample(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Sample>() {
                    // Runs on the main thread because of observeOn above, so the view calls here
                    // may touch widgets directly.
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            // Testing the type first keeps the casts below from throwing
                            // ClassCastException, since only ApiException carries the error code
                            // and description read there.
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Sample sample) {
                        if (view != null) {
                            view.showSample(sample);
                        }
                    }
                });
    }

    /**
     * Empty, so no request is made until the screen calls loadSample or one of the actions.
     */
    @Override
    public void start() {

    }

    @Override
    public void deleteSample(String id) {
        // The reply body is typed as Object and is not passed on; only whether the call succeeded
        // reaches the view.
        RetrofitClient.createClient().create(SampleService.class)
                .deleteSample(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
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
                    protected void onSuccess(Object j) {
                        if (view != null) {
                            view.showPurchaseSuccess();
                        }
                    }
                });
    }

    @Override
    public void tagSeq(String sampleId, String tagId) {
        // Sends the sample id and tag id together in one request; the reply body is typed as
        // Object and not forwarded.
        RetrofitClient.createClient().create(SampleService.class)
                .tagSeq(sampleId, tagId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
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
                    protected void onSuccess(Object j) {
                        if (view != null) {
                            view.showDeleteSuccess();
                        }
                    }
                });
    }

    @Override
    public void purchase(String id) {
        // Unlike delete and tagSeq, the reply here, typed as Object, is forwarded to the view as
        // it is.
        RetrofitClient.createClient().create(SampleService.class)
                .purchase(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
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
                    protected void onSuccess(Object j) {
                        if (view != null) {
                            view.showTagSuccess(j);
                        }
                    }
                });
    }
}
