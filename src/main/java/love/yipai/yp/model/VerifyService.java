package love.yipai.yp.model;

import a.a.y;

import b.c.a_2;
import b.c.c_2;
import b.c.e;
import b.c.f;
import b.c.k;
import b.c.o;
import b.c.p;
import b.c.s;
import b.c.t;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;
import love.yipai.yp.entity.Set;
import love.yipai.yp.entity.VerifyBindInfo;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface VerifyService {


	@f(a = "/v1/certifiedSet/areas")
	y<HttpResult<List<Area>>> getAreaList();

	@f(a = "/v1/certifiedSet/hotCameras")
	y<HttpResult<List<CertifiedSet>>> getHotCameras();

	@f(a = "/v1/certifiedSet/hotLenses")
	y<HttpResult<List<CertifiedSet>>> getHotLenses();

	@f(a = "/v1/certifiedSet/photographyEquipments")
	y<HttpResult<List<Device>>> searchDevice(@t(a = "search") String eq , @t(a = "type") String cameraOrLens);

	@f(a = "/v1/certifiedSet/myBoundInfo")
	y<HttpResult<VerifyBindInfo>> getMyBindInfo();

	@f(a = "/v1/certifiedSet/my/{id}")
	y<HttpResult<VerifyBindInfo>> getReBindInfo(@s(a = "id") String certifiedSetId, @t(a = "certifiedSetId") String id);

	@e
	@o(a = "/v1/certifiedSet/{certifiedSetId}/apply")
	y<HttpResult<Object>> bindSet(@s(a = "certifiedSetId") String certifiedSetId, @c_2(a = "introduce") String introduce, @c_2(a = "area") Set.Area area, @c_2(a = "photos") List<Set.Photo> photos);

	@k(a = {"Content-Type: application/json", "Accept: application/json"})
	@o(a = "/v1/certifiedSet/{certifiedSetId}/apply")
	y<HttpResult<Object>> bindSet(@s(a = "certifiedSetId") String certifiedSetId, @a_2 RequestBody body);

	@k(a = {"Content-Type: application/json", "Accept: application/json"})
	@p(a = "/v1/certifiedSet/my/{id}")
	y<HttpResult<Object>> reBindSet(@s(a = "id") int id, @a_2 RequestBody body);
}
