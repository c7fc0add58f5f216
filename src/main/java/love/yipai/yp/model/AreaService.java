/*
 * Retrofit calls that fetch the full area list and the list of areas open to certification, each
 * wrapped in HttpResult.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.http.HttpResult;

public interface AreaService {

  //获取地区
  @GET("/v2/area")
  Observable<HttpResult<List<Area>>> getAreaList();

  //获取认证地区
  @GET("/v1/certifiedSet/areas")
  Observable<HttpResult<List<Area>>> getVerifyAreaList();
}
