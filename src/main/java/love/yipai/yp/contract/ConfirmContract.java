/*
 * The presenter confirms or refuses an order by id, and the view gets a data-free callback for
 * each. ConfirmInfo holds a confirmed flag and a minimum and maximum count.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface ConfirmContract {
	interface Presenter extends BasePresenter<View2> {
		void confirm(String orderId);

		void refuse(String orderId);
	}

	interface View2 extends BaseView {
		void showConfirmed();

		void showRefused();
	}

	class ConfirmInfo {
		/**
		 * Boxed types leave each field null until it is set, so a caller must check for null
		 * before unboxing.
		 */
		private Boolean confirmed;
		private Integer minCount;
		private Integer maxCount;

		public Boolean getConfirmed() {
			return confirmed;
		}

		public void setConfirmed(Boolean confirmed) {
			this.confirmed = confirmed;
		}

		public Integer getMinCount() {
			return minCount;
		}

		public void setMinCount(Integer minCount) {
			this.minCount = minCount;
		}

		public Integer getMaxCount() {
			return maxCount;
		}

		public void setMaxCount(Integer maxCount) {
			this.maxCount = maxCount;
		}
	}

}
