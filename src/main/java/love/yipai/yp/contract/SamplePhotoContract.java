/*
 * The presenter tags by a QR code string. The view can show a SamplePhoto and gets a data-free tag
 * result.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.SamplePhoto;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SamplePhotoContract {

	interface Presenter extends BasePresenter<View2> {
		void tag(String qrCode);
	}

	interface View2 extends BaseView {
		void showSamplePhoto(SamplePhoto samplePhoto);

		void showTagResult();
	}
}
