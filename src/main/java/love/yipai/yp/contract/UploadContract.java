/*
 * The presenter uploads a List of Photos in one call, and the view gets a single Uploaded object
 * back.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Uploaded;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface UploadContract {
	interface Presenter extends BasePresenter<View2> {
		void upload(List<Photos> photosList);
	}

	interface View2 extends BaseView {
		void showUploaded(Uploaded uploaded);
	}
}
