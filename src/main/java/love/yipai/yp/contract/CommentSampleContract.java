/*
 * Declares a presenter that loads, deletes and posts comments, and a view that lists Comment
 * entries and shows or hides loading.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Comment;
import love.yipai.yp.params.CommentSampleParameter;

public interface CommentSampleContract {

    interface CommentSamplePresenter extends BasePresenter<CommentSampleView> {

        void loadComment(String orderNo);

        void deleteComment(String referNo);

        /**
         * Loading and posting take an order number, and posting adds a CommentSampleParameter,
         * while deleteComment takes a referNo.
         */
        void postComment(String orderNo, CommentSampleParameter parameter);
    }

    interface CommentSampleView extends BaseView {

        void showComments(List<Comment> commentLst);

        void showLoading();

        void hideLoading();
    }
}
