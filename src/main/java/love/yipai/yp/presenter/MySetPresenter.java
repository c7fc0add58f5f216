/*
 * Loads one page of the user's verified sets from SetService and hands it to the attached view.
 * The request runs on the io scheduler and its outcome arrives on the Android main thread. A
 * HttpResult.ApiException is split into error code and description for loadDataApiError, and any
 * other failure goes to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.MySetContract;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.VerifiedSet;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SetService;

public class MySetPresenter extends AbstractPresenter<MySetContract.View2> implements MySetContract.Presenter {

    /**
     * Sent with every request, so each page holds at most 10 sets; only the page number changes
     * between calls.
     */
    private int pageSize =10;
    private int currentPage =1;

    @Override
    public void start() {

    }

    @Override
    public void detachView(){
        super.detachView();
    }

    @Override
    public void getMySets(int currentPage){
        RetrofitClient.createClient().create(SetService.class)
                .getMySets(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<VerifiedSet>>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // When no view is attached the result is dropped rather than dereferencing
                        // null.
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(Page1<VerifiedSet> data) {
                        if(view!=null){
                            view.showSets(data);
                        }
                    }
                });
    }
}
