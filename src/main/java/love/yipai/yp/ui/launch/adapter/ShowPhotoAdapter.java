/*
 * Shows picked photos in a RecyclerView: the first at the full content width with its height
 * scaled to its aspect ratio, and the rest as fixed 99dp squares. The list passed to the
 * constructor is kept and used as the backing list, so setPhotos and addPhotos modify the caller's
 * own list. Every image is loaded at contentWidth, whatever size its view is given.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

public class ShowPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<PhotoItem> photos;
    private LayoutInflater inflater;
    private int addedCount;
    private int contentWidth;

    public ShowPhotoAdapter(Activity activity, ArrayList<PhotoItem> photos) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        // The caller's list is stored as is; clearing it in setPhotos also empties it for the
        // caller.
        this.photos = photos;
        // Example: a getScreenWidth of 1080 at density 3 gives 1080 - 150 = 930.
        contentWidth = MyApplication.getScreenWidth() - AppUtils.dpToPx(50, activity);
    }

    /**
     * Clears the caller's list too, then refills it through addPhotos, which does a full refresh
     * because the start position is 0.
     */
    public void setPhotos(List<PhotoItem> photos) {
        this.photos.clear();
        this.addPhotos(photos);
    }

    /**
     * Appending to a non-empty list notifies an inserted range starting at the old size; an empty
     * list or an empty batch triggers a full refresh.
     */
    public void addPhotos(List<PhotoItem> photos) {
        if (this.photos != null) {
            int startPosition = this.photos.size();
            addedCount = photos.size();
            this.photos.addAll(photos);
            if (startPosition > 0 && addedCount > 0) {
                notifyItemRangeInserted(startPosition, addedCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because this dereferences it
        // directly.
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_show_photo, parent, false);
        return new ShowPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowPhotoViewHolder orderPhotoViewHolder = (ShowPhotoViewHolder) holder;
        final PhotoItem photo = photos.get(position);
        adjustImageSize(orderPhotoViewHolder, photo, position);
        ImageLoader.displayWidth(activity, photo.getPath(), contentWidth, orderPhotoViewHolder.image);
    }

    /**
     * For position 0, height = height * contentWidth / width; for example, a 4000x3000 photo at
     * width 930 gives 3000 * 930 / 4000 = 697.
     */
    private void adjustImageSize(ShowPhotoViewHolder viewHolder, PhotoItem photo, int position) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        if(position == 0){
            layoutParams.width = contentWidth;
            layoutParams.height = height * layoutParams.width / width;
        }else{
            // Items after the first are fixed squares whatever their shape; 99dp is 297 px at
            // density 3.
            layoutParams.width = AppUtils.dpToPx(99, activity);
            layoutParams.height = AppUtils.dpToPx(99, activity);
        }
        viewHolder.image.setLayoutParams(layoutParams);
    }

    public class ShowPhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ShowPhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.mImageView);
        }
    }

}
