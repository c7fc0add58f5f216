package love.yipai.yp.model;

import a.a.y;

import b.c.c_2;
import b.c.e;
import b.c.f;
import b.c.o;
import b.c.t;

import love.yipai.yp.entity.ZmxyUrl;
import love.yipai.yp.http.HttpResult;

public interface ZmxyService {

    @f(a = "/v1/zmxy/zmscore")
    y<HttpResult<Object>> getZmScore(@t(a = "params") String  params);

    @e
    @o(a = "/v1/zmxy/auth")
    y<HttpResult<ZmxyUrl>> getZmxyAuth(@c_2(a = "name")String name, @c_2(a = "certNo") String idcard);

}
