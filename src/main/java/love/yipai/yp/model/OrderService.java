/*
 * Retrofit calls for the order lifecycle: fetching single or paged orders and income, PUT state
 * changes keyed by orderNo, photo upload and selection, QR-code confirmation, refund request and
 * payment. Every call returns an RxJava Observable of an HttpResult wrapper.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import love.yipai.yp.contract.ConfirmContract;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.http.HttpResult;

public interface OrderService {
    //获取最新订单
    @GET("/v1/order/latest")
    Observable<HttpResult<Order>> getLatestOrder(@Query("oppositeUserId") String userId);

    //获取订单
    @GET("/v1/order/{orderNo}")
    Observable<HttpResult<Order>> getOrder(@Path("orderNo") String orderNo);

    //获取我的收入
    @GET("/v1/order/myIncome")
    Observable<HttpResult<JsonObject>> getIncome();

    //获取我的订单
    @GET("/v1/order")
    Observable<HttpResult<Page1<Order>>> getMyOrders(@Query("go") int go, @Query("pageSize") int pageSize);

    /**
     * Refuse, confirm and cancel are body-less PUTs that differ only in the final path segment.
     */
    @PUT("/v1/order/{orderNo}/refuse")
    Observable<HttpResult<Object>> refuse(@Path("orderNo") String orderNo);

    @PUT("/v1/order/{orderNo}/confirmed")
    Observable<HttpResult<Object>> confirm(@Path("orderNo") String orderNo);

    //订单取消
    @PUT("/v1/order/{orderNo}/cancel")
    Observable<HttpResult<Object>> cancel(@Path("orderNo") String orderNo);

    /**
     * Form-encoded PUT where photos is sent as one string field; the PaymentRequest it returns has
     * the type that pay takes as its JSON body.
     */
    @FormUrlEncoded
    @PUT("/v1/order/{orderNo}/received")
    Observable<HttpResult<PaymentRequest>> checkPhotos(@Path("orderNo") String orderNo,
                                                    @Field("photos") String photos,
                                                    @Field("show") boolean show);

    //提交订单和图片
    @PUT("/v1/order/{orderNo}/uploaded")
    Observable<HttpResult<ConfirmContract.ConfirmInfo>> upload(@Path("orderNo") String orderNo, @Body List<PhotoInfo> photos);

    /**
     * Returns a plain list rather than a Page1, so this call has no paging parameters.
     */
    @GET("/v1/order/{orderNo}/selectOrderPhoto")
    Observable<HttpResult<List<SelectableOrderPhoto>>> getSelectOrderPhotos(@Path("orderNo") String orderNo);

    /**
     * Body-less PUT; only orderNo is sent.
     */
    @PUT("/v1/order/{orderNo}/scanQRCode")
    Observable<HttpResult<Object>> scanQrCodeSuccess(@Path("orderNo") String orderNo);

    //支付接口
    @POST("/v1/payment/{orderNo}")
    Observable<HttpResult<JsonElement>> pay(@Path("orderNo") String orderNo, @Body PaymentRequest req);

    /**
     * Body-less PUT on the order's askForRefund path.
     */
    @PUT("/v1/order/{orderNo}/askForRefund")
    Observable<HttpResult<Object>> askRefund(@Path("orderNo") String orderNo);

    /**
     * v2 counterpart of getMyOrders whose page elements are left as Object for the caller to
     * convert.
     */
    @GET("/v2/order")
    Observable<HttpResult<Page1<Object>>> getMyNewOrders(@Query("go") int go, @Query("pageSize") int size);
}
