/*
 * Pairs a presenter that declares no methods of its own, typed through BasePresenter to this view,
 * with a view that receives a list of Collect entries.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Collect;

public interface CollectContract {
    interface CollectPresenter extends BasePresenter<CollectView> {
    }

    interface CollectView extends BaseView {
        void showCollects(List<Collect> collectLst);
    }
}
