/*
 * Sends like, praise and follow actions, and their removals, to the server through CollectService
 * for a FollowPraiseContract view. Each method gets a CollectService from RetrofitClient,
 * subscribes on the io scheduler and observes on the Android main thread. Each observer is a
 * BaseObserver typed to Object, so the response body is not mapped to any entity. like is the only
 * method that builds its own request body; the others pass plain string ids. No state is kept
 * between calls.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import love.yipai.yp.contract.FollowPraiseContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.CollectService;
import love.yipai.yp.params.ThumbsParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LikePresenter extends AbstractPresenter<FollowPraiseContract.FollowPraiseView> implements FollowPraiseContract.FollowPraisePresenter {

    /**
     * Starts no request. Every action here runs only when the view calls it directly.
     */
    @Override
    public void start() {

    }

    @Override
    public void like(ThumbsParameter thumbsParameter) {
        // The whole ThumbsParameter is turned into JSON with a new default Gson instance. Its
        // non-null fields end up in the request, and Gson leaves null fields out by default.
        String json = new Gson().toJson(thumbsParameter);
        // The prebuilt body is labelled application/json with UTF-8, so CollectService.like
        // receives the JSON string and not the parameter object.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient
                .createClient()
                .create(CollectService.class).like(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        if (view != null) {
                        }
                    }
                });
    }

    @Override
    public void deleteLike(String collectedId, String collectObjectType) {
        // collectedId and collectObjectType go to the service as given. Empty values are not checked here.
        RetrofitClient.createClient().create(CollectService.class)
                .deleteLike(collectedId, collectObjectType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object byId) {
                        if (view != null) {
                        }
                    }
                });
    }

    /**
     * objectId is sent unchanged, with no check for null or empty.
     */
    @Override
    public void praise(String objectId) {
        RetrofitClient.createClient()
                .create(CollectService.class).praise(objectId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object byId) {
                        if (view != null) {
                        }
                    }
                });
    }

    /**
     * Takes the same kind of objectId as praise and passes it to CollectService.deletePraise
     * unchanged.
     */
    @Override
    public void deletePraise(String objectId) {
        RetrofitClient.createClient()
                .create(CollectService.class).deletePraise(objectId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object byId) {
                        if (view != null) {
                        }
                    }
                });
    }

    /**
     * userId is passed to CollectService.follow as given.
     */
    @Override
    public void follow(String userId) {

        RetrofitClient.createClient()
                .create(CollectService.class).follow(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object byId) {
                        if (view != null) {
                        }
                    }
                });
    }

    /**
     * Takes the same kind of userId as follow and passes it to CollectService.deleteFollow
     * unchanged.
     */
    @Override
    public void deleteFollow(String userId) {

        RetrofitClient.createClient()
                .create(CollectService.class).deleteFollow(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void onSuccess(Object byId) {
                        if (view != null) {
                        }
                    }
                });
    }
}
