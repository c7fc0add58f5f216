/*
 * Loads the area list from AreaService's verify-area endpoint and shows it in the view. The load
 * starts as soon as start() is called. The request runs on the IO scheduler with callbacks on the
 * Android main thread. API errors reach the view as a code and description, and other throwables
 * go through loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.AreaListContract;
import love.yipai.yp.entity.Area;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.AreaService;

public class VerifyAreaPresenter extends AbstractPresenter<AreaListContract.View2> implements AreaListContract.Presenter{


    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {
        // Because start() triggers the load, no separate call to getAreas is needed.
        getAreas();
    }

    @Override
    public void getAreas() {

        RetrofitClient.createClient()
                .create(AreaService.class)
                .getVerifyAreaList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Area>>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The update is skipped if no view is set when the response arrives.
                        if (view !=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<Area> areaList) {
                        if (view != null){
                            // The list goes to the view as received, with no filtering or sorting.
                            view.showAreas(areaList);
                        }
                    }



                });
    }
}
