/*
 * Declares a presenter that loads income, paged data and new orders, and a view that receives
 * income as a Gson JsonObject plus two Page1 results.
 */
package love.yipai.yp.contract;

import com.google.gson.JsonObject;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;

public interface IncomeContract {

    interface IncomePresenter extends BasePresenter<IncomeView> {
        void getIncome();

        void loadPageData(int start);

        void getNewOrders(int page);
    }

    interface IncomeView extends BaseView {

        void showIncome(JsonObject data);

        /**
         * Paged data is typed Page1<Object>, so its items carry no element type here.
         */
        void showPageData(Page1<Object> data);

        void showOrderPage(Page1<Order> orderPage);
    }
}
