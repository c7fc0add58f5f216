/*
 * The presenter launches with one SamplesParameter object, and the view gets the raw Gson
 * JsonElement result, so parsing falls to the view.
 */
package love.yipai.yp.contract;

import com.google.gson.JsonElement;

import love.yipai.yp.params.SamplesParameter;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SamplesLaunchContract {
	interface Presenter extends BasePresenter<View2> {
		void launch(@retrofit2.http.Body SamplesParameter parameter);
	}

	interface View2 extends BaseView {
		void showLaunchResult(JsonElement result);
	}
}
