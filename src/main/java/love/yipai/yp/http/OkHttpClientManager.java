/*
 * Static helpers that build an OkHttp request (GET with optional query parameters and headers,
 * POST, PUT or DELETE with headers), send it asynchronously and deliver the outcome on the main
 * thread. Every public method builds its Request through withParams and/or withHeaders, then hands
 * it to enqueue, the only place that touches the network or the Handler. Status and body are read
 * on OkHttp's background thread. A Runnable posted to the main looper then picks onResponse or
 * onServerFailure by the status. All methods are static, so the singleton carries no state.
 */
package love.yipai.yp.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧的 OkHttp 异步请求。回调在主线程: 2xx 交给 onResponse(状态码, 响应体)，
 * 其余状态码交给 onServerFailure(状态码, 响应体)，网络失败交给 onFailure。
 * ...Token 方法把传入的 Map 作为请求头（token、id）。callback 为 null 时不回调。
 */
public class OkHttpClientManager {

    /**
     * The singleton has no fields and every method is static, so getInstance().getAsyn(...) and
     * OkHttpClientManager.getAsyn(...) run the same code.
     */
    private static final OkHttpClientManager instance = new OkHttpClientManager();

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread and may
     * touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpClientManager getInstance() {
        return instance;
    }

    /**
     * onServerFailure has an empty default, so a callback that doesn't override it silently
     * ignores every non-2xx reply.
     */
    public interface ResultCallback {
        void onResponse(int code, String response);

        void onFailure(Request request, IOException e);

        // model/LoginUtils 的两个回调不处理它
        default void onServerFailure(int code, String response) {
        }
    }

    public static void getAsyn(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static void getAsyn(String url, ResultCallback callback, Map<String, Object> params) {
        enqueue(new Request.Builder().url(withParams(url, params)).build(), callback);
    }

    /**
     * No body and no query params; every map entry becomes a request header.
     */
    public static void getAsynToken(String url, Map<String, String> headers, ResultCallback callback) {
        enqueue(withHeaders(new Request.Builder().url(url), headers).build(), callback);
    }

    public static void getAsynTokenParam(String url, Map<String, String> headers, Map<String, Object> params, ResultCallback callback) {
        enqueue(withHeaders(new Request.Builder().url(withParams(url, params)), headers).build(), callback);
    }

    /**
     * Sends no extra headers; the body and its content type come from the caller.
     */
    public static void postAsyn(String url, ResultCallback callback, RequestBody body) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void postAsynToken(String url, Map<String, String> headers, RequestBody body, ResultCallback callback) {
        enqueue(withHeaders(new Request.Builder().url(url), headers).post(body).build(), callback);
    }

    public static void putAsynToken(String url, Map<String, String> headers, RequestBody body, ResultCallback callback) {
        enqueue(withHeaders(new Request.Builder().url(url), headers).put(body).build(), callback);
    }

    public static void deleteAsynToken(String url, Map<String, String> headers, ResultCallback callback) {
        enqueue(withHeaders(new Request.Builder().url(url), headers).delete().build(), callback);
    }

    private static HttpUrl withParams(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * header() replaces an earlier value of the same name, so for a given name the map's entry is
     * the one sent.
     */
    private static Request.Builder withHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * Sends through RetrofitClient.httpClient(), the plain client without the login-header
     * interceptor, so token and id reach the server only through the headers map.
     */
    private static void enqueue(final Request request, final ResultCallback callback) {
        RetrofitClient.httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Without a callback, a network failure is dropped with nothing posted.
                if (callback == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status, success flag and body are all read here on the OkHttp thread, because
                // string() reads the body stream and must not run on the main thread. The body is
                // consumed even when there is no callback.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final String body = response.body().string();
                if (callback == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful is true for 200..299. For example, a 404 with body "{}"
                        // arrives as onServerFailure(404, "{}"), and a 201 as onResponse(201,
                        // body).
                        if (successful) {
                            callback.onResponse(code, body);
                        } else {
                            callback.onServerFailure(code, body);
                        }
                    }
                });
            }
        });
    }
}
