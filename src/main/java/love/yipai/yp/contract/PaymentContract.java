/*
 * The presenter pays, cancels or asks a refund for an order number, and payment also takes a
 * PaymentRequest. The view gets a String payment result and data-free refund and cancel signals.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface PaymentContract {
	interface Presenter extends BasePresenter<View2> {
		void payment(String orderNo, PaymentRequest request);

		void cancel(String orderNo);

		void askRefund(String orderNo);
	}

	interface View2 extends BaseView {
		void showPaymentResult(String paymentResult);

		void showRefundResult();

		void showCancelResult();
	}
}
