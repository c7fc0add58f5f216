/*
 * Loads a user's info, follows and unfollows a user, loads the VIP ad list and sends a yue
 * request, reporting each outcome to a view passed in at construction. All five requests share one
 * shape: a UserService call built through RetrofitClient runs on the IO scheduler, is observed on
 * the Android main thread, and is consumed by a BaseObserver whose onSuccess calls a view method
 * specific to that request. Errors are routed the same way in all five: HttpResult.ApiException
 * becomes loadDataApiError with its code and description, and anything else goes to
 * loadDataFailure. The class keeps no state beyond the view, so calls are independent and their
 * results arrive in whatever order the responses complete.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.UserContract;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.UserService;

public class UserPresenter extends AbstractPresenter<UserContract.View2> implements UserContract
.Presenter {

    /**
     * The view is assigned directly, so results reach it from the first request on without a
     * separate attach step.
     */
    public UserPresenter(UserContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfo(String id) {
        // Loads the profile for id. The request runs on an IO thread and the result is delivered
        // on the main thread, where the view may be touched.
        RetrofitClient.createClient()
                .create(UserService.class)
                .getUserInfo(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    protected void onFail(Throwable e) {

                        // The null check drops the result if no view is set when the asynchronous
                        // response arrives.
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        if (view  !=null){
                            // The UserInfo is passed to the view as parsed.
                            view.showUserInfo(userInfo);
                        }
                    }
                });
    }

    @Override
    public void followUser(String id) {
        // The follow response is untyped and is passed to showFollowResult as received.
        RetrofitClient.createClient()
                .create(UserService.class)
                .followUser(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {


                    @Override
                    protected void onFail(Throwable e) {
                        if(view !=null){
                            if ( e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        if (view !=null){
                            view.showFollowResult(o);
                        }
                    }
                });
    }

    @Override
    public void unfollowUser(String id) {
        // Mirrors followUser but reports through showUnfollowResult, so the view can tell the two
        // outcomes apart.
        RetrofitClient.createClient()
                .create(UserService.class)
                .unfollowUser(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {


                    @Override
                    protected void onFail(Throwable e) {
                        if(view !=null){
                            if ( e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        if (view !=null){
                            view.showUnfollowResult(o);
                        }
                    }
                });
    }

    @Override
    public void getVipAd() {

        // Takes no argument. The VipAd list is handed over without filtering.
        RetrofitClient.createClient()
                .create(UserService.class)
                .getVipAd()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipAd>>() {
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
                    protected void onSuccess(List<VipAd> vipAdList) {
                        if(view != null){
                            view.showVipAds(vipAdList);
                        }
                    }
                });
    }

    @Override
    public void yue(String userId) {
        // userId is forwarded unchanged, and the untyped response goes to showYueResult.
        RetrofitClient.createClient()
                .create(UserService.class)
                .yue(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {


                    @Override
                    protected void onFail(Throwable e) {
                        if(view !=null){
                            if ( e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        if (view !=null){
                            view.showYueResult(o);
                        }
                    }
                });
    }
}
