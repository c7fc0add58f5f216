/*
 * Sets up a paid order for a photographer with no card bound, then follows the app from the
 * confirm button into the card form. The form's save action is pressed after each change and the
 * newest toast read, so each assertion shows which field check fires first. The bound card is
 * finally read back over the API as the app's user.
 */
package love.yipai.yp.orders;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.order.BankListActivity;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.ui.order.PayCardActivity;

import static org.junit.Assert.assertEquals;

/**
 * E9: binding the payout bank card. Confirming an order with no card bound opens the card form; each empty field is
 * refused in turn, the bank comes from the card number or the bank list, and the number is sent without its spaces.
 */
public class PayCardTest extends OrdersAppTest {

    @Test
    public void confirmingWithoutACardBindsOne() {
        JsonObject grapher = register("13900000031", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000032", "Mia", "2");
        String orderNo = yue(model, demandId);
        pay(model, orderNo);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000031"), 1);
        click(row(orders, 0).findViewById(R.id.order_btn));
        idleUntil("the card form", () -> startedNext(PayCardActivity.class));
        PayCardActivity card = next(PayCardActivity.class);
        // Opening the form leaves the order unconfirmed on the backend.
        assertEquals("CREATE", state(orderNo));

        click(card, R.id.toolbar_right);
        assertEquals("请输入卡号", lastToast());
        // Six digits are enough for the form to fill in the bank name by itself.
        type(card, R.id.card_no, "622588");
        assertEquals("招商银行", ((TextView) card.findViewById(R.id.bank_name)).getText().toString());
        type(card, R.id.card_no, "6217001234567890");
        assertEquals("6217 0012 3456 7890", ((TextView) card.findViewById(R.id.card_no)).getText().toString());
        // Clearing the filled-in bank name makes the next press stop at the bank check, which the
        // list then satisfies.
        type(card, R.id.bank_name, "");
        click(card, R.id.toolbar_right);
        assertEquals("请选择银行", lastToast());
        click(card, R.id.bank_info);
        ListView banks = next(BankListActivity.class).findViewById(R.id.list_view);
        // Position and id 4; no item view exists here, so null is passed for it.
        banks.performItemClick(null, 4, 4); // 中国建设银行
        back(PayCardActivity.class);
        assertEquals("中国建设银行", ((TextView) card.findViewById(R.id.bank_name)).getText().toString());
        click(card, R.id.toolbar_right);
        assertEquals("请输入开户行名称", lastToast());
        type(card, R.id.account_name, "北京分行");
        click(card, R.id.toolbar_right);
        assertEquals("请输入姓名", lastToast());
        type(card, R.id.name, "张三");
        click(card, R.id.toolbar_right);
        // The last press raises a confirmation alert; only its OK sends the binding.
        click(dialogView(R.id.alert_base_ok));
        idleUntil("the binding", () -> "绑定成功".equals(lastToast()));

        JsonObject bound = data(call("GET", "/v1/user/bankCard", null, appUser())).getAsJsonObject();
        assertEquals("6217001234567890", bound.get("cardNo").getAsString());
        assertEquals("中国建设银行", bound.get("bankName").getAsString());
        assertEquals("北京分行", bound.get("bankOfDeposit").getAsString());
        assertEquals("张三", bound.get("cardHolder").getAsString());
    }
}
