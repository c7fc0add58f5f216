/*
 * Settings screen showing cache size and version state, with handlers for about, feedback, update
 * check, cache clearing and logout. initViews creates the StartPresenter and compares the
 * installed version with the stored latest one. initData hides logout rows for signed-out users
 * and reads the cache size. The presenter is attached on resume and detached on stop. An update
 * check calls getAppInfo, whose reply reaches showAppInfo; that builds an AppUpdater and may ask
 * for storage permission, and the grant comes back through onRequestPermissionsResult to start the
 * download.
 */
package love.yipai.yp.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.contract.SplashContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.PermissionUtils;
import love.yipai.yp.util.AppUpdater;
import love.yipai.yp.util.CacheUtil;
import love.yipai.yp.util.ImageCache;
import love.yipai.yp.entity.AppInfo;
import love.yipai.yp.entity.ScreenPhoto;
import love.yipai.yp.entity.VersionCheck;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.StartPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.widget.customView.AlertDialogBase;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;

/**
 * <pre>
 *     desc   : 设置页
 * </pre>
 */
public class SettingsActivity extends BaseCommontActivity implements SplashContract.View2 {

    /**
     * Request code that links the storage permission request in showAppInfo to its result
     * callback.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 100;

    @BindView(R.id.setLogout)
    TextView mLogOutView;

    @BindView(R.id.cache_data)
    TextView mCacheData;

    @BindView(R.id.me_version)
    TextView mVersion;

    @BindView(R.id.updateTip)
    TextView updateTip;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    @BindView(R.id.line1)
    View mLine1;

    @BindView(R.id.line2)
    View mLine2;

    @BindString(R.string.remind_update)
    String remindUpdate;

    @BindString(R.string.clear_cache)
    String clearCache;

    /**
     * Both values are parsed as floats from version name strings and compared numerically; for
     * example, 1.3 against an installed 1.2 shows the update tip.
     */
    private float currentVersion;
    private float latestVersion;

    /**
     * Created in initViews, so it exists before onResume attaches it and before any click reaches
     * checkUpdate.
     */
    private SplashContract.Presenter presenter;
    /**
     * Set only when the server reports an update; both the update-click listener and
     * onRequestPermissionsResult use it to start the download.
     */
    private AppUpdater appUpdater = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
        // When nobody is signed in, the logout row and its two divider lines are hidden together.
        if (!MyApplication.initialized) {
            mLogOutView.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }

        // A failing cache-size lookup is printed and leaves the label as the layout set it.
        try {
            mCacheData.setText(CacheUtil.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取本地缓存大小, 并返回现有图片缓存大小
    private String clearCacheAndGetVersion() {
        try {
            CacheUtil.getCacheSize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //返回缓存大小
        return ImageCache.getCacheSize();
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new StartPresenter();
        toolbarTitle.setText(R.string.settings);
        toolbarRight.setVisibility(View.GONE);

        // The tip and the newer version name appear only when the stored latest version is greater
        // than the installed one, for example 2.1 against 2.0. Equal or older stored values leave
        // both untouched.
        currentVersion = Float.valueOf(MyApplication.getVersionName());
        latestVersion = Float.valueOf(UserPrefs.getVersionName(activity));
        if (latestVersion > currentVersion) {
            updateTip.setVisibility(View.VISIBLE);
            mVersion.setText(UserPrefs.getVersionName(activity));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @OnClick({R.id.setAbout, R.id.setCache, R.id.setAdvice, R.id.setLogout, R.id.setUpdate})
    void settingsEvent(View view) {

        switch (view.getId()) {
            case R.id.setAbout:
                AboutActivity.start(activity);
                break;

            case R.id.setAdvice:
                // Signed-in users get a contact view opened with the fixed id; everyone else is
                // sent to login.
                if (MyApplication.initialized) {
                    LoginNetease.createConcatsView(this, "58657e80b4e34b12adf88c8331641ebc", mRootView);
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.setUpdate:
                checkUpdate();
                break;
            case R.id.setCache:
                showClearCacheDialog();
                break;
            case R.id.setLogout:
                // Logout is offered only to signed-in users. Confirming the dialog calls
                // UserPrefs.logout, and cancelling does nothing.
                if (MyApplication.initialized) {
                    new AlertDialogBase() {
                        @Override
                        public void bindViews(TextView tvTitle, TextView tvRemind, TextView tvConfirm) {

                        }
                    }.show(activity, new AlertDialogBase.DialogCallback() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            if (isConfirm) {
                                UserPrefs.logout(activity);
                            }
                        }
                    });
                }
                break;
        }
    }

    private void showClearCacheDialog() {
        // Only after confirmation is the cache cleared and the size label re-read, with lookup
        // errors printed as in initData.
        DeleteConfirmDialog.show(activity, clearCache, new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CacheUtil.clearCache(activity);
                try {
                    mCacheData.setText(CacheUtil.getCacheSize(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkUpdate() {
        // Sends the platform name and the installed version; the reply arrives in showAppInfo or
        // one of the two error callbacks.
        presenter.getAppInfo("android", MyApplication.getVersionName());
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    public void showSplash(ScreenPhoto screenPhoto) {

    }

    @Override
    public void showAppInfo(AppInfo appInfo) {
        VersionCheck version = appInfo.getApp();

        // A reply without app version info shows the remindUpdate message instead of a prompt.
        if (version == null) {
            showSuccess(remindUpdate);
        } else {
            appUpdater = new AppUpdater(activity, MyApplication.getVersionName(), version);
            appUpdater.setListener(new AppUpdater.UpdateClickListener() {
                @Override
                public void onUpdateClick() {
                    // With storage permission already held, the download starts at once; otherwise
                    // the request below defers it to onRequestPermissionsResult.
                    if (PermissionUtils.hasStoragePermission(activity)) {
                        appUpdater.startDownload();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                    }
                }
            });
            // An IsForceUpdate of "1" passes false to showUpdatePrompt; any other value, including
            // null, passes true.
            if ("1".equals(version.getIsForceUpdate())) {
                appUpdater.showUpdatePrompt(false);
            } else {
                appUpdater.showUpdatePrompt(true);
            }
        }
    }


    @Override
    public void loadDataApiError(int errorCode, String message) {
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        showError(throwable, mRootView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only for this request code when the first result is a grant. A
        // denial or an empty result array does nothing.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            appUpdater.startDownload();
        }
    }
}
