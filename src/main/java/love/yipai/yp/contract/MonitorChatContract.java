/*
 * Pairs a presenter with one no-argument load call with a view that receives the monitor chat data
 * as a plain Object.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface MonitorChatContract {

    interface MonitorChatPresenter extends BasePresenter<MonitorChatView> {

        void loadMonitorChat();
    }

    interface MonitorChatView extends BaseView {
        void showMonitorChat(Object data);
    }
}
