/*
 * Loads one sample photo and tags it, both keyed by the photo id fixed at construction. start
 * fetches the photo through SamplePhotoService.getPhoto and hands it to showSamplePhoto; tag posts
 * a tag name against the same id and calls showTagResult with no payload. Both requests run on the
 * io scheduler and call back on the main thread, with ApiException sent to loadDataApiError and
 * any other error to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.SamplePhotoContract;
import love.yipai.yp.entity.SamplePhoto;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SamplePhotoService;

public class SamplePhotoPresenter extends AbstractPresenter<SamplePhotoContract.View2> implements SamplePhotoContract.Presenter {
    /**
     * Set once in the constructor and reused by both start and tag, so one presenter instance
     * serves a single photo.
     */
    private String photoId;

    /**
     * The id is stored before any request is possible, so calling start or tag right after
     * construction already targets this photo.
     */
    public SamplePhotoPresenter(String id, SamplePhotoContract.View2 view) {
        photoId = id;
        this.view = view;
    }

    /**
     * Unlike presenters whose start is empty, this one performs the initial load, so the screen
     * must call start to see the photo.
     */
    @Override
    public void start() {
        RetrofitClient.createClient().create(SamplePhotoService.class)
                .getPhoto(photoId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SamplePhoto>() {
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
                    protected void onSuccess(SamplePhoto photo) {
                        if (view != null) {
                            view.showSamplePhoto(photo);
                        }
                    }
                });
    }

    @Override
    public void tag(String tagName) {
        // The tag name is sent with the stored photo id; the reply body is typed as Object and
        // discarded, and success calls showTagResult without arguments.
        RetrofitClient.createClient().create(SamplePhotoService.class)
                .tag(photoId, tagName)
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
                    protected void onSuccess(Object o) {
                        if (view != null) {
                            view.showTagResult();
                        }
                    }
                });
    }
}
