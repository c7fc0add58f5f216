/*
 * Login and account calls built directly on OkHttpClientManager rather than Retrofit. They cover
 * captcha check, user name lookup, login, captcha request, registration, third-party login and
 * binding, automatic login by token, and the version check. Each method builds its request data,
 * chooses GET with a parameter map or POST with a JSON body, and passes the caller's
 * ResultCallback through, so results come back only through that callback.
 */
package love.yipai.yp.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppLog;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.http.OkHttpClientManager.ResultCallback;
import love.yipai.yp.params.RegisterParameter;
import love.yipai.yp.params.ThirdParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登陆
 */
public class LoginModelImpl {


    /**
     * Shared UTF-8 JSON content type for every body posted by this class.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void codes( String codes, String mobile, final ResultCallback callback) {
        // The parameter order is codes before mobile, but both values go into a single JSON object
        // under the keys mobile and code.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("mobile",mobile);
        map.put("code",codes);
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        OkHttpClientManager.postAsyn("http://v1.api.service.example:8888/v1/captcha",callback,body);
    }
    /**
     * 判断用户名 是否存在
     *
     */
    public void userIsExists(String name, final ResultCallback callback) {
        // String.replace puts the name into the path exactly as given. A null name throws
        // NullPointerException before any request is made.
        OkHttpClientManager.getAsyn("http://v1.api.service.example:8888/v1/user/userName/{userName}".replace("{userName}", name),callback);
    }

    /**
     * 用户登陆
     */
    public void userLogin(final ResultCallback callback, Map<String, Object> params) {
        // Login, captcha and third-party login send the caller's map as GET parameters, with
        // whatever keys the caller chose.
        OkHttpClientManager.getAsyn("http://v1.api.service.example:8888/v1/user/login",  callback,params);
    }

    /**
     * 验证码请求
     */
    public void verifyCodes(final ResultCallback callback, Map<String, Object> params){
        OkHttpClientManager.getAsyn("http://v1.api.service.example:8888/v1/captcha", callback,params);
    }
    /**
     * 用户注册
     */
    public void userRegister(final ResultCallback callback, RegisterParameter params){
        // The parameters are serialised twice, once for the debug log and once for the body, and
        // both produce the same JSON.
        AppLog.debug(new Gson().toJson(params));
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        OkHttpClientManager.postAsyn("http://v1.api.service.example:8888/v1/user/signIn", callback,body);
    }
    /**
     * 第三方登陆
     */
    public void userLoginThird(final ResultCallback callback,Map<String, Object> params){
        OkHttpClientManager.getAsyn("http://v1.api.service.example:8888/v1/3dparty/login", callback,params);
    }

    /**
     * 第三方绑定
     */
    public void thirdRegister(final ResultCallback callback,ThirdParameter params){
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        OkHttpClientManager.postAsyn("http://v1.api.service.example:8888/v1/3dparty/bindTPL", callback,body);
    }

    /**
     * 自动登录
     */
    public void getAutoLogin(final ResultCallback callback)
    {
        final Map<String, String> headers1 = new HashMap<String, String>();
        // With no stored user the header map stays empty, and the token request goes out without
        // token or id headers.
        if(MyApplication.userInfo!=null)
        {
            headers1.put("token",MyApplication.userInfo.getToken());
            headers1.put("id",MyApplication.userInfo.getUserId());
        }
        Map<String,Object> params = new HashMap<String,Object>();
        // The device, op and appVersion values come from ScreenUtils and are sent as parameters,
        // separate from the token headers.
        params.put("device", ScreenUtils.getDeviceType());
        params.put("op", ScreenUtils.getOp());
        params.put("appVersion",ScreenUtils.getAppVersion());
        OkHttpClientManager.getAsynTokenParam("http://v1.api.service.example:8888/v1/token",headers1, params,callback);
    }

    /**
     * 获取版本
     */

    public void getAppVersion(final ResultCallback callback){
        Map<String, Object> params = new HashMap<String, Object>();
        // The version check identifies the client as android and reports the installed version
        // name.
        params.put("clientType", "android");
        params.put("ver", MyApplication.getVersionName());
        OkHttpClientManager.getAsyn("http://v1.api.service.example:8888/v1/version", callback,params);
    }
}
