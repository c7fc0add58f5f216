/*
 * Declares a presenter that loads, deletes and posts comments on a demand, and a view that shows
 * the comments, shows an empty state or hides loading.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.params.CommentParameter;

public interface CommentDemandContract {

    interface CommentDemandPresenter extends BasePresenter<CommentDemandView> {
        void loadComment(String demandNo);

        /**
         * Loading is keyed by demandNo, but deleting and posting are keyed by referNo, and posting
         * also carries a CommentParameter.
         */
        void deleteComment(String referNo);

        void postComment(String referNo, CommentParameter parameter);
    }

    interface CommentDemandView extends BaseView {

        void hideLoading();

        void showEmptyView();

        void showComments(List<CommentDemand> comments);
    }
}
