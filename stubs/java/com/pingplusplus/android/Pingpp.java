package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import love.yipai.yp.http.RetrofitClient;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for Ping++ payments: no payment channel is opened and nothing is paid. createPayment
 * hands the activity's onActivityResult, on the main thread, REQUEST_CODE_PAYMENT / RESULT_OK with
 * "pay_result" = "cancel" (the user backed out) — unless a test has set the next payment's result
 * with setNextPayResult. On "success" it first does what Ping++'s servers do: POST the backend's
 * webhook (yp.server + /pingpp/webhook) with the charge.succeeded event for the charge the app passed.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    private static String nextPayResult;

    /** For tests only: the "pay_result" ("success", "fail", "cancel", "invalid") of the next payment. */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    public static void createPayment(final Activity activity, final String charge) {
        final String payResult = nextPayResult != null ? nextPayResult : "cancel";
        nextPayResult = null;
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", payResult);
                try {
                    // Calls the protected onActivityResult directly by reflection, while Ping++
                    // starts its own payment activity for a result, so the calling activity is
                    // never paused or resumed here.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        final HttpUrl server = RetrofitClient.server();
        // Without a backend URL a success still reaches the activity, but no charge.succeeded
        // webhook is posted.
        if (!"success".equals(payResult) || server == null) {
            main.post(deliver);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String event = "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}";
                Request request = new Request.Builder()
                        .url(server.newBuilder().encodedPath("/pingpp/webhook").build())
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), event))
                        .build();
                try {
                    RetrofitClient.httpClient().newCall(request).execute().close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    main.post(deliver);
                }
            }
        }).start();
    }
}
