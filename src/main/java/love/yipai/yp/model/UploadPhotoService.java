package love.yipai.yp.model;

import a.a.y;

import b.c.a_2;
import b.c.k;
import b.c.p;
import b.c.s;

import love.yipai.yp.entity.Uploaded;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface UploadPhotoService {

	@k(a = {"Content-Type: application/json", "Accept: application/json"})
	@p(a = "/v1/order/{orderNo}/uploaded")
	y<HttpResult<Uploaded>> upload(@s(a = "orderNo") String orderNo, @a_2 RequestBody body);
}
