/*
 * Retrofit calls around offers: sending one for a demand, starting its payment, accepting or
 * refusing it, and paging through received and sent offers.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.OfferOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.HttpResult;

public interface OfferService {
    /**
     * Form-encoded POST in which the dates travel as long values and areaId as text.
     */
    @FormUrlEncoded
    @POST("/v2/demand/{id}/yue")
    Observable<HttpResult<Object>> sendOffer(@Path("id") String id,
                                    @Field("areaId") String areaId,
                                    @Field("dateStart") long dateStart,
                                    @Field("dateEnd") long dateEnd);

    @GET("/v1/offer/{offerSN}/initPay")
    Observable<HttpResult<Order>> getOfferPay(@Path("offerSN") String offerSn);

    /**
     * Paged with go and pageSize query values, like getSendOffer below.
     */
    @GET("/v2/user/offers/received")
    Observable<HttpResult<Page1<Offer>>> getReceiveOffer(@Query("go") int go, @Query("pageSize") int pageSize);

    /**
     * Accept and refuse are PUTs with no body; only the path id identifies the offer.
     */
    @PUT("/v1/offer/{id}/accept")
    Observable<HttpResult<OfferOrder>> acceptOffer(@Path("id") String id);

    @PUT("/v1/offer/{id}/refuse")
    Observable<HttpResult<Object>> refuseOffer(@Path("id") String id);

    @GET("/v2/user/offers/send")
    Observable<HttpResult<Page1<Offer>>> getSendOffer(@Query("go") int go, @Query("pageSize") int pageSize);
}
