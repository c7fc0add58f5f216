/*
 * The presenter loads a QnToken with no arguments and hands it to the view's single callback.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.QnToken;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface QnTokenContract {
	interface Presenter extends BasePresenter<View2> {
		void loadQnToken();
	}

	interface View2 extends BaseView {
		void showQnToken(QnToken token);
	}
}
