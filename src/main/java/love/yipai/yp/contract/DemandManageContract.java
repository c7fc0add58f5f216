/*
 * Declares a presenter that loads a demand's detail, comments and collects by demand number, and a
 * view that shows the demand, its comments and toast messages.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.entity.Demand;

public interface DemandManageContract {
    interface DemandManagePresenter extends BasePresenter<DemandManageView> {
        void loadDemandDetail(String demandNo);

        /**
         * Comments come back as CommentDemand, the same entity type that CommentDemandContract
         * uses.
         */
        void loadComments(String demandNo);

        void loadCollects(String demandNo);
    }

    interface DemandManageView extends BaseView {
        void showDemand(Demand demand);

        void showToast(String msg);

        void showComments(List<CommentDemand> commentDemandLst);
    }
}
