/*
 * Pairs a presenter that loads from an int start with a view that receives a Page1 of Attention
 * entries.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.Page1;

public interface UserContract2 {

    interface UserPresenter2 extends BasePresenter<UserView> {

        void loadUser(int start);
    }

    interface UserView extends BaseView {

        void showAttentions(Page1<Attention> attentionPage);
    }
}
