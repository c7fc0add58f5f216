/*
 * Callbacks a view gets for a transport failure or an API error.
 */
package love.yipai.yp.base;

/**
 * 所有 contract 视图的基类: 网络失败与接口错误的回调
 */
public interface BaseView {

    void loadDataFailure(Throwable e);

    void loadDataApiError(int code, String msg);
}
