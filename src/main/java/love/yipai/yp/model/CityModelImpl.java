/*
 * Fetches the area list with a GET that sends no user headers and delivers the response to the
 * caller's callback.
 */
package love.yipai.yp.model;

import love.yipai.yp.http.OkHttpClientManager;

public class CityModelImpl {
    public void getCityLst(OkHttpClientManager.ResultCallback callback) {
        String url = "http://v1.api.photoshare.example:8888/v1/area";
        OkHttpClientManager.getAsyn(url, callback);
    }

}
