/*
 * Loads the home feed in pages for a FeedsContract view, either as the home data or as location
 * feeds. Both requests build their Retrofit client with a Gson converter from
 * FeedsService.FeedsGsonInstance. They fetch on the io scheduler and report on the Android main
 * thread. The page size is fixed at construction, and callers pass the page number. start()
 * requests the first page of the home data.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.converter.gson.GsonConverterFactory;

import love.yipai.yp.contract.FeedsContract;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FeedsService;

public class HomePresenter extends AbstractPresenter<FeedsContract.FeedsView> implements FeedsContract.FeedsPresenter {
    private HomeColumn column;
    /**
     * Number of items asked for per page by both loadFeeds and loadLocationFeeds.
     */
    private int pageSize;

    /**
     * The view is stored at construction, so callbacks can reach it from the first request onward
     * without a separate attach step.
     */
    public HomePresenter(HomeColumn column, int pageSize, FeedsContract.FeedsView view) {
        this.column = column;
        this.pageSize = pageSize;
        this.view = view;
    }

    @Override
    public void loadFeeds(int currentPage) {
        // The converter built from FeedsService.FeedsGsonInstance parses the response into Page1
        // of FeedsSection with that Gson instance. The no-argument createClient() used elsewhere
        // does not take this converter.
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class).getHomeData(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<FeedsSection>>() {
                    // ApiException errors reach the view as a code and description, and other
                    // throwables go to loadDataFailure. Nothing is shown if no view is attached.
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
                    protected void onSuccess(Page1<FeedsSection> page) {
                        if (view != null) {
                            view.showLocationFeeds(page);
                        }
                    }
                });
    }

    @Override
    public void loadLocationFeeds(int currentPage) {
        // Uses the same converter setup as loadFeeds, so both feed types are parsed by the same
        // Gson instance.
        RetrofitClient.createClient(
                GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class).getLocationFeeds(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<FeedsSection>>() {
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
                    protected void onSuccess(Page1<FeedsSection> feedsSectionPage) {
                        if (view != null) {
                            view.showFeeds(feedsSectionPage);
                        }
                    }
                });
    }

    /**
     * Always starts from page 1 of the home data. Location feeds are loaded only when
     * loadLocationFeeds is called.
     */
    @Override
    public void start() {
        loadFeeds(1);
    }

    /**
     * The two column kinds a HomePresenter can be built for.
     */
    public enum HomeColumn {
        index,
        follow
    }

}
