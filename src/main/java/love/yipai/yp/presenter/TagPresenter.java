/*
 * Adds and removes tags on samples and on demands through TagService, and also submits batched tag
 * changes for either kind of item. Each method builds a new TagService, runs its request on the io
 * scheduler and calls back on the main thread; ApiException failures go to loadDataApiError with
 * their code and description, other failures to loadDataFailure. Single add and delete calls hand
 * the reply to the view as a raw JsonElement, while the two batch calls type it as Object and pass
 * it to showTagResult. No state is kept between calls besides the view set in the constructor,
 * which each callback checks for null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;

import love.yipai.yp.contract.TagContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.TagService;

public class TagPresenter extends AbstractPresenter<TagContract.View2> implements TagContract.Presenter {

    /**
     * A null view is accepted; all results are then dropped by the null checks in the callbacks.
     */
    public TagPresenter(TagContract.View2 view) {
        this.view = view;
    }

    /**
     * The id and tag name go to the server as given; the reply is kept as an untyped JsonElement.
     */
    @Override
    public void postSampleTag(String id, String name) {
        RetrofitClient.createClient().create(TagService.class)
                .postSampleTag(id, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            // Testing the type first keeps the casts below from throwing
                            // ClassCastException.
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(JsonElement j) {
                        if (view != null) {
                            view.showDemandTags(j);
                        }
                    }
                });
    }

    /**
     * Mirrors postSampleTag, differing only in the TagService endpoint it calls.
     */
    @Override
    public void postDemandTag(String id, String name) {
        RetrofitClient.createClient().create(TagService.class)
                .postDemandTag(id, name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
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
                    protected void onSuccess(JsonElement j) {
                        if (view != null) {
                            view.showDemandTags(j);
                        }
                    }
                });
    }

    /**
     * Empty, so tags are only sent when one of the other methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * Deletion takes an external id rather than the tag name used when adding, so the caller must
     * hold that id.
     */
    @Override
    public void deleteSampleTag(String id, String externalId) {
        RetrofitClient.createClient().create(TagService.class)
                .deleteSampleTag(id, externalId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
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
                    protected void onSuccess(JsonElement j) {
                        if (view != null) {
                            view.showSampleTags(j);
                        }
                    }
                });
    }

    /**
     * Same request shape as deleteSampleTag, sent to the demand endpoint instead.
     */
    @Override
    public void deleteDemandTag(String id, String externalId) {
        RetrofitClient.createClient().create(TagService.class)
                .deleteDemandTag(id, externalId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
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
                    protected void onSuccess(JsonElement j) {
                        if (view != null) {
                            view.showSampleTags(j);
                        }
                    }
                });
    }

    /**
     * Sends the sample id, added tags and deleted tags in one request; the reply is an untyped
     * Object passed on to showTagResult.
     */
    @Override
    public void sampleTags(String itemId, String addedTags, String deletedTags) {
        // Added and deleted tags travel as two separate strings, both forwarded unchanged with the
        // item id in a single request.
        RetrofitClient.createClient().create(TagService.class)
                .sampleTags(itemId, addedTags, deletedTags)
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

                    // The result is forwarded unchanged, in whatever shape the server returned it.
                    @Override
                    protected void onSuccess(Object result) {
                        if (view != null) {
                            view.showTagResult(result);
                        }
                    }
                });
    }

    /**
     * Counterpart of sampleTags that calls the demand endpoint; both report through the same
     * showTagResult callback.
     */
    @Override
    public void demandTags(String itemId, String addedTags, String deletedTags) {
        RetrofitClient.createClient().create(TagService.class)
                .demandTags(itemId, addedTags, deletedTags)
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

                    // As in sampleTags, the untyped result reaches the view as it is, and only
                    // when the view is not null.
                    @Override
                    protected void onSuccess(Object result) {
                        if (view != null) {
                            view.showTagResult(result);
                        }
                    }
                });
    }
}
