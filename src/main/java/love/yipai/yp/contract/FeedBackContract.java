/*
 * Pairs a presenter that submits one MsgFeedBack with a view that adds nothing to BaseView.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.MsgFeedBack;

public interface FeedBackContract {

    interface FeedBackPresenter extends BasePresenter<FeedBackView> {
        void msgFeedBack(MsgFeedBack msgFeedBack);
    }

    interface FeedBackView extends BaseView {

    }
}
