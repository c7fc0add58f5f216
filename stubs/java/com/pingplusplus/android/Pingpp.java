package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for Ping++ payments: no payment channel is opened and nothing is paid. createPayment
 * hands the activity's onActivityResult, on the main thread, REQUEST_CODE_PAYMENT / RESULT_OK with
 * "pay_result" = "cancel" (the user backed out) — unless a test has set the next payment's result
 * with setNextPayResult.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    private static String nextPayResult;

    /** For tests only: the "pay_result" ("success", "fail", "cancel", "invalid") of the next payment. */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    public static void createPayment(final Activity activity, String charge) {
        final String payResult = nextPayResult != null ? nextPayResult : "cancel";
        nextPayResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", payResult);
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
