/*
 * Retrofit calls that cover the demand lifecycle: filtered paging, detail lookup, tagging,
 * publishing, reading comments, cancelling, and accepting a demand, which returns an Order.
 * Publishing has separate endpoints for free, hourly and package modes. Each takes a JSON body
 * built by the caller and answers with a list of Demand.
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
import retrofit2.http.Query;

import java.util.List;

import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

/**
 * In getDemandPageData the filters sex, areaId, payType and type are reference types, so a caller
 * may pass null. Retrofit leaves a null Query value out of the URL, which lets a caller skip that
 * filter. go and pageSize are primitives, so they are always sent. getDemandComment uses the same
 * path as CommentDemandService.getComment.
 */
public interface DemandService {

  //根据条件查询需求列表
  @GET("/v1/demand")
  Observable<HttpResult<Page1<Demand>>> getDemandPageData(
      @Query("go") int go,
      @Query("pageSize") int pageSize,
      @Query("sex") Integer sex,
      @Query("areaId") String areaId,
      @Query("payType") String payType,
      @Query("type") String type
  );

  //获取需求详情
  @GET("/v1/demand/{id}")
  Observable<HttpResult<Demand>> getDemandDetail(
      @Path("id") String id
  );

  //给需求打标签
  @FormUrlEncoded @POST("/v1/demand/{demandId}/tag")
  Observable<HttpResult<Object>> tag(
      @Path("demandId") String demandId, @Field("tag") String tag
  );

  //发布需求
  @POST("/v2/demand/byFree")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HttpResult<List<Demand>>> launchDemand(
      @Body RequestBody json
  );

  //发布到小时模式
  @POST("/v2/demand/byM")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HttpResult<List<Demand>>> launchDemandByHour(
      @Body RequestBody json
  );

  //发布到套餐模式
  @POST("/v2/demand/byS")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HttpResult<List<Demand>>> launchDemandBySet(
      @Body RequestBody json
  );

  //获取需求的评论列表
  @GET("/v1/demand/{demandId}/comment")
  Observable<HttpResult<List<CommentDemand>>> getDemandComment(
      @Path("demandId") String demandId
  );

  //取消需求
  @DELETE("/v1/demand/{id}")
  Observable<HttpResult<Object>> deleteDemand(
      @Path("id") String id
  );


  //接收需求
  @POST("/v4/demand/{id}/yue")
  Observable<HttpResult<Order>> postDemandCount(
      @Path("id") String id
  );

}
