package love.yipai.yp.model;

import a.a.y;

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

public interface CollectService {

  //获取点赞列表
  @POST("/v1/collect/praise")
  y<HttpResult<List<Collect>>> getCollects(
      @Query("collectedId") String collectedId
  );

  //点赞
  @POST("/v1/collect/praise")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  y<HttpResult<Object>> like(
      @Body RequestBody json
  );

  //取消点赞
  @DELETE("/v1/collect/{collectedId}/type/{collectObjectType}/praise")
  y<HttpResult<Object>> deleteLike(
      @Path("collectedId") String collectedId,
      @Path("collectObjectType") String collectObjectType
  );

  //关注
  @POST("/v1/follow/{userId}")
  y<HttpResult<Object>> follow(
      @Path("userId") String userId
  );

  //取消关注
  @DELETE("/v1/follow/{userId}")
  y<HttpResult<Object>> deleteFollow(
      @Path("userId") String userId
  );


  /**
   * 小样点赞
   */
  @POST("/v2/sample/{seq}/praise")
  y<HttpResult<Object>> praise(
      @Path("seq") String seq
  );

  /**
   * 取消小样点赞
   */
  @DELETE("/v2/sample/{seq}/praise")
  y<HttpResult<Object>> deletePraise(
      @Path("seq") String seq
  );
}
