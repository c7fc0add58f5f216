/*
 * The presenter fetches areas with no arguments and hands them to the view as one List of Area,
 * with no paging.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface AreaContract {
	interface Presenter extends BasePresenter<View2> {
		void getAreas();

	}

	interface View2 extends BaseView {
		void showAreas(List<Area> areas);
	}
}
