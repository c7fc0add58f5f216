/*
 * Fetches pages of sets through SetService for a list screen. getSetList takes the page number and
 * an optional area id from the caller, always sends the fixed page size, and passes the resulting
 * Page1<Set> to showSetList on the main thread. Failures go to loadDataApiError for ApiException
 * and to loadDataFailure otherwise. start does nothing, so the screen must call getSetList itself.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import love.yipai.yp.contract.SetListContract;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Set;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SetService;

/**
 * 套系presenter
 */
public class SetPresenter extends AbstractPresenter<SetListContract.View2> implements SetListContract.Presenter {

    private int currentPage = 1;
    /**
     * Every request asks for 10 items per page; the caller controls only which page.
     */
    private int pageSize = 10;


    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * The page number is passed through unchanged, so the caller keeps track of which page comes
     * next.
     */
    @Override
    public void getSetList(int page, String areaId) {

        // An empty or null areaId is sent as null rather than as an empty string.
        RetrofitClient.createClient().create(SetService.class)
                .getSetList(page, pageSize, TextUtils.isEmpty(areaId) ? null : areaId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Set>>() {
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
                    protected void onSuccess(Page1<Set> listPage) {
                        if (view != null) {
                            view.showSetList(listPage);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }
}
