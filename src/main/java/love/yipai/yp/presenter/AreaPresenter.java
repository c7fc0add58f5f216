/*
 * Loads the list of areas from AreaService and hands it to the view. The constructor stores the
 * view directly, so start can fetch at once. The request runs on an io thread and its reply is
 * delivered on the main thread.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.AreaContract;
import love.yipai.yp.entity.Area;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.AreaService;

public class AreaPresenter extends AbstractPresenter<AreaContract.View2> implements AreaContract.Presenter{

    /**
     * Setting view here means attachView is not needed before start, though detachView still
     * clears it.
     */
    public AreaPresenter(AreaContract.View2 view){
        this.view = view;
    }
    @Override
    public void start() {
        getAreas();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getAreas() {
        RetrofitClient.createClient().create(AreaService.class)
                .getAreaList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Area>>() {

                    @Override
                    protected void onFail(Throwable e) {
                        // Skipping the view when it is null keeps a late reply from touching a
                        // screen that has detached.
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<Area> result) {
                        if (view!=null){
                            view.showAreas(result);
                        }
                    }
                });
    }
}
