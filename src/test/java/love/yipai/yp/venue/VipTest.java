package love.yipai.yp.venue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.ui.vip.VipPayResultActivity;
import love.yipai.yp.ui.vip.VipPurchaseActivity;
import love.yipai.yp.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G1 my membership, G2 buying one (a member only once the backend has the paid membership order); from the Me tab.
 */
public class VipTest extends AppTest {

    private static final String PHONE = "13900000201";

    @Test
    public void viewMyMembership() {
        MyVipActivity vip = myVip(startAppLoggedIn(PHONE));
        idleUntil("the ad words", () -> shows(vip, "开通会员，无限约拍"));
        assertEquals(vip.getString(R.string.update_to_vip), text(vip, R.id.update_vip));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.unvip_right).getVisibility());
    }

    @Test
    public void buyAMembership() {
        VipPurchaseActivity purchase = purchase(myVip(startAppLoggedIn(PHONE)));
        Pingpp.setNextPayResult("success");
        payFirstProduct(purchase);
        idleUntil("the membership result", () -> startedNext(VipPayResultActivity.class));
        VipPayResultActivity result = next(VipPayResultActivity.class);
        assertTrue(shows(result, result.getString(R.string.vip_pay_success)));

        click(result, R.id.tv_my_vip);
        MyVipActivity vip = next(MyVipActivity.class);
        idleUntil("the membership from the backend", () -> vip.findViewById(R.id.vip_right).getVisibility() == View.VISIBLE);
        assertEquals(vip.getString(R.string.renewal), text(vip, R.id.update_vip));
    }

    @Test
    public void anUnpaidMembershipMakesNoMember() {
        MainActivity main = startAppLoggedIn(PHONE);
        // the payment is cancelled (the Ping++ stand-in's answer unless a test sets it)
        payFirstProduct(purchase(myVip(main)));
        main = back(MainActivity.class);
        assertFalse(startedNext(VipPayResultActivity.class) || startedNext(PayResultActivity.class));
        assertFalse(UserPrefs.isVip(main));

        MyVipActivity vip = myVip(main);
        idleUntil("the ad words", () -> shows(vip, "开通会员，无限约拍"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.unvip_right).getVisibility());
        assertFalse(UserPrefs.isVip(vip));
    }

    private MyVipActivity myVip(MainActivity main) {
        click(main.getMeTabButton());
        click(main, R.id.me_vip);
        return next(MyVipActivity.class);
    }

    private VipPurchaseActivity purchase(MyVipActivity vip) {
        click(vip, R.id.update_vip);
        return next(VipPurchaseActivity.class);
    }

    /** The first membership product (one month) and the payment dialog's pay button. */
    private void payFirstProduct(VipPurchaseActivity purchase) {
        RecyclerView products = (RecyclerView) purchase.findViewById(R.id.swipe_target);
        idleUntil("the membership products", () -> products.getChildCount() > 0);
        click(products.getChildAt(0).findViewById(R.id.tv_open));
        idleUntil("the payment dialog", () -> hasDialog() && ShadowDialog.getLatestDialog().findViewById(R.id.payment_confirm) != null);
        click(dialogView(R.id.payment_confirm));
        idleUntil("the payment's end", purchase::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
