/*
 * Retrofit declarations for user lookups: by id, by nickname search, follow and unfollow, the
 * footer ad list, and a per-user yue action. Each call returns an Observable of the HttpResult
 * wrapper and sends nothing until it is subscribed.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.http.HttpResult;

public interface UserService {

	@GET(value = "/v3/user/{id}")
	Observable<HttpResult<UserInfo>> getUserInfo(@Path(value = "id") String id);

	@GET(value = "/v2/user")
	Observable<HttpResult<List<UserInfo>>> getUserList(@Query(value = "nickName") String nickName);

	/**
	 * Follow and unfollow share one path and differ only in POST versus DELETE. userId fills the
	 * {obj} placeholder.
	 */
	@POST(value = "/v1/follow/{obj}")
	Observable<HttpResult<Object>> followUser(@Path(value = "obj") String userId);

	@DELETE(value = "/v1/follow/{obj}")
	Observable<HttpResult<Object>> unfollowUser(@Path(value = "obj") String userId);

	@GET(value = "/v1/sys/footer")
	Observable<HttpResult<List<VipAd>>> getVipAd();

	@POST(value = "/v2/user/{userId}/yue")
	Observable<HttpResult<Object>> yue(@Path(value = "userId") String userId);
}
