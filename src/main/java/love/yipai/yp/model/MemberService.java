/*
 * Retrofit calls that list member products and create an order for one product, each wrapped in
 * HttpResult.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import love.yipai.yp.entity.MemberProduct;
import love.yipai.yp.entity.Order;
import love.yipai.yp.http.HttpResult;

public interface MemberService {
    @GET("/v1/member/products")
    Observable<HttpResult<List<MemberProduct>>> getProducts();

    @FormUrlEncoded
    @POST("/v1/member/product/{id}")
    Observable<HttpResult<Order>> getOrder(@Path("id") String pid, @Field("turnover") int turnover);
}
