/*
 * Retrofit calls for one user's paged follow data: the users they follow, their fans, and the tags
 * they follow. Each call puts the user id in the path, sends the page index go and pageSize as
 * query parameters, and returns a Page1 inside HttpResult.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import love.yipai.yp.entity.Attention;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.HttpResult;

public interface AttentionService {
  //关注已关注
  @GET("/v1/user/{userId}/follow")
  Observable<HttpResult<Page1<Attention>>> getUserPageData(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  //关注   粉丝
  @GET("/v1/user/{userId}/fans")
  Observable<HttpResult<Page1<Attention>>> getFansPageData(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  //关注 标签

  @GET("/v2/user/{userId}/follow/tags")
  Observable<HttpResult<Page1<AttentionTag>>> getTagPageData(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );
}
