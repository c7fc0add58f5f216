/*
 * Shows an update prompt when the server-reported version is numerically newer than the installed
 * one, then downloads and launches the installer for the new APK. The positive button dismisses
 * the prompt and calls the registered UpdateClickListener; startDownload shows a progress dialog
 * and calls downloadApk, which streams the file on a background thread. That thread reports
 * through handler, which updates the progress bar, installs the APK when done, or shows an error.
 * The fields progress, dialog and progressBar are shared between the thread, handler and
 * startDownload, so startDownload must run before download messages arrive.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import love.yipai.yp.R;
import love.yipai.yp.entity.VersionCheck;
import love.yipai.yp.ui.main.MainActivity;

public class AppUpdater {

    /**
     * The download directory and file are fixed, so every download overwrites the same file, and
     * installApk reads it from the same path.
     */
    private static final String APK_DIR = "/sdcard/updateAPK/";
    private static final String APK_PATH = "/sdcard/updateAPK/apkName.apk";
    /**
     * Message codes the download thread sends to handler.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;
    private final Activity activity;
    private ProgressBar progressBar;
    /**
     * The constructor always replaces this value with versionCheck.getUpdateUrl().
     */
    private String downloadUrl = "https://qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk";

    /**
     * Percentage written by the download thread and read by handler when an MSG_PROGRESS message
     * is handled.
     */
    private int progress;
    /**
     * Checked after each chunk is written; when true the download loop stops without sending
     * MSG_DOWNLOAD_DONE.
     */
    private boolean downloadCancelled = false;
    private AlertDialog dialog;
    private String remarks = "";
    /**
     * Read only by startDownload; the forced parameter of showUpdatePrompt shadows it.
     */
    private boolean forced = true; //是否强制更新，默认强制
    private UpdateClickListener listener; //更新按钮点击事件
    private String currentVersion; //当前版本号
    private String latestVersion; //最新版本号

    public interface UpdateClickListener {
        void onUpdateClick();
    }

    private VersionCheck versionCheck;



    /**
     * versionCheck must be non-null, since its version, URL and remarks are copied here.
     */
    public AppUpdater(Activity activity, String currentVersion, VersionCheck versionCheck) {
        this.activity = activity;

        this.currentVersion = currentVersion;
        this.latestVersion = versionCheck.getVersion();
        this.downloadUrl = versionCheck.getUpdateUrl();
        this.versionCheck = versionCheck;
        this.remarks = versionCheck.getRemarks();
    }

    //显示更新提示
    public void showUpdatePrompt(boolean forced) {
        // Both strings must parse as floats, or Float.valueOf throws NumberFormatException. For
        // example, latest "1.3" against current "1.2" shows the dialog, while an equal or lower
        // latest version goes straight to MainActivity.
        if(Float.valueOf(latestVersion) <= Float.valueOf(currentVersion)){
            MainActivity.startClearTop(activity);
            activity.finish();
            return;
        }
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default AlertDialog layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();//创建对话框
        alertDialog.setCancelable(false); //点击对话框外面不消失
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.layout_update_dialog);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Dialog width is 80% of the screen width; for example, a 1080 px screen gives 864 px.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            window.setAttributes(attributes);
            TextView version = window.findViewById(R.id.version);
            TextView version_desc = window.findViewById(R.id.version_desc);
            TextView negative_btn = window.findViewById(R.id.negative_btn);
            TextView positive_btn = window.findViewById(R.id.positive_btn);
            version.setText(String.format(activity.getResources().getString(R.string.app_update_title), latestVersion));
            version_desc.setText(remarks);
            positive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onUpdateClick();
                    }
                }
            });
            // The negative button gets a handler only when forced is true. Because the dialog is
            // not cancelable, it can otherwise be left only through the positive button.
            if(forced) {
                negative_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores latestVersion before moving on to MainActivity.
                        UserPrefs.saveVersionName(activity, latestVersion);
                        alertDialog.dismiss();
                        MainActivity.startClearTop(activity);
                        activity.finish();
                    }
                });
            }
        }
    }

    public void setListener(UpdateClickListener listener) {
        this.listener = listener;
    }

    //下载
    public void startDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("正在更新");
        View progress = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress, null);
        progressBar = progress.findViewById(R.id.update_progress);
        builder.setView(progress);
        // With no negative button, the non-cancelable dialog stays open until handler dismisses it
        // on success or failure.
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss(); //将dialog 窗体关闭
                    downloadCancelled = false;
                }
            });
        }

        dialog=  builder.create();
        dialog.setCancelable(false);//设置按钮点击空白处无效
        dialog.show();
        // Called after progressBar is assigned, because handler dereferences it on every progress
        // message.
        downloadApk();
    }

    public void downloadApk() {
        //启动新线程下载软件
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    // mkdir creates only the last path segment, so the parent directory must
                    // already exist.
                    File file = new File(APK_DIR);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File ApkFile = new File(APK_PATH);
                    // Opening the stream truncates any APK left at this path by an earlier
                    // download.
                    fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    // The buffer is 1 KB per read. For example, with a 2048-byte length, the first
                    // read gives count 1024 and progress 50. A read of -1 marks the end of the
                    // stream and triggers MSG_DOWNLOAD_DONE.
                    while (true) {
                        int numRead = is.read(buf);
                        count += numRead;
                        progress = (int) (((float) count / length) * 100);
                        //更新进度
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        if (numRead <= 0) {
                            //下载完成
                            handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                            break;
                        }
                        fos.write(buf, 0, numRead);//写入文件
                        if (downloadCancelled) break;// 取消下载
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    Log.d("TAG", String.valueOf(e.getMessage()));
                    //下载失败
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Built without an explicit Looper, it uses the looper of the thread that constructs
     * AppUpdater, which is where the dialog and view updates run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    //更新进度条
                    progressBar.setProgress(progress);
                    break;
                case MSG_DOWNLOAD_DONE:
                    //下载完成，关闭对话框
                    if (dialog != null) dialog.dismiss();
                    //安装apk
                    installApk();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    Toast.makeText(activity, "下载失败，请稍候再试", Toast.LENGTH_LONG).show();
                    if (dialog != null) dialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public void installApk() {
        if (APK_PATH != null && APK_PATH.endsWith(".apk")) {
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                File apkFile = new File(APK_PATH);
                Uri apkUri = FileProvider.getUriForFile(activity, "love.yipai.yp.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                activity.startActivity(install);
            } else {
                // Older versions accept a plain file URI for the installer intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(APK_PATH)), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }


}
