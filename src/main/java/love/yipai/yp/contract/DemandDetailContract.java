/*
 * Declares a presenter that fetches, counts, tags and deletes one demand by its number, and a view
 * that can show the demand, an order, an empty state or a purchase success.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;

public interface DemandDetailContract {
    interface DemandDetailPresenter extends BasePresenter<DemandDetailView> {
        void getDemand(String demandNo);

        void getDemandCount(String demandNo);

        /**
         * tag sends a String tag along with the demand number.
         */
        void tag(String demandNo, String tag);

        void deleteDemand(String demandNo);
    }

    interface DemandDetailView extends BaseView {
        void showDemand(Demand demand);

        void showOrder(Order order);

        void showEmptyView();

        void showPurchaseSuccess();
    }
}
