/*
 * The presenter adds nothing beyond BasePresenter, and the view only receives an Order to show as
 * detail.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Order;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface OrderInfoContract {
	interface Presenter extends BasePresenter<View2> {
	}

	interface View2 extends BaseView {
		void showOrderDetail(Order order);
	}
}
