package love.yipai.yp.contract;

import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.VerifiedSet;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

/**
 * getMySets takes a page number, and the sets come back wrapped in a Page1.
 */
public interface MySetContract {
	interface Presenter extends BasePresenter<View2> {
		void getMySets(int page);
	}

	interface View2 extends BaseView {
		void showSets(Page1<VerifiedSet> sets);
	}
}
