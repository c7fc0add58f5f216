/*
 * Loads remote images into Android ImageViews through Glide, turning stored image paths into full
 * URLs on a switchable base with server-side resize, crop and info query strings appended. Most
 * display methods first drop the request when the Activity is null or finishing, and most start
 * Glide only on the main thread. Several methods instead block on a Glide future: loadBitmap
 * returns the bitmap, downloadAndSave hands it to saveBitmap, which writes a JPEG under the public
 * Pictures/PhotoAlbum folder and broadcasts the outcome, and checkSavedImage probes that same
 * folder. The screen width, read once at class load, is the fallback size whenever a photo has no
 * dimensions.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.widget.customView.RoundedCornerTransformation;

/**
 * Every member is static, so all callers share one base-URL lookup and one fallback size.
 */
public class ImageLoader {
    /**
     * Base used only when RetrofitClient.server() returns null.
     */
    private static final String baseURL = "http://image.photos.example/";

    // 设置了 yp.server 时图片也从它取
    private static String baseURL() {
        // Evaluated on every URL build, so a change to the server setting applies to the next
        // request rather than being fixed at class load.
        return RetrofitClient.server() == null ? baseURL : RetrofitClient.server().toString();
    }

    /**
     * Read once at class initialization, so later changes to the screen width do not update it.
     */
    private static int defaultSize = MyApplication.getScreenWidth();

    /**
     * @desc 设置图片,原尺寸
     */
    public static void display(Activity activity, String url, ImageView imageView){
        // When called off the main thread nothing loads and nothing is reported.
        if(activity != null && !activity.isFinishing()){
            if (Util.isOnMainThread()) {
                Glide.with(activity)
                        .load(url)
                        .into(imageView);
            }
        }
    }

    /**
     * @desc 设置图片，指定尺寸
     */
    public static void displayResized(Context context, String url, int w, int h, ImageView imageView){
        // Takes any Context and has no lifecycle or thread check; the url is used as given, so it
        // must already be complete.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(imageView);
    }

    /**
     * @desc 设置缩略图，指定尺寸
     */
    public static void displayThumbnail(Activity activity, String url, int w, int h, ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }
        //压缩显示的图片
        url = buildSizeUrl(url,w,h);
        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .override(w, h)
                    .into(imageView);
        }
    }

    public static void displayWidth(Activity activity, String url, int w, ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }
        //压缩显示的图片
        url = buildWidthUrl(url,w);
        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void displayNone(Activity activity, String url, ImageView imageView){
    }

    public static void displayTransformed(final Activity activity, String url, int w, final int showType, ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }
        //压缩显示的图片
        url = buildWidthUrl(url,w);
        if (Util.isOnMainThread()) {
            // Glide runs the RoundedCornerTransformation, built from showType, on the decoded
            // bitmap before it reaches the view.
            Glide.with(activity)
                    .load(url)
                    .transform(new RoundedCornerTransformation(activity,showType))
                    .into(imageView);
        }
    }

    /**
     * Unlike the Activity variants, this one runs on any Context with no finishing or main-thread
     * check.
     */
    public static void displayHeight(Context context, String url, int h, ImageView imageView){
        //压缩显示的图片
        url = buildHeightUrl(url,h);
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * @desc 设置照片显示，有水印不按比例裁剪
     * @param url
     * @param maxThumbnailSize
     * @param photoInfo
     * @param imageView
     */
    public static void displayPhoto(Activity activity, String url, int maxThumbnailSize, PhotoInfo photoInfo, ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }

        // This writes into the caller's PhotoInfo, so the fallback persists: a width of 0 with a
        // height of 800 leaves both set to the screen width.
        if(photoInfo.getWidth()==0||photoInfo.getHeight()==0){
            photoInfo.setHeight(defaultSize);
            photoInfo.setWidth(defaultSize);
        }

        // With no watermark, only a width resize is requested; otherwise the crop keeps the full
        // width and the height minus the watermark, starting at 0,0. For example, 1080×1440 with a
        // watermark of 60 and maxThumbnailSize 400 gives "crop/!1080x1380a0a0/thumbnail/400x".
        if(photoInfo.getWatermarkHeight()<=0){
            url = buildWidthUrl(url,defaultSize);
        }else{
            //裁掉底部水印后再缩放
            url = baseURL() +url +"?imageMogr2/crop/!"+photoInfo.getWidth()+"x"+(photoInfo.getHeight()-photoInfo.getWatermarkHeight())+"a"+"0"+"a"+"0" +"/thumbnail/"+maxThumbnailSize+"x";
        }
        if (Util.isOnMainThread()) {
            // The application context ties this request to the application's lifecycle rather than
            // the Activity's.
            Glide.with(activity.getApplicationContext())
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * @desc 按中心点和比例裁剪显示照片
     */
    public static void displayCropped(Activity activity, String url, int maxThumbnailSize, float ratio, ImageView imageView,PhotoInfo photoInfo){
        if(activity == null || activity.isFinishing()){
            return ;
        }

        if(photoInfo.getWidth()==0||photoInfo.getHeight()==0){
            photoInfo.setHeight(defaultSize);
            photoInfo.setWidth(defaultSize);
        }

        // Without a center point there is nothing to crop around, so it falls back to a width
        // resize at the screen width.
        if(photoInfo.getCenter()==null){
            url = buildWidthUrl(url,defaultSize);
        }else{
            // The rectangle's width, height, x and y are placed in the same crop format as
            // displayPhoto, followed by the thumbnail size.
            ImageCropHelper.CropRect cropRect = ImageCropHelper.computeCrop(photoInfo,ratio);
            url =baseURL() +url +"?imageMogr2/crop/!"+cropRect.getWidth() +"x"+cropRect.getHeight() +"a"+cropRect.getX() +"a"+cropRect.getY() +"/thumbnail/"+maxThumbnailSize+"x";
        }
        if (Util.isOnMainThread()) {
            Glide.with(activity.getApplicationContext())
                    .load(url)
                    .into(imageView);
        }
    }



    /**
     * Returns null when the Activity is gone or the load fails or is interrupted; otherwise the
     * bitmap is center-cropped to exactly w×h.
     */
    public static Bitmap loadBitmap(Activity activity, String url, int w, int h){
        if(activity == null || activity.isFinishing()){
            return null;
        }
        // A zero in either dimension replaces both, so 0×500 becomes a square of the screen width.
        if(w==0||h==0){
            w = defaultSize;
            h = defaultSize;
        }
        // The server request fixes only the width, and Glide's centerCrop then trims the result to
        // w×h.
        url = buildResizedUrl(url,w);

        try {
            // get() blocks the calling thread until Glide finishes or fails.
            return Glide.with(activity)
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(w,h).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @desc 圆形图片
     * @param activity
     * @param url
     * @param imageView
     */
    public static void displayRounded(final Activity activity, String url, final ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }
        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // super shows the plain bitmap first, and the next lines replace it
                            // with a circular drawable built from the same bitmap.
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * @desc 用户头像圆形图片
     * @param activity
     * @param url
     * @param imageView
     */
    public static void displayAvatar(final Activity activity, String url, final ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }

        // The server resize width comes from the avatar_mid dimension resource in pixels, so the
        // download matches the avatar's display size.
        url = ImageLoader.buildResizedUrl(url,activity.getResources().getDimensionPixelSize(R.dimen.avatar_mid));

        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Same circular rendering as displayRounded, with no resize query on the url.
     */
    public static void displayRoundedSquare(final Activity activity, String url, final ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }
        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * @desc 圆形图片,指定显示尺寸
     * @param activity
     * @param url
     * @param imageView
     */
    public static void displayRoundedSized(final Activity activity, String url, int size, final ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }

        // A square size×size box is requested so the circle is cut from a bitmap near its final
        // size.
        url = buildSizeUrl(url,size,size);

        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }
    public static void displayRoundedWidth(final Activity activity, String url, int size, final ImageView imageView){
        if(activity == null || activity.isFinishing()){
            return ;
        }

        // The current time is appended to the url, so every call produces a different address and
        // Glide's cache for earlier loads of this image does not match.
        url = buildSizeUrlWithTime(url,size,size);

        if (Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url)
                    .asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    public static void displayBitmap(Activity activity,Bitmap bitmap,ImageView imageView){
        //把bitmap转为字节流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded to PNG bytes so that Glide loads it like any other source and
        // applies centerCrop; PNG ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        Glide.with(activity)
                .load(bitmapByte)
                .centerCrop().into(imageView);
    }


    /**
     * Produces the same string as buildWidthUrl for the same size.
     */
    private static String buildResizedUrl(String url,int size){
        return baseURL() +url +"?imageView2/2/w/"+size;
    }

    /**
     * Prefixes the current base with no query, giving the full-size image address.
     */
    public static String buildUrl(String url){
        return baseURL() +url;
    }

    /**
     * The value is placed after w/, so it constrains the width.
     */
    public static String buildWidthUrl(String url,int height){
        return baseURL()  +url  +"?imageView2/2/w/"+ height;
    }

    public static String buildHeightUrl(String url,int height){
        return baseURL()  +url  +"?imageView2/2/h/"+ height;
    }

    /**
     * The request runs through OkHttpClientManager.getAsyn, and the result arrives only through
     * the callback.
     */
    public static void fetchInfo(String url,OkHttpClientManager.ResultCallback callback){
        url = buildInfoUrl(url);
        OkHttpClientManager.getAsyn(url,callback);
    }
    public static String buildInfoUrl(String url){
        return  baseURL() +url  +"?imageInfo";
    }

    /**
     * Both bounds go into one query, for example w 120 and h 80 give "?imageView2/2/w/120/h/80".
     */
    public static String buildSizeUrl(String url, int w, int h){
        return baseURL()  +url  +"?imageView2/2/w/"+ w  +"/h/"+h;
    }

    public static String buildSizeUrlWithTime(String url, int w, int h){
        return baseURL()  +url  +"?imageView2/2/w/"+ w  +"/h/"+h+System.currentTimeMillis();
    }

    /**
     * @desc 清除图片内存缓存
     */
    public static void clearMemory(){
        try {
            // Off the main looper the call does nothing, and any exception from Glide is only
            // printed.
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Blocks until the original-size image is fetched; on failure the exception is printed and
     * saveBitmap is never called, so no broadcast is sent.
     */
    public static void downloadAndSave(Context context,String path){
        String url = buildUrl(path);

        Bitmap bitmap = null;
        try {
            bitmap = Glide
                    .with(context.getApplicationContext())
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .get();
            saveBitmap(context,bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG into Pictures/PhotoAlbum and reports the result by
     * broadcast; a null bitmap only shows a toast and returns.
     */
    private static void saveBitmap(Context context,Bitmap bitmap) {
        //保存图片
        if(bitmap == null){
            Toast.makeText(context, "保存出错了...", Toast.LENGTH_SHORT).show();
            return;
        }
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(appDir,"PhotoAlbum");

        if (!file.exists()) {
            // mkdir creates only the last folder level, and its result is not checked; a failure
            // surfaces later as a failed open that leaves saved false.
            file.mkdir();
        }
        // The millisecond timestamp keeps names distinct between saves, for example IMG_1234.jpg.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        File imgFile = new File(file, fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(imgFile);
            // saved becomes true only when compress reports success; an open failure or a flush
            // error is swallowed and leaves the flag as it was.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        // The media scanner is told only about a successfully written file, so failed saves do not
        // appear in the gallery.
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile.getPath()))));
        }

        //发送广播（saved 为 false 时是保存失败）
        context.sendBroadcast(new Intent("love.yipai.yp.ui.launch.PhotoPreviewMarkActivity").putExtra("saved", saved));
    }

    /**
     * 检查保存状态
     */
    public static void checkSavedImage(Activity activity,String path){
    	// Looks for the file name derived from path inside the same PhotoAlbum folder that
    	// saveBitmap writes to.
    	if(activity == null || activity.isFinishing()){
            return ;
        }
        if(path != null){
            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File file = new File(appDir,"PhotoAlbum");

            if (!file.exists()) {
                file.mkdir();
            }
            String fileName = "IMG_" + AppUtils.getFileNameFromPath(path) +".jpg";
            File imgFile = new File(file,fileName);

            FileInputStream fis = null;
            try {
                // Only an unopenable file produces feedback here; a file that opens gives no
                // toast.
                fis = new FileInputStream(imgFile);
                BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                Toast.makeText(activity, "文件未发现……", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }finally {
                if (fis != null) try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // A null path gets the same error toast that saveBitmap shows for a null bitmap.
            Toast.makeText(activity, "保存出错了...", Toast.LENGTH_SHORT).show();
        }

    }

	/**
	 * Blocks on an original-size fetch of the full url first; an interruption or load failure
	 * skips the rest, including the display.
	 */
	public static void displayCached(final Activity activity, String url, final ImageView imageView) {
		if(activity == null || activity.isFinishing()){
            return ;
        }
		Bitmap bitmap = null;
        String fullUrl = buildUrl(url);
        try {
            bitmap = Glide
                    .with(activity.getApplicationContext())
                    .load(fullUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .get();

            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File file = new File(appDir,"PhotoAlbum");

            if (!file.exists()) {
                file.mkdir();
            }
            // The file name is derived from the raw path rather than the full url, matching
            // checkSavedImage's naming.
            String fileName = "IMG_" + AppUtils.getFileNameFromPath(url) +".jpg";
            File imgFile = new File(file,fileName);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imgFile);
                BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The display step runs only on the main thread, and on any other thread the method
            // ends after the fetch and the file probe.
            if (Util.isOnMainThread()) {

                Glide.with(activity)
                        .load(fullUrl)
                        .asBitmap().centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                // The bitmap is set directly, with no circular drawable, unlike
                                // the rounded variants.
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
	}
}
