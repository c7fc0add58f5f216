/*
 * Pages photos by number and delivers them to the view as a Page1 of Sample.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SamplePhotosContract {
	interface Presenter extends BasePresenter<View2> {
		void loadPhotos(int page);
	}

	interface View2 extends BaseView {
		void showPhotos(Page1<Sample> photos);
	}
}
