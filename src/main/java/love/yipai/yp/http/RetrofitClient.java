/*
 * Builds the OkHttp clients and Retrofit instances used for API calls. When the yp.server system
 * property is set, it sends API and Qiniu upload traffic to that server instead.
 * SERVER_INTERCEPTOR sits on HTTP_CLIENT, and TOKEN_CLIENT is derived from it with newBuilder, so
 * both clients reroute, but only TOKEN_CLIENT adds the login headers. The property is read again
 * on every request, so the interceptor follows changes without rebuilding clients.
 * uploadConfiguration, though, decides at build time whether to install its converter.
 */
package love.yipai.yp.http;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Urls;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端。系统属性 yp.server（如 http://127.0.0.1:38080）设置时，发往接口主机和七牛上传主机的
 * 请求都改发到它（只换 scheme、host、port，路径和参数不变）；未设置时用代码里的主机。
 */
public class RetrofitClient {

    // 代码里写到的接口主机: Urls.SERVER 与 model/*ModelImpl 中的旧主机
    private static final List<String> API_HOSTS = Arrays.asList(
            HttpUrl.parse(Urls.SERVER).host(), "v1.api.photoshare.example", "v1.api.service.example");

    /**
     * yp.server 的值，未设置时为 null
     */
    public static HttpUrl server() {
        // Read on every call rather than cached. An empty value counts as unset, and HttpUrl.parse
        // yields null for a malformed value, which callers also treat as unset.
        String server = System.getProperty("yp.server");
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    private static HttpUrl toServer(HttpUrl url, HttpUrl server) {
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * 发往接口主机的请求改发到 yp.server
     */
    private static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = server();
            // The match is on exact host name, so requests to any host outside API_HOSTS, such as
            // image downloads, pass through unchanged.
            if (server != null && API_HOSTS.contains(request.url().host())) {
                request = request.newBuilder().url(toServer(request.url(), server)).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * 七牛上传用的配置（util.Uploader: new UploadManager(RetrofitClient.uploadConfiguration())）:
     * yp.server 设置时用固定区域（不再查询区域），上传请求改发到它
     */
    public static Configuration uploadConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        // The property is checked once here. A Configuration built while it is unset gets no
        // converter and never reroutes, even if the property is set later.
        if (server() != null) {
            builder.zone(FixedZone.zone0).urlConverter(new UrlConverter() {
                @Override
                public String convert(String url) {
                    // Read again per URL, so clearing the property later makes the converter
                    // return URLs unchanged.
                    HttpUrl server = server();
                    return server == null ? url : toServer(HttpUrl.parse(url), server).toString();
                }
            });
        }
        return builder.build();
    }

    // 所有请求共用的客户端（OkHttpClientManager 也用它）
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(SERVER_INTERCEPTOR)
            .build();

    // 请求头带上登录用户的 token 和 id
    private static final OkHttpClient TOKEN_CLIENT = HTTP_CLIENT.newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Runs after SERVER_INTERCEPTOR in the chain. It only adds headers, so
                    // rerouting and login headers don't interfere.
                    Request.Builder builder = chain.request().newBuilder();
                    // With no logged-in user, the request goes out without token and id headers
                    // instead of failing.
                    if (MyApplication.userInfo != null) {
                        // header() replaces any token or id the caller set, so the logged-in
                        // user's values always win on this client.
                        builder.header("token", MyApplication.getToken());
                        builder.header("id", MyApplication.getUserId());
                    }
                    return chain.proceed(builder.build());
                }
            })
            .build();

    public static OkHttpClient httpClient() {
        return HTTP_CLIENT;
    }

    public static Retrofit createClient() {
        // The default Retrofit sends the login headers; use createClientWithoutToken for calls
        // that must not carry them.
        return createClient(GsonConverterFactory.create());
    }

    public static Retrofit createClient(GsonConverterFactory factory) {
        return build(TOKEN_CLIENT, factory);
    }

    public static Retrofit createClientWithoutToken() {
        return build(HTTP_CLIENT, GsonConverterFactory.create());
    }

    private static Retrofit build(OkHttpClient client, GsonConverterFactory factory) {
        // Every instance uses Urls.SERVER as its base URL, and rerouting is left to the
        // interceptor. The RxJava2 adapter is what lets service methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(Urls.SERVER)
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
