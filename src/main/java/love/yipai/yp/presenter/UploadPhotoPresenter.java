/*
 * Uploads a list of Photos for one order. The list is wrapped as JSON and posted through
 * UploadPhotoService together with the orderNo given at construction, and the Uploaded reply goes
 * to UploadContract.View2.showUploaded. The constructor does not set the inherited view field, and
 * the callbacks do nothing while it is null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import love.yipai.yp.contract.UploadContract;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Uploaded;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.UploadPhotoService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadPhotoPresenter extends AbstractPresenter<UploadContract.View2> implements UploadContract.Presenter {

    private String orderNo;

    public UploadPhotoPresenter(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void start() {
    }

    @Override
    public void upload(List<Photos> lists) {
        // The list is nested under the key "photos", so a list of two Photos p1 and p2 is sent as
        // {"photos":[p1,p2]}, and an empty list is sent as {"photos":[]}.
        Map<String, Object> map = new HashMap<>();
        map.put("photos", lists);
        String str = new Gson().toJson(map);
        // The JSON string is wrapped in a request body with media type application/json and
        // charset utf-8, so Retrofit sends it as built instead of running it through a converter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        RetrofitClient.createClient().create(UploadPhotoService.class)
                .upload(orderNo, body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Uploaded>() {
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
                    protected void onSuccess(Uploaded data) {
                        if (view != null) {
                            view.showUploaded(data);
                        }
                    }
                });
    }
}
