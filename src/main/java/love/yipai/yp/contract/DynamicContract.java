/*
 * The presenter loads a user's dynamic feed, demands and samples by user id and page, follows a
 * user, and fetches one order show. The view gets a Page1 for each list kind and a single
 * OrderShow.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface DynamicContract {
	interface Presenter extends BasePresenter<View2> {
		/**
		 * The three load methods share the (userId, page) shape, and each has its own show method.
		 */
		void loadDynamic(String userId, int page);

		void loadUserDemand(String userId, int page);

		void loadUserSample(String userId, int page);

		void followUser(String followerId);

		void getOrderShowDetail(String orderShowId);
	}

	interface View2 extends BaseView {
		void showDynamics(Page1<FeedsSection> dynamics);

		void showDemands(Page1<Demand> demands);

		void showSamples(Page1<Sample> samples);

		void showOrderShow(OrderShow orderShow);
	}
}
