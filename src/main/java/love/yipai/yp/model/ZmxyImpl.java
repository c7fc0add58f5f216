/*
 * Fetches a score from a full URL supplied by the caller, through OkHttpClientManager. It adds
 * "token" and "id" headers only when MyApplication.initialized is set, and the result goes to the
 * callback.
 */
package love.yipai.yp.model;

import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.http.OkHttpClientManager;

public class ZmxyImpl {

    public void getZmScore(String url, OkHttpClientManager.ResultCallback resultCallback) {
        Map<String, String> headMap = new HashMap<>();

        if (MyApplication.initialized) {
            headMap.put("token", MyApplication.getToken());
            headMap.put("id", MyApplication.getUserId());
        }

        OkHttpClientManager.getAsynToken(url, headMap, resultCallback);
    }
}
