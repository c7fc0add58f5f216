/*
 * Reads, binds, unbinds and edits the user's bank card through UserCardService, and reports each
 * outcome to a BankCardContract.View2 passed to the constructor. Each method builds a new Retrofit
 * client, runs the call on the io scheduler and calls back on the Android main thread. Failures go
 * to loadDataApiError when they are an ApiException and to loadDataFailure otherwise. bindCard and
 * editCard serialize the whole BankCard into a JSON body, while unBindCard sends only the card
 * number. All three write calls expect a JsonElement reply but hand it to the view in different
 * ways.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import love.yipai.yp.contract.BankCardContract;
import love.yipai.yp.entity.BankCard;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.UserCardService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserCardPresenter extends AbstractPresenter<BankCardContract.View2> implements BankCardContract.Presenter {

    public UserCardPresenter(BankCardContract.View2 view) {
        this.view = view;
    }

    /**
     * start is empty, so the card is not loaded until getCardInfo is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void getCardInfo() {
        // The reply is parsed as a BankCard and given to showBankCard unchanged.
        RetrofitClient.createClient().create(UserCardService.class)
                .getMyCardInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BankCard>() {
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
                    protected void onSuccess(BankCard data) {
                        if (view != null) {
                            view.showBankCard(data);
                        }
                    }
                });
    }

    /**
     * The card is serialized with a new default Gson, so the body holds the card's non-null,
     * non-transient fields.
     */
    @Override
    public void bindCard(@retrofit2.http.Body BankCard bankCard) {
        String str = new Gson().toJson(bankCard);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        RetrofitClient.createClient().create(UserCardService.class)
                .bindCard(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonElement>() {
                    // Failures of bindCard go to the same view methods as failures of the other
                    // card calls, so the callback alone does not tell the view which operation
                    // failed.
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

                    // toString turns the reply back into JSON text, so a reply object {"ok":true}
                    // reaches showCardResult as the string {"ok":true}.
                    @Override
                    protected void onSuccess(JsonElement data) {
                        if (view != null) {
                            view.showCardResult(data.toString());
                        }
                    }
                });
    }

    /**
     * getCardNo is called on bankCard before any request is made, so a null bankCard throws here
     * on the calling thread and never reaches onFail.
     */
    @Override
    public void unBindCard(@retrofit2.http.Body BankCard bankCard) {
        // Unlike bindCard and editCard, no body is sent: the card's number goes in the path.
        RetrofitClient.createClient().create(UserCardService.class)
                .unBindCard(bankCard.getCardNo())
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

                    // Here the JsonElement is passed to showCardInfo as it is, not turned into a
                    // string as in bindCard.
                    @Override
                    protected void onSuccess(JsonElement data) {
                        if (view != null) {
                            view.showCardInfo(data);
                        }
                    }
                });
    }

    /**
     * The body is built the same way as in bindCard; only the service method differs.
     */
    @Override
    public void editCard(BankCard bankCard) {
        String str = new Gson().toJson(bankCard);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        RetrofitClient.createClient().create(UserCardService.class)
                .editCard(body)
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

                    // The reply is not read; success reaches the view only through the no-argument
                    // showUnbindResult.
                    @Override
                    protected void onSuccess(JsonElement data) {
                        if (view != null) {
                            view.showUnbindResult();
                        }
                    }
                });
    }
}
