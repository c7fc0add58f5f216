/*
 * Loads pages of AttentionTag items from the tag service, using a page size fixed at construction,
 * and passes each page to an AttentionTagContract.View2. start requests the page at offset 0, and
 * later pages come from calling loadPageData with other offsets. The constructor does not set the
 * inherited view, so the null checks drop results and errors for as long as view is null.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.AttentionTagContract;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.PhotoTagService;

public class TagSearchResultPresenter extends AbstractPresenter<AttentionTagContract.View2> implements AttentionTagContract.Presenter {

    /**
     * This value is sent unchanged with every page request; only the offset varies between calls.
     */
    private int pageSize;

    public TagSearchResultPresenter(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void loadPageData(int offSet) {
        RetrofitClient.createClient().create(PhotoTagService.class)
                .getTagPageData(offSet, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<AttentionTag>>() {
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
                    protected void onSuccess(Page1<AttentionTag> data) {
                        if (view != null) {
                            view.showAttentionTags(data);
                        }
                    }
                });
    }

    @Override
    public void start() {
        // Offset 0 requests the first page, so with pageSize 10 the call is getTagPageData(0, 10).
        loadPageData(0);
    }
}
