/*
 * The presenter loads an Alipay account or binds one from an account string and a name. The view
 * receives an AlipayAccount or an untyped bind result.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.AlipayAccount;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface AlipayContract {
	interface Presenter extends BasePresenter<View2> {
		void getAlipay();

		void bindAlipay(String account, String name);
	}

	interface View2 extends BaseView {
		void showAlipayAccount(AlipayAccount account);

		void showAlipayResult(Object result);
	}
}
