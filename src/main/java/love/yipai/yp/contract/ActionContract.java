/*
 * Pairs a presenter that runs an action named by a type string with a view that is told of the
 * result without data.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface ActionContract {
	interface Presenter extends BasePresenter<View2> {
		void performAction(String actionType);
	}

	interface View2 extends BaseView {
		void showActionResult();
	}
}
