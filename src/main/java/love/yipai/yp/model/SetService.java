package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Set;
import love.yipai.yp.entity.VerifiedSet;
import love.yipai.yp.http.HttpResult;

//套系Flow
public interface SetService {
    //套系集
    @GET("/v1/certifiedSet")
    Observable<HttpResult<Page1<Set>>> getSetList(@Query("go") int go, @Query("pageSize") int pageSize, @Query("areaId") String areaId);

    //认证的套系
    @GET("/v1/certifiedSet/my")
    Observable<HttpResult<Page1<VerifiedSet>>> getMySets(@Query("go") int go, @Query("pageSize") int pageSize);

}
