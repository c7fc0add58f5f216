/*
 * Declares one Retrofit call that reports uploaded files for an order. It is a PUT whose orderNo
 * fills the path and whose JSON body the caller builds in advance as a RequestBody.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import love.yipai.yp.entity.Uploaded;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface UploadPhotoService {

	@Headers(value = {"Content-Type: application/json", "Accept: application/json"})
	@PUT(value = "/v1/order/{orderNo}/uploaded")
	Observable<HttpResult<Uploaded>> upload(@Path(value = "orderNo") String orderNo, @Body RequestBody body);
}
