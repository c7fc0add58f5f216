package love.yipai.yp.model;

import a.a.y;

import retrofit2.http.GET;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.http.HttpResult;

public interface AreaService {

  //获取地区
  @GET("/v2/area")
  y<HttpResult<List<Area>>> getAreaList();

  //获取认证地区
  @GET("/v1/certifiedSet/areas")
  y<HttpResult<List<Area>>> getVerifyAreaList();
}
