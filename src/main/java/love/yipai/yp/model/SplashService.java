package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

import love.yipai.yp.http.HttpResult;

/**
 * Fetches the address it is given; returns untyped data.
 */
public interface SplashService {
    @GET
    Observable<HttpResult<Object>> getSplash(@Url String url);
}
