/*
 * Declares a view that shows hot cameras, hot lenses and device search results, and a presenter
 * with one request method for each of them.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;

public interface DeviceSearchContract {

    interface DeviceSearchView extends BaseView {
        void showHotCameras(List<CertifiedSet> deviceLst);

        void showHotLenses(List<CertifiedSet> deviceLst);

        void showDevices(List<Device> deviceLst);
    }

    interface DeviceSearchPresenter extends BasePresenter<DeviceSearchView> {
        void getHotCameras();

        void getHotLenses();

        /**
         * Device type and keyword are passed as separate strings; hot cameras and lenses arrive as
         * CertifiedSet, while search results arrive as Device.
         */
        void searchDevices(String deviceType, String keyword);
    }
}
