/*
 * Pages through a user's followed users and followed tags via AttentionService. The user id and
 * page size are fixed at construction, and each load call supplies only the page index, so the
 * caller tracks which page comes next. Replies are delivered on the main thread to showAttentions
 * or showAttentionTagList on the view set through attachView.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.AttentionContract;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.AttentionService;

public class AttentionPresenter extends AbstractPresenter<AttentionContract.View2> implements AttentionContract.Presenter {
    /**
     * Page size sent with every request of both kinds; it never changes after construction.
     */
    private int pageSize;
    /**
     * User whose followings are listed; also fixed for the presenter's lifetime.
     */
    private String userId;

    /**
     * Does not take a view, so attachView must run before replies can reach the screen.
     */
    public AttentionPresenter(String userId, int pageSize) {
        this.userId = userId;
        this.pageSize = pageSize;

    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * start loads nothing; the first page appears only when loadUser or loadTags is called.
     */
    @Override
    public void start() {
    }

    /**
     * pageIndex is passed unchanged with the stored userId and pageSize; for example, with
     * pageSize 20, calling loadUser(1) and then loadUser(2) asks for pages 1 and 2, each sized 20.
     */
    @Override
    public void loadUser(int pageIndex) {
        RetrofitClient.createClient().create(AttentionService.class)
                .getUserPageData(userId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Attention>>() {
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
                    protected void onSuccess(Page1<Attention> result) {
                        if (view!=null){
                            view.showAttentions(result);
                        }
                    }
                });
    }

    /**
     * Same paging as loadUser but on the tag endpoint, returning a Page1 of AttentionTag to
     * showAttentionTagList.
     */
    @Override
    public void loadTags(int pageIndex) {
        RetrofitClient.createClient().create(AttentionService.class)
                .getTagPageData(userId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<AttentionTag>>() {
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
                    protected void onSuccess(Page1<AttentionTag> result) {
                        if (view!=null){
                            view.showAttentionTagList(result);
                        }
                    }
                });
    }



}
