/*
 * The presenter searches tags or users by keyword. Results come back unpaged as Lists of Tag or
 * UserInfo, with one callback for each.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SearchContract {
	interface Presenter extends BasePresenter<View2> {
		void searchTag(String keyword);
		void searchUser(String keyword);
	}

	interface View2 extends BaseView {
		void showUsers(List<UserInfo> users);

		void showTags(List<Tag> tags);
	}
}
