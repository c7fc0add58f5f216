/*
 * Builds two paid orders on one demand over the API, then logs the photographer into the app and
 * acts on both rows of the order list. Each action is checked on the backend's state first, then
 * on the refreshed row and the toast.
 */
package love.yipai.yp.orders;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.order.MyOrderActivity;

import static org.junit.Assert.assertEquals;

/**
 * E4: confirming or refusing a new (paid) order. A photographer with a bound bank card confirms one model's order
 * and refuses another's from the "more" dialog.
 */
public class ConfirmOrderTest extends OrdersAppTest {

    @Test
    public void payeeConfirmsOneOrderAndRefusesAnother() {
        JsonObject grapher = register("13900000021", "Leo", "1");
        // With a card bound, confirming goes straight to the backend instead of opening the card
        // form.
        bindCard(grapher);
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject first = register("13900000022", "Mia", "2");
        String refused = yue(first, demandId);
        pay(first, refused);
        JsonObject second = register("13900000023", "Ava", "2");
        String confirmed = yue(second, demandId);
        pay(second, confirmed);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000021"), 2);
        assertEquals(orders.getString(R.string.order_wait_confirm_info), rowState(orders, 0));

        // Row 0 is the later order, the second model's, so its row button confirms that one.
        click(row(orders, 0).findViewById(R.id.order_btn));
        idleUntil("the confirmation", () -> "CONFIRMED".equals(state(confirmed)));
        idleUntil("the list refreshed", () -> row(orders, 0) != null && orders.getString(R.string.order_no_upload).equals(rowState(orders, 0)));
        assertEquals(orders.getString(R.string.confirm_success), lastToast());

        // Row 1 is the first model's order; the more dialog's option refuses it.
        click(row(orders, 1).findViewById(R.id.order_more));
        click(dialogView(R.id.order_deal_option));
        idleUntil("the refusal", () -> "CANCEL_AND_REFUND".equals(state(refused)));
        idleUntil("the list refreshed", () -> row(orders, 1) != null && orders.getString(R.string.order_closed).equals(rowState(orders, 1)));
        assertEquals(orders.getString(R.string.decline_success), lastToast());
    }
}
