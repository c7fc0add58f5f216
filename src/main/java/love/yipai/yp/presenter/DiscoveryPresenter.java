/*
 * Serves the home screen from several services: banners, hot tags, a page of demands, discovery
 * and tag feeds, and order shows. Each result goes to its own HomeView method. Feed requests use a
 * Retrofit client built with FeedsService's own Gson instance, so feed sections are parsed with
 * that configuration instead of the default converter. Demand requests use a client without a
 * token. start fires the banner, demand and hot-tag requests together; they may finish in any
 * order, each updating its own part of the view, and every callback runs on the main thread and is
 * skipped while view is null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

import love.yipai.yp.contract.HomeContract;
import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.DemandService;
import love.yipai.yp.model.DiscoveryService;
import love.yipai.yp.model.FeedsService;
import love.yipai.yp.model.OrderShowService;

public class DiscoveryPresenter extends AbstractPresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    /**
     * The page size for the feed, tag-feed and show requests; loadDemands takes its own size as an
     * argument instead.
     */
    private int pageSize;

    public DiscoveryPresenter(HomeContract.HomeView view, int pageSize) {
        this.pageSize = pageSize;
        this.view = view;
    }

    @Override
    public void loadFeeds(int pageNo) {
        // Wrapping FeedsGsonInstance in a GsonConverterFactory makes this client deserialize
        // Page1<FeedsSection> with that Gson. The plain createClient() used elsewhere would not
        // apply it.
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class).getDiscoveryData(pageNo, pageSize)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<FeedsSection>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<FeedsSection> data) {
                // loadFeeds and loadTagFeeds both deliver to showFeedPage, so the view cannot tell
                // from the callback which request a page came from.
                if (view != null) view.showFeedPage(data);
            }
        });
    }

    @Override
    public void loadDemands(int pageNo, int pageSize) {
        // All four filters are null, so this asks for unfiltered demands shaped only by pageNo and
        // the pageSize argument; for example, start asks for page 1 with 9 items.
        RetrofitClient.createClientWithoutToken().create(DemandService.class).getDemandPageData(pageNo, pageSize, null, null, null, null)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<Demand>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<Demand> data) {
                if (view != null) view.showDemandPage(data);
            }
        });

    }

    @Override
    public void loadHotTags() {
        RetrofitClient.createClient().create(DiscoveryService.class).getHotTag()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Discovery.HotTag>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }

            }

            @Override
            protected void onSuccess(List<Discovery.HotTag> data) {
                if (view != null) view.showHotTags(data);

            }
        });
    }

    @Override
    public void loadBanners() {
        RetrofitClient.createClient().create(DiscoveryService.class).getBanner()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Banner>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }

            }

            @Override
            protected void onSuccess(List<Banner> data) {
                if (view != null) view.showBanners(data);

            }
        });
    }

    @Override
    public void loadShows(int pageNo) {
        RetrofitClient.createClient().create(OrderShowService.class).getAllOrderShow(pageNo, pageSize)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<OrderShow>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<OrderShow> data) {
                if (view != null) {

                }
            }
        });
    }

    @Override
    public void loadTagFeeds(int pageNo) {
        // Uses the same Gson-configured client as loadFeeds but calls getTagFeeds, with the shared
        // pageSize field.
        RetrofitClient.createClient(GsonConverterFactory.create(FeedsService.FeedsGsonInstance.get())).create(FeedsService.class).getTagFeeds(pageNo, pageSize)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<FeedsSection>>() {
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<FeedsSection> data) {
                if (view != null) view.showFeedPage(data);
            }
        });
    }

    @Override
    public void start() {
        // Issues three independent requests at once: banners, the first nine demands and hot tags.
        // Feeds and shows are not loaded here, so the view must request them.
        loadBanners();
        loadDemands(1, 9);
        loadHotTags();
    }
}
