package love.yipai.yp.contract;

import love.yipai.yp.entity.VerifyBindInfo;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface VerifyBindContract {
	interface Presenter extends BasePresenter<View2> {
		void verify(String certifiedSetId, @retrofit2.http.Body VerifyParameter parameter);

		/**
		 * reVerify identifies its target by an int id, while verify uses a String certifiedSetId.
		 */
		void reVerify(int id, @retrofit2.http.Body VerifyParameter parameter);

		void getBindInfo();

		/**
		 * Rebinding takes the apply id and the certified set id as strings.
		 */
		void getReBindInfo(String applyId, String certifiedSetId);
	}

	interface View2 extends BaseView {
		void showVerifyResult(Object result);

		void showBindInfo(VerifyBindInfo bindInfo);
	}
}
