package love.yipai.yp.model;

import a.a.y;

import b.c.b_2;
import b.c.c_2;
import b.c.e;
import b.c.f;
import b.c.o;
import b.c.s;
import b.c.t;

import com.google.gson.JsonElement;

import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.PhotoOfTag;
import love.yipai.yp.http.HttpResult;

public interface TagService {

	//为样片添加标签
	@e
	@o(a = "v2/sample/{seq}/tag")
	y<HttpResult<JsonElement>> postSampleTag(@s(a = "seq") String seq, @c_2(a = "tag") String tag);

	//从样片中删除标签
	@b_2(a = "/v2/sample/{seq}/tag/{tag}")
	y<HttpResult<JsonElement>> deleteSampleTag(@s(a = "seq") String seq, @s(a = "tag") String tag);

	//为需求添加标签
	@e
	@o(a = "/v1/demand/{demandId}/tag")
	y<HttpResult<JsonElement>> postDemandTag(@s(a = "demandId") String demandId, @c_2(a = "tag") String tag);

	//从需求中删除标签
	@b_2(a = "/v1/demand/{demandId}/tag/{tag}")
	y<HttpResult<JsonElement>> deleteDemandTag(@s(a = "demandId") String demandId, @s(a = "tag") String tag);

	//搜索标签
	@f(a = "/v2/tag/{tag}")
	y<HttpResult<Page0<PhotoOfTag>>> getTags(@s(a = "tag") String tag, @t(a = "go") int go, @t(a = "pageSize") int pageSize);

	@e
	@o(a = "/v1/demand/{id}/tags")
	y<HttpResult<Object>> demandTags(@s(a = "id") String demandId, @c_2(a = "addedTags") String addedTags, @c_2(a = "deletedTags") String deletedTags);

	@e
	@o(a = "/v2/sample/{seq}/tags")
	y<HttpResult<Object>> sampleTags(@s(a = "seq") String seq, @c_2(a = "addedTags") String addedTags, @c_2(a = "deletedTags") String deletedTags);
}
