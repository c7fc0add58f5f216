/*
 * Retrofit calls that load the parts of the discovery page: recommended users, hot tags and banner
 * images. Each returns a list inside HttpResult and takes no parameters.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;

import java.util.List;

import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.http.HttpResult;

public interface DiscoveryService {

  //获取推荐的大咖
  @GET("/v1/user/recommended")
  Observable<HttpResult<List<Discovery.RecommendedUser>>> getRecommendedUser();

  //获取热门标签
  @GET("/v1/tag/hot")
  Observable<HttpResult<List<Discovery.HotTag>>> getHotTag();

  //获取发现页面的轮播图
  @GET("/v1/activities/banner")
  Observable<HttpResult<List<Banner>>> getBanner();

}
