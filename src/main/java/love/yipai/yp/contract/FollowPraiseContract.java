package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.params.ThumbsParameter;

public interface FollowPraiseContract {
    /**
     * Following uses a user number and praise uses a discovery number; undoing a like needs both
     * the collected id and the collect object type.
     */
    interface FollowPraisePresenter extends BasePresenter<FollowPraiseView> {
        void follow(String userNo);

        void like(ThumbsParameter parameter);

        void praise(String discoveryNo);

        void deleteFollow(String userNo);

        void deleteLike(String collectedId, String collectObjectType);

        void deletePraise(String discoveryNo);
    }

    interface FollowPraiseView extends BaseView {

    }
}
