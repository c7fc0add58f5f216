package love.yipai.yp.contract;

import love.yipai.yp.entity.BankCard;
import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface BankCardContract {
	interface Presenter extends BasePresenter<View2> {
		void getCardInfo();

		/**
		 * All three card operations take the same annotated BankCard parameter.
		 */
		void bindCard(@b.c.a_2 BankCard bankCard);

		void unBindCard(@b.c.a_2 BankCard bankCard);

		void editCard(@b.c.a_2 BankCard bankCard);
	}

	interface View2 extends BaseView {
		void showBankCard(BankCard bankCard);

		void showCardResult(String cardResult);

		/**
		 * Card info is typed b.c.x, unlike the BankCard passed to showBankCard.
		 */
		void showCardInfo(b.c.x cardInfo);

		void showUnbindResult();
	}
}
