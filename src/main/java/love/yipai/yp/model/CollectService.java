/*
 * Retrofit calls for likes and follows. They list who liked an item, like an item with a JSON
 * body, unlike by item id and object type, follow and unfollow a user, and like or unlike a sample
 * by its seq. As with any Retrofit Observable, a request runs only once it is subscribed.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import love.yipai.yp.entity.Collect;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

/**
 * The like call sends a RequestBody built by the caller. Its Headers annotation declares JSON for
 * both content type and accept, so the body must already hold serialised JSON.
 */
public interface CollectService {

  //获取点赞列表
  @POST("/v1/collect/praise")
  Observable<HttpResult<List<Collect>>> getCollects(
      @Query("collectedId") String collectedId
  );

  //点赞
  @POST("/v1/collect/praise")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<HttpResult<Object>> like(
      @Body RequestBody json
  );

  //取消点赞
  @DELETE("/v1/collect/{collectedId}/type/{collectObjectType}/praise")
  Observable<HttpResult<Object>> deleteLike(
      @Path("collectedId") String collectedId,
      @Path("collectObjectType") String collectObjectType
  );

  //关注
  @POST("/v1/follow/{userId}")
  Observable<HttpResult<Object>> follow(
      @Path("userId") String userId
  );

  //取消关注
  @DELETE("/v1/follow/{userId}")
  Observable<HttpResult<Object>> deleteFollow(
      @Path("userId") String userId
  );


  /**
   * 小样点赞
   */
  @POST("/v2/sample/{seq}/praise")
  Observable<HttpResult<Object>> praise(
      @Path("seq") String seq
  );

  /**
   * 取消小样点赞
   */
  @DELETE("/v2/sample/{seq}/praise")
  Observable<HttpResult<Object>> deletePraise(
      @Path("seq") String seq
  );
}
