/*
 * Reports whether the app currently holds external-storage write permission, checked through the
 * support library's ContextCompat.checkSelfPermission.
 */
package love.yipai.yp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
