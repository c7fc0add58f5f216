/*
 * Turns network failures into Snackbar messages and answers connectivity questions.
 * showNetworkError picks a string resource by exception type, and showHttpError picks a message by
 * HTTP status. Both return early when the context Activity is null or finishing, and both read
 * strings from MyApplication's resources rather than the Activity's. isNetworkConnected and
 * isWifiConnected query ConnectivityManager, and openWirelessSettings launches the system wireless
 * settings screen.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;

public class NetworkHelper {

    /**
     * Throwing here keeps the class static-only, even if the private constructor is reached
     * through reflection.
     */
    private NetworkHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示错误提示
     *
     * @param context       : 上下文
     * @param view          : 关联的View
     * @param content       : 提示内容
     * @param actionContent : 选择内容
     */
    public static void showSnackbar(Context context, View view, String content, String actionContent) {
        // Only view and content reach the Snackbar, which shows for LENGTH_LONG with no action
        // button.
        Snackbar.make(view, content, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Unlike showSnackbar, this shows a LENGTH_SHORT Snackbar and hands it back so the caller can
     * dismiss or adjust it.
     */
    public static Snackbar makeSnackbar(View view, String content) {
        Snackbar make = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        make.show();
        return make;
    }

    /**
     * 根据异常处理Http请求
     *
     * @param context : 上下文
     * @param e       : 异常
     * @param view    : 关联的View
     */
    public static void showNetworkError(Context context, Throwable e, View view) {
        // context must be an Activity or null; any other Context type fails this cast with
        // ClassCastException before the null check runs.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String content;
        String actionContent;
        Resources resources = MyApplication.getInstance().getResources();
        actionContent = resources.getString(R.string.snack_action_to_setting);
        // Http异常
        if (e != null) {
            // The first matching type wins, so UnknownHostException and ConnectException both show
            // the network error text, while a timeout gets its own message.
            if (e instanceof UnknownHostException) {
                content = resources.getString(R.string.snack_message_net_error);
                showSnackbar(activity, view, content, actionContent);
            } else if (e instanceof JsonSyntaxException) {
                content = resources.getString(R.string.snack_message_data_error);
                showSnackbar(activity, view, content, actionContent);
            } else if (e instanceof SocketTimeoutException) {
                content = resources.getString(R.string.snack_message_timeout_error);
                showSnackbar(activity, view, content, actionContent);
            } else if (e instanceof ConnectException) {
                content = resources.getString(R.string.snack_message_net_error);
                showSnackbar(activity, view, content, actionContent);
            } else if (e instanceof ApiError.ServerBusyException) {
                content = resources.getString(R.string.snack_message_server_busy);
                ApiError.ServerBusyException exception = (ApiError.ServerBusyException) e;
                showSnackbar(activity, view, content, actionContent);
            } else {
                // Any other Throwable, including a plain IOException, falls to the unknown-error
                // message.
                content = resources.getString(R.string.snack_message_unknown_error);
                showSnackbar(activity, view, content, actionContent);
            }
        }

    }

    /**
     * http异常处理
     *
     * @param context ：上下文
     * @param state   : 异常状态码
     * @param view    : 关联的View
     */
    public static void showHttpError(Context context, int state, View view) {
        // Same Activity cast and finishing guard as showNetworkError; nothing shows for a null or
        // finishing Activity.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String content;
        Resources resources = MyApplication.getInstance().getResources();
        //400	客户端请求的语法错误
        if (state == 400) {
            content = "客户端请求错误";
            makeSnackbar(view, content);
            return;
        }

        //401	用户没有权限（错误的用户名，密码）
        if (state == 401) {
            content = "用户没有权限";
            makeSnackbar(view, content);
            return;
        }
        //403	禁止访问
        if (state == 403) {
            content = "禁止访问";
            makeSnackbar(view, content);
            return;
        }
        //404	指定的命令不存在
        if (state == 404) {
            content = "数据不存在";
            makeSnackbar(view, content);
            return;
        }
        if (state == 406) {
            content = "请求数据格式有误";
            makeSnackbar(view, content);
            return;
        }
        //500	服务器异常
        if (state == 500) {
            content = "服务器异常";
            makeSnackbar(view, content);
            return;
        }
        // Any status outside 400, 401, 403, 404, 406 and 500, e.g. 502, ends here with the
        // unknown-error resource.
        content = resources.getString(R.string.snack_message_unknown_error);
        makeSnackbar(view, content);
    }

    /**
     * 检查网络是否可用
     *
     * @param context ：上下文
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // True needs an active network that reports isConnected and whose state is CONNECTED;
            // no service or no active network gives false.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查WIFI是否可用
     *
     * @param context ：上下文
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the active network's type is compared with TYPE_WIFI; its connection state is
            // not consulted here.
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    public static void openWirelessSettings(Activity context) {
        // The "/" action is replaced by VIEW below; only the explicit component decides which
        // screen opens.
        Intent intent = new Intent("/");
        // Targets an explicit settings component; if a device lacks it, nothing is opened.
        ComponentName cm = new ComponentName("com.android.settings",
                "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        try {
            // Started with request code 0, so any result comes back to this Activity's
            // onActivityResult.
            context.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
