package love.yipai.yp.orders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import love.yipai.yp.R;
import love.yipai.yp.ui.order.MyOrderActivity;

import static org.junit.Assert.assertEquals;

/**
 * E5: cancelling an order and asking for a refund. A model who paid two orders cancels the one not yet confirmed
 * (refunded) and asks for a refund of the confirmed one, which then offers to contact customer service; a newer order
 * moves them down a row.
 */
public class CancelRefundTest extends OrdersAppTest {

    @Test
    public void payerCancelsOneOrderAndAsksARefundOfTheOther() {
        JsonObject grapher = register("13900000041", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000042", "Mia", "2");
        String confirmed = yue(model, demandId);
        pay(model, confirmed);
        move(grapher, confirmed, "confirmed");
        String cancelled = yue(model, demandId);
        pay(model, cancelled);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000042"), 2);
        click(row(orders, 0).findViewById(R.id.order_more));
        assertEquals("订单号：" + cancelled, ((TextView) dialogView(R.id.order_deal_no)).getText().toString());
        click(dialogView(R.id.order_deal_option));
        idleUntil("the cancellation", () -> "CANCEL_AND_REFUND".equals(state(cancelled)));
        // the app hears of it after the backend
        idleUntil("the cancellation's toast", () -> ShadowToast.showedCustomToast(orders.getString(R.string.order_cancelled), R.id.remind_info));

        // row 1 showed this before too: the refresh is seen on row 0 (a refresh still loading would undo the next one)
        idleUntil("the list refreshed", () -> row(orders, 1) != null && orders.getString(R.string.order_closed).equals(rowState(orders, 0))
                && orders.getString(R.string.order_no_upload).equals(rowState(orders, 1)));
        click(row(orders, 1).findViewById(R.id.order_more));
        click(dialogView(R.id.order_deal_option));
        idleUntil("the refund request", () -> "ASK_FOR_REFUND".equals(state(confirmed)));
        idleUntil("the list refreshed", () -> row(orders, 1) != null && orders.getString(R.string.order_refund_asked).equals(rowState(orders, 1)));

        assertEquals(orders.getString(R.string.order_contact_us), ((TextView) row(orders, 1).findViewById(R.id.order_btn)).getText().toString());
        click(row(orders, 1).findViewById(R.id.order_btn));
        idleUntil("the chat with customer service", () -> startedNext(P2PMessageActivity.class));

        // a newer order comes first on the next refresh: the closed order, now in the row the refund request had, keeps its options
        String newer = yue(appUser(), publish(grapher, "m", "sq", 15000, "外景找模特"));
        pay(appUser(), newer);
        orders.sendBroadcast(new Intent("ACTION_ORDER_REFRESH")); // as an order message does
        idleUntil("the newer order first", () -> row(orders, 1) != null && orders.getString(R.string.order_closed).equals(rowState(orders, 1)));
        assertEquals(View.VISIBLE, row(orders, 1).findViewById(R.id.order_more).getVisibility());
    }
}
