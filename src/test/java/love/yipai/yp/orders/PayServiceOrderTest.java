/*
 * Plays a service-order payment from the home feed through the app's screens, with a VIP
 * photographer and a model registered against the backend. The first round confirms payment
 * without setting a Ping++ result and checks that the order stays unpaid and no result screen
 * opens. The second round reopens the order screen from the same demand and raises the hours to
 * two. It then makes Ping++ report success and checks the shown amount, the result screen and the
 * backend's paid flag, state and turnover. Both rounds work on one order number, read from the
 * backend between them.
 */
package love.yipai.yp.orders;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.order.OrderCreateActivity;
import love.yipai.yp.ui.order.PayResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * E1: paying for a service order. A VIP photographer takes a model's demand charged per hour from the home feed,
 * picks two hours and pays through the payment dialog and Ping++; the order is paid only when Ping++ reports it.
 */
public class PayServiceOrderTest extends OrdersAppTest {

    @Test
    public void takerPaysTheOrderAfterACancelledPayment() {
        JsonObject model = register("13900000001", "Mia", "2");
        String demandId = publish(model, "s", "sq", 10000, "外景街拍找摄影师");
        register("13900000002", "Leo", "1");
        buyMembership(startAppLoggedIn("13900000002"));
        MainActivity main = restartApp(); // the home feed of a fresh start (the login leaves the app on the Me tab)
        idleUntil("the demand in the feed", () -> shows(main, "外景街拍找摄影师"));
        clickText(main, "外景街拍找摄影师");
        DemandPreviewActivity demand = next(DemandPreviewActivity.class);
        idleUntil("the demand", () -> shows(demand, "外景街拍找摄影师"));

        // the user backs out of Ping++: nothing is paid and the screen closes (the chat opened beside it stays unopened)
        click(demand, R.id.mDemandCount);
        // The demand button also starts the chat screen, so that start is skipped first; the next
        // started screen checked is then the order screen.
        skipStarted(P2PMessageActivity.class);
        idleUntil("the order screen", () -> startedNext(OrderCreateActivity.class));
        OrderCreateActivity order = next(OrderCreateActivity.class);
        click(order, R.id.pay_btn);
        click(dialogView(R.id.payment_confirm));
        // Unlike the second round, no Pingpp.setNextPayResult is made before this confirm; the
        // wait ends once the order screen is finishing.
        idleUntil("the cancelled payment", order::isFinishing);
        // The order number is fetched from the backend's latest order with the model, because the
        // closed screen no longer holds it; the paid checks at the end use this same number, so
        // the second round pays this order rather than a new one.
        String orderNo = data(call("GET", "/v1/order/latest?oppositeUserId=" + model.get("userId").getAsString(), null, appUser()))
                .getAsJsonObject().get("orderNo").getAsString();
        assertFalse(startedNext(PayResultActivity.class));
        assertFalse(backend.store().orderPaid(orderNo));

        // again, two hours, and Ping++ reports success
        back(DemandPreviewActivity.class);
        click(demand, R.id.mDemandCount);
        skipStarted(P2PMessageActivity.class);
        idleUntil("the order screen", () -> startedNext(OrderCreateActivity.class));
        order = next(OrderCreateActivity.class);
        // One tap raises the hours to 2, as the next assertion checks on the hours field.
        click(order, R.id.time_increase);
        assertEquals("2", ((TextView) order.findViewById(R.id.demand_time)).getText().toString());
        click(order, R.id.pay_btn);
        // The amount is the hourly price times the hours: 10000 × 2 = 20000 in hundredths of a
        // yuan, shown as ¥200.
        assertEquals("¥200", ((TextView) dialogView(R.id.payment_amount)).getText().toString());
        Pingpp.setNextPayResult("success");
        click(dialogView(R.id.payment_confirm));
        idleUntil("the payment result", () -> startedNext(PayResultActivity.class));
        PayResultActivity result = next(PayResultActivity.class);
        assertEquals(result.getString(R.string.pay_success), ((TextView) result.findViewById(R.id.pay_result)).getText().toString());
        assertTrue(backend.store().orderPaid(orderNo));
        // Paid, but the state is still CREATE: the model has not acted on the order yet.
        assertEquals("CREATE", backend.store().orderState(orderNo));
        // The turnover keeps the unshown unit of the published price: 2 hours × 10000 = 20000.
        assertEquals(20000, data(call("GET", "/v1/order/" + orderNo, null, appUser())).getAsJsonObject().get("turnover").getAsInt());
    }
}
