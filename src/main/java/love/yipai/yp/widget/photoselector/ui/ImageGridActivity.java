/*
 * Lists device images from MediaStore in a grid, optionally led by a camera cell, and records
 * choices in the shared PhotoSelector singleton. In multi mode, taps toggle items up to the
 * selector limit and the done button returns the selection. In single mode, a tap or a photo just
 * taken becomes the only selection and either returns at once or first goes through
 * ImageCropActivity. Every exit with a result uses RESULT_CODE_ITEMS and a copy of the selector's
 * items under EXTRA_RESULT_ITEMS, and a crop result is forwarded unchanged.
 */
package love.yipai.yp.widget.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 * 从手机相册（MediaStore）选图。多选时最多选 PhotoSelector 的 selectLimit 张，点“完成”返回；
 * 单选时点一张即返回，需要裁剪时先进 ImageCropActivity。
 * 返回结果码 PhotoSelector.RESULT_CODE_ITEMS，选中的图片在 PhotoSelector.EXTRA_RESULT_ITEMS 里。
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These request codes separate the camera and crop results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_CROP = 1002;

    private PhotoSelector selector;
    private List<PhotoItem> images = new ArrayList<>();
    private GridAdapter adapter;
    private TextView doneView;
    /**
     * Cell height in pixels is a third of the screen width, e.g. 360 on a 1080-pixel-wide screen;
     * it is also the target size passed to the image loader.
     */
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        selector = PhotoSelector.getInstance();
        itemSize = getResources().getDisplayMetrics().widthPixels / 3;

        findViewById(R.id.image_grid_back).setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.image_grid_done);
        doneView.setOnClickListener(this);
        // The done button and its count exist only in multi mode, since single mode returns on
        // tap.
        doneView.setVisibility(selector.isMultiMode() ? View.VISIBLE : View.GONE);

        GridView gridView = (GridView) findViewById(R.id.image_grid_view);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        loadImages();
        updateDoneText();
    }

    /**
     * 按加入时间从新到旧读出相册里的图片
     */
    private void loadImages() {
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        // Rows come newest first, and the getString/getLong indexes below follow the projection
        // order, so reordering projection means updating them too.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with no path, or whose file is gone, are skipped, so every listed item
                // points at an existing file.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                PhotoItem item = new PhotoItem();
                item.setName(cursor.getString(0));
                item.setPath(path);
                item.setSize(cursor.getLong(2));
                item.setWidth(cursor.getInt(3));
                item.setHeight(cursor.getInt(4));
                item.setMimeType(cursor.getString(5));
                item.setAddTime(cursor.getLong(6));
                images.add(item);
            }
        } finally {
            cursor.close();
        }
        // Called once after the whole list is read; the query itself runs inside onCreate on the
        // main thread.
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // Shows the selected count over the limit, e.g. 2 of 9.
        doneView.setText(String.format("完成(%d/%d)", selector.getSelectedCount(), selector.getSelectLimit()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_grid_back) {
            finish();
        } else if (v.getId() == R.id.image_grid_done) {
            returnSelection();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera cell shown, grid position 0 opens the camera, and every other position
        // is one past its index in images, so it is decremented first.
        if (selector.isShowCamera()) {
            if (position == 0) {
                selector.takePicture(this, REQUEST_CAMERA);
                return;
            }
            position--;
        }
        PhotoItem item = images.get(position);
        if (selector.isMultiMode()) {
            // Tapping a selected item calls addSelectedItem with false and an unselected one with
            // true; the limit is checked only on the adding path.
            if (selector.isSelected(item)) {
                selector.addSelectedItem(position, item, false);
            } else if (selector.getSelectedCount() >= selector.getSelectLimit()) {
                Toast.makeText(this, "最多选择" + selector.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selector.addSelectedItem(selector.getSelectedCount(), item, true);
            }
            // Refreshes every cell's checkbox and the done count.
            adapter.notifyDataSetChanged();
            updateDoneText();
        } else {
            // Single mode keeps exactly one selected item.
            selector.clearSelection();
            selector.addSelectedItem(0, item, true);
            finishSingle();
        }
    }

    /**
     * 单选：需要裁剪时进裁剪页，否则直接返回
     */
    private void finishSingle() {
        if (selector.isCrop()) {
            // The crop screen reads the first selected item from the selector, so the selection
            // must be set before this call.
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQUEST_CROP);
        } else {
            returnSelection();
        }
    }

    private void returnSelection() {
        Intent data = new Intent();
        // A new list is sent so the result does not change with later edits to the selector's
        // list.
        data.putExtra(PhotoSelector.EXTRA_RESULT_ITEMS, new ArrayList<>(selector.getSelectedItems()));
        setResult(PhotoSelector.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop cancel finishes without setting a result, so only a RESULT_CODE_ITEMS result ends
        // this screen; otherwise the grid stays open.
        if (requestCode == REQUEST_CROP && resultCode == PhotoSelector.RESULT_CODE_ITEMS) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            File file = selector.getCaptureFile();
            if (file == null || !file.exists()) {
                return;
            }
            // The item is built from the file itself, since images was read before the photo
            // existed and is not reloaded.
            PhotoSelector.addToGallery(this, file);
            PhotoItem item = new PhotoItem();
            item.setPath(file.getAbsolutePath());
            item.setName(file.getName());
            item.setSize(file.length());
            item.setAddTime(file.lastModified() / 1000);
            item.setMimeType("image/jpeg");
            // A bounds-only decode reads the width and height without loading pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            item.setWidth(options.outWidth);
            item.setHeight(options.outHeight);
            if (selector.isMultiMode()) {
                // When the limit is already reached the photo is not added, but the existing
                // selection is still returned.
                if (selector.getSelectedCount() < selector.getSelectLimit()) {
                    selector.addSelectedItem(selector.getSelectedCount(), item, true);
                }
                returnSelection();
            } else {
                selector.clearSelection();
                selector.addSelectedItem(0, item, true);
                finishSingle();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There is one extra cell at position 0 when the camera is shown.
            return images.size() + (selector.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; onItemClick and getView index images directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
            }
            ImageView thumb = (ImageView) convertView.findViewById(R.id.image_grid_thumb);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.image_grid_check);
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            // Height is set to itemSize on each bind, whether the view is new or recycled.
            params.height = itemSize;
            thumb.setLayoutParams(params);

            if (selector.isShowCamera() && position == 0) {
                // The camera cell uses CENTER scaling and hides the checkbox, so image cells must
                // set both again because views are recycled, which the lines below do.
                thumb.setScaleType(ImageView.ScaleType.CENTER);
                thumb.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
                return convertView;
            }
            PhotoItem item = images.get(selector.isShowCamera() ? position - 1 : position);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loader receives itemSize for both sides as its target size.
            selector.getImageLoader().displayImage(ImageGridActivity.this, item.getPath(), thumb, itemSize, itemSize);
            check.setVisibility(selector.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(selector.isSelected(item));
            return convertView;
        }
    }
}
