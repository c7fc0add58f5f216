/*
 * Loads monitor-chat data for a MonitorChatContract view with a single MonitorChatService request,
 * run on the io scheduler and delivered on the Android main thread. The result is not mapped to an
 * entity; it stays an Object and is passed to showMonitorChat as is. Errors follow the usual split
 * between ApiException and other throwables.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.MonitorChatContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MonitorChatService;

public class MonitorChatPresenter extends AbstractPresenter<MonitorChatContract.MonitorChatView> implements MonitorChatContract.MonitorChatPresenter {

    @Override
    public void start() {
    }

    /**
     * Adds nothing to the parent's detach, so detaching behaves as in AbstractPresenter.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadMonitorChat() {
        RetrofitClient.createClient().create(MonitorChatService.class).getMonitorChat()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The null check lets a late response arrive after no view is attached
                        // without throwing.
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object chatRoom) {
                        if (view != null) {
                            view.showMonitorChat(chatRoom);
                        }
                    }
                });
    }
}
