/*
 * Retrofit calls for fields and their orders. They cover paged listing with optional category and
 * area filters, details by field id or category id, reading an order by orderNo, creating an
 * order, and requesting a refund with PUT.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.HttpResult;

/**
 * The order fields use the fully qualified retrofit2.http.Field because the entity Field import
 * holds the short name. Every order field is a primitive, so all of them are always sent, with
 * dateStart as a long.
 */
public interface FieldService {

  //获取全部领域
  @GET("/v1/field")
  Observable<HttpResult<Page1<Field>>> getFieldList(
      @Query("go") int go,
      @Query("pageSize") int pageSize,
      @Query("categoryId") String categoryId,
      @Query("areaId") String areaId,
      @Query("subAreaId") String subAreaId
  );

  /**
   * This overload hits the same path but sends only go and pageSize, so the list is unfiltered.
   * The longer form drops any filter passed as null.
   */
  @GET("/v1/field")
  Observable<HttpResult<Page1<Field>>> getFieldList(
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );



  //根据领域 ID 获取领域的详细内容
  @GET("/v1/field/{id}")
  Observable<HttpResult<Field>> getField(
      @Path("id") String id
  );

  //根据领域类型 ID 获取领域类型的详细内容
  @GET("/v1/field/category/{id}")
  Observable<HttpResult<Field.Category>> getFieldCategory(
      @Path("id") String id
  );

  //获取订单详细内容
  @GET("/v1/field/order/{orderNo}")
  Observable<HttpResult<FieldOrder>> getFieldOrder(
      @Path("orderNo") String orderNo
  );

  //领域订单生成
  @FormUrlEncoded @POST("/v1/order/field/buy/{id}")
  Observable<HttpResult<Order>> getFieldOrderNo(
      @Path("id") String id,
      @retrofit2.http.Field("price") int price,
      @retrofit2.http.Field("amount") int amount,
      @retrofit2.http.Field("turnover") int turnover,
      @retrofit2.http.Field("duration") int duration,
      @retrofit2.http.Field("units") int units,
      @retrofit2.http.Field("dateStart") long dateStart,
      @retrofit2.http.Field("message") String message
  );

  //申请退款
  @PUT("/v1/order/field/{orderNo}/refund")
  Observable<HttpResult<Object>> askRefund(
      @Path("orderNo") String orderNo
  );

}
