/*
 * The presenter fetches, binds, unbinds and edits a bank card. The view gets the card as a
 * BankCard, raw JSON through showCardInfo, a String result, or a bare unbind signal.
 */
package love.yipai.yp.contract;

import love.yipai.yp.entity.BankCard;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface BankCardContract {
	interface Presenter extends BasePresenter<View2> {
		void getCardInfo();

		/**
		 * Bind, unbind and edit each take a whole BankCard object rather than separate fields.
		 */
		void bindCard(@retrofit2.http.Body BankCard bankCard);

		void unBindCard(@retrofit2.http.Body BankCard bankCard);

		void editCard(@retrofit2.http.Body BankCard bankCard);
	}

	interface View2 extends BaseView {
		void showBankCard(BankCard bankCard);

		void showCardResult(String cardResult);

		/**
		 * Card info is a raw JsonElement, unlike the BankCard passed to showBankCard.
		 */
		void showCardInfo(com.google.gson.JsonElement cardInfo);

		/**
		 * Carries no data, unlike the String passed to showCardResult.
		 */
		void showUnbindResult();
	}
}
