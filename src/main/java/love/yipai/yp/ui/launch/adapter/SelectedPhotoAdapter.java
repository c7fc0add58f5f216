/*
 * Shows the photos chosen for an order as a grid of square cells, each itemSize wide. The first
 * photo is labelled as the cover. Cells still waiting to upload show a mask and a progress ring.
 * Through ItemDragListener, a drag reorders the list by swapping neighbours and a swipe removes a
 * photo. uploadPhotos prepares each pending local file and hands it to the shared Uploader. The
 * upload callbacks then mark items uploaded, store the size the server returns and the progress,
 * and refresh the grid. addPhotos fills both photos and originalPhotos. Only photos is changed by
 * removal and reordering.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ItemDragListener;
import love.yipai.yp.util.ItemSelectionListener;
import love.yipai.yp.util.UploadCallback;
import love.yipai.yp.util.Uploader;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.ringprogressbar.RingProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragListener {
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    protected Activity activity;
    protected int itemSize;
    private ArrayList<PhotoItem> photos;
    /**
     * Receives every added item in addPhotos. Removal, moves and swipes leave it unchanged.
     */
    private ArrayList<PhotoItem> originalPhotos;
    public boolean editing = false;

    private View headerView;

    private boolean headerEnabled = false;

    /**
     * Shared singleton, so the callback set in uploadPhotos is the one the Uploader uses for any
     * upload it reports on.
     */
    private Uploader uploader = Uploader.getInstance();

    private OnItemClickListener itemClickListener = null;
    private OnSelectChangedListener selectChangedListener = null;

    private final View rootView;
    private String label;
    private String uploadKey;

    public SelectedPhotoAdapter(Activity activity,View rootView){
        this.activity = activity;
        itemSize = AppUtils.calcItemWidth(activity, R.dimen.margin_102, 3);
        photos = new ArrayList<>();
        originalPhotos = new ArrayList<>();
        this.rootView = rootView;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public void setOnSelectChangedListener(final OnSelectChangedListener listener) {
        this.selectChangedListener = listener;
    }

    public List<PhotoItem> getPhotos(){
        return photos;
    }


    /**
     * A null list adds nothing but still refreshes the whole grid.
     */
    public void addPhotos(ArrayList<PhotoItem> list){
        if(null != list){
            this.photos.addAll(list);
            this.originalPhotos.addAll(list);
        }
        notifyDataSetChanged();
    }
    // 移除某个照片
    public void removePhoto(int position) {
        // An index outside 0 to size - 1 is ignored.
        if(position < 0 || position> photos.size()-1)
            return;
        PhotoItem photoItem = photos.remove(position);
        if(photoItem != null){
            // The removed flag makes uploadPhotos skip this item even though originalPhotos still
            // holds it.
            photoItem.setRemoved(true);
        }
        notifyItemRemoved(position);
        // Rebinds the item that moved into the freed position. Removing item 0, for example, moves
        // the next photo to 0, and rebinding it shows the cover label on it.
        notifyItemChanged(position);
    }

    // 刷新
    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sample_item, parent, false);
        return new SelectedPhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Converts the layout position to a list index by subtracting one when a header view is
        // set.
        final int dataPosition = getPosition(holder);
        final PhotoItem item = photos.get(dataPosition);
        final SelectedPhotoHolder photoHolder = (SelectedPhotoHolder) holder;
        resizeItem(photoHolder.photoImage, position, item);
        // Items without a local path are photos that are already stored, loaded from their URL at
        // itemSize. Items with a path are loaded from that local file.
        if(null == item.getPath()){
            ImageLoader.displayWidth(activity,item.getPhoto().getUrl(),itemSize,photoHolder.photoImage);
        }else{
            ImageLoader.display(activity, item.getPath(), photoHolder.photoImage);
        }
        if(dataPosition == 0)
            photoHolder.coverText.setVisibility(View.VISIBLE);
        else
            photoHolder.coverText.setVisibility(View.GONE);


        // 是否有删除按钮
        photoHolder.deleteMark.setVisibility(View.VISIBLE);
        if(item.isUploaded()){
            photoHolder.progressBar.setVisibility(View.GONE);
            photoHolder.maskImage.setVisibility(View.GONE);
        }else{
            photoHolder.maskImage.setVisibility(View.VISIBLE);
            photoHolder.progressBar.setVisibility(View.VISIBLE);
            // Progress is stored as a fraction, so 0.42 shows as 42 on the ring.
            photoHolder.progressBar.setProgress((int) (item.getProgress() * 100));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the layout position when the click happens, not at bind time, so a
                    // cell that has been dragged reports where it is now. No header offset is
                    // applied here.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    public int getPosition(RecyclerView.ViewHolder holder) {
        // headerView存在时，获取position在数据集合的位置
        int pos = holder.getLayoutPosition();
        if (headerView != null) {
            pos -= 1;
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        // A header view adds one to the count of photos.
        int count = (photos != null ? photos.size() : 0);
        if (headerView == null) {
            return count;
        } else {
            return count + 1;
        }
    }

    class SelectedPhotoHolder extends RecyclerView.ViewHolder implements ItemSelectionListener{
        ImageView photoImage;
        ImageView maskImage;
        ImageView deleteMark;
        RingProgressBar progressBar;
        TextView coverText;

        public SelectedPhotoHolder(View itemView) {
            super(itemView);
            // A header holder skips the view lookups, so its fields stay null.
            if (itemView == headerView) {
                return;
            }
            photoImage = (ImageView) itemView.findViewById(R.id.mLaunchImg);
            maskImage = (ImageView) itemView.findViewById(R.id.iv_mask);
            deleteMark = (ImageView) itemView.findViewById(R.id.mDeleteMark);
            progressBar = (RingProgressBar) itemView.findViewById(R.id.mProgressBar);
            coverText = (TextView)itemView.findViewById(R.id.tv_cover);
        }

        @Override
        public void onItemSelected() {
            animateIn(R.anim.zoom_in, this.itemView);
        }

        @Override
        public void onItemClear(int pos) {
            // Tells the move listener with 0, 0 rather than real positions, and pos is not used.
            // Only the fact that a drag has ended is passed on.
            if(itemMoveListener != null)
                itemMoveListener.onItemMove(0, 0);
        }
    }

    private synchronized void animateIn(int id, View view) {
        Animation animation = AnimationUtils.loadAnimation(activity, id);
        // 80 ms zoom. setFillAfter keeps the last frame, so the selected cell stays zoomed after
        // the animation ends.
        animation.setDuration(80);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }


    /**
     * The view always ends up itemSize by itemSize, whatever the item's stored width and height or
     * its position.
     */
    public void resizeItem(View v, int position, PhotoItem item) {
        int w = item.getWidth();
        int h = item.getHeight();
        if (w == 0 || h == 0) {
            w = itemSize;
            h = itemSize;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = this.itemSize;
        layoutParams.height = this.itemSize;
        v.setLayoutParams(layoutParams);
    }

    /**
     * 上传照片
     */
    private void uploadPhotos(ArrayList<PhotoItem> photos) {
        // Removed and uploaded items are skipped. An item with an empty path, or whose bitmap
        // fails to load, ends the whole loop, so later items wait for another call.
        for (final PhotoItem item : photos) {
            if (item.isRemoved() || item.isUploaded()) {
                continue;
            }
            if (TextUtils.isEmpty(item.getPath())) {
                break;
            }
            int degree = BitmapUtils.readPictureDegree(item.getPath());
            Bitmap bmp = AppUtils.loadScaledBitmap(item.getPath());
            if (null == bmp)
                break;
            // A positive rotation from the file is applied to the bitmap before its size is
            // recorded, so the stored width and height match the upright image.
            if (degree > 0) {
                bmp = BitmapUtils.rotateBitmap(bmp, degree);
            }
            Photos originalPhoto = new Photos();
            // The generated name is used as the saved file name and the upload key. onSuccess
            // later finds the item again by comparing this URL with oriPath.
            originalPhoto.setUrl(AppUtils.createImageFileName());
            originalPhoto.setWidth(bmp.getWidth());
            originalPhoto.setHeight(bmp.getHeight());
            item.setPhoto(originalPhoto);

            try {
                File file = BitmapUtils.saveBitmap(bmp, item.getPath(), item.getPhoto().getUrl());
                uploader.upload(file, item.getPhoto().getUrl(), uploadKey);
                // The callback is set again on each pass through the loop. onSuccess searches all
                // photos by URL, so a finished upload is matched to its own item whichever pass
                // set the callback.
                uploader.setUploadCallback(new UploadCallback() {
                    @Override
                    public void onSuccess(String oriPath, JSONObject result) {
                        for (final PhotoItem tempItem : SelectedPhotoAdapter.this.photos) {
                            if (tempItem.getPhoto() != null && tempItem.getPhoto().getUrl().equals(oriPath)) {
                                tempItem.setUploaded(true);

                                try {
                                    int width = result.getInt("width");
                                    int height = result.getInt("height");
                                    tempItem.getPhoto().setWidth(width);
                                    tempItem.getPhoto().setHeight(height);
                                } catch (JSONException exp) {
                                    exp.printStackTrace();
                                }
                                refresh();
                            }
                        }
                    }

                    @Override
                    public void onProgress(String oriPath, double per) {
                        // Stores the raw fraction, which onBindViewHolder scales by 100 for the
                        // ring.
                        item.setProgress(per);
                        refresh();
                    }
                });
                // The bitmap is recycled once it has been saved and handed to the uploader.
                if (null != bmp && !bmp.isRecycled())
                    bmp.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping neighbours, so the items between shift by one. Moving from 0
        // to 3 swaps (0,1), (1,2) and (2,3): the item from 0 ends at 3 and the items from 1 to 3
        // move to 0 to 2. The positions are used as list indexes as they are.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }



    @Override
    public void onItemSwiped(int position) {
        // Removes the photo from photos only. No removed flag is set and originalPhotos is left
        // unchanged.
        photos.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnSelectChangedListener
    {
        void onSelectChanged(boolean checked);
    }

    public interface OnItemClickListener
    {
        void onItemClick(View v, int position);
    }
    public interface OnItemMoveListener{
        void onItemMove(int fromPosition,int toPosition);
    }
    /**
     * Told by onItemClear when a dragged cell is released.
     */
    private OnItemMoveListener itemMoveListener;
    /**
     * 设置手动调节顺序
     */
    public void setOnItemMoveListener(OnItemMoveListener listener){
        this.itemMoveListener = listener;
    }
}
