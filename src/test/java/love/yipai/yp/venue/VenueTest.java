/*
 * Drives venue booking end to end under Robolectric: from the home tab's venue strip through the
 * venue list and detail, the booking form and a Ping++ payment, to the resulting order. It checks
 * both the screen text and the order state in the test backend's store. Helpers run in a fixed
 * order: loggedIn restarts the app logged in, openVenue taps a strip card and waits for the
 * detail, bookingForm takes the first price, and pay sets Ping++'s answer before tapping and
 * confirming. bookAndPay strings these together into a three-hour booking. Wherever data loads,
 * idleUntil waits before the next tap.
 */
package love.yipai.yp.venue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.ui.field.FieldDetailActivity;
import love.yipai.yp.ui.field.FieldListActivity;
import love.yipai.yp.ui.field.FieldOrderCreateActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.order.FieldOrderDetailActivity;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.widget.wheelview.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * F1 browse venues, F2 view a venue, F3 book and pay for a slot, F4 view the booking and ask for a refund; from the
 * home tab's venue strip (wide screen, so the whole strip is laid out).
 */
@Config(qualifiers = "w1000dp")
public class VenueTest extends AppTest {

    /**
     * Phone of the test account that loggedIn starts the app with.
     */
    private static final String PHONE = "13900000101";

    @Test
    public void browseTheVenuesOfACategoryInACity() {
        MainActivity main = startApp();
        click(main.getHomeTabButton());
        // A strip card fixes both a city and a category, so the list must hold only venues
        // matching both.
        click(stripCard(main, "上海·摄影棚"));
        FieldListActivity list = next(FieldListActivity.class);
        // The list loads after the activity starts, so the test waits for a matching venue before
        // checking what is left out.
        idleUntil("the venue list", () -> shows(list, "复古胶片棚"));
        assertFalse("same category, other city", shows(list, "光影摄影棚"));
        assertFalse("same city, other category", shows(list, "花园外景基地"));
    }

    @Test
    public void viewAVenue() {
        FieldDetailActivity detail = openVenue(loggedIn(), "光影摄影棚");
        assertEquals("光影摄影棚", text(detail, R.id.field_name));
        assertEquals("地址：北京 朝阳区 朝阳区798艺术区", text(detail, R.id.field_address));
        // priced at 20050 fen an hour: the cents show
        assertEquals("200.5 元/小时", text(detail, R.id.field_price));
        assertEquals("推荐价 160 元/小时", text(detail, R.id.field_recom_price));
        // function_more opens a dialog listing the venue's extras, searched through the dialog's
        // content view.
        click(detail, R.id.function_more);
        assertTrue(dialogShows("含两盏闪光灯"));
        // pay_btn opens a price dialog that repeats the hourly price; bookingForm taps its tv_pay
        // to take the first price.
        click(detail, R.id.pay_btn);
        assertEquals("200.5 元/小时", ((TextView) dialogView(R.id.field_price)).getText().toString());
    }

    @Test
    public void bookAndPayForASlot() {
        PayResultActivity result = bookAndPay();
        assertTrue(shows(result, result.getString(R.string.pay_success)));
        // The result page carries the order number in its EXTRA_STRING extra, the key the backend
        // store is queried with.
        String orderNo = result.getIntent().getStringExtra(PayResultActivity.EXTRA_STRING);
        assertEquals("paid", backend.store().orderState(orderNo));
    }

    @Test
    public void viewTheBookingAndAskForARefund() {
        PayResultActivity result = bookAndPay();
        String orderNo = result.getIntent().getStringExtra(PayResultActivity.EXTRA_STRING);
        // After a successful payment, tv_btn1 leads to the booking's detail.
        click(result, R.id.tv_btn1);
        FieldOrderDetailActivity order = next(FieldOrderDetailActivity.class);
        idleUntil("the booking", () -> shows(order, "确认中"));
        // bookAndPay books the 2-hour minimum plus one increase, 3 hours at 200.5 yuan: 3 × 200.5
        // = 601.5.
        assertEquals("实付：¥601.5", text(order, R.id.order_payment));
        assertEquals("200.5 元/小时", text(order, R.id.order_price));

        // The overflow menu's dialog holds order_operate, which requests the refund once accept
        // confirms it; the backend then holds the order as cancelling.
        click(order, R.id.toolbar_right_more);
        click(dialogView(R.id.order_operate));
        click(dialogView(R.id.accept));
        idleUntil("the refund", () -> shows(order, "取消中,等待退款"));
        assertEquals("退款请求成功", lastToast());
        assertEquals("cancelling", backend.store().orderState(orderNo));

        // a booking no longer paid or confirmed offers no refund
        click(order, R.id.toolbar_right_more);
        assertEquals(View.GONE, dialogView(R.id.order_operate).getVisibility());
        click(order, R.id.contact_service);
        idleUntil("the chat with customer service", () -> startedNext(P2PMessageActivity.class));
    }

    @Test
    public void aFailedPaymentLeavesTheBookingUnpaidWithNoWayToARefund() {
        FieldOrderCreateActivity form = bookingForm(loggedIn(), "光影摄影棚");
        // Ping++ is told to answer fail, so an order exists but is never marked paid.
        pay(form, "fail");
        idleUntil("the payment result", () -> startedNext(PayResultActivity.class));
        PayResultActivity result = next(PayResultActivity.class);
        assertTrue(shows(result, result.getString(R.string.pay_fail)));
        assertEquals("no way to the booking", View.GONE, result.findViewById(R.id.tv_btn1).getVisibility());
        String orderNo = result.getIntent().getStringExtra(PayResultActivity.EXTRA_STRING);
        assertFalse(backend.store().orderPaid(orderNo));
        assertEquals("unpaid", backend.store().orderState(orderNo));
    }

    @Test
    public void theBookingFormKeepsToTheVenuesDaysAndHours() {
        MainActivity main = loggedIn();
        // 光影摄影棚: every day, 9 to 21 o'clock, at least 2 hours by the hour
        FieldOrderCreateActivity form = bookingForm(main, "光影摄影棚");
        assertEquals("9时", ((WheelView) form.findViewById(R.id.time_wv)).getAdapter().getItem(0));
        click(form, R.id.time_decrease);
        assertEquals("not below the minimum", "2", text(form, R.id.field_time));
        // Twelve increases would take 2 hours to 14, past the 12 hours from 9 to 21, so the count
        // stops at 12; 12 × 200.5 = 2406.
        for (int i = 0; i < 12; i++) {
            click(form, R.id.time_increase);
        }
        assertEquals("not past the closing hour", "12", text(form, R.id.field_time));
        assertEquals("合计：¥2406", text(form, R.id.total_price));

        // 花园外景基地: weekends only, booked 2 days ahead, 8 to 18 o'clock in 2-hour units
        form.finish();
        // The form and the venue detail are both finished to get back to MainActivity for the
        // second venue.
        back(FieldDetailActivity.class).finish();
        form = bookingForm(back(MainActivity.class), "花园外景基地");
        WheelView days = (WheelView) form.findViewById(R.id.day_wv);
        // Earliest bookable day is two days from now with the hour cleared; every day on the wheel
        // must be a Saturday or Sunday not before it.
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DAY_OF_MONTH, 2);
        earliest.set(Calendar.HOUR_OF_DAY, 0);
        assertTrue(days.getAdapter().getCount() > 0);
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            Calendar day = Calendar.getInstance();
            day.setTime((Date) days.getAdapter().getItem(i));
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            assertTrue("a weekend day", weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY);
            assertFalse("at least 2 days ahead", day.before(earliest));
        }
        // In 2-hour units, six increases overshoot the 10 hours from 8 to 18, so the count stops
        // at the closing hour.
        for (int i = 0; i < 6; i++) {
            click(form, R.id.time_increase);
        }
        assertEquals("8时 + 10 hours ends at closing", "10", text(form, R.id.field_time));
    }

    /** Logged in, the venue's first price, first day and first slot, 3 hours, paid: the result page. */
    private PayResultActivity bookAndPay() {
        FieldOrderCreateActivity form = bookingForm(loggedIn(), "光影摄影棚");
        // One increase above the 2-hour minimum gives the 3 hours behind the 601.5 checked in the
        // refund test.
        click(form, R.id.time_increase);
        type(form, R.id.message_leave, "白底人像");
        pay(form, "success");
        idleUntil("the payment result", () -> startedNext(PayResultActivity.class));
        return next(PayResultActivity.class);
    }

    /** Logged in earlier, the app started again (on its home tab). */
    private MainActivity loggedIn() {
        startAppLoggedIn(PHONE);
        return restartApp();
    }

    /** The form's pay button, then the payment dialog's, Ping++ answering payResult. */
    private void pay(FieldOrderCreateActivity form, String payResult) {
        // Set before any tap, so the answer is in place whenever the app starts the payment.
        Pingpp.setNextPayResult(payResult);
        click(form, R.id.pay_btn);
        // Waits for a dialog that holds payment_confirm, not just any dialog, before confirming.
        idleUntil("the payment dialog", () -> hasDialog() && ShadowDialog.getLatestDialog().findViewById(R.id.payment_confirm) != null);
        click(dialogView(R.id.payment_confirm));
    }

    /** The venue's pay button, its first price: the booking form. */
    private FieldOrderCreateActivity bookingForm(MainActivity main, String venue) {
        FieldDetailActivity detail = openVenue(main, venue);
        click(detail, R.id.pay_btn);
        // tv_pay takes the venue's first price and opens the booking form.
        click(dialogView(R.id.tv_pay));
        return next(FieldOrderCreateActivity.class);
    }

    private FieldDetailActivity openVenue(MainActivity main, String venue) {
        click(main.getHomeTabButton());
        click(stripCard(main, venue));
        FieldDetailActivity detail = next(FieldDetailActivity.class);
        // Waits until the detail shows this venue's name, so later reads see loaded data rather
        // than an empty layout.
        idleUntil("the venue", () -> venue.equals(text(detail, R.id.field_name)));
        return detail;
    }

    /** The image of the home venue strip's card with this title. */
    private View stripCard(Activity main, String title) {
        idleUntil("the venue strip", () -> findText(main.getWindow().getDecorView(), title) != null);
        // The title text and the card image share a parent; the card is found by its title, and
        // the tap goes to the sibling mFieldImg.
        return ((View) findText(main.getWindow().getDecorView(), title).getParent()).findViewById(R.id.mFieldImg);
    }

    private boolean dialogShows(String text) {
        // The latest dialog's android.R.id.content is the root searched for the text.
        View root = dialogView(android.R.id.content);
        return findText(root, text) != null;
    }

    /**
     * Fails the test with an exception if the id is missing or its view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
