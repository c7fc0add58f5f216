/*
 * Feeds a Greedo layout with tagged photos: it keeps the photo list plus one aspect ratio per
 * photo that the layout reads through getAspectRatio, and binds each cell at the size the layout
 * manager reports for its position. setPhotos and appendPhotos change the list and rebuild the
 * whole ratio array before notifying, so the array matches the list when the layout reacts. Each
 * cell stores the photo id and type on its view, and a click hands both to the
 * TagDetailClickListener. Demand-type photos also show a mark.
 */
package love.yipai.yp.ui.discover.tag;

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
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.PhotoV2;
import love.yipai.yp.entity.TagTypeEnum;
import love.yipai.yp.widget.greedo.GreedoLayoutManager;
import love.yipai.yp.widget.greedo.ItemSize;
import love.yipai.yp.widget.greedo.SizeCalculator;

public class TagDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener, SizeCalculator.SizeProvider {

    private Activity activity;
    private List<PhotoV2> photos;
    private double[] aspectRatios;
    private int imageWidth;
    private LayoutInflater inflater = null;
    private TagDetailClickListener listener = null;
    private int lastAddedCount;

    public TagDetailAdapter(Activity activity) {
        this.activity = activity;
        photos = new ArrayList<PhotoV2>();

        this.imageWidth = MyApplication.getScreenWidth() / 2;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Both values are read back as Strings from the keys set in bindItem: glide_tag holds
            // the identifier and tag_pos holds the type.
            listener.onDetailClick((String) v.getTag(R.id.glide_tag), (String) v.getTag(R.id.tag_pos));
        }
    }

    public void setOnDetailClickListener(TagDetailClickListener listener) {
        this.listener = listener;
    }

    public interface TagDetailClickListener {
        void onDetailClick(String photoId, String photoType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public TagDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //creates a ViewHolder and its underlying View.
        View v = inflater.inflate(R.layout.activity_tag_detail_item, parent, false);
        TagDetailViewHolder evh = new TagDetailViewHolder(v);
        v.setOnClickListener(this);
        return evh;
    }

    public class TagDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, tagMarkView;

        public TagDetailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            tagMarkView= (ImageView) itemView.findViewById(R.id.mTagMark);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TagDetailViewHolder) holder, position);
    }

    public void bindItem(TagDetailViewHolder holder, final int position) {
        PhotoV2 photoV2 = photos.get(position);
        if (photoV2 != null) {
            PhotoInfo photo = photoV2.getPhoto();
            if (photo != null) {
                // Cell size is not computed here; the layout manager's size for this position goes
                // straight into the image's layout params, and its width is also the load width.
                ItemSize itemSize = GreedoLayoutManager.getItemSize(position);
                holder.imageView.getLayoutParams().width = itemSize.getWidth();
                holder.imageView.getLayoutParams().height = itemSize.getHeight();

                ImageLoader.displayWidth(activity,
                        photo.getUrl(),
                        itemSize.getWidth() ,
                        holder.imageView);
                // The mark shows only when the photo type equals TagTypeEnum.DEMAND's key, and is
                // set to GONE otherwise so a recycled cell drops it.
                holder.tagMarkView.setVisibility(TagTypeEnum.DEMAND.getKey().equals(photoV2.getType()) ? View.VISIBLE : View.GONE);
                holder.itemView.setTag(R.id.glide_tag, photoV2.getIdentifier());
                holder.itemView.setTag(R.id.tag_pos, photoV2.getType());
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public double getAspectRatio(int position) {
        // Positions past the list get a square ratio of 1.0 instead of indexing past the array.
        if (position >= getItemCount()) {
            return 1.0;
        }

        return aspectRatios[position];
    }

    public void setPhotos(List<PhotoV2> s) {
        photos.clear();
        appendPhotos(s);
    }

    public void appendPhotos(List<PhotoV2> s) {
        if(s != null) {
            int curSize = photos.size();
            // Kept so the range notification below can state how many rows were added.
            lastAddedCount = s.size();
            photos.addAll(s);

            // The array is reallocated at the new total and every ratio recomputed, older photos
            // included, so its length equals photos.size() after each append.
            aspectRatios = new double[photos.size()];
            computeAspectRatios();

            // A full refresh runs for the first batch or an empty one; otherwise the new rows
            // start at the old size, so 10 existing and 5 added inserts positions 10 to 14.
            if(curSize <= 0 || lastAddedCount <= 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(curSize, lastAddedCount);
            }
        }
    }

    /**
     * Every PhotoV2 must have a non-null photo. A zero (unknown) height gives a square ratio of 1.
     */
    private void computeAspectRatios() {
        PhotoInfo photo = null;
        for (int i = 0; i < photos.size(); i++) {
            photo = photos.get(i).getPhoto();
            // The ratio is width over height, so a 1200 by 800 photo gives 1.5; the cast makes the
            // division floating-point.
            aspectRatios[i] = photo.getHeight() == 0 ? 1 : photo.getWidth() / (double) photo.getHeight();
        }
    }
}
