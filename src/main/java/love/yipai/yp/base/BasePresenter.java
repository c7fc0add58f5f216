/*
 * Contract for presenters: attach a view, detach it, and start their work.
 */
package love.yipai.yp.base;

public interface BasePresenter<T extends BaseView> {

  void attachView(T view);

  void detachView();

  void start();
}
