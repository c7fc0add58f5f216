/*
 * Retrofit declaration of five GET endpoints under /v1, each emitting an HttpResult wrapper
 * through an RxJava Observable that performs the request when subscribed.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.BannnedWord;
import love.yipai.yp.entity.QnToken;
import love.yipai.yp.entity.ShareContent;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.http.HttpResult;

public interface MainService {
    /**
     * lastUpdate is sent as a long query value.
     */
    @GET("/v1/bannedWords")
    Observable<HttpResult<BannnedWord>> getBannedList(@Query("lastUpdate") long lastUpdate);

    @GET("/v1/token")
    Observable<HttpResult<UserInfo>> loadAutoLogin(@Query("device") String device,@Query("op") String op,@Query("appVersion") String appVersion);

    /**
     * The feed comes back as a raw JsonElement, so callers parse it themselves.
     */
    @GET("/v1/feed/latest")
    Observable<HttpResult<JsonElement>> loadFeedLst();

    @GET("/v1/qiniu/token")
    Observable<HttpResult<QnToken>> loadQnToken();

    @GET("/v1/shareContent")
    Observable<HttpResult<ShareContent>> getShareContent();

}
