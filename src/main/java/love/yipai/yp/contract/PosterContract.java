/*
 * The presenter builds a poster from an Order using the given poster and avatar widths, and the
 * view receives it as an Android Bitmap.
 */
package love.yipai.yp.contract;

import android.graphics.Bitmap;

import love.yipai.yp.entity.Order;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface PosterContract {
	interface View2 extends BaseView {
		void showPoster(Bitmap poster);
	}

	interface Presenter extends BasePresenter<View2> {
		void generate(Order order, int posterWidth, int avatarWidth);
	}
}
