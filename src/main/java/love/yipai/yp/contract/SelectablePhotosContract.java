/*
 * The presenter declares no methods of its own, and the view receives a List of
 * SelectableOrderPhoto.
 */
package love.yipai.yp.contract;

import java.util.List;

import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SelectablePhotosContract {
	interface Presenter extends BasePresenter<View2> {
	}

	interface View2 extends BaseView {
		void showSelectablePhotos(List<SelectableOrderPhoto> photos);
	}
}
