/*
 * The presenter loads a user by id, follows, unfollows and yues a user, and fetches VIP ads. The
 * view gets UserInfo, a List of VipAd, and untyped results for the three user actions.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface UserContract {
	/**
	 * View2 is declared before Presenter here, but the reference BasePresenter<View2> resolves by
	 * name, so their order does not matter.
	 */
	interface View2 extends BaseView {
		void showUserInfo(UserInfo userInfo);

		void showFollowResult(Object result);

		void showUnfollowResult(Object result);

		void showVipAds(List<VipAd> vipAds);

		void showYueResult(Object result);
	}

	interface Presenter extends BasePresenter<View2> {
		void getUserInfo(String userId);

		void followUser(String userId);

		void unfollowUser(String userId);

		void getVipAd();

		void yue(String userId);
	}
}
