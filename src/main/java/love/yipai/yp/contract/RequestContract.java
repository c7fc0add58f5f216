/*
 * The presenter runs an argument-free request, and the view receives the result as an untyped
 * Object.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface RequestContract {
	interface Presenter extends BasePresenter<View2> {
		void performRequest();
	}

	interface View2 extends BaseView {
		void showRequestResult(Object result);
	}
}
