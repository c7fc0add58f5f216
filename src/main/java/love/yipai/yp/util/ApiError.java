package love.yipai.yp.util;

/**
 * 接口错误
 */
public class ApiError {

    /**
     * 服务器繁忙
     */
    public static class ServerBusyException extends RuntimeException {
    }
}
