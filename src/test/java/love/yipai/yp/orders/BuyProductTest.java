package love.yipai.yp.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.adapter.HomeFeedAdapter;
import love.yipai.yp.ui.order.OrderCreateActivity;
import love.yipai.yp.ui.order.PayResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * E2: buying a product from its ad in the home feed. The quantity stops at the stock left; once paid the stock is
 * gone and the product shows as sold out, with no payment to start. The product's screen stays open while another
 * screen covers it.
 */
public class BuyProductTest extends OrdersAppTest {

    @Test
    public void quantityStopsAtTheStockAndASoldOutProductCannotBePaid() {
        JsonObject other = register("13900000071", "Ava", "2");
        String otherOrder = data(call("POST", "/v1/product/p2", "amount=18&turnover=106200&message=", other)).getAsJsonObject()
                .get("orderNo").getAsString();
        pay(other, otherOrder);
        startAppLoggedIn("13900000072");
        MainActivity main = restartApp(); // the home feed of a fresh start (the login leaves the app on the Me tab)

        OrderCreateActivity buy = openProductAd(main, 1);
        idleUntil("the product", () -> shows(buy, "剩余 2 件"));
        // a screen above it (the payment's, the login's) stops it; it is there again when that one closes
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(buy);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(buy);
        assertFalse(buy.isFinishing());
        for (int i = 0; i < 3; i++) {
            click(buy, R.id.time_increase);
        }
        assertEquals("2", ((TextView) buy.findViewById(R.id.demand_time)).getText().toString());
        click(buy, R.id.pay_btn);
        idleUntil("the product order", this::hasDialog);
        assertEquals("¥118", ((TextView) dialogView(R.id.payment_amount)).getText().toString());
        Pingpp.setNextPayResult("success");
        click(dialogView(R.id.payment_confirm));
        idleUntil("the payment result", () -> startedNext(PayResultActivity.class));
        PayResultActivity result = next(PayResultActivity.class);
        assertEquals(result.getString(R.string.pay_success), ((TextView) result.findViewById(R.id.pay_result)).getText().toString());

        main = restartApp();
        OrderCreateActivity soldOut = openProductAd(main, 1);
        idleUntil("the product", () -> shows(soldOut, "剩余 0 件"));
        assertEquals(soldOut.getString(R.string.product_no_remains), ((TextView) soldOut.findViewById(R.id.pay_btn)).getText().toString());
        click(soldOut, R.id.pay_btn);
        assertFalse(hasDialog());
    }

    /** Taps the home feed's ad of the catalogue's product at this index (ads follow the feed, one per product). */
    private OrderCreateActivity openProductAd(MainActivity main, int product) {
        idleUntil("the home feed", () -> feed(main.getWindow().getDecorView()) != null);
        RecyclerView feed = feed(main.getWindow().getDecorView());
        idleUntil("the product ads", () -> feed.getAdapter().getItemCount() > 0
                && feed.getAdapter().getItemViewType(feed.getAdapter().getItemCount() - 1) == 3);
        int position = feed.getAdapter().getItemCount() - 2 + product;
        feed.scrollToPosition(position);
        idleUntil("the ad shown", () -> feed.findViewHolderForAdapterPosition(position) != null);
        click(feed.findViewHolderForAdapterPosition(position).itemView);
        return next(OrderCreateActivity.class);
    }

    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeFeedAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
