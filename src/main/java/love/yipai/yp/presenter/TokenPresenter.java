/*
 * Fetches a QnToken from MainService and delivers it to a QnTokenContract.View2 given at
 * construction. The request runs on the io scheduler and its callbacks run on the Android main
 * thread. An ApiException reaches the view as loadDataApiError with its code and description, any
 * other failure reaches it as loadDataFailure, and nothing is delivered while view is null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.QnTokenContract;
import love.yipai.yp.entity.QnToken;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MainService;

public class TokenPresenter extends AbstractPresenter<QnTokenContract.View2> implements QnTokenContract.Presenter {

    public TokenPresenter(QnTokenContract.View2 view) {
        this.view = view;
    }

    /**
     * start is empty: the token is fetched only when loadQnToken is called, and each call makes a
     * new request.
     */
    @Override
    public void start() {
    }

    @Override
    public void loadQnToken() {
        RetrofitClient.createClient()
                .create(MainService.class)
                .loadQnToken()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QnToken>() {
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

                    // The token is passed on as received and is not kept in this presenter.
                    @Override
                    protected void onSuccess(QnToken data) {
                        if (view != null) {
                            view.showQnToken(data);
                        }
                    }
                });
    }
}
