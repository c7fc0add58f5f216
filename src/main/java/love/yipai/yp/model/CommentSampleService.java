/*
 * Retrofit calls for comments on samples, matching the demand comment calls. They post a JSON
 * comment to a sample chosen by seq, delete a comment by commentId, and list a sample's comments
 * as Comment entities. These paths sit under v2, while the demand comment paths sit under v1.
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

import love.yipai.yp.entity.Comment;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface CommentSampleService {

  //评论小样
  @POST("/v2/sample/{seq}/comment")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<HttpResult<Object>> postComment(
      @Path("seq") String seq,
      @Body RequestBody json
  );

  //取消评论
  @DELETE("/v2/sample/comment/{commentId}")
  Observable<HttpResult<Object>> deleteComment(
      @Path("commentId") String commentId
  );

  //获取小样的评论列表
  @GET("/v2/sample/{seq}/comment")
  Observable<HttpResult<List<Comment>>> getComment(
      @Path("seq") String seq
  );

}
