/*
 * Lists an order's selectable photos at full screen width, each scaled to its own aspect ratio. A
 * date header is shown above the first photo of each day. The header appears when a photo's day
 * differs from the previous item's day, so the grouping depends on the list being ordered by date.
 * Each bind attaches a new click listener that reports type 1 and the bound position to the
 * OnPhotoClickListener.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.SelectableOrderPhoto;

public class OrderPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SelectableOrderPhoto> photos;
    private LayoutInflater inflater;
    /**
     * Size of the most recent batch passed to addPhotos.
     */
    private int addedCount;
    private int imageWidth;

    public OrderPhotoAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.photos = new ArrayList<>();
        // Every photo is loaded and laid out at this one width, the full getScreenWidth value.
        imageWidth = MyApplication.getScreenWidth();
    }

    /**
     * After the clear the start position is 0, so addPhotos always takes the full-refresh branch
     * here.
     */
    public void setPhotos(List<SelectableOrderPhoto> photos) {
        this.photos.clear();
        this.addPhotos(photos);
    }

    /**
     * Appending to a non-empty list animates only the new rows; for example, 10 existing photos
     * plus 5 new ones give notifyItemRangeInserted(10, 5). When the list was empty, or the batch
     * is empty, it falls back to notifyDataSetChanged.
     */
    public void addPhotos(List<SelectableOrderPhoto> photos) {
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
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_select_image, parent, false);
        return new OrderPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderPhotoViewHolder orderPhotoViewHolder = (OrderPhotoViewHolder) holder;
        final SelectableOrderPhoto photo = photos.get(position);
        // The first item always shows its date, because there is no previous item to compare it
        // with.
        if (position == 0) {
            orderPhotoViewHolder.dateView.setVisibility(View.VISIBLE);
            orderPhotoViewHolder.dateView.setText(DateUtil.formatChineseDate(photo.getCreateDate()));
        } else {
            // Visibility is set in both branches because holders are recycled; a header left
            // visible from an earlier bind would otherwise stay on screen. GONE also removes the
            // space the header takes.
            if (DateUtil.isSameDay(photos.get(position).getCreateDate(), photos.get(position - 1).getCreateDate())) {
                orderPhotoViewHolder.dateView.setVisibility(View.GONE);
            } else {
                orderPhotoViewHolder.dateView.setVisibility(View.VISIBLE);
                orderPhotoViewHolder.dateView.setText(DateUtil.formatChineseDate(photo.getCreateDate()));
            }
        }
        PhotoInfo photoInfo = photo.getPhoto();
        // The view is sized before the load starts, so the row has its final height even while the
        // image is still loading.
        adjustImageSize(orderPhotoViewHolder, photoInfo);
        ImageLoader.displayWidth(activity, photoInfo.getUrl(), imageWidth, orderPhotoViewHolder.imageView);
        // The listener captures the listener field and position as they are at bind time, so
        // setListener must be called before binding for clicks to reach it.
        holder.itemView.setOnClickListener(new PositionClickListener(listener, 1, position));
    }

    /**
     * Width is always imageWidth, and height follows the photo's ratio. For example, a 1200x800
     * photo at width 1080 gives 1080 * 800 / 1200 = 720. A stored width of 0 is treated as a
     * square, so height equals imageWidth. Multiplying before dividing keeps the integer result
     * exact to the pixel.
     */
    private void adjustImageSize(OrderPhotoViewHolder viewHolder, PhotoInfo photoInfo) {
        int width = photoInfo.getWidth();
        int height = photoInfo.getHeight();
        if (width == 0) {
            width = imageWidth;
            height = imageWidth;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = layoutParams.width * height / width;
        viewHolder.imageView.setLayoutParams(layoutParams);
    }

    public class OrderPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        TextView dateView;

        public OrderPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            dateView = (TextView) itemView.findViewById(R.id.mTvDate);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(Integer type, Integer position);
    }

    public OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * It is static, so it keeps no reference to the adapter, only the values it reports.
     */
    static class PositionClickListener implements View.OnClickListener {

        OnPhotoClickListener listener;
        Integer position;
        Integer type;

        private PositionClickListener(OnPhotoClickListener listener, int type, int position) {
            this.listener = listener;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            listener.onPhotoClick(type, position);
        }
    }
}
