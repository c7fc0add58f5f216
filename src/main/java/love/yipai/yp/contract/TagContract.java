/*
 * The presenter edits tags for samples and for demands through two parallel sets of three methods.
 * The view gets sample or demand tag lists and one shared untyped result.
 */
package love.yipai.yp.contract;

import com.google.gson.JsonElement;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface TagContract {
	interface Presenter extends BasePresenter<View2> {
		/**
		 * addedTags and deletedTags are comma-separated Strings. Tag lists come back
		 * as raw JsonElement.
		 */
		void sampleTags(String itemId, String addedTags, String deletedTags);

		/**
		 * Posting takes the user id with tag text, while deleting takes the user id with a tag id;
		 * the demand methods follow the same pattern.
		 */
		void postSampleTag(String userId, String tag);

		void deleteSampleTag(String userId, String tagId);

		void demandTags(String itemId, String addedTags, String deletedTags);

		void postDemandTag(String userId, String tag);

		void deleteDemandTag(String userId, String tagId);
	}

	interface View2 extends BaseView {
		/**
		 * One untyped Object result is shared by both the sample and the demand tag operations.
		 */
		void showTagResult(Object result);

		void showSampleTags(JsonElement tags);

		void showDemandTags(JsonElement tags);
	}
}
