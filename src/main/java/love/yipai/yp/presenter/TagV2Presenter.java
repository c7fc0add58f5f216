/*
 * Drives a tag detail screen and reports each result to a TagDetailContract.View2: paged photos
 * for a tag, paged feed sections, the tag's header detail, and following or unfollowing the tag.
 * Each method builds a new Retrofit client, runs its request on the io scheduler and calls back on
 * the Android main thread. API errors go to loadDataApiError with their code and description, and
 * other throwables go to loadDataFailure. loadPageData reads both the tag and the pageSize fields,
 * while getTagDetails, getTagDetailTop, followTag and unfollowTag take the tag as a parameter, and
 * start triggers the first photo page.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.TagDetailContract;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTagV2;
import love.yipai.yp.entity.TagDetail;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FeedsService;
import love.yipai.yp.model.PhotoTagService;

import retrofit2.converter.gson.GsonConverterFactory;

public class TagV2Presenter extends AbstractPresenter<TagDetailContract.View2> implements TagDetailContract.Presenter {

    /**
     * type and go are set only by the four-argument constructor; with the other constructors they
     * stay null and 0.
     */
    private String tag, type;
    private int go, pageSize;

    /**
     * With this constructor pageSize keeps Java's default of 0, and that 0 is what loadPageData
     * and getTagDetails send as the page size.
     */
    public TagV2Presenter(String tag) {
        this.tag = tag;
    }

    public TagV2Presenter(String tag, int pageSize) {
        this.tag = tag;
        this.pageSize = pageSize;
    }

    public TagV2Presenter(String tag, String type, int go, int pageSize) {
        this.tag = tag;
        this.type = type;
        this.go = go;
        this.pageSize = pageSize;
    }

    /**
     * This requests photos of the tag stored at construction rather than one passed in, so each
     * instance loads photos for one tag; offSet and the stored pageSize are passed straight
     * through.
     */
    @Override
    public void loadPageData(int offSet) {
        RetrofitClient.createClient().create(PhotoTagService.class)
                .getPhotoTagV2(tag, offSet, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page0<PhotoOfTagV2>>() {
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

                    // This endpoint answers with Page0, while getTagDetails gets Page1, and the
                    // two page types go to different view methods, showPhotos and showFeeds.
                    @Override
                    protected void onSuccess(Page0<PhotoOfTagV2> data) {
                        if (view != null) {
                            view.showPhotos(data);
                        }
                    }
                });
    }

    /**
     * The tag and type parameters shadow the fields of the same names and are the values used
     * here; only pageSize comes from the instance. For example, getTagDetails(20, t, s) with
     * pageSize 10 calls getTagDetail(t, s, 20, 10).
     */
    @Override
    public void getTagDetails(int offset, String tag, String type) {
        // This client is built with a converter factory over FeedsService.FeedsGsonInstance.get(),
        // so Page1<FeedsSection> is parsed with that Gson instance rather than with the converter
        // that createClient() without arguments sets up.
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(PhotoTagService.class)
                .getTagDetail(tag, type, offset, pageSize)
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

                    @Override
                    protected void onSuccess(Page1<FeedsSection> data) {
                        if (view != null) {
                            view.showFeeds(data);
                        }
                    }
                });
    }

    /**
     * Fetches the single TagDetail for the tag parameter, with no paging, and hands it to
     * showTagDetail.
     */
    @Override
    public void getTagDetailTop(String tag) {
        RetrofitClient.createClient().create(PhotoTagService.class)
                .getTagDetailTop(tag)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TagDetail>() {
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
                    protected void onSuccess(TagDetail data) {
                        if (view != null) {
                            view.showTagDetail(data);
                        }
                    }
                });
    }

    /**
     * followTag and unfollowTag differ only in the service call and the view method. The reply is
     * typed Object, so the view receives whatever the converter produces for Object rather than an
     * entity class.
     */
    @Override
    public void followTag(String tag) {
        RetrofitClient.createClient().create(PhotoTagService.class)
                .followTag(tag)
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
                    protected void onSuccess(Object data) {
                        if (view != null) {
                            view.showFollowResult(data);
                        }
                    }
                });
    }

    @Override
    public void unfollowTag(String tag) {
        RetrofitClient.createClient().create(PhotoTagService.class)
                .unfollowTag(tag)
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
                    protected void onSuccess(Object data) {
                        if (view != null) {
                            view.showUnfollowResult(data);
                        }
                    }
                });
    }

    /**
     * The first call uses offset 0; with the one-argument constructor that request also carries
     * pageSize 0.
     */
    @Override
    public void start() {
        loadPageData(0);
    }
}
