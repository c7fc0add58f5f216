/*
 * Retrofit declarations for tagging samples and demands. Each method turns its @Path arguments
 * into URL segments and its @Field arguments into form fields, and returns an RxJava Observable
 * that emits the server's HttpResult wrapper. Single-tag add and remove calls sit beside batch
 * calls that send added and removed tags together. One GET pages through photos for a tag, using
 * the go and pageSize query values.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.PhotoOfTag;
import love.yipai.yp.http.HttpResult;

/**
 * Calls are made through a Retrofit proxy, and with RxJava's call adapter the request is sent only
 * when the returned Observable is subscribed.
 */
public interface TagService {

	//为样片添加标签
	@FormUrlEncoded
	@POST(value = "v2/sample/{seq}/tag")
	Observable<HttpResult<JsonElement>> postSampleTag(@Path(value = "seq") String seq, @Field(value = "tag") String tag);

	//从样片中删除标签
	@DELETE(value = "/v2/sample/{seq}/tag/{tag}")
	Observable<HttpResult<JsonElement>> deleteSampleTag(@Path(value = "seq") String seq, @Path(value = "tag") String tag);

	//为需求添加标签
	@FormUrlEncoded
	@POST(value = "/v1/demand/{demandId}/tag")
	Observable<HttpResult<JsonElement>> postDemandTag(@Path(value = "demandId") String demandId, @Field(value = "tag") String tag);

	//从需求中删除标签
	@DELETE(value = "/v1/demand/{demandId}/tag/{tag}")
	Observable<HttpResult<JsonElement>> deleteDemandTag(@Path(value = "demandId") String demandId, @Path(value = "tag") String tag);

	//搜索标签
	@GET(value = "/v2/tag/{tag}")
	Observable<HttpResult<Page0<PhotoOfTag>>> getTags(@Path(value = "tag") String tag, @Query(value = "go") int go, @Query(value = "pageSize") int pageSize);

	/**
	 * Sends both the added and the deleted tags in one form POST, so a tag editor can commit its
	 * changes in a single request. How several tags are packed into each string is up to the
	 * caller.
	 */
	@FormUrlEncoded
	@POST(value = "/v1/demand/{id}/tags")
	Observable<HttpResult<Object>> demandTags(@Path(value = "id") String demandId, @Field(value = "addedTags") String addedTags, @Field(value = "deletedTags") String deletedTags);

	/**
	 * Same batch form as demandTags, but aimed at a sample identified by seq under the v2 path.
	 */
	@FormUrlEncoded
	@POST(value = "/v2/sample/{seq}/tags")
	Observable<HttpResult<Object>> sampleTags(@Path(value = "seq") String seq, @Field(value = "addedTags") String addedTags, @Field(value = "deletedTags") String deletedTags);
}
