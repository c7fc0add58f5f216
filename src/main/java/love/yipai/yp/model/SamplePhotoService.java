/*
 * Retrofit calls to tag a sample photo, fetch one by id and search samples page by page with
 * optional filters.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.entity.SamplePhoto;
import love.yipai.yp.http.HttpResult;

public interface SamplePhotoService {
    /**
     * Form-encoded POST carrying the tag as a field.
     */
    @FormUrlEncoded
    @POST("/v1/sample/{id}/tag")
    Observable<HttpResult<Object>> tag(@Path("id") String id, @Field("tag") String tag);

    @GET("/v1/sample/{id}")
    Observable<HttpResult<SamplePhoto>> getPhoto(@Path("id") String id);

    @GET("/v1/sample/search2")
    Observable<HttpResult<Page1<Sample>>> search(@Query("go") int go, @Query("pageSize") int pageSize,
                                              @Query("sex") Integer sex,
                                              @Query("areaId") String areaId,
                                              @Query("publisherRole") String role);
}
