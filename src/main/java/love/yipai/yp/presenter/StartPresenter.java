/*
 * Serves the splash screen with two independent requests on StartService: checkSplash fetches a
 * ScreenPhoto for showSplash, and getAppInfo fetches an AppInfo for a type and policy key for
 * showAppInfo. Each builds its own service, runs on the io scheduler and reports on the main
 * thread; neither reads state left by the other, so they can be called in either order. Failures
 * become loadDataApiError calls for ApiException and loadDataFailure calls for anything else. No
 * constructor here sets the view, so callbacks use whatever the inherited field holds and skip it
 * while null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.SplashContract;
import love.yipai.yp.entity.AppInfo;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.StartService;

public class StartPresenter extends AbstractPresenter<SplashContract.View2> implements SplashContract.Presenter {
    @Override
    public void checkSplash() {
        // checkStart takes no arguments; the reply is typed as ScreenPhoto and handed whole to
        // showSplash.
        RetrofitClient.createClient().create(StartService.class)
                .checkStart()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ScreenPhoto>() {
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
                    protected void onSuccess(ScreenPhoto url) {
                        if (view != null) {
                            view.showSplash(url);
                        }
                    }
                });
    }

    @Override
    public void getAppInfo(String type, String policyKey) {
        // Both arguments are forwarded to the service as given, with no check for null or empty
        // strings.
        RetrofitClient.createClient().create(StartService.class)
                .getAppInfo(type, policyKey)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppInfo>() {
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
                    protected void onSuccess(AppInfo appInfo) {
                        if (view != null) {
                            view.showAppInfo(appInfo);
                        }
                    }
                });
    }

    /**
     * Empty, so no request is made until checkSplash or getAppInfo is called.
     */
    @Override
    public void start() {

    }
}
