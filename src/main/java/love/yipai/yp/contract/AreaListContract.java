/*
 * Same shape as AreaContract: an argument-free fetch whose result is one unpaged List of Area.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface AreaListContract {
	interface Presenter extends BasePresenter<View2> {
		void getAreas();

	}

	interface View2 extends BaseView {
		void showAreas(List<Area> areas);
	}
}
