/*
 * The presenter loads tags or users by page number. Results reach the view as Page1 pages of
 * AttentionTag or Attention, with one show method for each kind.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface AttentionContract {
	interface Presenter extends BasePresenter<View2> {
		void loadTags(int page);
		void loadUser(int page);
	}

	interface View2 extends BaseView {
		void showAttentions(Page1<Attention> attentions);
		void showAttentionTagList(Page1<AttentionTag> attentionTagPage1);
	}
}
