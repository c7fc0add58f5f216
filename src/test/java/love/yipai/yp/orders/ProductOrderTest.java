/*
 * Creates and pays a product order directly against the backend, then opens it from the buyer's
 * order list in the app. It checks the detail screen's order number, message, payment and unit
 * price, then the "more" dialog's order number and its option that opens a chat.
 */
package love.yipai.yp.orders;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.ui.order.ProductDetailActivity;

import static org.junit.Assert.assertEquals;

/**
 * E11: viewing a product order from my orders; its "more" dialog shows the order number and reaches customer service.
 */
public class ProductOrderTest extends OrdersAppTest {

    @Test
    public void productOrderDetailAndCustomerService() {
        JsonObject buyer = register("13900000081", "Ava", "2");
        // The buyer orders two of product p1 for a turnover of 39800, with a message; only the
        // order number of the answer is kept.
        String orderNo = data(call("POST", "/v1/product/p1", "amount=2&turnover=39800&message=送人", buyer)).getAsJsonObject()
                .get("orderNo").getAsString();
        // Paid through the backend rather than the app, so the list opened next already holds a
        // paid order.
        pay(buyer, orderNo);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000081"), 1);
        click(row(orders, 0));
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        idleUntil("the product order", () -> shows(detail, "一拍定制相册"));
        assertEquals(orderNo, ((TextView) detail.findViewById(R.id.order_no)).getText().toString());
        assertEquals("送人", ((TextView) detail.findViewById(R.id.order_msg)).getText().toString());
        // The payment is the turnover in yuan: 39800 / 100 = 398; the price on the next line is
        // per item: 398 / 2 = 199.
        assertEquals(String.format(detail.getString(R.string.product_payment), "398"),
                ((TextView) detail.findViewById(R.id.order_payment)).getText().toString());
        assertEquals(String.format(detail.getString(R.string.product_price), "199"),
                ((TextView) detail.findViewById(R.id.order_price)).getText().toString());

        click(detail, R.id.toolbar_right_more);
        assertEquals("订单号：" + orderNo, ((TextView) dialogView(R.id.order_deal_no)).getText().toString());
        click(dialogView(R.id.order_deal_option));
        // The dialog's option starts the chat screen, which is how customer service is reached.
        idleUntil("the chat with customer service", () -> startedNext(P2PMessageActivity.class));
    }
}
