/*
 * The presenter has a single getOrder call by id. The view offers three typed callbacks, for
 * Order, ProductOrder and FieldOrder.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface OrderContract {
	interface Presenter extends BasePresenter<View2> {
		void getOrder(String orderId);
	}

	interface View2 extends BaseView {
		void showOrder(Order order);

		void showProductOrder(ProductOrder productOrder);

		void showFieldOrder(FieldOrder fieldOrder);
	}
}
