/*
 * Retrofit declarations for two zmxy calls. One is a GET that passes a single params string as a
 * query. The other is a form POST of name and certNo that returns a ZmxyUrl.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import love.yipai.yp.entity.ZmxyUrl;
import love.yipai.yp.http.HttpResult;

public interface ZmxyService {

    @GET(value = "/v1/zmxy/zmscore")
    Observable<HttpResult<Object>> getZmScore(@Query(value = "params") String  params);

    @FormUrlEncoded
    @POST(value = "/v1/zmxy/auth")
    Observable<HttpResult<ZmxyUrl>> getZmxyAuth(@Field(value = "name")String name, @Field(value = "certNo") String idcard);

}
