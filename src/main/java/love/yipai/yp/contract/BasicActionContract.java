/*
 * Pairs a presenter that takes a phone number to send or verify a code with a view that adds
 * nothing to BaseView.
 */
package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;

public interface BasicActionContract {
    interface BasicActionPresenter extends BasePresenter<BasicActionView> {
        void sendCode(String phoneNo);

        void verifyCode(String phoneNo);
    }

    interface BasicActionView extends BaseView {

    }
}
