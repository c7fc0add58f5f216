/*
 * Publishes samples and demands by serializing a parameter object to JSON and posting it with the
 * cached user's token and id as headers. Both methods read MyApplication.userInfo. When no user is
 * cached they send nothing and never invoke the callback.
 */
package love.yipai.yp.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.params.DemandParameter;
import love.yipai.yp.params.SamplesParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LaunchModelImpl {

    /**
     * Content type for every request body built here: JSON in UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void launchSample(String publisherRole, List<Photos> photos, OkHttpClientManager.ResultCallback callback) {
        if (MyApplication.userInfo!=null) {
            Map<String, String> header = new HashMap<>();
            header.put("token", MyApplication.userInfo.getToken());
            header.put("id", MyApplication.userInfo.getUserId());


        SamplesParameter body = new SamplesParameter();
        body.setPhotos(photos);
        // The area comes from the cached user, not from the caller.
        body.setAreaId(MyApplication.userInfo.getAreaId());
        body.setPublisherRole(publisherRole);

        String url = "http://v1.api.photoshare.example:8888/v1/sample";
        Gson gson = new Gson();
        String json = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(JSON, json);
        // The header map carries the cached user's token and id; the call is asynchronous and
        // reports through callback.
        OkHttpClientManager.postAsynToken(url, header, requestBody, callback);
        }
    }


    public void launchDemand(DemandParameter parameter, OkHttpClientManager.ResultCallback callback) {
        if (MyApplication.userInfo!=null) {
            Map<String, String> header = new HashMap<>();
            header.put("token", MyApplication.userInfo.getToken());
            header.put("id", MyApplication.userInfo.getUserId());

            String url = "http://v1.api.photoshare.example:8888/v1/demand";
            Gson gson = new Gson();
            // The parameter is serialized as it stands, so the JSON field names follow
            // DemandParameter's fields.
            String json = gson.toJson(parameter);
            RequestBody requestBody = RequestBody.create(JSON, json);
            OkHttpClientManager.postAsynToken(url, header, requestBody, callback);
        }
    }

}
