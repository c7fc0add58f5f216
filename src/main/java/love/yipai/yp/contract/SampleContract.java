/*
 * The presenter loads, purchases and deletes a sample by id, and tags through a purchase id and a
 * tag id. The view gets the Sample, an untyped tag result, and data-free purchase and delete
 * signals.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Sample;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface SampleContract {
	interface Presenter extends BasePresenter<View2> {
		void loadSample(String sampleId);

		void purchase(String sampleId);

		void tagSeq(String purchaseId, String tagId);

		void deleteSample(String sampleId);
	}

	interface View2 extends BaseView {
		void showSample(Sample sample);
		void showTagSuccess(Object result);

		void showPurchaseSuccess();

		void showDeleteSuccess();
	}
}
