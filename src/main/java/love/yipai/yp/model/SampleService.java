/*
 * Retrofit calls to tag, create, fetch, book and delete samples, addressed either by photo id or
 * by seq.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.Sample;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface SampleService {
    /**
     * The v1 variant addresses the photo by id; tagSeq below sends the same field to the v2 path
     * keyed by seq.
     */
    @FormUrlEncoded
    @POST("/v1/sample/{samplePhotoId}/tag")
    Observable<HttpResult<Object>> tag(@Path("samplePhotoId") String photoId, @Field("tag") String tag);

    @FormUrlEncoded
    @POST("/v2/sample/{seq}/tag")
    Observable<HttpResult<Object>> tagSeq(@Path("seq") String photoId, @Field("tag") String tag);

    /**
     * The body is a prebuilt RequestBody, so the JSON content type and accept headers are declared
     * explicitly.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/v1/sample")
    Observable<HttpResult<JsonElement>> launchSample(@Body RequestBody body);

    @GET("/v2/sample/{seq}")
    Observable<HttpResult<Sample>> getSample(@Path("seq") String seq);

    /**
     * Body-less POST keyed by group rather than seq.
     */
    @POST("/v3/sample/{group}/yue")
    Observable<HttpResult<Object>> purchase(@Path("group") String group);

    @DELETE("/v2/sample/{seq}")
    Observable<HttpResult<Object>> deleteSample(@Path("seq") String seq);
}
