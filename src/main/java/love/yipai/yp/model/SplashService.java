package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;

import love.yipai.yp.http.HttpResult;

/**
 * Returns untyped data.
 */
public interface SplashService {
    @GET
    Observable<HttpResult<Object>> getSplash();
}
