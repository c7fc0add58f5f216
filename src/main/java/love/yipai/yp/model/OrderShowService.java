/*
 * Retrofit calls to read, delete and page through order shows, either for one user or for all
 * users.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.HttpResult;

public interface OrderShowService {
    @GET("/v1/order/show/{orderNo}")
    Observable<HttpResult<OrderShow>> getOrderShow(@Path("orderNo") String orderNo);

    /**
     * Same path as getOrderShow, with DELETE instead of GET.
     */
    @DELETE("/v1/order/show/{orderNo}")
    Observable<HttpResult<Object>> deleteShow(@Path("orderNo") String orderNo);

    /**
     * userId fills the path and paging comes from go and pageSize, as in getAllOrderShow.
     */
    @GET("/v1/order/{userId}/show")
    Observable<HttpResult<Page1<OrderShow>>> getUserOrderShow(@Path("userId") String userId, @Query("go") int go, @Query("pageSize") int pageSize);

    @GET("/v1/order/show")
    Observable<HttpResult<Page1<OrderShow>>> getAllOrderShow(@Query("go") int go, @Query("pageSize") int pageSize);
}
