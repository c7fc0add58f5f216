/*
 * verifyQrCode takes a code string and the view gets one VerifyResult value. finishOrder is
 * reported back without data.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface QrCodeContract {
	interface Presenter extends BasePresenter<View2> {
		void verifyQrCode(String qrCode);

		void finishOrder();
	}

	interface View2 extends BaseView {
		void showVerifyResult(VerifyResult verifyResult);



		void showOrderFinished();
	}

	/**
	 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
	 */
	enum VerifyResult {
		OK,
		INVALID,
		TIMEOUT,
		ORDER_NOT_MATCH,
		USER_NOT_MATCH,
		FALSIFY
	}
}
