/*
 * Holds the app's addresses as string constants: an image host, the API server, a browser share
 * host and the public website. Every API path is built by prefixing SERVER, so changing that one
 * constant moves all requests. Segments in braces, such as {id} or {userName}, are placeholders to
 * be replaced before the address is used.
 */
package love.yipai.yp.config;

/**
 * URL 信息
 */

public class Urls {
    /**
     * Ends with a slash, so a relative key can be appended directly without adding a separator.
     */
    public static final String QN_URL = "http://image.photoapp.example/";
    //服务器
    public static final String SERVER = "http://v1.api.photoapp.example:8888";
    /**
     * Base for the SHARE_ constants below, which use hash routes after "/#/".
     */
    public static final String SERVER_BROWERS = "http://weixin.photoapp.example";

    //web browers url site
    public static final String WEB_URL = "http://www.photosite.example";
    /**
     * Built from WEB_URL, so changing that constant also moves the refund and payment agreement
     * pages.
     */
    public static final String REFUND_PROTOCOL_URL = WEB_URL+"/view/tk/tkzc.html";
    public static final String PAY_PROTOCOL_URL = WEB_URL+"/view/tk";
    //身份认证相关协议
    public static final String VERIFY_PROTOCOL_URL = WEB_URL + "/view/authenticationResult";
    //商品详情页
    public static final String PRODUCT_DETAIL = WEB_URL+"/product/{id}";

    //发现页分享浏览
    public static final String SHARE_FIELD = SERVER_BROWERS +"/#/field/fieldDetail/{id}";
    public static final String SHARE_FIELD_LIST = SERVER_BROWERS +"/#/field/fieldList/{id}";
    //client分享浏览
    public static final String SHARE_SAMPLE = SERVER_BROWERS +"/#/share/gallery/{id}";
    public static final String SHARE_SHOW = SERVER_BROWERS +"/#/share/sun/{id}";
    public static final String SHARE_DEMAND = SERVER_BROWERS +"/#/share/shoot/{id}";
    public static final String SHARE_PERSONAL = SERVER_BROWERS +"/#/share/personal/{id}";



    //判断版本
    public static final String APP_VERSION = SERVER+"/v1/version";

    //尝试自动登录
    public static final String APP_LOGIN_AUTO = SERVER+"/v1/token";

    public static final String USER_LOGIN = SERVER+"/v1/user/login";

    public static final String USER_REGISTER = SERVER+"/v1/user/signIn";

    public static final String URL_CITY = SERVER+"/v1/area";
    //发送验证码
    public static final  String CODE_SEND = SERVER+"/v1/captcha";

    /**
     * This is the same string as CODE_SEND, so sending and verifying cannot be told apart by the
     * address alone.
     */
    public static final String CODE_VERIFY = SERVER+"/v1/captcha";

    //判断当前用户名是否存在
    public static final String USER_IS_EXIST = SERVER+"/v1/user/userName/{userName}";

    //查看个人详细信息
    public static final String USER_ID = SERVER+"/v3/user/{id}";

    /**
     * This is an Integer value, 404, not an address. Compare it with equals, because == on Integer
     * objects compares identity.
     */
    public static final Integer USER_NO_REGISTER= 404;

    //关注
    public static final String USER_FOLLOW = SERVER+"/v1/follow/{userId}";

    //点赞
    public static final String USER_THUMBS = SERVER+"/v1/collect/praise";

    //取消点赞
    public static final String USER_UN_THUMBS = SERVER+"/v1/collect/{collectedId}/type/{collectObjectType}/praise";

    //个人最新动态
    public static final String USER_FEED_LATEST = SERVER+"/v1/feed/latest";

    public static final String REPORT = SERVER+"/v1/report";

    ///////////updateInfo////////////////////////////////
    public static final String UPDATE_USER_INTRO = SERVER+"/v1/user/introduce";
    /**
     * Each profile field has its own path under /v1/user, so an edit of one field touches only one
     * endpoint.
     */
    public static final String UPDATE_USER_NICK = SERVER+"/v1/user/nickName";
    public static final String UPDATE_USER_SEX = SERVER+"/v1/user/sex";
    public static final String UPDATE_USER_CITY = SERVER+"/v1/user/area";
    public static final String UPDATE_USER_AVATAR = SERVER+"/v1/user/portraitUrl";

    /////关注获取/
    public static final String USER_FOLLOWS = SERVER+"/v1/user/follows";

    /**
     * The {orderNo} placeholder takes an order number and sits under /v1/payment.
     */
    public static final String PAY_CREATE = SERVER+"/v1/payment/{orderNo}";

    //第三方登录
    public static final String USER_THIRD_LOGIN = SERVER+"/v1/3dparty/login";
    //第三方登录绑定模版
    public static final String USER_THIRD_BINDTPL = SERVER+"/v1/3dparty/bindTPL";

    //第三方注册绑定模型
    public static final String USER_OPENID = SERVER+"/v1/user";
}
