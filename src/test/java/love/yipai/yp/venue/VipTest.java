/*
 * Drives the membership screens end to end against the backend that AppTest provides, always
 * logging in with one phone number. Each test walks from the Me tab to the membership page, then
 * to the purchase page, then through the payment dialog. Pingpp.setNextPayResult picks how a
 * payment ends, and the backend's store decides afterwards whether the user is a member. The
 * dialog tests first seed the store with a fan and a number of free chances, then reach the VIP
 * dialog through the fans list and the fan's profile. myVip, purchase and payFirstProduct chain
 * into one another, and each takes the activity the previous one returned.
 */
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
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.FansActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.ui.vip.VipPayResultActivity;
import love.yipai.yp.ui.vip.VipPurchaseActivity;
import love.yipai.yp.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G1 my membership, G2 buying one (a member only once the backend has the paid membership order), from the Me tab;
 * G3 the VIP dialog and its free chances, from a fan's profile ("约Ta" there, not being a member).
 */
public class VipTest extends AppTest {

    /**
     * The same number serves every test; vipDialogOnAFansProfile adds it to the store before
     * logging in, so it has a user id to follow and to give chances to.
     */
    private static final String PHONE = "13900000201";

    @Test
    public void viewMyMembership() {
        MyVipActivity vip = myVip(startAppLoggedIn(PHONE));
        // The page fills in after loading, so the test waits for the ad words before reading the
        // button, which expects the non-member upgrade label and panel.
        idleUntil("the ad words", () -> shows(vip, "开通会员，无限约拍"));
        assertEquals(vip.getString(R.string.update_to_vip), text(vip, R.id.update_vip));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.unvip_right).getVisibility());
    }

    @Test
    public void buyAMembership() {
        VipPurchaseActivity purchase = purchase(myVip(startAppLoggedIn(PHONE)));
        // Set before payFirstProduct, so the payment that method starts ends in success.
        Pingpp.setNextPayResult("success");
        payFirstProduct(purchase);
        idleUntil("the membership result", () -> startedNext(VipPayResultActivity.class));
        VipPayResultActivity result = next(VipPayResultActivity.class);
        assertTrue(shows(result, result.getString(R.string.vip_pay_success)));

        click(result, R.id.tv_my_vip);
        MyVipActivity vip = next(MyVipActivity.class);
        // Membership comes from the backend after the payment, so the test waits for the member
        // panel instead of asserting at once; the button then reads renewal rather than upgrade.
        idleUntil("the membership from the backend", () -> vip.findViewById(R.id.vip_right).getVisibility() == View.VISIBLE);
        assertEquals(vip.getString(R.string.renewal), text(vip, R.id.update_vip));
    }

    @Test
    public void anUnpaidMembershipMakesNoMember() {
        MainActivity main = startAppLoggedIn(PHONE);
        // the payment is cancelled (the Ping++ stand-in's answer unless a test sets it)
        payFirstProduct(purchase(myVip(main)));
        // The cancelled payment still finishes the purchase page, so going back lands on
        // MainActivity; neither result screen may have started, and the stored VIP flag stays
        // false.
        main = back(MainActivity.class);
        assertFalse(startedNext(VipPayResultActivity.class) || startedNext(PayResultActivity.class));
        assertFalse(UserPrefs.isVip(main));

        // Reopening the page checks that the screen itself, and not only the preference, still
        // shows the non-member panel.
        MyVipActivity vip = myVip(main);
        idleUntil("the ad words", () -> shows(vip, "开通会员，无限约拍"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.unvip_right).getVisibility());
        assertFalse(UserPrefs.isVip(vip));
    }

    @Test
    public void useAFreeChanceInTheVipDialog() {
        // With 3 chances the title counts 3; confirming opens the chat, and the stored count drops
        // by one to 2.
        vipDialogOnAFansProfile(3);
        assertEquals("您还剩下 3 次免费约拍机会", text(dialogView(R.id.tv_title)));
        click(dialogView(R.id.confirm_invite));
        idleUntil("the chat with the fan", () -> startedNext(P2PMessageActivity.class));
        assertEquals(2, UserPrefs.getFreeChatTimesOthers(next(P2PMessageActivity.class)));
    }

    @Test
    public void noFreeChanceLeftLeavesOnlyMembership() {
        vipDialogOnAFansProfile(0);
        assertEquals("您还剩下 0 次免费约拍机会", text(dialogView(R.id.tv_title)));
        // At 0 chances the invite button is disabled, so joining membership is the only way on.
        assertFalse(dialogView(R.id.confirm_invite).isEnabled());
        click(dialogView(R.id.join_membership));
        next(MyVipActivity.class);
    }

    /** Logged in with chances left, the Me tab's fans, the fan's profile, its 约Ta button: the VIP dialog. */
    private void vipDialogOnAFansProfile(int chances) {
        // Both users are created before login, and the fan follows me, so my fans list holds
        // exactly this one entry.
        String me = backend.store().addUser(PHONE, "Me");
        String fan = backend.store().addUser("13900000202", "Fan");
        backend.store().follow(fan, me);
        // Both counts get the same number, and the dialog title is checked against it.
        backend.store().setFreeChances(me, chances, chances);
        MainActivity main = startAppLoggedIn(PHONE);
        // Waiting for my nickname makes sure the Me tab's user info has loaded before its fans
        // entry is tapped.
        idleUntil("the Me tab's user info", () -> shows(main, "Me"));
        click(main, R.id.ll_fans);
        FansActivity fans = next(FansActivity.class);
        idleUntil("the fans", () -> shows(fans, "Fan"));
        clickText(fans, "Fan");
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        // The launch button appears only once the profile has loaded.
        idleUntil("the 约Ta button", () -> profile.findViewById(R.id.mLaunchBtn).isShown());
        click(profile, R.id.mLaunchBtn);
        assertTrue(hasDialog());
    }

    private MyVipActivity myVip(MainActivity main) {
        // me_vip sits on the Me tab, so the tab is selected first.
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
        // Products arrive after a load, so the test waits for at least one row before clicking the
        // first row's open button.
        idleUntil("the membership products", () -> products.getChildCount() > 0);
        click(products.getChildAt(0).findViewById(R.id.tv_open));
        // Also requiring payment_confirm means the wait ends on the payment dialog and not on some
        // earlier dialog.
        idleUntil("the payment dialog", () -> hasDialog() && ShadowDialog.getLatestDialog().findViewById(R.id.payment_confirm) != null);
        click(dialogView(R.id.payment_confirm));
        // The purchase page finishes whether the payment succeeds or is cancelled, so both tests
        // can wait on this.
        idleUntil("the payment's end", purchase::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // The cast throws ClassCastException for a view that is not a TextView; callers pass only
        // text ids.
        return ((TextView) view).getText().toString();
    }
}
