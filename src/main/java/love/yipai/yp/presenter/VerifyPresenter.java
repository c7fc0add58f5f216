/*
 * Submits verification data for a certified set, resubmits it by numeric id, and loads bind
 * information either with no argument or for a given apply id and set id. Submissions serialize a
 * VerifyParameter to JSON with Gson and send it as the request body. Both submissions report
 * through showVerifyResult and both lookups through showBindInfo, so the view cannot tell which
 * request produced a result. All four requests run on the IO scheduler, call back on the Android
 * main thread, and split errors into API errors with code and description versus any other
 * throwable. No fields are kept, so the calls are independent of one another.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;

import com.google.gson.Gson;

import love.yipai.yp.contract.VerifyBindContract;
import love.yipai.yp.entity.VerifyBindInfo;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.VerifyService;
import love.yipai.yp.params.VerifyParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerifyPresenter extends AbstractPresenter<VerifyBindContract.View2> implements
VerifyBindContract.Presenter{



    @Override
    public void detachView() {
        // Only delegates to the parent implementation.
        super.detachView();
    }

    @Override
    public void start() {

    }

    @Override
    public void verify( String certifiedSetId, @Body VerifyParameter parameter) {

        // Gson writes the parameter's fields as JSON. A null parameter becomes the text "null",
        // which is still sent.
        String json = new Gson().toJson(parameter);

        // The media type marks the body as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // certifiedSetId is sent alongside the body and is not checked here.
        RetrofitClient.createClient()
                .create(VerifyService.class)
                .bindSet(certifiedSetId,requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The result is dropped if no view is set when the response arrives.
                        if (view != null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if(view != null){
                            // data is untyped and passed through as received.
                            view.showVerifyResult(data);
                        }
                    }
                });
    }

    @Override
    public void reVerify(int id, @Body VerifyParameter parameter) {

        // Same serialization as verify; only the target changes, to a numeric id and the reBindSet
        // endpoint.
        String json = new Gson().toJson(parameter);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitClient.createClient()
                .create(VerifyService.class)
                .reBindSet(id,requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if(view != null){
                            // Shares showVerifyResult with verify, so the view handles first and
                            // repeat submissions the same way.
                            view.showVerifyResult(data);
                        }
                    }
                });
    }

    @Override
    public void getBindInfo() {
        // No argument is sent; which record comes back is decided by getMyBindInfo.
        RetrofitClient.createClient()
                .create(VerifyService.class)
                .getMyBindInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyBindInfo>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(VerifyBindInfo verifyBindInfo) {
                        if (view != null){
                            // The VerifyBindInfo goes to the view unchanged.
                            view.showBindInfo(verifyBindInfo);
                        }
                    }
                });
    }

    @Override
    public void getReBindInfo(String applyId, String certifiedSetId) {
        // applyId and certifiedSetId are passed through unchecked.
        RetrofitClient.createClient()
                .create(VerifyService.class)
                .getReBindInfo(applyId,certifiedSetId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyBindInfo>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),
                                        ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(VerifyBindInfo verifyBindInfo) {
                        if (view != null){
                            // Reuses showBindInfo, so results of getBindInfo and getReBindInfo
                            // look the same to the view.
                            view.showBindInfo(verifyBindInfo);
                        }
                    }
                });
    }
}
