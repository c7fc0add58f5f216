package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.MemberProduct;
import love.yipai.yp.entity.Order;

public interface OrderContract2 {

    interface OrderPresenter extends BasePresenter<OrderView> {

        void getMemberProduct();

        /**
         * This takes a product id and an int turnover, and the order comes back through
         * showOrder.
         */
        void getOrder(String productId, int turnover);
    }

    interface OrderView extends BaseView {

        void showMessage(String msg);

        void showMemberProducts(List<MemberProduct> memberProducts);

        void showOrder(Order order);
    }
}
