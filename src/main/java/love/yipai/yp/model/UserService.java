package love.yipai.yp.model;

import a.a.y;

import b.c.b_2;
import b.c.f;
import b.c.o;
import b.c.s;
import b.c.t;

import java.util.List;

import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.http.HttpResult;

public interface UserService {

	@f(a = "/v3/user/{id}")
	y<HttpResult<UserInfo>> getUserInfo(@s(a = "id") String id);

	@f(a = "/v2/user")
	y<HttpResult<List<UserInfo>>> getUserList(@t(a = "nickName") String nickName);

	@o(a = "/v1/follow/{obj}")
	y<HttpResult<Object>> followUser(@s(a = "obj") String userId);

	@b_2(a = "/v1/follow/{obj}")
	y<HttpResult<Object>> unfollowUser(@s(a = "obj") String userId);

	@f(a = "/v1/sys/footer")
	y<HttpResult<List<VipAd>>> getVipAd();

	@o(a = "/v2/user/{userId}/yue")
	y<HttpResult<Object>> yue(@s(a = "userId") String userId);
}
