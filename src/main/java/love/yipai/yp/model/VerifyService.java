/*
 * Retrofit declarations for equipment certification. They cover lists of areas and popular cameras
 * and lenses, a keyword search, the user's current binding, and applying or re-applying for a
 * certified set. Applying comes in two forms on the same endpoint: a form-encoded one with typed
 * fields, and a JSON one with a caller-built body. Re-applying PUTs JSON to a record id under the
 * my path.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import love.yipai.yp.entity.Area;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;
import love.yipai.yp.entity.Set;
import love.yipai.yp.entity.VerifyBindInfo;
import love.yipai.yp.http.HttpResult;

import okhttp3.RequestBody;

public interface VerifyService {


	@GET(value = "/v1/certifiedSet/areas")
	Observable<HttpResult<List<Area>>> getAreaList();

	@GET(value = "/v1/certifiedSet/hotCameras")
	Observable<HttpResult<List<CertifiedSet>>> getHotCameras();

	@GET(value = "/v1/certifiedSet/hotLenses")
	Observable<HttpResult<List<CertifiedSet>>> getHotLenses();

	/**
	 * keyword and cameraOrLens are sent as the search and type query parameters. Retrofit leaves a
	 * null query value out of the URL.
	 */
	@GET(value = "/v1/certifiedSet/photographyEquipments")
	Observable<HttpResult<List<Device>>> searchDevice(@Query(value = "search") String keyword , @Query(value = "type") String cameraOrLens);

	@GET(value = "/v1/certifiedSet/myBoundInfo")
	Observable<HttpResult<VerifyBindInfo>> getMyBindInfo();

	@GET(value = "/v1/certifiedSet/my/{id}")
	Observable<HttpResult<VerifyBindInfo>> getReBindInfo(@Path(value = "id") String applyId, @Query(value = "certifiedSetId") String certifiedSetId);

	/**
	 * In this form-encoded overload, area and each element of photos are turned into field values
	 * by Retrofit's string conversion. The list is sent as one repeated "photos" field per
	 * element.
	 */
	@FormUrlEncoded
	@POST(value = "/v1/certifiedSet/{certifiedSetId}/apply")
	Observable<HttpResult<Object>> bindSet(@Path(value = "certifiedSetId") String certifiedSetId, @Field(value = "introduce") String introduce, @Field(value = "area") Set.Area area, @Field(value = "photos") List<Set.Photo> photos);

	/**
	 * JSON overload of bindSet. The caller serializes the whole application into body, and the
	 * headers declare JSON for both the request and the reply.
	 */
	@Headers(value = {"Content-Type: application/json", "Accept: application/json"})
	@POST(value = "/v1/certifiedSet/{certifiedSetId}/apply")
	Observable<HttpResult<Object>> bindSet(@Path(value = "certifiedSetId") String certifiedSetId, @Body RequestBody body);

	/**
	 * Here the path id is an int, while getReBindInfo takes it as a String. Both fill the same
	 * /my/{id} path.
	 */
	@Headers(value = {"Content-Type: application/json", "Accept: application/json"})
	@PUT(value = "/v1/certifiedSet/my/{id}")
	Observable<HttpResult<Object>> reBindSet(@Path(value = "id") int id, @Body RequestBody body);
}
