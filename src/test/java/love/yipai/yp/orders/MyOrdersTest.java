/*
 * Runs an order over the API through confirmation, an upload of two photos and the model's pick of
 * the first. Then it logs the photographer into the app to check the header's income, the finished
 * row and the detail screen the row opens.
 */
package love.yipai.yp.orders;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.ui.order.OrderDetailActivity;

import static org.junit.Assert.assertEquals;

/**
 * E3: my orders and total income. A photographer whose order was delivered and picked sees the income in the list's
 * header and the order in the list; the row opens the order's detail.
 */
public class MyOrdersTest extends OrdersAppTest {

    @Test
    public void ordersWithIncomeAndTheServiceOrderDetail() {
        JsonObject grapher = register("13900000011", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000012", "Mia", "2");
        String orderNo = yue(model, demandId);
        pay(model, orderNo);
        move(grapher, orderNo, "confirmed");
        upload(grapher, orderNo, 2);
        // After this pick the order is expected to show as finished in both the row and the
        // detail.
        pickFirstPhoto(model, orderNo);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000011"), 1);
        idleUntil("the income", () -> shows(orders, "累计收入 ¥150"));
        assertEquals(orders.getString(R.string.order_finish), rowState(orders, 0));

        click(row(orders, 0));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // The detail loads after it opens; the order number appearing marks it as loaded.
        idleUntil("the order", () -> shows(detail, orderNo));
        assertEquals(detail.getString(R.string.order_finish), ((TextView) detail.findViewById(R.id.order_state_info)).getText().toString());
        assertEquals("合计：¥150", ((TextView) detail.findViewById(R.id.demand_total_price)).getText().toString());
    }
}
