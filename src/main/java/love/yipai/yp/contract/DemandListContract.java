/*
 * Pairs a presenter that loads demands from an int start with a view that receives a Page1 of
 * Demand.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Page1;

public interface DemandListContract {
    interface DemandListPresenter extends BasePresenter<DemandListView> {
        void loadDemands(int start);
    }

    interface DemandListView extends BaseView {
        void showDemands(Page1<Demand> demandPage);
    }
}
