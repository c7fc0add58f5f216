/*
 * Retrofit calls for photo tags: paged tag photos and details, tag search, and following or
 * unfollowing a tag through a form-encoded POST and a DELETE on /v1/follow. Some pages arrive as
 * Page0 and others as Page1, so callers must use the wrapper each method declares.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTag;
import love.yipai.yp.entity.PhotoOfTagV2;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.TagDetail;
import love.yipai.yp.http.HttpResult;

public interface PhotoTagService {
    /**
     * The v1 tag listing is wrapped in Page0, while the v2 listings below use Page1.
     */
    @GET("/v1/tag/{tag}")
    Observable<HttpResult<Page0<PhotoOfTagV2>>> getPhotoTagV2(@Path("tag") String tag, @Query("go") int go, @Query("pageSize") int pageSize);

    @GET("/v2/tag/all")
    Observable<HttpResult<Page1<AttentionTag>>> getTagPageData(@Query("go") int go, @Query("pageSize") int pageSize);

    /**
     * Adds a type query value to the tag and paging parameters.
     */
    @GET("/v2/tag/{tag}/tail")
    Observable<HttpResult<Page1<FeedsSection>>> getTagDetail(@Path("tag") String tag, @Query("type") String type, @Query("go") int go, @Query("pageSize") int pageSize);

    @GET("/v1/tag/{tag}/sample")
    Observable<HttpResult<Page0<PhotoOfTag>>> getUserPhotoPageData(@Path("tag") String tag, @Query("go") int go, @Query("pageSize") int pageSize);

    /**
     * Single TagDetail for a tag, with no paging.
     */
    @GET("/v2/tag/{tag}/top")
    Observable<HttpResult<TagDetail>> getTagDetailTop(@Path("tag") String tag);

    /**
     * Search returns a plain list, with no paging parameters.
     */
    @GET("/v2/tag")
    Observable<HttpResult<List<Tag>>> search(@Query("tag") String tag);

    //用户关注标签
    @FormUrlEncoded
    @POST("/v1/follow/tag")
    Observable<HttpResult<Object>> followTag(@Field("tag") String followObjId);
    //用户取消关注标签
    @DELETE("/v1/follow/{obj}")
    Observable<HttpResult<Object>> unfollowTag(@Path("obj") String unfollowObjId);
}
