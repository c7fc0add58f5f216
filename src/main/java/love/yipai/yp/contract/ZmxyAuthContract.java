package love.yipai.yp.contract;

import love.yipai.yp.entity.ZmxyUrl;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface ZmxyAuthContract {
	interface Presenter extends BasePresenter<View2> {
		/**
		 * name and certNo are strings; the result is a ZmxyUrl.
		 */
		void getZmxyAuth(String name, String certNo);
	}

	interface View2 extends BaseView {
		void showZmxyUrl(ZmxyUrl zmxyUrl);
	}
}
