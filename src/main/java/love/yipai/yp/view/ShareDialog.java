/*
 * Shows a list of share targets. When one is tapped, it builds a ShareAction for the matching
 * platform, using the title as both title and text and adding a resized image, and reports the
 * outcome to the caller's UMShareListener.
 */
package love.yipai.yp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import love.yipai.yp.R;
import love.yipai.yp.util.ImageLoader;

/**
 * 分享对话框：选一个平台，把标题和图片分享出去，结果回调给 listener（id 不参与分享内容）
 */
public class ShareDialog {

    /**
     * NAMES and PLATFORMS are parallel arrays: the tapped row index which picks the platform, so
     * both must keep the same order and length.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    public static void show(Context context, String id, final String imageUrl, final String title,
                            final UMShareListener listener) {
        // The context must be an Activity; any other Context fails this cast.
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read when the row is tapped and passed with imageUrl to
                        // ImageLoader.buildWidthUrl, so the shared image url is built for this
                        // pixel width.
                        int size = activity.getResources().getDimensionPixelSize(R.dimen.margin_100);
                        new ShareAction(activity).setPlatform(PLATFORMS[which])
                                .setCallback(listener)
                                .withTitle(title)
                                .withText(title)
                                .withMedia(new UMImage(activity, ImageLoader.buildWidthUrl(imageUrl, size)))
                                .share();
                    }
                })
                .show();
    }
}
