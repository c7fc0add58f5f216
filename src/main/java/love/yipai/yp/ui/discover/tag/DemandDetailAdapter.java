/*
 * Lists an order's photos under a header view, each photo stretched to a fixed content width, with
 * its height scaled to keep the aspect ratio. A photo's size comes from its PhotoInfo. When the
 * width there is zero, the size is fetched as JSON from the image service and applied once the
 * reply arrives. Rows exist only after setHeaderView; addPhotos appends photos and refreshes
 * everything. Photo positions are offset by one for the header through getPhotoPosition, and the
 * first and last photos get rounded corners.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.image.SelectableRoundedImageView;

import okhttp3.Request;

public class DemandDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 顶部视图
     */
    public static final int TYPE_HEADER = 0;

    /**
     * 条目视图
     */
    public static final int TYPE_ITEM = 1;

    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    /**
     * 6dp converted to pixels, used as the corner radius of rounded photos.
     */
    private int spacing = 0;

    private Activity activity;
    private LayoutInflater inflater = null;

    private View headerView;
    private List<OrderShow.OrderPhoto> photos;
    /**
     * Display width of every photo: the screen width minus 24dp.
     */
    private int itemWidth;
    /**
     * Size of the photo being bound; loadPhoto writes it and updateImageSize reads it.
     */
    private int photoWidth = 0;
    private int photoHeight = 0;

    public DemandDetailAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        photos = new ArrayList<>();
        itemWidth = MyApplication.getScreenWidth() - AppUtils.dipToPixels(24, activity);
        spacing = AppUtils.dipToPixels(6, activity);
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // Inserted at position 0 because the header sits above all photos.
        notifyItemInserted(0);
    }

    public void addPhotos(List<OrderShow.OrderPhoto> photoList) {
        if (photoList != null) {
            this.photos.addAll(photoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // No rows show until a header is set, even if photos are loaded. With a header, 3 photos
        // give 4 rows.
        return headerView == null ? 0 : photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if ((headerView != null) && (position==0)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;

        // The header holder wraps the single headerView instance passed to setHeaderView.
        if ((headerView != null) && viewType == TYPE_HEADER) {
            holder = new DetailViewHolder(headerView);
        } else {
            View rootView = inflater.inflate(R.layout.layout_show_demand_detail_item, parent, false);
            holder = new DetailViewHolder(rootView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header rows have no image to fill, since DetailViewHolder leaves image unset for them.
        if (getItemViewType(position) != TYPE_HEADER) {
            final int offset = getPhotoPosition(holder);
            final DetailViewHolder viewHolder = (DetailViewHolder) holder;
            final PhotoInfo photo = photos.get(offset).getPhoto();

            if (photo != null) {
                loadPhoto(viewHolder, photo);

                // Index 0 rounds its first two corners, and the last index rounds its last two.
                // The single-photo check runs last and overrides both: a list of size 1 at index 0
                // sets first, then last, then all four corners.
                if (offset == 0) {
                    viewHolder.image.setCornerRadiiDP(spacing, spacing, 0, 0);
                }

                if (offset == photos.size() - 1) {
                    viewHolder.image.setCornerRadiiDP(0, 0, spacing, spacing);
                }

                if (photos.size() == 1) {
                    viewHolder.image.setCornerRadiiDP(spacing, spacing, spacing, spacing);
                }

                ImageLoader.displayWidth(activity, photo.getUrl(), itemWidth, viewHolder.image);
            }
        }
    }

    /**
     * Maps a holder's layout position to a photos index by dropping the header slot. For example,
     * layout position 3 with a header gives index 2.
     */
    public int getPhotoPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        if (headerView != null) {
            position = position - 1;
        }

        return position;
    }

    /**
     * Uses the stored size when the width is non-zero. Otherwise it asks the image service for
     * width and height and resizes when the response arrives. The failure callbacks leave the view
     * at its inflated size.
     */
    private void loadPhoto(final DetailViewHolder holder, final PhotoInfo photo) {
        photoWidth = photo.getWidth();
        photoHeight = photo.getHeight();

        if (photoWidth == 0) {
            ImageLoader.fetchInfo(photo.getUrl(), new OkHttpClientManager.ResultCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(int statusCode, String response) {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                    photoWidth = json.getIntValue(KEY_WIDTH);
                    photoHeight = json.getIntValue(KEY_HEIGHT);
                    updateImageSize(holder, photo);
                }

                @Override
                public void onServerFailure(int statusCode, String error) {
                }
            });
        } else {
            updateImageSize(holder, photo);
        }
    }

    /**
     * Holds the aspect ratio at the fixed width. An 800x600 photo at itemWidth 1000 gets height
     * 1000*600/800 = 750. Multiplying before dividing limits integer rounding loss.
     */
    private void updateImageSize(final DetailViewHolder holder, final PhotoInfo photo) {
        final ViewGroup.LayoutParams p = holder.image.getLayoutParams();
        p.width = itemWidth;
        p.height = p.width *photoHeight / photoWidth;
        holder.image.setLayoutParams(p);
    }

    /**
     * 视图
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView image;

        public DetailViewHolder(View itemView) {
            super(itemView);

            // The header view is skipped, so image stays null for header holders.
            if (itemView != headerView) {
                image = (SelectableRoundedImageView) itemView.findViewById(R.id.mShowImg);
            }
        }
    }
}
