/*
 * The presenter fetches app info by a type and an upgrade-check type, and checks for a splash. The
 * view receives AppInfo and a ScreenPhoto.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.AppInfo;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SplashContract {
	interface Presenter extends BasePresenter<View2> {
		void getAppInfo(String type, String upgradeCheckType);
		void checkSplash();
	}

	interface View2 extends BaseView {
		void showAppInfo(AppInfo appInfo);
		void showSplash(ScreenPhoto screenPhoto);
	}
}
