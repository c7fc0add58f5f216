/*
 * Lists and deletes samples through the REST API by substituting a path segment into the URL. When
 * a user is cached it attaches that user's token and id as headers; otherwise it sends an empty
 * header map.
 */
package love.yipai.yp.model;

import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.http.OkHttpClientManager;

public class SampleModelImpl {

    public void getSampleLst(String group, OkHttpClientManager.ResultCallback callback) {
        String url = "http://v1.api.photoshare.example:8888/v1/sample/{group}/list";
        // For group "abc" the URL becomes .../v1/sample/abc/list; the value is inserted as given,
        // without encoding.
        url = url.replace("{group}", group);
        Map<String, String> header = new HashMap<>();
        if (MyApplication.userInfo!=null) {
            header.put("token", MyApplication.userInfo.getToken());
            header.put("id", MyApplication.userInfo.getUserId());
        }
        OkHttpClientManager.getAsynToken(url, header, callback);
    }

    public void deleteSample(String id, OkHttpClientManager.ResultCallback callback) {
        String url = "http://v1.api.photoshare.example:8888/v1/sample/{id}";
        url = url.replace("{id}", id);
        Map<String, String> header = new HashMap<>();
        if (MyApplication.userInfo!=null) {
            header.put("token", MyApplication.userInfo.getToken());
            header.put("id", MyApplication.userInfo.getUserId());
        }
        // Sends a DELETE with the same header rules as getSampleLst.
        OkHttpClientManager.deleteAsynToken(url, header, callback);
    }
}
