package love.yipai.yp.contract;

import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Set;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SetListContract {
	interface Presenter extends BasePresenter<View2> {
		/**
		 * The areaId travels with every page request, and results arrive as a Page1 of Set.
		 */
		void getSetList(int page, String areaId);
	}

	interface View2 extends BaseView {
		void showSetList(Page1<Set> setList);

	}
}
