/*
 * Static helpers that Activities call to adjust their window, orientation and keyboard mode, to
 * start screens with or without typed extras, to set up and launch the photo picker, and to route
 * banner and deep links. Starting goes through startIntent, so startActivity and
 * startActivityWithExtras share one launch point. handleDeepLink tests the link with substring
 * checks in a fixed order and opens the first screen whose keyword matches, so the order of its
 * branches decides where a link goes.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.ui.discover.DemandShowActivity;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.field.FieldDetailActivity;
import love.yipai.yp.ui.field.FieldListActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.AliPayActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.MySetActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.ui.order.FieldOrderDetailActivity;
import love.yipai.yp.ui.order.OrderCreateActivity;
import love.yipai.yp.ui.order.OrderDetailActivity;
import love.yipai.yp.ui.order.ProductDetailActivity;
import love.yipai.yp.ui.verify.PhotographerVerifyActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.ui.vip.VipPurchaseActivity;
import love.yipai.yp.widget.customView.AlertDialogBase;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.loader.PhotoLoader;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

public class ActivityUtils {

    /**
     * Both flags move together: FLAG_FULLSCREEN is set or cleared on the window's attribute
     * object, which is written back with setAttributes so the window applies it, and
     * FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds. Passing false clears
     * both.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        final Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (fullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Window features must be requested before the activity sets its content view; calling this
     * later makes the framework throw.
     */
    public static void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * setSoftInputMode replaces the whole mode, so calling this and setSoftInputAdjustResize on
     * one window keeps only the value set last.
     */
    public static void setSoftInputStateHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void setSoftInputAdjustResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
        final Intent intent = new Intent(activity, clazz);
        startIntent(activity, intent);
    }

    public static void startIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * When extras is null nothing is started at all, not even a plain launch; an empty map starts
     * the screen with no extras.
     */
    public static void startActivityWithExtras(Activity activity, Class<? extends Activity> clazz, Map<String, Object> extras) {
        if (extras == null) return;

        final Intent intent = new Intent(activity, clazz);
        for(Map.Entry<String, Object> entry : extras.entrySet()) {
            putExtraValue(intent, entry.getKey(), entry.getValue());
        }
        startIntent(activity, intent);
    }

    /**
     * Toasts must be shown on the main thread, so this posts through runOnUiThread and can be
     * called from a background thread.
     */
    public static void showToastOnUiThread(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The first matching runtime type picks the putExtra overload; null and any type not listed,
     * such as Short or a primitive array like int[], add nothing. Wrapper arrays such as Integer[]
     * have no Intent overload of their own and go through the Serializable one, so the receiver
     * must read them as serializable extras.
     */
    public static void putExtraValue(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean)value);
        } else if (value instanceof Boolean[]) {
            intent.putExtra(key, (Boolean[])value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String)value);
        } else if (value instanceof String[]) {
            intent.putExtra(key, (String[])value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer)value);
        } else if (value instanceof Integer[]) {
            intent.putExtra(key, (Integer[])value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long)value);
        } else if (value instanceof Long[]) {
            intent.putExtra(key, (Long[])value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double)value);
        } else if (value instanceof Double[]) {
            intent.putExtra(key, (Double[])value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float)value);
        } else if (value instanceof Float[]) {
            intent.putExtra(key, (Float[])value);
        }
    }

    /**
     * The settings are written on the PhotoSelector instance before ImageGridActivity starts, so
     * they are in place when that screen opens: multiple selection up to selectLimit images, a
     * camera entry, no cropping. The result reaches the caller's onActivityResult under reqCode.
     */
    public static PhotoSelector openImageSelector(Activity activity, int reqCode, int selectLimit){
        PhotoSelector instance = PhotoSelector.getInstance();
        instance.setImageLoader(new PhotoLoader());
        instance.setMultiMode(true);
        instance.setShowCamera(true);
        instance.setSelectLimit(selectLimit);
        instance.setCrop(false);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, reqCode);
        return instance;
    }

    /**
     * Single pick cropped to a square whose side is the picture_crop dimension in pixels; if it
     * resolves to 400 px, both output width and height are 400.
     */
    public static PhotoSelector openImageCrop(Activity activity){
        int widthHeight = activity.getResources().getDimensionPixelSize(R.dimen.picture_crop);
        PhotoSelector instance = PhotoSelector.getInstance();
        instance.setImageLoader(new PhotoLoader());
        instance.setMultiMode(false);
        instance.setShowCamera(true);
        instance.setSelectLimit(1);
        instance.setCrop(true);
        instance.setOutputWidth(widthHeight);
        instance.setOutputHeight(widthHeight);

        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The request code is fixed at REQUEST_CODE_IMG, so callers must check for it in onActivityResult.
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_IMG);
        return instance;
    }

    /**
     * Only the top task is read and the package of its top activity is compared with
     * Global.getPackageName(); an empty name or any other package counts as background.
     */
    public static boolean isAppForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String runningActivity = runningTaskInfos.get(0).topActivity.getPackageName();
        if (TextUtils.isEmpty(runningActivity) || !runningActivity.equals(com.tencent.open.utils.Global.getPackageName())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any URL containing "link" is routed in-app as a deep link; all others open in
     * BannerDetailActivity with the given title.
     */
    public static void handleBannerLink(Context context, String url, String title, View v) {
        if(url.contains("link")) {
            ActivityUtils.handleDeepLink(context, url, v);
        } else {
            BannerDetailActivity.start(context, url, title);
        }
    }

    /**
     * An uninitialized application sends every link to login before any keyword is tested. After
     * that the first keyword found anywhere in the string wins: "user" beats everything, and
     * "p-order" and "f-order" must stay ahead of "order", which both contain, so a link ending in
     * p-order/123 opens ProductDetailActivity, not OrderDetailActivity. Most branches pass on the
     * name AppUtils.getFileNameFromPath extracts from the link.
     */
    public static void handleDeepLink(final Context mContext, String deepLink, View v) {

        if(!MyApplication.initialized) {
            LoginActivity.start(mContext);
        } else if(deepLink.contains("user")) {
            PersonInfoActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("sample")) {
            SamplePreviewActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("gallery")) {
            SamplePreviewActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("demand")) {
            DemandPreviewActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("tag")) {
            // The whole link is URL-decoded as UTF-8 before the id is taken, so a %20 in a tag
            // name arrives as a space; if decoding throws, tagId stays null and null is passed on.
            String tagId = null;
            try {
                tagId = URLDecoder.decode(deepLink, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            TagDetailActivity.start(mContext, AppUtils.getFileNameFromPath(tagId));
        } else if(deepLink.contains("vip")) {
            if(deepLink.contains("rights")) {
                if(MyApplication.initialized) {
                    MyVipActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
            } else if(deepLink.contains("products")) {
                if(MyApplication.initialized) {
                    VipPurchaseActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
            }
        } else if(deepLink.contains("p-order")) {
            ProductDetailActivity.launch(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("product")) {
            OrderCreateActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("f-order")) {
            FieldOrderDetailActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("order")) {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("order_no", AppUtils.getFileNameFromPath(deepLink));
            mContext.startActivity(intent);
        } else if(deepLink.contains("show")) {
            DemandShowActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
        } else if(deepLink.contains("chat")) {
            LoginNetease.createConcatsView(mContext, AppUtils.getFileNameFromPath(deepLink), v);
        } else if(deepLink.contains("field")) {
            // With a query string the list opens filtered by categoryId, areaId and subAreaId, and
            // a key missing from the query is passed as null. Without one, a last segment that
            // itself contains "field" opens the unfiltered list, and any other segment is used as
            // a field id for the detail screen.
            if(deepLink.contains("?")) {
                Map<String, String> params = AppUtils.parseQueryParams(deepLink);
                String categoryId = params.get("categoryId");
                String areaId = params.get("areaId");
                String subAreaId = params.get("subAreaId");
                FieldListActivity.startByIds(mContext, categoryId, areaId, subAreaId);
            } else {
                if(AppUtils.getFileNameFromPath(deepLink).contains("field")) {
                    FieldListActivity.startByIds(mContext, null, null, null);
                } else {
                    FieldDetailActivity.start(mContext, AppUtils.getFileNameFromPath(deepLink));
                }
            }
        } else if(deepLink.contains("set")) {
            if(deepLink.contains("mine")) {
                MySetActivity.start((Activity) mContext);
            } else {
                PhotographerVerifyActivity.startForResult((Activity) mContext, Constants.REQUEST_CODE_VERIFY);
            }
        } else if(deepLink.contains("account")) {
            AliPayActivity.start((Activity) mContext);
        } else {
            new AlertDialogBase() {
                @Override
                public void bindViews(TextView titleBar, TextView messageLabel, TextView okBtn) {
                    messageLabel.setText(mContext.getResources().getString(R.string.app_no_support));
                }
            }.show(mContext, new AlertDialogBase.DialogCallback() {
                @Override
                public void onResult(boolean confirmed) {}
            });
        }
    }
}
