/*
 * Retrofit service with one call: msgFeedBack posts the given body and emits the server's
 * HttpResult wrapper around an untyped JSON payload.
 */
package love.yipai.yp.model;

import com.google.gson.JsonElement;

import io.reactivex.Observable;
import love.yipai.yp.http.HttpResult;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息反馈业务类（路径在代码里没有出现，取自 MsgFeedBack 的用途）
 */
public interface MessageService {

    @POST("/v1/message/feedback")
    Observable<HttpResult<JsonElement>> msgFeedBack(@Body RequestBody body);
}
