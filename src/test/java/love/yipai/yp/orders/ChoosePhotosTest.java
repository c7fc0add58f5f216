/*
 * Prepares a paid, confirmed order with three uploaded photos over the API, then lets the model
 * choose in the app: two ticks, the alert's OK, and the extra's payment through the dialog with a
 * stubbed Ping++ result. Picks are counted on the backend as the photographer sees them, before
 * and after the payment.
 */
package love.yipai.yp.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.launch.ModelViewActivity;
import love.yipai.yp.ui.order.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * E7: the model picks the delivered photos. Confirming needs a ticked photo; picks past the one photo the order
 * includes are an extra, paid through the payment dialog and Ping++, after which they are hers too.
 */
public class ChoosePhotosTest extends OrdersAppTest {

    @Test
    public void modelPicksTwoPhotosAndPaysForTheExtraOne() {
        JsonObject grapher = register("13900000101", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000102", "Mia", "2");
        String orderNo = yue(model, demandId);
        pay(model, orderNo);
        move(grapher, orderNo, "confirmed");
        upload(grapher, orderNo, 3);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000102"), 1);
        assertEquals(orders.getString(R.string.order_state_choose), ((TextView) row(orders, 0).findViewById(R.id.order_btn)).getText().toString());
        click(row(orders, 0).findViewById(R.id.order_btn));
        ModelViewActivity choose = next(ModelViewActivity.class);
        RecyclerView photos = choose.findViewById(R.id.mRecyclerView);
        idleUntil("the photos", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
        // Nothing is ticked yet, so confirming starts disabled.
        assertFalse(choose.findViewById(R.id.mConfirmBtn).isEnabled());

        tick(photos, 0);
        tick(photos, 1);
        assertTrue(choose.findViewById(R.id.mConfirmBtn).isEnabled());
        click(choose, R.id.mConfirmBtn);
        click(dialogView(R.id.alert_base_ok));
        idleUntil("the extra photo's payment", this::paymentShown);
        // With the payment dialog up and nothing paid yet, the backend already counts one pick:
        // the photo the order includes.
        assertEquals(1, picked(grapher, orderNo));
        assertEquals("¥150", ((TextView) dialogView(R.id.payment_amount)).getText().toString());
        Pingpp.setNextPayResult("success");
        click(dialogView(R.id.payment_confirm));
        // The second pick is recorded only after the payment succeeds, so this waits instead of
        // asserting at once.
        idleUntil("the extra photo paid", () -> picked(grapher, orderNo) == 2);
    }

    /**
     * Scrolls first because the list binds a holder only for positions laid out; the tap goes to
     * the row's checkbox, not to the row.
     */
    private void tick(RecyclerView photos, int position) {
        photos.scrollToPosition(position);
        idleUntil("photo " + position + " shown", () -> photos.findViewHolderForAdapterPosition(position) != null);
        click(photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mCheckBox));
    }
}
