package love.yipai.yp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "love.yipai.yp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "4.9";

    public static final String BUILD_TIME = "Thu Jul 13 14:25:13 GMT+08:00 2017";

        public static final String BUILD_SUFFIX = "";

}
