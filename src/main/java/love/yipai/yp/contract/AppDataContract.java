package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.BannnedWord;
import love.yipai.yp.entity.ShareContent;
import love.yipai.yp.entity.UserInfo;

public interface AppDataContract {

    interface AppDataPresenter extends BasePresenter<AppDataView> {

        void loadFeedLst();

        void loadAutoLogin();

        /**
         * lastUpdate is a long, unlike the string identifiers used elsewhere, and the result comes
         * back through showBannedWords.
         */
        void getBannedWords(long lastUpdate);

        void getShareContent();
    }

    interface AppDataView extends BaseView {

        void showUserInfo(UserInfo userInfo);

        void showBannedWords(BannnedWord bannedWords);

        void showShareContent(ShareContent shareContent);

        void showMessage(String msg);
    }
}
