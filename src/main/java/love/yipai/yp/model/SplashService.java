package love.yipai.yp.model;

import a.a.y;

import retrofit2.http.GET;

import love.yipai.yp.http.HttpResult;

/**
 * Returns untyped data.
 */
public interface SplashService {
    @GET
    y<HttpResult<Object>> getSplash();
}
