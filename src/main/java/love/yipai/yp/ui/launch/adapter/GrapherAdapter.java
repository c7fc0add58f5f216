/*
 * Shows a list of photos in a RecyclerView and keeps an array of their width-to-height ratios,
 * which it supplies to a greedo SizeCalculator through SizeProvider.getAspectRatio. setPhotos
 * clears the list and then calls appendPhotos. appendPhotos adds the new photos, rebuilds the
 * whole ratio array and tells the RecyclerView what changed. Each row loads the photo URL through
 * ImageLoader.displayHeight, using the fixed imageSize.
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
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfoTest;

import love.yipai.yp.widget.greedo.SizeCalculator.SizeProvider;

public class GrapherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SizeProvider {
    private List<PhotoInfoTest> photos;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * One ratio per photo at the same index. The array is replaced and fully recomputed on each
     * append, so its length always matches photos after appendPhotos.
     */
    private double[] ratios;
    /**
     * Size of the most recent batch passed to appendPhotos.
     */
    private int addedCount;
    private int halfWidth;
    private int imageSize;

    public GrapherAdapter(Activity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.photos = new ArrayList<>();
        halfWidth = MyApplication.getScreenWidth() / 2;
        // Pixel size from the margin_150 dimension, passed as the height to
        // ImageLoader.displayHeight for every row.
        imageSize = activity.getResources().getDimensionPixelOffset(R.dimen.margin_150);
    }


    /**
     * 数据集合
     */
    public void setPhotos(List<PhotoInfoTest> photos) {
        this.photos.clear();
        appendPhotos(photos);
    }

    /**
     * A null list is ignored. For example, with 10 photos shown and 5 added, this calls
     * notifyItemRangeInserted(10, 5). An empty starting list or an empty batch falls back to
     * notifyDataSetChanged.
     */
    public void appendPhotos(List<PhotoInfoTest> morePhotos) {
        if (morePhotos != null) {
            int previousSize = photos.size();
            addedCount = morePhotos.size();
            photos.addAll(morePhotos);
            // The array must be resized before computeRatios, which writes every index up to
            // photos.size() - 1.
            ratios = new double[photos.size()];
            computeRatios();
            if (previousSize > 0 && addedCount > 0) {
                notifyItemRangeInserted(previousSize, addedCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_grapher_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (photos.size() > 0) {
            ImageHolder itemHolder = (ImageHolder) holder;
            PhotoInfoTest photo = photos.get(position);
            ImageLoader.displayHeight(activity,photo.getUrl(),imageSize,itemHolder.photoImage);
        }
    }

    private void computeRatios(){
        for(int index = 0; index < photos.size(); index++){
            PhotoInfoTest info = photos.get(index);
            // Width divided by height as doubles, e.g. 1200x800 gives 1.5. A zero (unknown) height
            // gives a square ratio of 1.
            ratios[index] = info.getHeight() == 0 ? 1 : (double) info.getWidth() / info.getHeight();
        }
    }

    @Override
    public double getAspectRatio(int i) {
        // An index at or past the item count gets a square ratio of 1 instead of reading past the
        // array.
        return i >= getItemCount() ? 1 : ratios[i];
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;

        public ImageHolder(final View itemView) {
            super(itemView);
            this.photoImage = (ImageView) itemView.findViewById(R.id.mImageView);
        }
    }
}
