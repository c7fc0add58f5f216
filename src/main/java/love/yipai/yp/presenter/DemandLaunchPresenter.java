/*
 * Publishes a demand through DemandService in one of three ways (plain, by hour or by set), each
 * posting the same DemandParameter as a JSON body to its own endpoint. The view is given to the
 * constructor, and the request runs on an io thread. The returned list of Demand objects reaches
 * showDemands on the main thread. Failures are split into server errors with a code and
 * description and all other throwables.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;

import com.google.gson.Gson;

import java.util.List;

import love.yipai.yp.contract.DemandLaunchContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.DemandService;
import love.yipai.yp.params.DemandParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DemandLaunchPresenter extends AbstractPresenter<DemandLaunchContract.DemandLaunchView>
        implements DemandLaunchContract.DemandLaunchPresenter{

    /**
     * Stores the view at construction, so launches can report back without a separate attachView
     * call; detachView still clears it.
     */
    public DemandLaunchPresenter(DemandLaunchContract.DemandLaunchView demandLaunchView){
        this.view = demandLaunchView;
    }
    /**
     * start is empty; nothing is sent until one of the launch methods is called.
     */
    @Override
    public void start() {

    }


    /**
     * Builds the body from demandParameter and posts it to launchDemand; the reply list is shown
     * through showDemands.
     */
    @Override
    public void launch(@Body DemandParameter demandParameter) {
        // A new Gson is made on each call; default Gson leaves null fields out of the JSON.
        Gson gson = new Gson();
        String demandJson = gson.toJson(demandParameter);
        // The body is tagged as UTF-8 JSON so the server parses the serialized parameter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), demandJson);
        RetrofitClient.createClient().create(DemandService.class)
                .launchDemand(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Demand>>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The null check drops a reply that arrives after the view was detached.
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                // Server errors hand their code and description to
                                // loadDataApiError; other failures, such as a lost connection, go
                                // to loadDataFailure unchanged.
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<Demand> result) {
                        if (view!=null){
                            view.showDemands(result);
                        }
                    }
                });
    }


    /**
     * Same body building as launch, but posted to launchDemandByHour.
     */
    @Override
    public void launchByHour(@Body DemandParameter demandParameter) {
        Gson gson = new Gson();
        String demandJson = gson.toJson(demandParameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), demandJson);
        RetrofitClient.createClient()
                .create(DemandService.class)
                .launchDemandByHour(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Demand>>() {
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
                    protected void onSuccess(List<Demand> result) {
                        if (view!=null){
                            // All three launch methods feed showDemands, so the view cannot tell
                            // from the callback alone which kind of launch produced the list.
                            view.showDemands(result);
                        }
                    }
                });
    }

    /**
     * Same again, posted to launchDemandBySet; the serialized fields are the same for all three
     * methods, and only the endpoint differs.
     */
    @Override
    public void launchBySet(@Body DemandParameter demandParameter) {
        Gson gson = new Gson();
        String demandJson = gson.toJson(demandParameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), demandJson);
        RetrofitClient.createClient()
                .create(DemandService.class).launchDemandBySet(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Demand>>() {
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
                    protected void onSuccess(List<Demand> result) {
                        if (view!=null){
                            view.showDemands(result);
                        }
                    }
                });
    }
}
