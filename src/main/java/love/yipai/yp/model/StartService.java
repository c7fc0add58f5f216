/*
 * Retrofit calls used at start-up: the loading image and two version checks that take the same
 * client type and version query values.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import love.yipai.yp.entity.AppInfo;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.entity.VersionCheck;
import love.yipai.yp.http.HttpResult;

public interface StartService {
    //闪屏页
    @GET("/v1/loadingImage")
    Observable<HttpResult<ScreenPhoto>> checkStart();

    //启动检查版本
    @GET("/v1/version")
    Observable<HttpResult<VersionCheck>> checkVersion(@Query("clientType") String clientType,
                                             @Query("ver") String ver);
    /**
     * v2 of the version check, with the same parameters as v1 but an AppInfo result instead of
     * VersionCheck.
     */
    @GET("/v2/version")
    Observable<HttpResult<AppInfo>> getAppInfo(@Query("clientType") String clientType, @Query("ver") String ver);
}
