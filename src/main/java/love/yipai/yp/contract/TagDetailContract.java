/*
 * The presenter pages tag photos and tag feeds, loads a tag's top detail, and follows or unfollows
 * the tag. The view gets a Page0 of photos, a Page1 of feed sections, a TagDetail, and untyped
 * follow and unfollow results.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTagV2;
import love.yipai.yp.entity.TagDetail;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface TagDetailContract {
	interface Presenter extends BasePresenter<View2> {
		void loadPageData(int page);

		void followTag(String tagId);

		void unfollowTag(String tagId);
		void getTagDetailTop(String tagId);
		/**
		 * Unlike loadPageData, this takes a tag id and an orderType string along with the page
		 * number.
		 */
		void getTagDetails(int page,String tagId,String orderType);

	}

	interface View2 extends BaseView {
		void showPhotos(Page0<PhotoOfTagV2> photos);

		void showTagDetail(TagDetail tagDetail);


		void showFeeds(Page1<FeedsSection> result);


		void showFollowResult(Object result);

		void showUnfollowResult(Object result);
	}
}
