/*
 * Drives the Alipay screen from the Me tab, pressing the launch button after each field change and
 * reading the newest toast, so each assertion shows which check fires first for the inputs as they
 * stand. Only when both fields pass does it wait for the success toast, then read the stored
 * account back over the API as the app's own user.
 */
package love.yipai.yp.orders;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.AliPayActivity;

import static org.junit.Assert.assertEquals;

/**
 * E10: binding the payout Alipay account from the Me tab. Name and account are checked in turn (present, a name of
 * at most 20 characters, an account that is a mobile number or an e-mail) before the account is bound.
 */
public class AlipayAccountTest extends OrdersAppTest {

    @Test
    public void accountIsCheckedThenBound() {
        MainActivity main = startAppLoggedIn("13900000051");
        click(main, R.id.me_payment);
        AliPayActivity alipay = next(AliPayActivity.class);
        idleUntil("the account asked for", () -> shows(alipay, "添加支付宝"));

        click(alipay, R.id.mLaunchBtn);
        assertEquals("请输入姓名", lastToast());
        type(alipay, R.id.et_name, "张三");
        click(alipay, R.id.mLaunchBtn);
        assertEquals("请输入支付宝账号", lastToast());
        // The account gets a value that is neither a mobile number nor an e-mail before the name
        // is lengthened, so the next press reaches the name-length check.
        type(alipay, R.id.et_account, "zhangsan");
        // Ten pairs plus one more character make 21, one past the limit.
        type(alipay, R.id.et_name, "张三张三张三张三张三张三张三张三张三张三张");
        click(alipay, R.id.mLaunchBtn);
        assertEquals("请输入真实姓名", lastToast());
        type(alipay, R.id.et_name, "张三");
        click(alipay, R.id.mLaunchBtn);
        assertEquals("账号名格式不正确", lastToast());

        type(alipay, R.id.et_account, "zhangsan@example.com");
        click(alipay, R.id.mLaunchBtn);
        idleUntil("the binding", () -> "绑定成功".equals(lastToast()));
        assertEquals("zhangsan@example.com", data(call("GET", "/v1/user/alipayAccount", null, appUser())).getAsJsonObject()
                .get("alipayAccount").getAsString());
    }
}
