/*
 * Persists user, session and app settings in many small SharedPreferences files, each named by a
 * constant and written with apply(), and drives the login, logout and kicked-out flows.
 * onLoginSuccess copies the server user into MyApplication's static fields, starts two
 * asynchronous requests through the shared userModel, and saves the login flag and user record.
 * logout undoes the static fields and the login and user files, broadcasts to MainActivity, signs
 * out of the Netease IM service and returns to MainActivity. onKicked runs the IM logouts, shows
 * one static kickout dialog when the app was initialized, then calls logout.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.IOException;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Ad;
import love.yipai.yp.entity.FollowEntity;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.netease.config.preference.Preferences;
import love.yipai.yp.netease.login.LogoutHelper;
import love.yipai.yp.ui.main.MainActivity;

import okhttp3.Request;

import static android.content.Context.MODE_PRIVATE;

public class UserPrefs {

    /**
     * Public file names for per-screen timestamps, read and written through saveTimestamp and
     * getTimestamp under the key "timestamp".
     */
    public final static String PREF_FILE_HOME = "file_home";
    public final static String PREF_FILE_ATTENTION = "file_attention";
    public final static String PREF_FILE_SHOW = "file_show";
    public final static String PREF_FILE_DISCOVER = "file_discover";
    /**
     * User record and login flag files; logout clears both.
     */
    private final static String PREF_USER_INFO = "userInfo";
    private final static String PREF_LOGIN = "login";
    private final static String KEY_MSG_CONTENT = "msg_content";
    private final static String KEY_EXTRAS = "extras";
    /**
     * Key name reused in several files: the splash photo JSON, the first-launch flag and
     * saveObject's JSON all sit under it, each in its own file.
     */
    private final static String KEY_TYPE = "TYPE_KEY";
    private final static String PREF_VERSION_NAME = "version_name";
    private final static String PREF_SPLASH_NAME = "splash_name";
    private final static String PREF_SPLASH_URL = "splash_url";
    /**
     * Stored values live under this file name, so changing the string makes isFirstLaunch report
     * true again on existing installs.
     */
    private final static String PREF_FIRST_LAUNCH = "fisrt";
    private final static String PREF_FREE_CHAT_TIMES = "free_chat_times";
    private final static String PREF_FREE_CHAT_TIMES_OTHERS = "free_chat_times_others";
    private final static String PREF_FREE_CHAT_TIMES_MODEL = "free_chat_times_model";
    /**
     * Several of these constants name both the file and the key inside it, e.g.
     * PREF_VIP_EXPIRE_TIME in saveVipExpireTime and getVipExpireTime.
     */
    private static final String PREF_VIP_EXPIRE_TIME = "vip_expire_time";
    private static final String PREF_IS_VIP = "is_vip";
    private static final String PREF_SAMPLE_DEMAND_ID = "sample_demand_id";
    private static final String PREF_NEW_AD = "new_ad";
    private static final String PREF_LAUNCH_SAMPLE = "SP_LAUNCH_SAMPLE";
    private static final String PREF_LAUNCH_DEMAND = "SP_LAUNCH_DEMAND";

    /**
     * 保存用户信息到本地
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, UserInfoEntity.DataBean userInfo) {
        // Writes into the same file getUserInfo reads; apply() updates the in-memory values at
        // once and writes to disk in the background, so a read right after sees the new record.
        SharedPreferences preferences = context.getSharedPreferences(PREF_USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", userInfo.getUserId());
        editor.putString("userName", userInfo.getUserName());
        editor.putString("nickName", userInfo.getNickName());
        editor.putString("portraitUrl", userInfo.getPortraitUrl());
        editor.putString("sex", userInfo.getSex());
        editor.putString("introduce", userInfo.getIntroduce());
        editor.putString("userType", userInfo.getUserType());
        editor.putString("areaId", userInfo.getAreaId());
        editor.putString("areaName", userInfo.getAreaName());
        editor.putInt("samplePhotoCNT", userInfo.getSamplePhotoCNT());
        editor.putString("token", userInfo.getToken());
        editor.putBoolean("vip", userInfo.isVip());
        editor.putLong("vipExpireDay", userInfo.getVipExpireDay());
        editor.putInt("freeChatTimes", userInfo.getFreeChatTimes());
        // With no netease block, code, name, accid and neteaseToken keep whatever was stored
        // earlier; when the block is present, its getInfo() must be non-null.
        if (userInfo.getNetease() != null) {
            editor.putInt("code", userInfo.getNetease().getCode());
            editor.putString("name", userInfo.getNetease().getInfo().getName());
            editor.putString("accid", userInfo.getNetease().getInfo().getAccid());
            editor.putString("neteaseToken", userInfo.getNetease().getInfo().getToken());
        }
        // All fields go out in one edit, so a reader never sees half of this call's record.
        editor.apply();
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static UserInfoEntity.DataBean getUserInfo(Context context) {
        // Always returns a fully built bean with netease and info objects; keys never saved come
        // back as "", 0, 0L or false, so a logged-out user reads as an empty userId rather than
        // null.
        UserInfoEntity.DataBean userInfo = new UserInfoEntity.DataBean();
        UserInfoEntity.DataBean.NeteaseBean netease = new UserInfoEntity.DataBean.NeteaseBean();
        UserInfoEntity.DataBean.NeteaseBean.InfoBean infoBean = new UserInfoEntity.DataBean.NeteaseBean.InfoBean();
        SharedPreferences preferences = context.getSharedPreferences(PREF_USER_INFO, MODE_PRIVATE);
        userInfo.setUserId(preferences.getString("userId", ""));
        userInfo.setUserName(preferences.getString("userName", ""));
        userInfo.setNickName(preferences.getString("nickName", ""));
        userInfo.setPortraitUrl(preferences.getString("portraitUrl", ""));
        userInfo.setSex(preferences.getString("sex", ""));
        userInfo.setIntroduce(preferences.getString("introduce", ""));
        userInfo.setUserType(preferences.getString("userType", ""));
        userInfo.setAreaId(preferences.getString("areaId", ""));
        userInfo.setAreaName(preferences.getString("areaName", ""));
        userInfo.setSamplePhotoCNT(preferences.getInt("samplePhotoCNT", 0));
        userInfo.setToken(preferences.getString("token", ""));
        infoBean.setAccid(preferences.getString("accid", ""));
        infoBean.setToken(preferences.getString("neteaseToken", ""));
        infoBean.setName(preferences.getString("name", ""));
        userInfo.setVip(preferences.getBoolean("vip", false));
        userInfo.setVipExpireDay(preferences.getLong("vipExpireDay", 0L));
        userInfo.setFreeChatTimes(preferences.getInt("freeChatTimes", 0));
        netease.setCode(preferences.getInt("code", 0));
        netease.setInfo(infoBean);
        userInfo.setNetease(netease);
        return userInfo;
    }

    /**
     * 清除指定文件保存的信息
     *
     * @param context
     * @param preferencesName
     */
    public static void clearPreferences(Context context, String preferencesName) {
        // Clears every key in the named file; logout uses it on the login and user-info files.
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 保存登录状态
     *
     * @param context
     * @param isLogin
     */
    public static void setLogin(Context context, boolean isLogin) {
        // onLoginSuccess writes true here; logout clears the whole file instead of writing false.
        SharedPreferences preferences = context.getSharedPreferences(PREF_LOGIN, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
    }

    /**
     * 获取登录状态
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREF_LOGIN, MODE_PRIVATE);
        // false until setLogin(true) runs, and again after logout clears the file.
        return preferences.getBoolean("isLogin", false);
    }

    /**
     * 保存时间戳
     *
     * @param context         : 上下文
     * @param preferencesName : 文件名
     */
    public static void saveTimestamp(Context context, String preferencesName, long timestamp) {
        // Each file name holds its own timestamp, so PREF_FILE_HOME and PREF_FILE_DISCOVER never
        // overwrite each other.
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("timestamp", timestamp);
        editor.apply();
    }

    /**
     * 获取时间戳
     *
     * @param context         ：上下文
     * @param preferencesName ：文件名
     * @return
     */
    public static long getTimestamp(Context context, String preferencesName) {
        final SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // 0L means the timestamp was never saved or was reset by resetTimestamps.
        return preferences.getLong("timestamp", 0L);
    }


    /**
     * 重置时间戳
     *
     * @param context ：上下文
     */
    public static void resetTimestamps(Activity context) {
        // Resets home, discover and attention to 0; PREF_FILE_SHOW keeps its timestamp.
        UserPrefs.saveTimestamp(context, UserPrefs.PREF_FILE_HOME, 0L);
        UserPrefs.saveTimestamp(context, UserPrefs.PREF_FILE_DISCOVER, 0L);
        UserPrefs.saveTimestamp(context, UserPrefs.PREF_FILE_ATTENTION, 0L);
    }

    /**
     * 保存版本号
     *
     * @param context     ：上下文
     * @param versionName ：版本号名称
     */
    public static void saveVersionName(Context context, String versionName) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_VERSION_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("versionName", versionName);
        editor.apply();
    }

    /**
     * 获取版本号
     *
     * @param context ：上下文
     * @return
     */
    public static String getVersionName(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREF_VERSION_NAME, MODE_PRIVATE);
        // Returns "0.1" when no version has been saved yet.
        return preferences.getString("versionName", "0.1");
    }

    /**
     * 保存启动图链接
     *
     * @param context   ：上下文
     * @param imagePath ：图片链接
     */
    public static void saveSplashUrl(Context context, String imagePath) {
        // The URL lives in its own file, separate from the splash photo JSON kept in
        // PREF_SPLASH_NAME.
        SharedPreferences preferences = context.getSharedPreferences(PREF_SPLASH_URL, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("splashUrl", imagePath);
        editor.apply();
    }

    /**
     * 获取启动图链接
     *
     * @param context ：上下文
     * @return
     */
    public static String getSplashUrl(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREF_SPLASH_URL, MODE_PRIVATE);
        // Empty string when no URL has been saved.
        return preferences.getString("splashUrl", "");
    }

    /**
     * 保存启动图
     *
     * @param context ：上下文
     * @param photo   ：图片实体
     */
    public static void saveSplashPhoto(Context context, ScreenPhoto photo) {
        // Saved with Gson but read back in getSplashPhoto through JsonConverter, so both sides
        // must agree on ScreenPhoto's JSON field names.
        String json = new Gson().toJson(photo);
        SharedPreferences preferences = context.getSharedPreferences(PREF_SPLASH_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_TYPE, json);
        edit.apply();
    }

    /**
     * 获取启动图实体
     *
     * @param context ：上下文
     * @return
     */
    public static ScreenPhoto getSplashPhoto(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_SPLASH_NAME, MODE_PRIVATE);
        String string = preferences.getString(KEY_TYPE, "");
        ScreenPhoto photo = null;
        // Returns null when nothing is saved, so callers must check before use.
        if (!TextUtils.isEmpty(string)) {
            JsonHelper converter = new JsonConverter();
            photo = converter.fromJson(string, ScreenPhoto.class);
        }
        return photo;
    }

    /**
     * 判断是否是第一次启动
     *
     * @param context
     * @return
     */
    public static boolean isFirstLaunch(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREF_FIRST_LAUNCH, MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return preferences.getBoolean(KEY_TYPE, true);
    }

    /**
     * 设置是否第一次启动
     *
     * @param context
     * @param first
     */
    public static void setFirstLaunch(Context context, boolean first) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FIRST_LAUNCH, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_TYPE, first);
        edit.apply();
    }

    /**
     * 保存对象
     */
    public static void saveObject(Context context, String preferencesName, Object object) {
        // Stores any object as JSON under KEY_TYPE in the given file; getStringList reads the same
        // key, so a List<String> saved here under the same file name comes back from it.
        String json = new Gson().toJson(object);
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_TYPE, json);
        edit.apply();
    }

    /**
     * 获取字符串列表
     *
     * @param context
     * @param preferencesName
     * @return
     */
    public static List<String> getStringList(Context context, String preferencesName) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        String string = preferences.getString(KEY_TYPE, "");
        List<String> list = null;
        // An absent or empty value yields null, not an empty list.
        if (!TextUtils.isEmpty(string)) {
            JsonHelper converter = new JsonConverter();
            list = converter.fromJsonList(string, String.class);
        }
        return list;
    }

    /**
     * 清除指定文件保存的数据
     *
     * @param context
     * @param preferencesName
     */
    public static void clearPreferenceFile(Context context, String preferencesName) {
        final SharedPreferences preferences = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // Same effect as clearPreferences, written as one chained call.
        preferences.edit().clear().apply();
    }

    /**
     * 登陆成功之后设置登录状态
     *
     * @param entity ：用户信息实体
     */
    public static void onLoginSuccess(Activity activity, UserInfoEntity entity) {
        // entity.getData() must be non-null; the static fields are set first, so code reacting to
        // the broadcast below already sees the logged-in user.
        MyApplication.userInfo = entity.getData();
        MyApplication.initialized = true;
        MyApplication.loginUser = MyApplication.userInfo;
        MyApplication.isLogin = MyApplication.isLoggedIn = MyApplication.isInitialized = true;
        // token and userId mirror the same bean's fields.
        MyApplication.token = MyApplication.userInfo.getToken();
        MyApplication.userId = MyApplication.userInfo.getUserId();

        // 加载关注列表
        UserPrefs.fetchFollows();
        // 拉取推送消息
        UserPrefs.pushFeedMessages(activity);
        // 保存用户登录状态
        UserPrefs.setLogin(activity, true);
        // 保存用户信息
        UserPrefs.saveUserInfo(activity, entity.getData());
        // 保存普通用户的免费聊天次数
        UserPrefs.saveFreeChatTimesOthers(activity, entity.getData().getFreeChatTimes());
        // 保存模特的免费聊天次数
        UserPrefs.saveFreeChatTimesModel(activity, entity.getData().getFreeChatTimes4model());

        // 发送通知
        Intent intent = new Intent("love.yipai.yp.ui.main.MainActivity.MESSAGE_RECEIVED_ACTION");
        // The receiver tells login from logout by TYPE_MESSAGE; logout sends the same action with
        // "TYPE_LOGOUT".
        intent.putExtra("TYPE_MESSAGE", "TYPE_LOGIN");
        // Sent after the preferences are saved, but the two requests started above may still be
        // running, so receivers cannot rely on the follow list being loaded yet.
        activity.sendBroadcast(intent);
    }

    /**
     * 保存VIP有效期
     *
     * @param context
     * @param time
     */
    public static void saveVipExpireTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_VIP_EXPIRE_TIME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_VIP_EXPIRE_TIME, time);
        editor.apply();
    }

    /**
     * 获取VIP有效期
     *
     * @param context
     * @return
     */
    public static long getVipExpireTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_VIP_EXPIRE_TIME, MODE_PRIVATE);
        // 0L means no expiry time was ever saved.
        return preferences.getLong(PREF_VIP_EXPIRE_TIME, 0L);
    }

    /**
     * 保存普通用户的免费聊天次数
     *
     * @param context
     * @param times
     */
    public static void saveFreeChatTimesOthers(Context context, int times) {
        // Kept apart from the freeChatTimes field in the user-info file; onLoginSuccess writes
        // both from the same login response.
        SharedPreferences preferences = context.getSharedPreferences(PREF_FREE_CHAT_TIMES_OTHERS, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(PREF_FREE_CHAT_TIMES_OTHERS, times);
        edit.apply();
    }

    /**
     * 获取免费聊天次数
     *
     * @param context
     * @return
     */
    public static int getFreeChatTimesOthers(Context context) {
        // 0 when no login has stored a count yet.
        final SharedPreferences preferences = context.getSharedPreferences(PREF_FREE_CHAT_TIMES_OTHERS, MODE_PRIVATE);
        return preferences.getInt(PREF_FREE_CHAT_TIMES_OTHERS, 0);
    }

    /**
     * 保存模特的免费聊天次数
     *
     * @param context
     * @param times
     */
    public static void saveFreeChatTimesModel(Context context, int times) {
        // Holds getFreeChatTimes4model from the login data, separate from the count saved by
        // saveFreeChatTimesOthers.
        SharedPreferences preferences = context.getSharedPreferences(PREF_FREE_CHAT_TIMES_MODEL, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(PREF_FREE_CHAT_TIMES_MODEL, times);
        edit.apply();
    }

    /**
     * 获取免费聊天次数
     *
     * @param context
     * @return
     */
    public static int getFreeChatTimesModel(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREF_FREE_CHAT_TIMES_MODEL, MODE_PRIVATE);
        return preferences.getInt(PREF_FREE_CHAT_TIMES_MODEL, 0);
    }

    public static void setVip(Context context, boolean isVip) {
        // A null context is ignored here, while isVip has no such check and needs a non-null
        // context.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_IS_VIP, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREF_IS_VIP, isVip);
            editor.apply();
        }
    }

    public static boolean isVip(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_IS_VIP, MODE_PRIVATE);
        return preferences.getBoolean(PREF_IS_VIP, false);
    }

    /**
     * 保存是否有新广告及广告信息
     *
     * @param context
     * @param hasNew
     * @param info
     */
    public static void saveNewAd(Context context, boolean hasNew, Ad info) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NEW_AD, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_NEW_AD, hasNew);
        // A null info updates only the flag; image, link and title keep their previous values, so
        // getAdInfo may still return the last ad.
        if (info != null) {
            editor.putString("ad_info_image", info.getImage());
            editor.putString("ad_info_link", info.getLink());
            editor.putString("ad_info_title", info.getTitle());
        }
        editor.apply();
    }

    public static boolean hasNewAd(Context context) {
        // false until saveNewAd stores true.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NEW_AD, MODE_PRIVATE);
        return preferences.getBoolean(PREF_NEW_AD, false);
    }

    /**
     * 获取最新广告信息
     *
     * @param context
     * @return
     */
    public static Ad getAdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NEW_AD, MODE_PRIVATE);
        // Always returns an Ad; fields never saved come back as "".
        Ad info = new Ad();
        String image = preferences.getString("ad_info_image", "");
        String link = preferences.getString("ad_info_link", "");
        String title = preferences.getString("ad_info_title", "");
        info.setImage(image);
        info.setLink(link);
        info.setTitle(title);
        return info;
    }

    /**
     * 保存社拍角色
     *
     * @param context
     * @param role
     */
    public static void saveSamplePublisherRole(Context context, String role) {
        // One role string per install; each save replaces the previous one.
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_SAMPLE, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("publisher_role", role);
        editor.apply();
    }

    /**
     * 获取社拍角色
     *
     * @param context
     * @return
     */
    public static String getSamplePublisherRole(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_SAMPLE, MODE_PRIVATE);
        // Empty string when no role has been saved.
        return preferences.getString("publisher_role", "");
    }

    /**
     * 保存约拍选择属性
     *
     * @param context
     * @param roleType
     * @param areaName
     * @param areaId
     */
    public static void saveDemandLaunch(Context context, String roleType, String areaName, String areaId) {
        // Three values saved together and read back one at a time by the getDemand getters below;
        // each defaults to "".
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_DEMAND, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("role_type", roleType);
        editor.putString("area_name", areaName);
        editor.putString("area_name_id", areaId);
        editor.apply();
    }

    public static String getDemandRoleType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_DEMAND, MODE_PRIVATE);
        return preferences.getString("role_type", "");
    }

    public static String getDemandAreaName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_DEMAND, MODE_PRIVATE);
        return preferences.getString("area_name", "");
    }

    public static String getDemandAreaId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAUNCH_DEMAND, MODE_PRIVATE);
        return preferences.getString("area_name_id", "");
    }

    // ----------------------------------------------------------------------
    // -- 注销网易云信的方法

    private static UserModelImpl userModel = new UserModelImpl();

    /**
     * On success, hands the followed user ids to MyApplication.setFollowUserIds. Request and server
     * failures leave the followed ids as they were.
     */
    private static void fetchFollows() {
        userModel.getFollows(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int state, String response) {
                FollowEntity entity = JsonHelper.getInstance().fromJson(response, FollowEntity.class);
                if (entity.isSuccess()) {
                    List<String> userIds = entity.getData().getUserIds();
                    // The list set here is the one logout empties through clearFollowUserIds.
                    MyApplication.setFollowUserIds(userIds);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onServerFailure(int state, String response) {

            }
        });
    }

    /**
     * Reads the "data" field of the response as a JSON array and broadcasts each element as a
     * MESSAGE_RECEIVED_ACTION intent with its msg_content and extras; request and server failures
     * send nothing.
     */
    private static void pushFeedMessages(final Activity activity) {
        userModel.getFeedLatest(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int state, String response) {
                // Parsed with fastjson here, unlike the Gson and JsonHelper parsing elsewhere in
                // this class.
                String data = com.alibaba.fastjson.JSON.parseObject(response).getString("data");
                // A missing or empty data field sends no broadcasts; an array of three objects
                // sends three intents, in array order.
                if (!TextUtils.isEmpty(data)) {
                    com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(data);
                    for (int i = 0; i < array.size(); i++) {
                        // Each element must be a JSON object; the cast fails on any other element
                        // type.
                        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) array.get(i);
                        String msg_content = object.getString(KEY_MSG_CONTENT);
                        String extras = object.getString(KEY_EXTRAS);
                        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
                        intent.putExtra("message", msg_content);
                        intent.putExtra("extras", extras);
                        activity.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onServerFailure(int state, String response) {

            }
        });
    }

    /**
     * 注销接口
     *
     * @param activity
     */
    public static void logout(Activity activity) {
        //1.清空缓存标志
        MyApplication.userInfo = null;
        // Reset before the preference files are cleared and before the broadcast, so receivers
        // reacting to TYPE_LOGOUT see no user.
        MyApplication.initialized = false;
        MyApplication.loginUser = null;
        MyApplication.isLogin = MyApplication.isLoggedIn = MyApplication.isInitialized = false;
        MyApplication.token = null;
        MyApplication.userId = null;
        //2. 清空用户信息
        MyApplication.clearFollowUserIds();
        // Only the login and user-info files are cleared; VIP, free chat counts, ad and launch
        // choices stay stored.
        UserPrefs.clearPreferences(activity, UserPrefs.PREF_LOGIN);
        UserPrefs.clearPreferences(activity, UserPrefs.PREF_USER_INFO);
        //3. Main界面的数据清除
        Intent i_logout = new Intent("love.yipai.yp.ui.main.MainActivity.MESSAGE_RECEIVED_ACTION");
        i_logout.putExtra("TYPE_MESSAGE", "TYPE_LOGOUT");
        activity.sendBroadcast(i_logout);

        // Netease logout runs before navigating: it stores an empty IM token first, then calls
        // AuthService logout.
        logoutNetease();
        //4. 跳转页面
        MainActivity.startClearTop(activity);
    }

    /**
     * 清除网易云信的UserToken并注销
     */
    public static void logoutNetease() {
        clearUserToken();
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 清除用户的网易云信token
     */
    private static void clearUserToken() {
        // An empty token is stored rather than removing the key.
        Preferences.saveUserToken("");
    }

    /**
     * 当用户在其他地方登录被踢出后，进行的相关操作
     *
     * @param activity
     * @param code
     */
    public static void onKicked(Activity activity, StatusCode code) {
        // Cleared here and again inside logout through logoutNetease.
        Preferences.saveUserToken("");

        // Only the log message differs; PWD_ERROR and every other status take the same logout
        // path.
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        // LogoutHelper and AuthService logout both run here; logout calls the AuthService logout
        // again through logoutNetease.
        LogoutHelper.logout();
        NIMClient.getService(AuthService.class).logout();

        // initialized must be read before logout, because logout sets it to false and the dialog
        // would then never show.
        handleKickout(activity, MyApplication.initialized);

        // Runs last, after the dialog is shown, and ends by calling MainActivity.startClearTop.
        logout(activity);
    }

    /**
     * 处理用户在其他地方登录被踢出后的dialog提示信息
     *
     * @param activity
     * @param isKickout
     */
    public static void handleKickout(Activity activity, boolean isKickout) {
        // false shows nothing; onKicked passes MyApplication.initialized, which onLoginSuccess
        // sets to true and logout sets to false.
        if (isKickout) {
            // 获取被踢出的设备类型
            int clientType = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // Maps the kicked client type to a label: 4, 16 and 32 get their own text, and any
            // other value, including 0, falls to the default label.
            switch (clientType) {
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            showKickoutDialog(activity, client);
        }
    }

    /**
     * 用户在其他地方登录，被踢出后展示的dialog
     *
     * @param activity
     * @param client
     */
    public static void showKickoutDialog(Activity activity, String client) {
        // At most one kickout dialog is shown: a call while one is showing does nothing, so a
        // second kick does not stack another dialog.
        if (kickoutDialog == null || !kickoutDialog.isShowing()) {
            // Built on the passed activity, so it is tied to that activity's window.
            kickoutDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown, which would replace a layout set earlier.
            kickoutDialog.show();
            Window window = kickoutDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.layout_dialog_kickout);
            // Not cancelable, so back presses and outside taps don't close it; only alertConfirm
            // dismisses it.
            kickoutDialog.setCancelable(false);
            // alertContent and alertConfirm are looked up in the custom layout, which exists only
            // after setContentView.
            TextView alertContent = (TextView) window.findViewById(R.id.alertContent);
            // kickout_content is a format string, and client is inserted through String.format.
            alertContent.setText(String.format(activity.getString(R.string.kickout_content), client));
            window.findViewById(R.id.alertConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissKickoutDialog();
                }
            });
        }
    }

    /**
     * Last dialog created by showKickoutDialog; both the show guard and dismissKickoutDialog read
     * it.
     */
    private static android.support.v7.app.AlertDialog kickoutDialog = null;

    private static void dismissKickoutDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (kickoutDialog != null && kickoutDialog.isShowing()) {
            kickoutDialog.dismiss();
        }
    }
}
