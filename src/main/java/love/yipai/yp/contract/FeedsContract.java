/*
 * Declares a presenter that loads location-based or general feeds from an int start, and a view
 * with a separate Page1 of FeedsSection method for each kind.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;

public interface FeedsContract {
    interface FeedsPresenter extends BasePresenter<FeedsView> {
        void loadLocationFeeds(int start);

        void loadFeeds(int start);
    }

    interface FeedsView extends BaseView {
        void showLocationFeeds(Page1<FeedsSection> feedsPage);

        void showFeeds(Page1<FeedsSection> feedsPage);
    }
}
