/*
 * Fetches the collects for one target from CollectService and passes the list to the view. Both
 * the view and the target id come in through the constructor. start is the call that fires the
 * request, and the reply arrives on the main thread.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.CollectContract;
import love.yipai.yp.entity.Collect;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.CollectService;

public class CollectsPresenter extends AbstractPresenter<CollectContract.CollectView> implements CollectContract.CollectPresenter{
    /**
     * Id sent to getCollects each time start runs; fixed for this presenter.
     */
    private String collectTargetId;
    /**
     * Stores the view directly, so no attachView call is needed before start.
     */
    public CollectsPresenter(CollectContract.CollectView collectView, String collectTargetId){
        this.view = collectView;
        this.collectTargetId = collectTargetId;

    }
    /**
     * Calling start again issues a fresh request for the same target rather than reusing an
     * earlier result.
     */
    @Override
    public void start() {
        RetrofitClient.createClient().create(CollectService.class)
                .getCollects(collectTargetId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Collect>>() {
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
                    protected void onSuccess(List<Collect> result) {
                        if (view!=null){
                            view.showCollects(result);
                        }
                    }
                });

    }
}
