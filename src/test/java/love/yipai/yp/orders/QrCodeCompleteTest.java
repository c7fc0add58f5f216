/*
 * Drives QR-code completion from both sides of a paid, confirmed order. The payer's test hands
 * scan results into the order list as the scanner's answer and reads each verdict from the last
 * toast. Refused codes must leave the order CONFIRMED, and the code built by Order must move it to
 * SCAN_QR_CODE. The payee's test reads the drawn code back with ZXing and checks its fields
 * against the same orderNo,time,md5 layout that code() builds. scan() always works on row 0, so
 * each test has a single order.
 */
package love.yipai.yp.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import love.yipai.yp.R;
import love.yipai.yp.config.Urls;
import love.yipai.yp.entity.Order;
import love.yipai.yp.ui.order.CustomScanActivity;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.util.Md5Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * E8: completing an order by QR code. The photographer who paid scans the model's code after the shoot (the camera
 * is a device that is not here: the scanner's result is handed in); codes that are malformed, for another order,
 * older than 30 minutes or tampered with are refused; the model's own code completes the order.
 */
public class QrCodeCompleteTest extends OrdersAppTest {

    @Test
    public void payerScansTheModelsCode() {
        JsonObject model = register("13900000061", "Mia", "2");
        String demandId = publish(model, "s", "sq", 10000, "外景街拍找摄影师");
        JsonObject grapher = register("13900000062", "Leo", "1");
        // The photographer takes the model's demand, pays, and the model confirms, which puts the
        // order in the "wait for photograph" state checked below.
        String orderNo = yue(grapher, demandId);
        pay(grapher, orderNo);
        move(model, orderNo, "confirmed");

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000062"), 1);
        assertEquals(orders.getString(R.string.order_state_wait_photograph), rowState(orders, 0));
        // The logged-in photographer's id: the payer whose id each code's md5 covers.
        String me = appUser().get("userId").getAsString();
        String prefix = Urls.WEB_URL + "/site-mobile/installApp4scan?";

        // No prefix or fields: refused as invalid data.
        scan(orders, "not a code", "无效数据");
        // Right order and payer, but the time field "soon" is not a number: also refused as
        // invalid data.
        scan(orders, prefix + orderNo + ",soon," + me, "无效数据");
        // A well-formed, fresh code for an order number that is not this one: refused as a
        // mismatch.
        scan(orders, code(prefix, "20990101000000", System.currentTimeMillis(), me), "订单不匹配");
        // 31 × 60 × 1000 = 1,860,000 ms old, one minute past the 30-minute limit: refused as timed
        // out.
        scan(orders, code(prefix, orderNo, System.currentTimeMillis() - 31 * 60 * 1000L, me), "扫码超时");
        // The md5 covers a different payer id from the one the app checks against, so the digest
        // does not match and the code counts as tampered.
        scan(orders, code(prefix, orderNo, System.currentTimeMillis(), "someone else"), "MD5验证失败，数据被篡改");
        // None of the refused scans changed the order's state.
        assertEquals("CONFIRMED", state(orderNo));

        // the code the model's app shows (QrCodeDialog draws Order.generateQrCodeContent)
        Order order = new Order();
        order.setOrderNo(orderNo);
        order.setUserIdA(me);
        // The payer id is set to the scanning photographer, so this is the code the model's app
        // would show for this order.
        scan(orders, order.generateQrCodeContent(), "扫码成功");
        idleUntil("the completion", () -> "SCAN_QR_CODE".equals(state(orderNo)));
        // Both the backend state and the list row must change; the row is rechecked until the list
        // reloads after the scan.
        idleUntil("the list refreshed", () -> row(orders, 0) != null && orders.getString(R.string.order_finish).equals(rowState(orders, 0)));
    }

    @Test
    public void payeeShowsTheCode() throws Exception {
        JsonObject model = register("13900000063", "Mia", "2");
        String demandId = publish(model, "s", "sq", 10000, "外景街拍找摄影师");
        JsonObject grapher = register("13900000064", "Leo", "1");
        String orderNo = yue(grapher, demandId);
        pay(grapher, orderNo);
        move(model, orderNo, "confirmed");

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000063"), 1);
        // On the model's side the same order button shows the code dialog instead of starting the
        // scanner.
        click(row(orders, 0).findViewById(R.id.order_btn));
        idleUntil("the code", this::hasDialog);
        Bitmap code = ((BitmapDrawable) ((ImageView) dialogView(R.id.qr_code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the drawn bitmap into an ARGB pixel array, the input RGBLuminanceSource takes.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // a drawn code, not a photo: read as such (the finder-pattern search misreads about one drawn code in 400)
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Strips the prefix and splits the rest into orderNo, time and md5.
        String[] parts = content.substring((Urls.WEB_URL + "/site-mobile/installApp4scan?").length()).split(",");
        assertEquals(orderNo, parts[0]);
        // The digest covers the photographer's id, the payer, not the model showing the code.
        assertEquals(Md5Util.md5(orderNo + "," + parts[1] + "," + grapher.get("userId").getAsString()), parts[2]);
    }

    /** A code as the app writes it: prefix + orderNo,time,md5(orderNo,time,payer). */
    private static String code(String prefix, String orderNo, long time, String payer) {
        // For example, orderNo "X" at time 5 by payer "p" gives prefix + "X,5," + md5("X,5,p").
        return prefix + orderNo + "," + time + "," + Md5Util.md5(orderNo + "," + time + "," + payer);
    }

    /** Taps "scan" on the order, hands the scanner's result back to the list and waits for the verdict. */
    private void scan(MyOrderActivity orders, String content, String verdict) {
        click(row(orders, 0).findViewById(R.id.order_btn));
        idleUntil("the scanner", () -> startedNext(CustomScanActivity.class));
        // Taking the started scanner intent both clears it from the queue and gives receiveResult
        // the request to answer.
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(orders).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
        // The verdict is read from the last toast, so each call waits for its own message to
        // appear.
        idleUntil(verdict, () -> verdict.equals(lastToast()));
    }
}
