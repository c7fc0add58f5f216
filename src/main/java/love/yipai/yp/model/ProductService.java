/*
 * Retrofit calls that fetch a product, request an order number for it and read that order's
 * details; the order-number request is a form-encoded POST whose result is a fastjson JSONObject
 * rather than a typed entity.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import love.yipai.yp.entity.Product;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.http.HttpResult;

public interface ProductService {
    /**
     * id fills the path; the same /v1/product/{id} path also takes the POST below.
     */
    @GET("/v1/product/{id}")
    Observable<HttpResult<Product>> getProduct(@Path("id") String id);

    //向后台申请订单编号
    @FormUrlEncoded
    @POST("/v1/product/{id}")
    Observable<HttpResult<com.alibaba.fastjson.JSONObject>> getProductOrderNo(@Path("id") String id, @Field("amount") int amount, @Field("turnover") int turnover, @Field("message") String message);

    //商户订单详情查询接口
    @GET("/v2/order/{orderNo}")
    Observable<HttpResult<ProductOrder>> getProductOrderDetail(@Path("orderNo") String orderNo);
}
