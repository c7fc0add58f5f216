/*
 * Pages attention tags: the presenter takes a page number and the view receives a Page1 of
 * AttentionTag.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface AttentionTagContract {
	interface Presenter extends BasePresenter<View2> {
		void loadPageData(int page);
	}

	interface View2 extends BaseView {
		void showAttentionTags(Page1<AttentionTag> attentionTags);
	}
}
