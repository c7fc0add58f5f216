/*
 * Fetches whatever full address the caller passes through @Url, which overrides the base URL, and
 * leaves the result untyped.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

import love.yipai.yp.http.HttpResult;

public interface SavePhotoService {
    @GET
    Observable<HttpResult<Object>> savePhoto(@Url String url);
}
