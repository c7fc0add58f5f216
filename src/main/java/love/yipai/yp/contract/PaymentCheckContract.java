package love.yipai.yp.contract;

import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface PaymentCheckContract {
	interface Presenter extends BasePresenter<View2> {
		/**
		 * show is a plain flag passed along with the two identifiers.
		 */
		void check(String orderNo, String photoIds, boolean show);
	}

	interface View2 extends BaseView {
		void showPaymentRequest(PaymentRequest paymentRequest);
	}
}
