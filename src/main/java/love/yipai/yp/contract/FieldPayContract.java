/*
 * Pairs a presenter that requests an order number for a field from a FieldPayRequest with a view
 * that receives that order number as a string.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.FieldPayRequest;

public interface FieldPayContract {
    interface FieldPayPresenter extends BasePresenter<FieldPayView> {
        void getOrderNo(String fieldNo, FieldPayRequest order);
    }

    interface FieldPayView extends BaseView {
        void showOrderNo(String orderNo);
    }
}
