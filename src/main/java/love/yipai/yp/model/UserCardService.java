package love.yipai.yp.model;

import a.a.y;

import b.c.a_2;
import b.c.b_2;
import b.c.f;
import b.c.k;
import b.c.o;
import b.c.p;
import b.c.x;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.BankCard;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface UserCardService {

	@f(a = "/v1/user/bankCard")
	y<HttpResult<BankCard>> getMyCardInfo();

	@k(a = {"Content-Type: application/json", "Accept: application/json"})
	@o(a = "/v1/user/bankCard")
	y<HttpResult<JsonElement>> bindCard(@a_2 RequestBody body);

	@k(a = {"Content-Type: application/json", "Accept: application/json"})
	@p(a = "/v1/user/bankCard")
	y<HttpResult<JsonElement>> editCard(@a_2 RequestBody body);

	@b_2(a = "/v1/user/bankCard/{cardId}")
	y<HttpResult<x>> unBindCard(@a_2 BankCard card);
}
