package love.yipai.yp.model;

import a.a.y;

import retrofit2.http.GET;
import retrofit2.http.Query;

import love.yipai.yp.entity.AppInfo;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.entity.VersionCheck;
import love.yipai.yp.http.HttpResult;

/**
 * Retrofit endpoints used at app start.
 */
public interface StartService {
    //闪屏页
    @GET("/v1/loadingImage")
    y<HttpResult<ScreenPhoto>> checkStart();

    //启动检查版本
    @GET("/v1/version")
    y<HttpResult<VersionCheck>> checkVersion(@Query("clientType") String clientType,
                                             @Query("ver") String ver);
    /**
     * Takes the same clientType and ver parameters as checkVersion, but on the v2 path with an
     * AppInfo result.
     */
    @GET("/v2/version")
    y<HttpResult<AppInfo>> getAppInfo(@Query("clientType") String clientType, @Query("ver") String ver);
}
