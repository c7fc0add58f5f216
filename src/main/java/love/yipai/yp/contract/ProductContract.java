package love.yipai.yp.contract;

import love.yipai.yp.entity.Product;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface ProductContract {
	interface Presenter extends BasePresenter<View2> {
		void getProduct(String productId);

		/**
		 * amount and turnover are plain ints; this interface enforces no range.
		 */
		void getProductOrderNo(String productId, int amount, int turnover, String message);
	}

	interface View2 extends BaseView {
		void showProduct(Product product);
		/**
		 * The order number arrives as a fastjson JSONObject, not as a String.
		 */
		void showProductOrderNo(com.alibaba.fastjson.JSONObject orderNo);
	}
}
