/*
 * Queries VerifyService for hot cameras, hot lenses and device search results, and shows each list
 * on a DeviceSearchView. Unlike the presenters that take a view in their constructor, this one
 * leaves the inherited view field unset. Until that field is set, every callback finds view null
 * and discards its result. All three requests run on the io scheduler with callbacks on the main
 * thread, and start issues none of them.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import love.yipai.yp.contract.DeviceSearchContract;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.VerifyService;

public class DevicePresenter extends AbstractPresenter<DeviceSearchContract.DeviceSearchView> implements DeviceSearchContract.DeviceSearchPresenter {
    public DevicePresenter() {

    }

    /**
     * Only delegates to AbstractPresenter, so detaching behaves exactly as it does in the base
     * class.
     */
    @Override
    public void detachView() {
        super.detachView();
    }


    @Override
    public void getHotCameras() {
        // Hot cameras and hot lenses share the element type CertifiedSet but go to separate view
        // methods. The two requests are independent and may complete in either order.
        RetrofitClient.createClient().create(VerifyService.class).getHotCameras()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<CertifiedSet>>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(List<CertifiedSet> data) {
                if (view != null) view.showHotCameras(data);
            }
        });
    }

    @Override
    public void getHotLenses() {
        RetrofitClient.createClient().create(VerifyService.class).getHotLenses()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<CertifiedSet>>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(List<CertifiedSet> data) {
                if (view != null) view.showHotLenses(data);
            }
        });
    }

    /**
     * The service takes keyword before deviceType, the reverse of this method's parameters. Keep the
     * order when changing either signature.
     */
    @Override
    public void searchDevices(String deviceType, String keyword) {
        RetrofitClient.createClient().create(VerifyService.class).searchDevice(keyword, deviceType)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Device>>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(List<Device> data) {
                // Search results are Device entries, a different type from the CertifiedSet lists
                // that the hot queries return.
                if (view != null) view.showDevices(data);
            }
        });
    }

    @Override
    public void start() {

    }
}
