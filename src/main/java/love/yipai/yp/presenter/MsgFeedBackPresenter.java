/*
 * Sends a user's feedback message to the server for a FeedBackContract view. msgFeedBack
 * serializes the MsgFeedBack entity to JSON and posts it through MessageService on the io
 * scheduler. The outcome is handled on the Android main thread. Failures reach the view through
 * loadDataApiError or loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import love.yipai.yp.contract.FeedBackContract;
import love.yipai.yp.entity.MsgFeedBack;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MessageService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MsgFeedBackPresenter extends AbstractPresenter<FeedBackContract.FeedBackView> implements FeedBackContract.FeedBackPresenter {
    @Override
    public void start() {
    }

    @Override
    public void msgFeedBack(MsgFeedBack feedBack) {

        // A new Gson with default settings is used, so null fields of the feedback are left out of
        // the JSON.
        String json = new Gson().toJson(feedBack);
        // The body is labelled application/json in UTF-8, and MessageService receives it
        // ready-made instead of the entity.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient
                .createClient()
                .create(MessageService.class).msgFeedBack(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
                    // An ApiException reaches the view as its code and description, and other
                    // throwables are passed whole to loadDataFailure.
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
                    protected void onSuccess(JsonElement jsonElement) {
                        if (view != null) {

                        }
                    }
                });
    }
}
