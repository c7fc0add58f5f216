/*
 * Collects app-wide constants: request and result codes, bundle and preference keys, type codes
 * exchanged as strings, display labels, link templates with brace placeholders, layout ratios, and
 * the JSON media type for OkHttp request bodies. Codes come in three Java forms: boxed Integer,
 * primitive int and String. A value only matches a constant of the same form. Every field is
 * static final except pageSize and go, which any class can reassign.
 */
package love.yipai.yp.config;

import okhttp3.MediaType;

public class Constants {
    //request code and success code
    public static final Integer REQUEST_CODE_SUCCESS = 200;
    /**
     * Integer fields are boxed, so they are not compile-time constants: they can't be used as
     * switch case labels, and they are compared to an int by unboxing or with equals.
     */
    public static final Integer REQUEST_CODE_IMG = 100;
    public static final Integer REQUEST_CODE_LAUNCH = 100;
    public static final Integer REQUEST_CODE_OFFER = 101;
    public static final Integer REQUEST_CODE_YUE = 102;
    public static final Integer REQUEST_CODE_VERIFY = 103;
    public static final Integer REQUEST_CODE_LAUNCH_GRAPH = 201;
    public static final Integer REQUEST_CODE_READY = 202;
    public static final Integer REQUEST_CODE_LAUNCH_DEMAND = 203;
    public static final Integer REQUEST_CODE_LAUNCH_SAMPLE = 204;
    public static final Integer REQUEST_CODE_UPDATE_PHOTO = 205;
    public static final Integer REQUEST_CODE_NIM_PHOTO = 206;
    /**
     * Primitive int, unlike the request codes above, so it can serve directly as a case label.
     */
    public static final int REQUEST_CODE_AREA = 2;
    //key
    public static final String KEY_ID = "id";
    public static final String KEY_ORIGIN_TYPE = "originType";
    public static final String KEY_ORIGIN_USER_ID = "originUserId";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_QN = "key";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_DELETE_FLAG = "delete";
    public static final String KEY_USER_ID = "userId";
    /**
     * Display text for sex; KEY_MALE_STR and KEY_FEMALE_STR hold the matching codes "1" and "2" in
     * string form, and KEY_SEX_MALE and KEY_SEX_FEMALE hold them as Integer.
     */
    public static final String KEY_MALE = "男";
    public static final String KEY_FEMALE = "女";
    public static final String KEY_MALE_STR = "1";
    public static final String KEY_FEMALE_STR = "2";
    public static final String KEY_INTRO = "introduce";
    public static final String KEY_NICK = "nickname";
    public static final String KEY_TAG = "tag";
    public static final String KEY_COUNT = "count";
    public static final String KEY_GO = "go";
    public static final String KEY_SEX = "sex";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRICE_TOTAL = "priceTotal";
    public static final String KEY_PAY_MODE = "PAY_MODE";
    public static final String KEY_TYPE_PAY = "payType";
    public static final String KEY_TYPE_ROLE = "roleType";

    /**
     * String.valueOf(KEY_SEX_MALE) gives "1", equal to KEY_MALE_STR, while
     * KEY_SEX_MALE.equals(KEY_MALE_STR) is false because an Integer never equals a String.
     */
    public static final Integer KEY_SEX_MALE = 1;
    public static final Integer KEY_SEX_FEMALE = 2;
    public static final String TYPE_FIELD_ORDER = "f-order";
    public static final String TYPE_PRODUCT_ORDER = "p-order";
    public static final String TYPE_ORDER = "order";
    /**
     * Origin types are lowercase two-letter strings, and string comparison is case-sensitive, so
     * "WX" would not match ORIGIN_TYPE_WX.
     */
    public static final String ORIGIN_TYPE_PLATFORM = "yp";
    public static final String ORIGIN_TYPE_WX = "wx";
    public static final String ORIGIN_TYPE_QQ = "qq";
    public static final String ORIGIN_TYPE_WB = "wb";
    public static final String TYPE_PRODUCT = "product" ;
    public static final String TYPE_FIELD = "field";
    public static final String TYPE_SAMPLE = "sample";
    public static final String TYPE_VIP = "vip";
    public static final String TYPE_M = "m";
    public static final String TYPE_S = "s";
    public static final String APP_TYPE = "android";
    /**
     * Update codes are strings, so an update flag must be compared as text with equals; a numeric
     * 2 has to be converted first to match APP_UPDATE.
     */
    public static final String APP_UPDATE = "2" ;
    public static final String APP_FORCE_UPDATE = "1" ;
    public static final String TYPE_LOGIN = "TYPE_LOGIN";
    public static final String TYPE_LOGOUT = "TYPE_LOGOUT";
    public static final String TYPE_MESSAGE = "TYPE_MESSAGE";
    /**
     * Message types "1" to "8" are eight distinct string codes; MESSAGE_TYPE_DEMAND below is an
     * Integer -1, so equals against any of them, or against the string "-1", is always false.
     */
    public static final String MESSAGE_TYPE_ALERT = "1";
    public static final String MESSAGE_TYPE_SAPMPLEPHOTO_DEMAND = "2";
    public static final String MESSAGE_TYPE_COMMENTED = "3";
    public static final String MESSAGE_TYPE_COMMENTED_REPLYED = "4";
    public static final String MESSAGE_TYPE_PRAISE_SAMPLE = "5";
    public static final String MESSAGE_TYPE_PRAISE_DEMAND = "6";
    public static final String MESSAGE_TYPE_TAG_SAMPLE = "7";
    public static final String MESSAGE_TYPE_TAG_DEMAND = "8";
    public static final Integer MESSAGE_TYPE_DEMAND = -1;
    public static final String PHONE_FIRM_SM = "samsung";
    public static final String KEY_PHOTO = "KEYPHOTO";
    public static final String REQUEST_CODE_PAY = "requestCodePay";
    public static final String REQUEST_CODE_CITY = "requestCodeFlag";
    public static final String KEY_CITY_ID = "CITY_ID";
    public static final String KEY_CITY_NAME = "CITY_NAME";
    public static final String KEY_DATA = "DATA";
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String TYPE_ACCOUNT  = "account";
    public static final String FIELD_ID = "FIELD_ID";
    public static final String TYPE_SHOW = "show";
    public static final String TYPE_SET = "set";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_SET_MINE = "mine";
    /**
     * Collect actions use 1 to 3 and report kinds use 1 to 4, so the same number means different
     * things in each group and the group must come from context.
     */
    public static final Integer COLLECT_ACTION_TYPE_LIKE = 1;
    public static final Integer COLLECT_ACTION_TYPE_COLLECT = 2;
    public static final Integer COLLECT_ACTION_TYPE_ATTENTION = 3;
    public static final Integer REPORT_SAMPLES = 1;
    public static final Integer REPORT_DEMAND = 2;
    public static final Integer REPORT_DEMAND_COMMENT = 3;
    public static final Integer REPORT_SAMPLES_COMMENT = 4;
    public static final Integer UPDATE_CONTENT = 2;
    public static final Integer UPDATE_CONTENT_OTHER = 40;
    public static final Integer LOADMORE_CONTENT = 4;
    public static final Integer RESULT_OFFER_READ = 48;
    public static final Integer LOADMORE_FINISH = 6;
    public static final Integer LOAD_ERROR = 7;
    public static final Integer UPDATE_NICK_USER = 8;
    public static final Integer UPDATE_NICK_NAME = 16;
    public static final Integer UPDATE_NICK_INTRO = 18;
    public static final Integer UPDATE_USER_SEX = 20;
    public static final Integer UPDATE_USER_CITY = 22;
    public static final Integer UPDATE_USER_AVATAR = 24;
    public static final Integer IS_UP_FINISH = 32;
    public static final Integer UPDATE_LAUNCH_TYPE = 34;
    public static final Integer UPDATE_LAUNCH_PRICE = 36;
    public static final Integer UPDATE_REMIND = 38;
    public static final Integer RESULT_OK_TAG = 40;
    //title
    public static final String VERIFY_PHOTO_LIST = "VERIFY_PHOTO_LIST";
    public static final String VERIFY_SELECT_CAMERA = "VERIFY_SELECT_CAMERA";
    public static final String VERIFY_SELECT_LENS = "VERIFY_SELECT_LENS";
    public static final String VERIFY_AREA = "VERIFY_AREA";
    public static final String VERIFY_AREA_ID = "VERIFY_AREA_ID";
    public static final String VERIFY_INTRO = "VERIFY_INTRO";
    public static final String SELECT_AMOUNT = "selectAmount";

    public static final String BANNER_GALLERY = "gallery";
    public static final String BANNER_LINK = "link";
    public static final String BANNER_USER = "user";
    public static final String BANNER_TAG = "tag";
    public static final String BANNER_DEMAND = "demand";

    //pay
    public static final String PAY_TYPE_XS = "xs";
    /**
     * Each pay type is a short code followed by its display label under the same name plus S, for
     * example PAY_TYPE_XS with PAY_TYPE_XSS.
     */
    public static final String PAY_TYPE_XSS = "费用协商";
    public static final String PAY_TYPE_HM = "hm";
    public static final String PAY_TYPE_HMS = "希望互免";
    public static final String PAY_TYPE_SQ = "sq";
    public static final String PAY_TYPE_SQS = "愿收取";
    public static final String PAY_TYPE_ZF = "zf";
    public static final String PAY_TYPE_ZFS = "愿支付";
    public static final String UNIT_HOUR = "小时";
    public static final String UNIT_LEAF = "张";
    public static final String UNIT_SET = "套";

    public static final int MAX_LIMIT = 7;
    public static final int MAX_UNIT = 4;
    //action
    public static final String ACTION_SCAN_OK = "ACTION_SCAN_OK";
    public static final String ACTION_ORDER_REFRESH = "ACTION_ORDER_REFRESH";

    //tag
    public static final String DYNAMIC_DEMAND = "DEMAND";
    public static final String DYNAMIC_SAMPLE = "SAMPLE";

    //media
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final Integer maxSize = 10000000;

    //共享内容
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    //关键字
    public static final String BANNED_WORDS_LIST = "BANNED_WORDS_LIST";

    public static final String DEFAULT_CITY_ID = "925da94837f6431fa0656edec6bf9eaa";
    public static final String ZM_SCORE = "ZM_SCORE";
    /**
     * Plain ints 0, 1 and 2, usable as case labels to tell a first load, a pull-to-refresh and a
     * load-more apart.
     */
    public static final int LOAD_DEFAULT = 0;
    public static final int PULL_TO_REFRESH = 1;
    public static final int LOAD_MORE = 2;

    //sharePerference
    public static final String TIMESTAMP_VIP_AD = "TIMESTAMP_VIP_AD";
    /**
     * Preference keys come in pairs for each of four items (vip ad, splash, share and banned
     * words): a plain key and one ending in _SERVER.
     */
    public static final String TIMESTAMP_VIP_AD_SERVER = "TIMESTAMP_VIP_AD_SERVER";
    public static final String TIMESTAMP_SPLASH = "TIMESTAMP_SPLASH";
    public static final String TIMESTAMP_SPLASH_SERVER = "TIMESTAMP_SPLASH_SERVER";
    public static final String TIMESTAMP_SHARE = "TIMESTAMP_SHARE";
    public static final String TIMESTAMP_SHARE_SERVER = "TIMESTAMP_SHARE_SERVER";
    public static final String TIMESTAMP_BANNED_WORDS = "TIMESTAMP_BANNED_WORDS";
    public static final String TIMESTAMP_BANNED_WORDS_SERVER = "TIMESTAMP_BANNED_WORDS_SERVER";

    //system
    public static final String SYS_YIPAI_SERVICE_ACCOUNT = "35513d942ed74a85b9edbbfb8d7df1eb";
    public static final String SYS_USER_CUSTOMER_OFFER = "8a73f230852f48f599bf23114ec853ec";
    public static final String SYS_USER_CUSTOMER_OFFER_NOTIFY = "21f51260ab5f42af9508b10aed4e5eab";
    public static final String SYS_USER_CUSTOMER_PRAISE_NOTIFY = "f6b8e066a49f44f78b3b6ba6cb6b8b67";
    //message
    public static final String APP_NETEASE_ACCOUNT = "58657e80b4e34b12adf88c8331641ebc";
    public static final String APP_ORDER_SERVICE_ACCOUNT = "35513d942ed74a85b9edbbfb8d7df1eb";
    public static final String ALIPAY_ACCOUNT = "ALIPAY_ACCOUNT";
    public static final String REPLACE_ID = "{id}";

    public static final String REPLACE_ORDERNO = "{orderNo}";

    public static final String LINK_DEMAND = "link://demand/{id}";

    public static final String LINK_FIELD = "link://field/{id}";

    public static final String LINK_FIELD_LIST = "link://field?categoryId={id}";

    public static final String LINK_SAMPLE = "link://gallery/{id}";
    public static final String LINK_USER = "link://user/{id}";
    public static final String ID_LIST = "id_list";
    /**
     * As width divided by height, 1 gives a square, 0.5 a view twice as tall as it is wide, and
     * 1.5 a view 300 wide by 200 high.
     */
    public static final float RADIOWH_REC = 1F;   //矩形的宽高比

    public static final float RADIOWH_VER = 0.5F;    //矩形的宽高比

    public static final float RADIOWH_HOR = 1.5f;    //矩形的宽高比

    public static final float RADIOWH = 1.36F;

    /**
     * The two bounds are reciprocals (0.8 times 1.25 is 1), so they sit symmetrically around a
     * ratio of 1.
     */
    public static final float RATIO_MIN_HEIGHT = 0.8F;
    public static final float RATIO_MAX_HEIGHT = 1.25F;
    //选题item的方形高度limit
    public static final float LIMIT_HEIGHT = 1.5F;
    //标签最大高度
    public static final float TAG_RATIO_MAX_HEIGHT = 2.5F;
    //标签item的方形宽高比
    public static final float RADIUS_TAG_WH = 1F;
    public static final float RADIUS_TAG_WS = 0.432F;
    public static final float RADIUS_ATTENTION_TAG_WS = 0.467F;
    public static final float RADIUS_DEMAND_WH = 1.5f;
    public static final float RADIUS_DEMAND_WS = 0.64F;

    /**
     * Not final: assigning it from any class changes the value every later reader sees; its name
     * matches the string held in KEY_PAGE_SIZE.
     */
    public static Integer pageSize = 20;

    /**
     * Also mutable shared state, spelled the same as the KEY_GO string "go".
     */
    public static Integer go = 1;
}
