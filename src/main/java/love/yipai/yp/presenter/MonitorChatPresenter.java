package love.yipai.yp.presenter;

import a.a.a.b.a_2;

import love.yipai.yp.contract.MonitorChatContract;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.MonitorChatService;

/**
 * Fetches the monitor chat once per loadMonitorChat call, and the result stays untyped.
 */
public class MonitorChatPresenter extends AbstractPresenter<MonitorChatContract.MonitorChatView> implements MonitorChatContract.MonitorChatPresenter2 {

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadMonitorChat() {
        RetrofitClient.createClient().a(MonitorChatService.class).getMonitorChat()
                .c(a.a.m.a_2.b())
                .f(a.a.m.a_2.b())
                .a(a_2.a())
                .d(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        // The response can arrive after the view is gone. With no view, the error
                        // is dropped.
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
                            // The response is a plain Object, so the view has to cast or inspect
                            // it.
                            view.showMonitorChat(chatRoom);
                        }
                    }
                });
    }
}
