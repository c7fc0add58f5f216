/*
 * Declares the home screen view for banners, hot tags and demand or feed pages, and a presenter
 * whose load methods request each of them.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;

public interface HomeContract {

    interface HomeView extends BaseView {
        void showBanners(List<Banner> bannerLst);

        void showHotTags(List<Discovery.HotTag> hotTagLst);

        /**
         * showFeedPage is deprecated along with its loader, loadFeeds.
         */
        @Deprecated
        void showFeedPage(Page1<FeedsSection> feedsPage);

        void showDemandPage(Page1<Demand> demandPage);
    }

    interface HomePresenter extends BasePresenter<HomeView> {
        void loadBanners();

        @Deprecated
        void loadFeeds(int start);

        void loadHotTags();

        /**
         * loadDemands takes both a start and a type, while loadShows and loadTagFeeds take only a
         * type.
         */
        void loadDemands(int start, int type);

        void loadShows(int type);

        void loadTagFeeds(int type);
    }
}
