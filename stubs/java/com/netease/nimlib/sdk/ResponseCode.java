package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's ResponseCode: the result codes the stand-in answers with.
 */
public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** 账号或密码（token）错误 */
    public static final int RES_EUNAUTHORIZED = 302;
    /** 对象不存在 */
    public static final int RES_ENONEXIST = 404;
    /** 未登录等本地异常 */
    public static final int RES_EXCEPTION = 1000;
}
