/*
 * The presenter pages received and sent offers, fetches an offer's pay data, sends an offer for a
 * demand and area over a date range, and accepts or declines an offer. The view has one callback
 * for each kind of result.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.OfferOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface OfferContract {
	interface Presenter extends BasePresenter<View2> {
		void getReceiveOffer(int page);

		void getSendOffer(int page);

		void getOfferPay(String offerProductId);

		/**
		 * dateStart and dateEnd are long here.
		 */
		void sendOffer(String demandId,String areaId,long dateStart,long dateEnd);

		void acceptOffer(String offerProductId);

		void declineOffer(String offerProductId);
	}

	interface View2 extends BaseView {
		void showSentOffers(Page1<Offer> offers);

		void showReceivedOffers(Page1<Offer> offers);

		void showOfferOrder(OfferOrder offerOrder);

		void showOrder(Order order);

		/**
		 * Operation and decline results arrive as untyped Object, so the view must cast them.
		 */
		void showOperationResult(Object result);

		void showDeclineResult(Object result);
	}
}
