/*
 * The presenter pages order shows, loads one by id and deletes one. The view gets a Page1 list or
 * a single OrderShow and has no callback for deletion.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface OrderShowContract {
	interface Presenter extends BasePresenter<View2> {
		void loadOrderShows(int page);

		void getOrderShowDetail(String orderShowId);

		void deleteShow(String showId);
	}

	interface View2 extends BaseView {
		void showOrderShows(Page1<OrderShow> orderShowPage1);

		void showOrderShowDetail(OrderShow orderShow);
	}
}
