/*
 * Requests a ZmxyUrl from ZmxyService for a given name and certNo and passes it to the view.
 * start() does nothing, so the request runs only when getZmxyAuth is called. The call runs on the
 * IO scheduler with callbacks on the Android main thread. Errors are split into API errors with
 * code and description versus any other throwable.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.ZmxyAuthContract;
import love.yipai.yp.entity.ZmxyUrl;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.ZmxyService;

public class ZmxyPresenter extends AbstractPresenter<ZmxyAuthContract.View2> implements
ZmxyAuthContract.Presenter{



    /**
     * name and certNo are forwarded to the request unchanged.
     */
    @Override
    public void getZmxyAuth(String name, String certNo) {
        RetrofitClient.createClient()
                .create(ZmxyService.class)
                .getZmxyAuth(name,certNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ZmxyUrl>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The update is skipped if no view is set once the response arrives.
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(ZmxyUrl zmxyUrl) {
                        if (view!=null){
                            // The ZmxyUrl is handed over unchanged.
                            view.showZmxyUrl(zmxyUrl);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }
}
