/*
 * Runs keyword searches for tags and for users against the backend and hands each result list to a
 * SearchContract.View2. searchTag and searchUser each build a fresh Retrofit client, run the
 * request on RxJava's io scheduler and deliver callbacks on the Android main thread, so the view
 * is only touched there. The view comes in through the constructor and is held in the inherited
 * view field, and all four callbacks check it for null before using it. Failures are split into
 * API errors, which carry an error code and a description, and any other throwable.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.SearchContract;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.PhotoTagService;
import love.yipai.yp.model.UserService;

public class TagSearchPresenter extends AbstractPresenter<SearchContract.View2> implements SearchContract.Presenter {

    public TagSearchPresenter(SearchContract.View2 view) {
        this.view = view;
    }

    /**
     * start does nothing, so no search runs until searchTag or searchUser is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void searchTag(String keyword) {
        RetrofitClient.createClient()
                .create(PhotoTagService.class)
                .search(keyword)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Tag>>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            // An ApiException is unwrapped into its code and description for
                            // loadDataApiError; any other throwable goes whole to loadDataFailure.
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<Tag> data) {
                        if (view != null) {
                            view.showTags(data);
                        }
                    }
                });
    }

    @Override
    public void searchUser(String keyword) {
        // This is the same pipeline as searchTag but against UserService, and it reports errors
        // through the same two view methods, so the view cannot tell from an error callback which
        // search failed.
        RetrofitClient.createClient().create(UserService.class)
                .getUserList(keyword)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserInfo>>() {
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
                    protected void onSuccess(List<UserInfo> data) {
                        if (view != null) {
                            view.showUsers(data);
                        }
                    }
                });
    }
}
