/*
 * Handles the reply to the welcome screen's version check. Every outcome except a usable update
 * reply sends the activity to the main screen. Those outcomes are an unparsed or unsuccessful
 * result, missing data, a network failure (shown first with a red toast) and a server error. A
 * usable reply builds an AppUpdater from the installed version name and the server's version data
 * and shows its prompt; from then on the updater decides what happens next.
 */
package love.yipai.yp.ui.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.VersionCheck;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.util.AppUpdater;
import love.yipai.yp.util.ToastUtils;

import okhttp3.Request;

/**
 * 启动页的版本检查（GET /v1/version）: 服务端版本更新时弹出更新提示（AppUpdater），否则进主界面；
 * 没有应答时提示网络错误后进主界面。
 */
class AppVersionCallback implements OkHttpClientManager.ResultCallback {

    private final WelcomeActivity activity;

    AppVersionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        // Cleared as soon as any response body arrives, even one that leads straight to the main
        // screen; the two failure callbacks leave it as it was.
        WelcomeActivity.isFirstRun = false;
        HttpResult<VersionCheck> result = new Gson().fromJson(response, new TypeToken<HttpResult<VersionCheck>>() {
        }.getType());
        // A null result covers an empty body, which Gson parses to null.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            activity.gotoMain();
            return;
        }
        VersionCheck version = result.getData();
        final AppUpdater appUpdater = new AppUpdater(activity, MyApplication.getVersionName(), version);
        appUpdater.setListener(new AppUpdater.UpdateClickListener() {
            @Override
            public void onUpdateClick() {
                // The download starts only when the user taps update in the prompt.
                appUpdater.startDownload();
            }
        });
        // 强制更新时没有"以后再说"
        appUpdater.showUpdatePrompt(!"1".equals(version.getIsForceUpdate()));
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Both failure paths still reach the main screen, so a broken version check never blocks
        // startup.
        ToastUtils.showRemindRed(activity, activity.networkError);
        activity.gotoMain();
    }

    @Override
    public void onServerFailure(int code, String response) {
        activity.gotoMain();
    }
}
