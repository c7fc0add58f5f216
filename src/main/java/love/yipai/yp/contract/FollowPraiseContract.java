package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.params.ThumbsParameter;

public interface FollowPraiseContract {
    /**
     * Following uses a user number and praise uses a discovery number; undoing a like needs both
     * the discovery number and the like number.
     */
    interface FollowPraisePresenter extends BasePresenter<FollowPraiseView> {
        void follow(String userNo);

        void like(ThumbsParameter parameter);

        void praise(String discoveryNo);

        void deleteFollow(String userNo);

        void deleteLike(String discoveryNo, String likeNo);

        void deletePraise(String discoveryNo);
    }

    interface FollowPraiseView extends BaseView {

    }
}
