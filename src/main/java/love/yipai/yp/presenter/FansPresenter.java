/*
 * Loads pages of one user's fans from AttentionService and shows each page of Attention entries on
 * a UserView. The user id and page size are fixed at construction, and loadUser takes only the
 * page number. The constructor sets no view, so results appear only after the inherited view field
 * is set. start loads nothing.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.UserContract2;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.AttentionService;

public class FansPresenter extends AbstractPresenter<UserContract2.UserView> implements UserContract2.UserPresenter2 {
    private String userId;
    private int pageSize;

    public FansPresenter(String userId, int pageSize) {
        this.userId = userId;
        this.pageSize = pageSize;
    }

    /**
     * Only delegates to super, so detaching is unchanged from AbstractPresenter.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadUser(int pageNo) {
        // Despite the method name, this fetches the fans of userId through getFansPageData.
        RetrofitClient.createClient().create(AttentionService.class).getFansPageData(userId, pageNo, pageSize).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<Attention>>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<Attention> data) {
                if (view != null) view.showAttentions(data);
            }
        });
    }

    @Override
    public void start() {

    }
}
