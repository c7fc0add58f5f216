/*
 * Holds the view a presenter reports to: attachView stores it and detachView sets it back to null.
 */
package love.yipai.yp.presenter;

import love.yipai.yp.base.BaseView;

public abstract class AbstractPresenter<T extends BaseView> {
    io.reactivex.disposables.Disposable disposable;
    T view;
    public void detachView(){
        this.view = null;
    }
    public void attachView(T view){
            this.view = view;
    }
}
