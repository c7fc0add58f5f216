/*
 * Builds authenticated HTTP calls by hand through OkHttpClientManager rather than Retrofit. Each
 * method fills a URL template by string replacement and collects "token" and "id" headers from the
 * user state held statically in MyApplication. Where needed it builds a JSON or form body, then
 * hands everything to a static async helper along with the caller's ResultCallback. No state is
 * kept between calls; the only shared input is that static user state, read at call time. Results
 * arrive only through the callback, since every method returns void.
 */
package love.yipai.yp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.params.ReportParameter;
import love.yipai.yp.params.ThumbsParameter;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserModelImpl {

    /**
     * KEY_AREAID, KEY_INTRODUCE, KEY_NIKCNAME, KEY_PORTRAITURL and KEY_SEX are the form field
     * names used by the single-field profile PUTs below. Each PUT body carries exactly one of
     * them.
     */
    private static final String KEY_AREAID = "areaId";

    /**
     * Holds the same text as REPLACE_ID. The demand methods use this constant and getUserInfo uses
     * REPLACE_ID, so editing one changes only its own group of URLs.
     */
    private static final String KEY_DEMAND_ID = "{id}";

    private static final String KEY_INTRODUCE = "introduce";

    private static final String KEY_NIKCNAME = "nickName";

    private static final String KEY_PORTRAITURL = "portraitUrl";

    private static final String KEY_SEX = "sex";

    private static final String REPLACE_ID = "{id}";

    /**
     * Placeholder in the follow URLs. String.replace swaps every occurrence of it, not just the
     * first.
     */
    private static final String REPLACE_USER_ID = "{userId}";

    /**
     * Media type for the JSON bodies built here. reportUser takes its media type from
     * Constants.JSON instead of this field.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A null or empty userID returns at once with no request and no callback, so a caller waiting
     * on the callback hears nothing. For example, userID "42" yields the path /v3/user/42.
     */
    public void getUserInfo(String userID, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v3/user/{id}".replace(REPLACE_ID, userID);
        Map<String, String> tokenMap = new HashMap<>();
        // Token headers are added only when MyApplication.userInfo is set. Otherwise the empty map
        // is passed and the GET still goes out.
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.getAsynToken(url, tokenMap, resultCallback);
    }

    /**
     * Follows userID with a POST whose body is empty JSON, because the target user is carried in
     * the URL alone. An empty userID is ignored in the same way as in getUserInfo.
     */
    public void getUserAddFollow(String userID, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v1/follow/{userId}".replace(REPLACE_USER_ID, userID);
        RequestBody requestBody = RequestBody.create(JSON, "");
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.postAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * Uses the same URL as getUserAddFollow. Only the DELETE method tells unfollow apart from
     * follow.
     */
    public void getUserDeleteFollow(String userID, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v1/follow/{userId}".replace(REPLACE_USER_ID, userID);
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.deleteAsynToken(url, tokenMap, resultCallback);
    }

    /**
     * Records a like. The four arguments are copied into a ThumbsParameter, which Gson serializes
     * as the JSON body, so the names sent are ThumbsParameter's Gson field names. By default Gson
     * leaves null fields out of the JSON.
     */
    public void getThumbs(String collectedId, String receiveUserId, String collectObjectType, int collectActionType, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/collect/praise";
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        ThumbsParameter thumbsParameter = new ThumbsParameter();
        thumbsParameter.setCollectedId(collectedId);
        thumbsParameter.setReceiveUserId(receiveUserId);
        thumbsParameter.setCollectObjectType(collectObjectType);
        thumbsParameter.setCollectActionType(collectActionType);
        RequestBody request_body = RequestBody.create(JSON, new Gson().toJson(thumbsParameter));
        OkHttpClientManager.postAsynToken(url, tokenMap, request_body, resultCallback);
    }

    /**
     * Removes a like with a DELETE that carries both values in the path. For example, "7" and "2"
     * give /v1/collect/7/type/2/praise. String.replace throws a NullPointerException if either
     * argument is null.
     */
    public void getUnThumbs(String collectedId, String collectObjectType, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/collect/{collectedId}/type/{collectObjectType}/praise"
                .replace("{collectedId}", collectedId)
                .replace("{collectObjectType}", collectObjectType);
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.deleteAsynToken(url, tokenMap, resultCallback);
    }

    /**
     * The demand methods get their headers from tokenHeaders() instead of building the map inline.
     * The result is the same map of token and id, or an empty map.
     */
    public void getDemandDetail(String demandId, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/demand/{id}".replace(KEY_DEMAND_ID, demandId);
        OkHttpClientManager.getAsynToken(url, tokenHeaders(), resultCallback);
    }

    public void getLoadDemandComment(String demandId, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/demand/{id}/comment".replace(KEY_DEMAND_ID, demandId);
        OkHttpClientManager.getAsynToken(url, tokenHeaders(), resultCallback);
    }

    // 约一次，不关心结果
    public void getDemandCount(String demandId) {
        // Uses a v4 path, unlike the v1 demand calls around it. The demand id is the only data
        // sent, and the body is empty JSON.
        String url = "http://v1.api.photoshare.example:8888/v4/demand/{id}/yue".replace(KEY_DEMAND_ID, demandId);
        // Passes null as the callback, so this class hands no result back to anyone.
        OkHttpClientManager.postAsynToken(url, tokenHeaders(), RequestBody.create(JSON, ""), null);
    }

    /**
     * Uses the same URL as getDemandDetail. Using DELETE instead of GET is what removes the
     * demand.
     */
    public void getDeleteDemand(String demandId, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/demand/{id}".replace(KEY_DEMAND_ID, demandId);
        OkHttpClientManager.deleteAsynToken(url, tokenHeaders(), resultCallback);
    }

    /**
     * Builds the header map shared by the demand methods: "token" and "id" from
     * MyApplication.userInfo when it is set, otherwise an empty map. A new map is made on every
     * call, so no request sees entries added for another.
     */
    private Map<String, String> tokenHeaders() {
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        return tokenMap;
    }

    /**
     * Profile edits each send one form field by PUT to a fixed URL. Unlike the sex, city and
     * avatar methods below, nick and introduce are sent without an empty-string check.
     */
    public void getUserUpdateNick(String nick, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/user/nickName";
        RequestBody requestBody = new FormBody.Builder()
                .add(KEY_NIKCNAME, nick)
                .build();
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.putAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    public void getUserUpdateIntroduce(String introduce, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/user/introduce";
        RequestBody requestBody = new FormBody.Builder()
                .add(KEY_INTRODUCE, introduce)
                .build();
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.putAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * An empty or null sex returns without a request or a callback, the same rule the city and
     * avatar methods follow.
     */
    public void getUserUpdateSex(String sex, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(sex)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v1/user/sex";
        RequestBody requestBody = new FormBody.Builder()
                .add(KEY_SEX, sex)
                .build();
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.putAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * area is sent under the areaId field name, so the value passed here is an area identifier as
     * the server expects it.
     */
    public void getUserUpdateCity(String area, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(area)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v1/user/area";
        RequestBody requestBody = new FormBody.Builder()
                .add(KEY_AREAID, area)
                .build();
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.putAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * url2 is the new portrait address and is sent as the portraitUrl form field. The request URL
     * itself is fixed.
     */
    public void getUserUpdateAvatar(String url2, OkHttpClientManager.ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url2)) {
            return;
        }
        String url = "http://v1.api.photoshare.example:8888/v1/user/portraitUrl";
        RequestBody requestBody = new FormBody.Builder()
                .add(KEY_PORTRAITURL, url2)
                .build();
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.userInfo != null) {
            tokenMap.put("token", MyApplication.userInfo.getToken());
            tokenMap.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.putAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * Serializes the ReportParameter with Gson into a JSON body typed by Constants.JSON and posts
     * it. Unlike most methods here, it reads MyApplication.userInfo without checking it, so a user
     * must be set before this is called.
     */
    public void reportUser(ReportParameter reportParameter, OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/report";
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("token", MyApplication.userInfo.getToken());
        tokenMap.put("id", MyApplication.userInfo.getUserId());
        RequestBody requestBody = RequestBody.create(Constants.JSON, new Gson().toJson(reportParameter));
        OkHttpClientManager.getInstance().postAsynToken(url, tokenMap, requestBody, resultCallback);
    }

    /**
     * Takes its headers from the MyApplication.initialized flag and the static getToken and
     * getUserId, not from userInfo. If the flag is false, the GET is sent with no token headers.
     */
    public void getFollows(OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/user/follows";
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.initialized) {
            tokenMap.put("token", MyApplication.getToken());
            tokenMap.put("id", MyApplication.getUserId());
        }
        OkHttpClientManager.getAsynToken(url, tokenMap, resultCallback);
    }

    /**
     * Uses the same header source as getFollows. It is a plain GET of the latest feed with no
     * parameters.
     */
    public void getFeedLatest(OkHttpClientManager.ResultCallback resultCallback) {
        String url = "http://v1.api.photoshare.example:8888/v1/feed/latest";
        Map<String, String> tokenMap = new HashMap<>();
        if (MyApplication.initialized) {
            tokenMap.put("token", MyApplication.getToken());
            tokenMap.put("id", MyApplication.getUserId());
        }
        OkHttpClientManager.getAsynToken(url, tokenMap, resultCallback);
    }

}
