/*
 * Loads field data from the server for a FieldContract view: a paged list filtered by category and
 * area, a single category, and one field's detail. Each method gets a FieldService from
 * RetrofitClient, runs the request on the RxJava io scheduler and delivers the outcome on the
 * Android main thread through a BaseObserver. Each successful result goes to the view method for
 * that request. Every failure goes to one of two view methods, chosen by whether it is an
 * HttpResult.ApiException. The only state the methods share is the inherited view and the page
 * size.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import love.yipai.yp.contract.FieldContract;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FieldService;

public class FieldPresenter extends AbstractPresenter<FieldContract.FieldView>
        implements FieldContract.FieldPresenter {
    private int currentPage = 1;

    /**
     * Set to 10 and not changed in this class, so every getFieldList request asks the server for
     * pages of 10 items.
     */
    private int pageSize = 10;

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * page is sent as given along with pageSize. Nothing here records which page was loaded last,
     * so the caller must track paging itself.
     */
    @Override
    public void getFieldList(String categoryId, String areaId, String subAreaId, int page) {
        // Empty and null filters are both sent as null, so an empty categoryId, areaId or
        // subAreaId is handled like one that was never given. For example, categoryId "" and
        // categoryId null build the same request.
        RetrofitClient.createClient().create(FieldService.class).getFieldList(page, pageSize,
                TextUtils.isEmpty(categoryId) ? null : categoryId, TextUtils.isEmpty(areaId) ? null : areaId,
                TextUtils.isEmpty(subAreaId) ? null : subAreaId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Field>>() {
                    // Server-side errors arrive as HttpResult.ApiException and reach the view as
                    // their error code and description. Any other throwable is passed on whole to
                    // loadDataFailure.
                    @Override
                    protected void onFail(Throwable e) {
                        // This callback runs later on the main thread and no view may be attached
                        // by then, so the null check keeps a late response from throwing.
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    // The page goes to the view as received. No merging with pages loaded earlier
                    // happens here.
                    @Override
                    protected void onSuccess(Page1<Field> fieldPage) {
                        if (view != null) {
                            view.showFieldPage(fieldPage);
                        }
                    }
                });
    }

    @Override
    public void getFieldCategory(String categoryId) {
        // categoryId is passed through unchecked, so a null or empty id still makes the request.
        RetrofitClient.createClient().create(FieldService.class).getFieldCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Field.Category>() {
                    // Same error split as the list request: ApiException becomes a code and
                    // description, and anything else goes whole to loadDataFailure.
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
                    protected void onSuccess(Field.Category category) {
                        if (view != null) {
                            view.showCategory(category);
                        }
                    }
                });
    }

    /**
     * id is passed to FieldService.getField without a check, and the parsed Field is shown through
     * showField.
     */
    @Override
    public void getFieldDetail(String id) {
        RetrofitClient.createClient().create(FieldService.class).getField(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Field>() {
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
                    protected void onSuccess(Field museum) {
                        if (view != null) {
                            view.showField(museum);
                        }
                    }
                });
    }
}
