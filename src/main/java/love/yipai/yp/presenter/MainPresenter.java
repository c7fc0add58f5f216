/*
 * Fetches app-wide data for an AppDataContract view: an automatic login, a raw feed list, the
 * banned-word list and the share content. Each request is built from MainService, runs on the io
 * scheduler and reports on the Android main thread. ApiException failures are sent to the view as
 * a code and description, and every other failure is sent whole. Auto-login and the feed list use
 * the default client, while banned words and share content use createClientWithoutToken. No method
 * needs another to have run first, and start() starts nothing.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;

import love.yipai.yp.contract.AppDataContract;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.entity.BannnedWord;
import love.yipai.yp.entity.ShareContent;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MainService;

public class MainPresenter extends AbstractPresenter<AppDataContract.AppDataView> implements AppDataContract.AppDataPresenter {


    @Override
    public void start() {

    }

    /**
     * The token, user id and device id are read from ScreenUtils each time this runs, so values
     * stored just before the call are the ones sent. None of them is checked for null here.
     */
    @Override
    public void loadAutoLogin() {
        String token = ScreenUtils.getToken();
        String userId = ScreenUtils.getUserId();
        String deviceId = ScreenUtils.getDeviceId();
        RetrofitClient.createClient()
                .create(MainService.class).loadAutoLogin(token, userId, deviceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The null check lets a response that arrives after no view is attached
                        // end quietly, whether it is an ApiException or another error.
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        if (view != null) {
                            view.showUserInfo(userInfo);
                        }
                    }
                });
    }

    @Override
    public void loadFeedLst() {
        // The response is kept as a raw Gson JsonElement and is not mapped to an entity.
        RetrofitClient.createClient()
                .create(MainService.class).loadFeedLst()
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

                    // The view receives the element's JSON text through toString(). For example, a
                    // response element holding {"a":1} reaches showMessage as that string, not as
                    // a parsed object.
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        if (view != null) {
                            view.showMessage(jsonElement.toString());
                        }
                    }
                });
    }

    @Override
    public void getBannedWords(long lastUpdate) {
        // Banned words and share content use the client without a token, unlike auto-login and the
        // feed list. lastUpdate is passed straight through to the service.
        RetrofitClient.createClientWithoutToken()
                .create(MainService.class).getBannedList(lastUpdate)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannnedWord>() {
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

                    // The parsed BannnedWord object goes to the view whole. Nothing here compares
                    // it with lastUpdate.
                    @Override
                    protected void onSuccess(BannnedWord bannnedWord) {
                        if (view != null) {
                            view.showBannedWords(bannnedWord);
                        }
                    }
                });
    }

    /**
     * Sends no input. The whole ShareContent result is passed to showShareContent.
     */
    @Override
    public void getShareContent() {
        RetrofitClient.createClientWithoutToken()
                .create(MainService.class).getShareContent()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShareContent>() {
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
                    protected void onSuccess(ShareContent shareContent) {
                        if (view != null) {
                            view.showShareContent(shareContent);
                        }
                    }
                });
    }
}
