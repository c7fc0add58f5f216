package love.yipai.yp.model;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import love.yipai.yp.http.OkHttpClientManager;
import okhttp3.Request;

/**
 * 把 OkHttpClientManager 的回调转成实体: 响应体按 T 解析后交给 onSuccess，失败的信息交给 onError
 */
public abstract class HttpListener<T> implements OkHttpClientManager.ResultCallback {

    public abstract void onSuccess(T returnBean);

    public abstract void onError(String msg);

    @Override
    public void onResponse(int code, String response) {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        T bean = new Gson().fromJson(response, type.getActualTypeArguments()[0]);
        onSuccess(bean);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        onError(e.getMessage());
    }

    @Override
    public void onServerFailure(int code, String response) {
        onError(response);
    }
}
