/*
 * Pairs a presenter that refunds an order by its number with a view that receives the response
 * body as an Object.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface RefundContract {
    interface RefundPresenter extends BasePresenter<RefundView> {
        void refund(String orderNo);
    }

    interface RefundView extends BaseView {
        void showRefundResult(Object resBody);
    }
}
