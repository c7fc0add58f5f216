/*
 * Declares Retrofit calls that read, bind, edit and unbind the user's bank card on one endpoint,
 * each returning an Observable of HttpResult.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.BankCard;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface UserCardService {

	@GET(value = "/v1/user/bankCard")
	Observable<HttpResult<BankCard>> getMyCardInfo();

	/**
	 * The body must already be JSON, as these headers declare; editCard repeats this with PUT.
	 */
	@Headers(value = {"Content-Type: application/json", "Accept: application/json"})
	@POST(value = "/v1/user/bankCard")
	Observable<HttpResult<JsonElement>> bindCard(@Body RequestBody body);

	@Headers(value = {"Content-Type: application/json", "Accept: application/json"})
	@PUT(value = "/v1/user/bankCard")
	Observable<HttpResult<JsonElement>> editCard(@Body RequestBody body);

	/**
	 * cardId fills the path segment, and the reply stays a raw JsonElement.
	 */
	@DELETE(value = "/v1/user/bankCard/{cardId}")
	Observable<HttpResult<JsonElement>> unBindCard(@Path("cardId") String cardId);
}
