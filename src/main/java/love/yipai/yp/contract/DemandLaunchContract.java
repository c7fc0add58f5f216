/*
 * Declares a presenter with three ways to launch a demand from a DemandParameter, plain, by set
 * and by hour, and a view that receives a list of Demand.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.params.DemandParameter;

public interface DemandLaunchContract {

    interface DemandLaunchPresenter extends BasePresenter<DemandLaunchView> {
        void launch(@retrofit2.http.Body DemandParameter demandParameter);

        /**
         * All three launch methods take the same DemandParameter type, so only the method that is
         * called tells the variants apart.
         */
        void launchBySet(@retrofit2.http.Body DemandParameter demandParameter);

        void launchByHour(@retrofit2.http.Body DemandParameter demandParameter);
    }

    interface DemandLaunchView extends BaseView {
        void showDemands(List<Demand> demandLst);
    }
}
