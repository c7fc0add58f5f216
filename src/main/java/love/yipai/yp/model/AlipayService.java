/*
 * Retrofit declarations for the user's Alipay account: a GET reads it, and a form-encoded POST to
 * the same path binds an account and real name. Both return RxJava Observables of HttpResult.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import love.yipai.yp.entity.AlipayAccount;
import love.yipai.yp.http.HttpResult;

public interface AlipayService {
  //获取支付宝账号
  @GET("/v1/user/alipayAccount")
  Observable<HttpResult<AlipayAccount>> getAlipay();

  //绑定支付宝账号
  @FormUrlEncoded @POST("/v1/user/alipayAccount")
  Observable<HttpResult<Object>> bindAlipay(
      @Field("alipayAccount") String alipayAccount,
      @Field("realname") String realname
  );
}
