/*
 * Subscribers extend this and implement only onSuccess and onFail. Each HttpResult that arrives
 * goes to exactly one of the two.
 */
package love.yipai.yp.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 拆开 HttpResult: 成功交给 onSuccess(data)，接口错误以 ApiException 交给 onFail，其余异常原样交给 onFail。
 */
public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.isSuccess()) {
            // data may be null and is passed on as is.
            onSuccess(result.getData());
        } else {
            // Expects error to be non-null whenever success is false. For example, code 404 with
            // message "x" reaches onFail as an ApiException whose getErrorCode() is 404 and
            // getMessage() is "x".
            onFail(new HttpResult.ApiException(result.getError().getCode(), result.getError().getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(Throwable e);
}
