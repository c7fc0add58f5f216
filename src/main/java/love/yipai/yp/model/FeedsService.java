/*
 * Retrofit calls for paged feeds (home, tag, location, discovery, and a user's dynamic, samples
 * and demands), a call to follow a user, and a Gson factory that decodes feed items. The factory's
 * adapter covers every IFuzzyDeserializeBean type. Gson hands it the target type, the adapter
 * creates an empty instance, and the bean fills itself from the JSON, so each bean class owns its
 * own parsing.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import android.util.Log;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.http.HttpResult;

public interface FeedsService {

  /**
   * 获取首页信息流
   */
  @GET("/v6/feed/fresh")
  Observable<HttpResult<Page1<FeedsSection>>> getHomeData(
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  /**
   * 获取标签可见的需求信息
   */
  @GET("/v4/feed/tags")
  Observable<HttpResult<Page1<FeedsSection>>> getTagFeeds(
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  /**
   * 获取地区可见的需求信息
   */
  @GET("/v6/feed/location")
  Observable<HttpResult<Page1<FeedsSection>>> getLocationFeeds(
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  /**
   * 获取发现的数据
   */
  @GET("/v1/feed")
  Observable<HttpResult<Page1<FeedsSection>>> getDiscoveryData(
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  /**
   * 关注一个用户
   */
  @POST("/v1/follow/{userId}")
  Observable<HttpResult<Object>> followUser(
      @Path("userId") String userId
  );

  //获取用户动态
  @GET("/v1/user/{userId}/dynamic")
  Observable<HttpResult<Page1<FeedsSection>>> getUserDynamic(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  //获取用户小样集
  @GET("/v1/user/{userId}/dynamic/samples")
  Observable<HttpResult<Page1<Sample>>> getUserSample(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  //获取用户需求集
  @GET("/v1/user/{userId}/dynamic/demands")
  Observable<HttpResult<Page1<Demand>>> getUserDemand(
      @Path("userId") String userId,
      @Query("go") int go,
      @Query("pageSize") int pageSize
  );

  /**
   * A class nested in an interface is implicitly public and static. get builds a new Gson on every
   * call.
   */
  class FeedsGsonInstance {
    public static Gson get() {
      // registerTypeHierarchyAdapter applies the adapter to the interface and to every class that
      // implements it, not only to the exact type.
      return new GsonBuilder()
          .registerTypeHierarchyAdapter(IFuzzyDeserializeBean.class, new JsonDeserializer<IFuzzyDeserializeBean>() {
            @Override
            public IFuzzyDeserializeBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
              // getRawType drops generic arguments, so a parameterized bean type still yields its
              // Class.
              Class<?> clazz = (Class<?>) TypeToken.get(typeOfT).getRawType();
              IFuzzyDeserializeBean deserializeBean = null;
              try {
                // newInstance needs an accessible no-argument constructor. An interface or
                // abstract target fails here and lands in the catch.
                deserializeBean = (IFuzzyDeserializeBean) clazz.newInstance();
                deserializeBean.deserialize(json, context);
              } catch (Exception e) {
                Log.e("deserialize feeds", e.getMessage(), e);
                // Resetting to null discards a bean that was created but failed partway through
                // parsing. A bad element then decodes as null instead of failing the whole
                // response.
                deserializeBean = null;
              }
              return deserializeBean;
            }
          }).create();
    }
  }
}
