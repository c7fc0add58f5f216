/*
 * Crops the first image selected in the shared PhotoSelector to the selector's output aspect
 * ratio, scales it to the exact output size and writes it as a JPEG in the app cache. onCreate
 * decodes a downsampled copy into source and shows it. The done button runs crop, which replaces
 * the whole selection with the one new item and returns it to the caller. Cancel just finishes
 * with no result set, and an empty selection or an unreadable file ends the screen before anything
 * is shown.
 */
package love.yipai.yp.widget.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 * 裁剪 PhotoSelector 选中的第一张图片：从图片中间取 outputWidth:outputHeight 比例的最大区域，
 * 缩放到 outputWidth x outputHeight，存成 jpg。
 * 返回结果码 PhotoSelector.RESULT_CODE_ITEMS，EXTRA_RESULT_ITEMS 里只有裁剪后的这一张。
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {

    private PhotoSelector selector;
    /**
     * Downsampled bitmap from decode; it is non-null once onCreate gets past its early exits,
     * which crop relies on.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        selector = PhotoSelector.getInstance();

        findViewById(R.id.image_crop_cancel).setOnClickListener(this);
        findViewById(R.id.image_crop_done).setOnClickListener(this);

        if (selector.getSelectedCount() == 0) {
            finish();
            return;
        }
        // Only the first selected item is used; any others are dropped when crop clears the
        // selection.
        source = decode(selector.getSelectedItems().get(0).getPath());
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image_crop_view)).setImageBitmap(source);
    }

    /**
     * 按输出尺寸的两倍缩小采样，避免大图占满内存
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Sampling doubles only while both halved sides stay at least twice the larger output
        // side. For example, output 400x300 gives max 800, and a 4000x3000 image stops at sample 2
        // (2000x1500) because 3000/4 = 750 is below 800.
        int max = Math.max(selector.getOutputWidth(), selector.getOutputHeight()) * 2;
        while (options.outWidth / (sample * 2) >= max && options.outHeight / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_crop_cancel) {
            finish();
        } else if (v.getId() == R.id.image_crop_done) {
            crop();
        }
    }

    private void crop() {
        int outW = selector.getOutputWidth();
        int outH = selector.getOutputHeight();
        int w = source.getWidth();
        int h = source.getHeight();
        // 中间区域，宽高比与输出一致
        int cropW = w;
        int cropH = w * outH / outW;
        // When full width would give too tall a region, the crop falls back to full height; e.g. a
        // 1200x600 source with a square output gives 600x600 at x offset 300, y offset 0.
        if (cropH > h) {
            cropH = h;
            cropW = h * outW / outH;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Filtered scaling to the exact output size; the region already has the output ratio, so
        // nothing is stretched beyond integer rounding.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outW, outH, true);

        // The timestamp gives each crop its own file name per millisecond in the cache directory.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            // On failure the screen stays open and the selection is unchanged.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        PhotoItem item = new PhotoItem();
        item.setPath(file.getAbsolutePath());
        item.setName(file.getName());
        item.setSize(file.length());
        item.setWidth(outW);
        item.setHeight(outH);
        item.setMimeType("image/jpeg");
        item.setAddTime(file.lastModified() / 1000);
        // The selection is replaced so the result holds only the cropped file, with the output
        // size as its dimensions.
        selector.clearSelection();
        selector.addSelectedItem(0, item, true);

        Intent data = new Intent();
        data.putExtra(PhotoSelector.EXTRA_RESULT_ITEMS, new ArrayList<>(selector.getSelectedItems()));
        setResult(PhotoSelector.RESULT_CODE_ITEMS, data);
        finish();
    }
}
