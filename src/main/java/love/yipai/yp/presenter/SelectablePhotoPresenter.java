/*
 * Loads the photos that can be selected for one order: start requests
 * OrderService.getSelectOrderPhotos with the order number given at construction and passes the
 * returned list to showSelectablePhotos. The request runs on the io scheduler and calls back on
 * the main thread, sending ApiException to loadDataApiError and other failures to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.SelectablePhotosContract;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OrderService;

public class SelectablePhotoPresenter extends AbstractPresenter<SelectablePhotosContract.View2> implements SelectablePhotosContract.Presenter {
    private String orderNo;

    /**
     * Only the order number is stored; the inherited view is not assigned here, and every callback
     * leaves the view alone while it is null.
     */
    public SelectablePhotoPresenter(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Calling start again sends a fresh request for the same order, each time through a newly
     * created OrderService.
     */
    @Override
    public void start() {
        RetrofitClient.createClient().create(OrderService.class)
                .getSelectOrderPhotos(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SelectableOrderPhoto>>() {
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
                    protected void onSuccess(List<SelectableOrderPhoto> photos) {
                        if (view != null) {
                            view.showSelectablePhotos(photos);
                        }
                    }
                });
    }
}
