package love.yipai.yp.model;

import a.a.y;

import retrofit2.http.GET;

import java.util.List;

import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.http.HttpResult;

public interface DiscoveryService {

  //获取推荐的大咖
  @GET("/v1/user/recommended")
  y<HttpResult<List<Discovery.RecommendedUser>>> getRecommendedUser();

  //获取热门标签
  @GET("/v1/tag/hot")
  y<HttpResult<List<Discovery.HotTag>>> getHotTag();

  //获取发现页面的轮播图
  @GET("/v1/activities/banner")
  y<HttpResult<List<Banner>>> getBanner();

}
