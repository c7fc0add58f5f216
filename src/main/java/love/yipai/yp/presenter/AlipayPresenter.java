/*
 * Binds an Alipay account and reads back the bound one through AlipayService. Each call runs its
 * request on an io thread and delivers the outcome on the Android main thread. Results go to the
 * view held in the inherited field, so attachView must run first. With no view, or after
 * detachView, outcomes are silently dropped.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import love.yipai.yp.contract.AlipayContract;
import love.yipai.yp.entity.AlipayAccount;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.AlipayService;

/**
 * Has no constructor that takes a view, unlike some sibling presenters; the view arrives only
 * through attachView.
 */
public class AlipayPresenter extends AbstractPresenter<AlipayContract.View2> implements AlipayContract.Presenter {
    @Override
    public void start() {
    }

    @Override
    public void bindAlipay(String account, String real_name) {
        // account and real_name are passed to the service unchanged, with no checks here for null
        // or empty values.
        RetrofitClient.createClient().create(AlipayService.class).bindAlipay(account,real_name)
        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view!=null){
                            // An ApiException carries a server error code and description, which
                            // go to loadDataApiError; any other failure, such as a network error,
                            // goes whole to loadDataFailure.
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        if (view!=null){
                            view.showAlipayResult(result);
                        }
                    }
                });
    }

    @Override
    public void getAlipay() {
        // Takes no arguments; on success the returned AlipayAccount is handed to
        // showAlipayAccount.
        RetrofitClient.createClient().create(AlipayService.class).getAlipay()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AlipayAccount>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(AlipayAccount result) {
                        if (view!=null){
                            view.showAlipayAccount(result);
                        }
                    }
                });
    }


}
