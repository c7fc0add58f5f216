/*
 * Generic envelope read by BaseObserver, where success decides whether data or error is used. Its
 * fields have no setters, so only the parser fills them.
 */
package love.yipai.yp.http;

/**
 * 接口统一返回格式（Retrofit 与 OkHttpClientManager 的调用方都按此解析），接口错误也以 HTTP 200 返回:
 * {"success": true, "data": {...}}  或  {"success": false, "error": {"code": 404, "message": "..."}}
 * 分页的 data: {"datas": [...], "page": {"countPage": 3, "totalSize": 25}}（Page1）
 */
public class HttpResult<T> {

    private boolean success;

    private T data;

    private Error error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    /**
     * Static nested and not Serializable, unlike the entity types. code and message are read-only.
     */
    public static class Error {

        private int code;

        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 接口返回 success 为 false 时抛给 BaseObserver.onFail 的异常
     */
    public static class ApiException extends RuntimeException {

        private int errorCode;

        private String desc;

        /**
         * desc also becomes the exception message, so getMessage() and getDesc() return the same
         * text. The code is reachable only through getErrorCode(). Being a RuntimeException, it
         * needs no throws clause.
         */
        public ApiException(int errorCode, String desc) {
            super(desc);
            this.errorCode = errorCode;
            this.desc = desc;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDesc() {
            return desc;
        }
    }
}
