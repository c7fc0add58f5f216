/*
 * Submits a new sample: launch serializes a SamplesParameter with Gson into a JSON request body
 * and posts it through SampleService.launchSample. The request runs on the io scheduler and
 * reports on the main thread, sending ApiException failures to loadDataApiError, other failures to
 * loadDataFailure, and the raw JsonElement reply to showLaunchResult.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import love.yipai.yp.contract.SamplesLaunchContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SampleService;
import love.yipai.yp.params.SamplesParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SampleLaunchPresenter extends AbstractPresenter<SamplesLaunchContract.View2> implements SamplesLaunchContract.Presenter {

    public SampleLaunchPresenter(SamplesLaunchContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void launch(@Body SamplesParameter parameter) {
        // A new Gson is built per call; by default Gson uses field names as JSON keys, so renaming
        // a field in SamplesParameter changes the payload.
        Gson gson = new Gson();
        String json = gson.toJson(parameter);
        // Wrapping the string in a RequestBody with this media type sends it as a raw UTF-8 JSON
        // body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.createClient().create(SampleService.class)
                .launchSample(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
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
                    protected void onSuccess(JsonElement listPage) {
                        if (view != null) {
                            view.showLaunchResult(listPage);
                        }
                    }
                });
    }
}
