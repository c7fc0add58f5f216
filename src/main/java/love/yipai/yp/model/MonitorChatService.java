/*
 * Retrofit GET of /monitor/chat whose payload is left untyped.
 */
package love.yipai.yp.model;

import io.reactivex.Observable;

import retrofit2.http.GET;

import love.yipai.yp.http.HttpResult;

/**
 * 聊天监控业务类
 */

public interface MonitorChatService {
    @GET("/monitor/chat")
    Observable<HttpResult<Object>> getMonitorChat();
}
