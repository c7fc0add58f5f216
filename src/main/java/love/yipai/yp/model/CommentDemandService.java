/*
 * Retrofit calls to post a comment on a demand as a JSON body, delete a comment, and list a
 * demand's comments. Posting needs the demand id in the path and a JSON RequestBody built by the
 * caller. Deleting takes the comment's own id, not the demand id.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface CommentDemandService {

  //评论 需求
  @POST("/v1/demand/{demandId}/comment")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<HttpResult<Object>> postComment(
      @Path("demandId") String demandId,
      @Body RequestBody json
  );

  //取消评论
  @DELETE("/v1/demand/comment/{id}")
  Observable<HttpResult<Object>> deleteComment(
      @Path("id") String id
  );

  //获取需求的评论列表
  @GET("/v1/demand/{demandId}/comment")
  Observable<HttpResult<List<CommentDemand>>> getComment(
      @Path("demandId") String demandId
  );
}
